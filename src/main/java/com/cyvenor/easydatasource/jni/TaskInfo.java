/*
 * Empty type passed to EasyDataSourceJni.queryTaskInfo together with a task tag.
 */
package com.cyvenor.easydatasource.jni;

public class TaskInfo {
}
