/*
 * Holds the film-detail repository and two state live data, one for a film's intro and one for the
 * collect result. The class declares no methods that fill them.
 */
package com.cyvenor.newbee.vm;

import com.cyvenor.newbee.model.filmdetail.NBFilmIntroEntity;
import com.cyvenor.newbee.model.vod.CollectFlagBean;
import com.cyvenor.newbee.repo.filmdetail.NBFilmDetailRepo;

public class NBFilmIntroVM extends NBBaseVM {

    public final NBFilmDetailRepo mRepo = new NBFilmDetailRepo();

    public final NBUnFlowStateLiveData<NBFilmIntroEntity> mFilmIntroLD = new NBUnFlowStateLiveData<>();

    /**
     * 收藏接口
     */
    public NBUnFlowStateLiveData<CollectFlagBean> mMarkLiveData = new NBUnFlowStateLiveData<>();

}
