/*
 * Holds one shared, mutable set of album ids that have already been guided.
 */
package com.cyvenor.newbee.utils.user_behavior

/**
 * function: 记录已引导过的专辑
 **/
class GuideRecorder {

    var guideAlbumIds = mutableSetOf<String>()


    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GuideRecorder() }
    }


}
