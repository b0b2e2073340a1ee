/*
 * Logging service contract: init takes a Context, d and e take a tag and a message, and debug
 * toggles a flag.
 */
package com.cyvenor.newbee.bcal.log;

import android.content.Context;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

public interface INBLogService extends INewBeeBCALService {
    void init(Context context);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void debug(boolean debug);

}
