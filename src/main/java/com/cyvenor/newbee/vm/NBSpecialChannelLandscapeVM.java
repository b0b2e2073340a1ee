/*
 * Holds a public NBFilmPieceRepo and a LiveData of NBFilmChoicenessEntity.ListDTO lists. It
 * declares no methods, so callers and the subclass NBSpecialChannelVM work through these two
 * fields directly.
 */
package com.cyvenor.newbee.vm;

import com.cyvenor.newbee.model.vault.NBFilmChoicenessEntity;
import com.cyvenor.newbee.repo.NBFilmPieceRepo;

import java.util.List;

/**
 * <p>
 * 横屏专题频道ViewModel
 */

public class NBSpecialChannelLandscapeVM extends NBBaseVM {

    public final NBFilmPieceRepo mFilmPieceRepo = new NBFilmPieceRepo();
    public final NBUnFlowStateLiveData<List<NBFilmChoicenessEntity.ListDTO>> mFilmLiveData = new NBUnFlowStateLiveData<>();

}
