package com.cyvenor.newbeeimpls.datacollect;

/**
 * The v2 analytics sink ("collectDataNew"): the same store as v1, in files/report/v2.log.
 */
public class NewBeeCollectDataServiceNew extends NewBeeCollectDataService {
    public NewBeeCollectDataServiceNew() {
        super("v2.log");
    }
}
