/*
 * Holds the film-piece repository and three state live data. They cover a piece list, the list of
 * piece tag items and a label's video list. The class declares no methods that issue requests or
 * fill these fields.
 */
package com.cyvenor.newbee.vm;

import com.cyvenor.newbee.model.filmpiece.NBFilmPieceListEntity;
import com.cyvenor.newbee.model.filmpiece.NBFilmPieceTagItemEntity;
import com.cyvenor.newbee.model.video.NBLabelOfVideoListEntity;
import com.cyvenor.newbee.repo.NBFilmPieceRepo;

import java.util.List;

public class NBFilmPieceVM extends NBBaseVM {

    public NBFilmPieceRepo mFilmPieceRepo = new NBFilmPieceRepo();

    public final NBUnFlowStateLiveData<NBFilmPieceListEntity> mFilmPieceLiveData = new NBUnFlowStateLiveData<>();

    public final NBUnFlowStateLiveData<List<NBFilmPieceTagItemEntity>> mFilmPieceTagLiveData = new NBUnFlowStateLiveData<>();

    public final NBUnFlowStateLiveData<NBLabelOfVideoListEntity> mLabelOfFilmLiveData = new NBUnFlowStateLiveData<>();

}
