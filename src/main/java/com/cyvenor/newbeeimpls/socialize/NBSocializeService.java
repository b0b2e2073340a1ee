/*
 * Socialize service registered under "socialize" at startup; its preInit, init and dispose methods
 * all return without doing anything.
 */
package com.cyvenor.newbeeimpls.socialize;

import android.content.Context;

import com.cyvenor.newbee.bcal.socialize.INBSocializeService;

public class NBSocializeService implements INBSocializeService {
    @Override
    public void preInit(Context context) {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void dispose() {

    }
}
