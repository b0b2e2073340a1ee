package com.cyvenor.newbeeimpls.datacollect;

/**
 * The v2 analytics sink ("collectDataNew"): the same as v1, under the tag "CollectDataNew".
 */
public class NewBeeCollectDataServiceNew extends NewBeeCollectDataService {
    public NewBeeCollectDataServiceNew() {
        super("CollectDataNew");
    }
}
