/*
 * Loads an actor's introduction through the film-detail repository and publishes the outcome on
 * one state live data. Views observe that live data through the getter.
 */
package com.cyvenor.newbee.vm;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.model.filmdetail.NBActorIntroEntity;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.repo.filmdetail.NBFilmDetailRepo;
import com.cyvenor.newbee.repo.vault.UnFlowLiveData;

public class NBActorIntroVM extends NBBaseVM {

    public NBUnFlowStateLiveData<NBActorIntroEntity> mActorIntroLD = new NBUnFlowStateLiveData<>();
    public final NBFilmDetailRepo mRepo = new NBFilmDetailRepo();

    /**
     * Returns the same object as mActorIntroLD, typed as its UnFlowLiveData parent.
     */
    public UnFlowLiveData<NBStateData<NBActorIntroEntity>> getActorIntroLiveData() {
        return mActorIntroLD;
    }

    /**
     * No loading state is posted before the request, unlike NBBaseVM.enqueue; only success or fail
     * reaches mActorIntroLD.
     */
    public void getActorIntro(String actorId) {
        mRepo.getActorIntro(actorId)
                .enqueue(new CallbackWrapper<NBActorIntroEntity>() {
                    @Override
                    public void success(NBActorIntroEntity data) {
                        // A successful call with no entity is still a fail, posted with code
                        // -1002, while an ApiException posts a fail with no code.
                        if (data == null) {
                            mActorIntroLD.postFail(-1002);
                            return;
                        }
                        mActorIntroLD.postSuccess(data);
                    }

                    @Override
                    public void failure(@NonNull ApiException exception) {
                        mActorIntroLD.postFail();
                    }
                });
    }
}
