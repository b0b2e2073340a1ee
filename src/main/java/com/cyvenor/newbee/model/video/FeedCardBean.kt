/*
 * Holds the data for one feed card. group() splits groupList into pages of four albums and builds
 * one exposure flag per page, each starting false; groupSplit and groupExpose stay null until it
 * runs.
 */
package com.cyvenor.newbee.model.video

data class FeedCardBean(
    val cardType: Int = 1,
    val isAutoPlay:Int=0,
    val leftUpperTitle: String? = "",
    val toggleContent: String? = "",
    val album: AlbumBean? = null,
    val groupTitle: String = "",
    val groupList: List<AlbumBean>? = null,
    val groupId:String?="",
    val sob: String = "",
    var videoTemp: VideoBean? = null,
    var act: ConfigBean.ActIconConfigDTO? = null,
    var image: String = "",
    var jumpUrl:String="" //web卡大图跳转链接
) {
    var groupSplit: List<List<AlbumBean>>? = null
    var groupExpose: MutableList<Boolean>? = null
    /**
     * For example, 10 albums give pages of 4, 4 and 2 with three false flags; a null or empty
     * groupList leaves both fields unchanged.
     */
    fun group() {
        groupList?.apply {
            if (groupList.isNotEmpty()) {
                val tempList = mutableListOf<List<AlbumBean>>()
                val tempExpose = mutableListOf<Boolean>()
                tempList.addAll(groupList.chunked(4))
                tempList.forEach {
                    tempExpose.add(false)
                }
                groupSplit = tempList
                groupExpose = tempExpose
            }
        }
    }

    /**
     * Only the value 1 counts as on.
     */
    fun isAutoPlayOn():Boolean{
        return isAutoPlay == 1
    }
}
