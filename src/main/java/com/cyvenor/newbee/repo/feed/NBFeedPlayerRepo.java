package com.cyvenor.newbee.repo.feed;

/**
 *
 * @Desc: 信息流相关
 */
public final class NBFeedPlayerRepo {

}
