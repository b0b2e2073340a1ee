package com.cyvenor.newbee.model.video

/**
 * VideoBean 和 AlbumBean 的包装类
-------------------------------------------------------------------*/
class VideoBeanWrapper(val videoBean: VideoBean, val albumBean: AlbumBean)
