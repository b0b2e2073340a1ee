/*
 * Wraps either a film selection module header or a single album so both can sit in one multi-type
 * list, with the item type telling which payload is filled.
 */
package com.cyvenor.newbee.model.vault;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;

/**
 * 电影精选列表item包装类：标题或专辑
 */
public class NBFilmChoicenessWrapperEntity implements MultiItemEntity {
    /**
     * Item type values. The constructors take any int, so the type passed decides what kind of row
     * the wrapper is, whichever payload was given.
     */
    public static final int TITLE = 1;
    public static final int LABEL = 2;

    private int mItemType;

    private NBFilmChoicenessEntity.ListDTO title;
    private VideoAlbumInfo albums;


    public NBFilmChoicenessWrapperEntity(int itemType, NBFilmChoicenessEntity.ListDTO title) {
        mItemType = itemType;
        this.title = title;
    }

    public NBFilmChoicenessWrapperEntity(int itemType, VideoAlbumInfo albums) {
        mItemType = itemType;
        this.albums = albums;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public NBFilmChoicenessEntity.ListDTO getTitle() {
        return title;
    }

    public void setTitle(NBFilmChoicenessEntity.ListDTO title) {
        this.title = title;
    }

    public VideoAlbumInfo getAlbums() {
        return albums;
    }

    public void setAlbums(VideoAlbumInfo albums) {
        this.albums = albums;
    }
}
