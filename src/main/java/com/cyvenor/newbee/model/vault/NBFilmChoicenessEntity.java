/*
 * Holds one page of film selection modules, each a ListDTO with a title, a list of VideoAlbumInfo
 * albums and a module type. ListDTO implements MultiItemEntity and returns its module type as the
 * item type, so a multi-type list adapter can pick a layout per module from that number. It also
 * turns the raw hasMore integer into a boolean and derives an album count string from its own
 * list.
 */
package com.cyvenor.newbee.model.vault;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;

import java.util.List;

public class NBFilmChoicenessEntity {
    private boolean more;
    private int pageNum;
    private List<ListDTO> list;

    public boolean getMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO implements MultiItemEntity {

        private boolean isExposed; // 是否被曝光过
        private String pieceListId; // 专辑片单id
        private String title;
        private String introduction;
        private String sob;
        private int moduleType; // 同时作为列表item类型
        private List<VideoAlbumInfo> albumList;
        private String onlineTotal;
        /**
         * Starts as an empty string rather than null, so it reads as empty until setMoreTitle is
         * called; setMoreTitle can still store null.
         */
        private String moreTitle = "";
        private int hasMore;

        public String getMoreTitle() {
            return moreTitle;
        }

        public void setMoreTitle(String moreTitle) {
            this.moreTitle = moreTitle;
        }

        /**
         * Maps the raw integer to a boolean: only 1 yields true, so 0, 2 or -1 all read as false.
         */
        public boolean getHasMore() {
            return hasMore == 1;
        }

        public void setHasMore(int hasMore) {
            this.hasMore = hasMore;
        }

        /**
         * Counts albums from the list actually held, not from onlineTotal: a null list gives "0"
         * and a list of three albums gives "3".
         */
        public String getCount() {
            // 专辑数量
            if (albumList == null) {
                return "0";
            }

            return albumList.size() + "";
        }

        public String getOnlineTotal() {
            return onlineTotal;
        }

        public void setOnlineTotal(String onlineTotal) {
            this.onlineTotal = onlineTotal;
        }

        public boolean isExposed() {
            return isExposed;
        }

        public void setExposed(boolean exposed) {
            isExposed = exposed;
        }

        public String getPieceListId() {
            return pieceListId;
        }

        public void setPieceListId(String pieceListId) {
            this.pieceListId = pieceListId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getSob() {
            return sob;
        }

        public void setSob(String sob) {
            this.sob = sob;
        }

        public int getModuleType() {
            return moduleType;
        }

        /**
         * Takes a boxed Integer and unboxes it into the int field, so passing null throws a
         * NullPointerException.
         */
        public void setModuleType(Integer moduleType) {
            this.moduleType = moduleType;
        }

        public List<VideoAlbumInfo> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<VideoAlbumInfo> albumList) {
            this.albumList = albumList;
        }


        /**
         * Reads the same field as getModuleType, so changing it through setModuleType changes the
         * item type too.
         */
        @Override
        public int getItemType() {
            return moduleType;
        }
    }
}
