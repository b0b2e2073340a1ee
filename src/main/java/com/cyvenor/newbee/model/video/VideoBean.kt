package com.cyvenor.newbee.model.video

import java.io.Serializable

/**
 * 单个视频
-------------------------------------------------------------------*/
data class VideoBean(
    val crossImg: String = "",// 横图
    val duration: Int = 0,// 时长
    val durationStr: String = "",// 时长格式化字符串
    val screenStyle: Int = 0, // 横竖屏
    val serialno: Int = 0,// 剧集排序
    val story: String? = "",// 故事情节
    val subTitle: String = "",// 副标题
    val title: String = "",// 标题
    var verticalImg: String = "",// 竖图
    val vid: String = "",// 视频id
    val videoType: Int = 0,// 视频形式

    val highEnergyPoint: VideoHighEnergyPointInfo? = null,

    // 清晰度
    var definition: Int = 3,// 默认清晰度

    // 扩展字段
    var playing: Boolean = false,
    var shareFromFeed: Boolean = false
) : Serializable {
}
