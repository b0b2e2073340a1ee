package com.cyvenor.newbee.vm;

/**
 * <p>
 * 专题频道的ViewModel类
 */
public class NBSpecialChannelVM extends NBSpecialChannelLandscapeVM {

}
