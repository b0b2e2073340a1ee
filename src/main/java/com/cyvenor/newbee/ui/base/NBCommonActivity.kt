package com.cyvenor.newbee.ui.base

/**
 * 常规Activity抽象类
 */
abstract class NBCommonActivity : NBRootActivity()
