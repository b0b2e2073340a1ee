package com.cyvenor.newbee.bcal.imageload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RetentionPolicy 包含了3种类型:
 * RetentionPolicy.CLASS 编译器将把注解记录在 class 文件中. 当运行 Java 程序时, JVM 不会保留注解. 这是默认值
 * RetentionPolicy.RUNTIME 编译器将把注解记录在 class 文件中. 当运行 Java 程序时, JVM 会保留注解. 程序可以通过反射获取该注解
 * RetentionPolicy.SOURCE 编译器直接丢弃这种策略的注解
 */

@Retention(RetentionPolicy.SOURCE)
public @interface CacheStrategy{
}
