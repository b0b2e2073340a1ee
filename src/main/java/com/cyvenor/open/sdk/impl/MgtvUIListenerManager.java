/*
 * Holds the single listener slot shared by login and MgtvAuthActivity. The nested holder class
 * creates the one instance on the first getInstance call, and a new login overwrites any earlier
 * listener.
 */
package com.cyvenor.open.sdk.impl;

import com.cyvenor.open.sdk.api.MgtvAuthListener;

public class MgtvUIListenerManager {

    public MgtvAuthListener mAuthListener;

    public static class Builder {
        public static final MgtvUIListenerManager INSTANCE = new MgtvUIListenerManager();
    }

    public static MgtvUIListenerManager getInstance() {
        return Builder.INSTANCE;
    }

    public void setAuthListener(MgtvAuthListener listener) {
        mAuthListener = listener;
    }

    public MgtvAuthListener getAuthListener() {
        return mAuthListener;
    }
}
