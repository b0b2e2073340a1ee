/*
 * Empty type that queryPreTaskInfo in EasyDataSourceJni returns as an array.
 */
package com.cyvenor.easydatasource.jni;

public class PreTaskInfo {
}
