package com.cyvenor.newbeeimpls.datacollect;

import com.cyvenor.newbee.bcal.datacollection.INBDataCollectService;
import com.cyvenor.newbee.bcal.log.NBLogService;

import org.json.JSONObject;

import java.util.Map;

/**
 * The v1 analytics sink ("collectData"). The app names no collection host, so each report goes to
 * the app's log (NBLogService) as one JSON object under the tag "CollectData".
 */
public class NewBeeCollectDataService implements INBDataCollectService {
    private final String mTag;

    public NewBeeCollectDataService() {
        this("CollectData");
    }

    protected NewBeeCollectDataService(String tag) {
        mTag = tag;
    }

    @Override
    public void send(Map<String, Object> params) {
        NBLogService.d(mTag, new JSONObject(params).toString());
    }

    @Override
    public void dispose() {
    }
}
