package com.cyvenor.newbee.bcal.datacollection;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

import java.util.Map;

/**
 * An analytics report sink: "collectData" takes the v1 reports, "collectDataNew" the v2 ones.
 */
public interface INBDataCollectService extends INewBeeBCALService {
    void send(Map<String, Object> params);
}
