/*
 * Performance-monitor service contract with a single init taking a Context and a Bundle.
 */
package com.cyvenor.newbee.bcal.monitor;

import android.content.Context;
import android.os.Bundle;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

public interface INewBeePerformanceMonitor extends INewBeeBCALService {
    void init(Context context, Bundle bundle);
}
