/*
 * Builds Retrofit calls for a film detail screen: a paged list of videos under one label, an
 * actor's introduction, and the detail of a piece list. Each method asks the shared API service
 * for a Call and returns it unsent, so the caller picks execute or enqueue and owns cancellation.
 */
package com.cyvenor.newbee.repo.filmdetail;

import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.filmdetail.NBActorIntroEntity;
import com.cyvenor.newbee.model.video.NBLabelOfVideoListEntity;
import com.cyvenor.newbee.model.video.NBPieceDetailEntity;
import com.cyvenor.newbee.net.NBApiManager;

import retrofit2.Call;

public class NBFilmDetailRepo {

    public Call<NewBeeBaseResponse<NBLabelOfVideoListEntity>> getLabelOfFilm(String tagName, String tagId, int pageSize, int pageNum, int screenType) {
        return NBApiManager.getIns().getApiService().getLabelOfFilmDataSet(NBDeviceInfo.getDeviceId(), tagName, tagId, pageSize, pageNum, screenType);
    }

    // 获取演员介绍
    public Call<NewBeeBaseResponse<NBActorIntroEntity>> getActorIntro(String starId) {
        return NBApiManager.getIns().getApiService().getActorIntro(starId);
    }

    public Call<NewBeeBaseResponse<NBPieceDetailEntity>> pieceDetail(String pieceListId) {
        return NBApiManager.getIns().getApiService().pieceDetail(pieceListId);
    }
}
