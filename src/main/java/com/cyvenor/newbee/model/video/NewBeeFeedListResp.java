/*
 * Binds NewBeeBaseResponse to NBFeedListEntity as its payload type and adds nothing else.
 */
package com.cyvenor.newbee.model.video;

import com.cyvenor.newbee.model.NewBeeBaseResponse;

public class NewBeeFeedListResp extends NewBeeBaseResponse<NBFeedListEntity> {
}
