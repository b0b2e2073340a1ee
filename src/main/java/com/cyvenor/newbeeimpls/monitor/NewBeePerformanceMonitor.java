/*
 * A performance monitor whose init and dispose do nothing, so registering it adds no monitoring.
 */
package com.cyvenor.newbeeimpls.monitor;

import android.content.Context;
import android.os.Bundle;

import com.cyvenor.newbee.bcal.monitor.INewBeePerformanceMonitor;

/**
 * 性能监控
 */
public class NewBeePerformanceMonitor implements INewBeePerformanceMonitor {

    @Override
    public void init(Context context, Bundle extras) {

    }

    @Override
    public void dispose() {

    }
}
