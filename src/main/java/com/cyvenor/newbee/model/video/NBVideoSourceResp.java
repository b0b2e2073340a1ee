/*
 * Binds NewBeeBaseResponse to NBGetSourceEntity as its payload type and adds nothing else.
 */
package com.cyvenor.newbee.model.video;

import com.cyvenor.newbee.model.NewBeeBaseResponse;

public class NBVideoSourceResp extends NewBeeBaseResponse<NBGetSourceEntity> {
}
