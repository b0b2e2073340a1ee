package com.cyvenor.noah;

import com.cyvenor.newbee.net.BackendRedirect;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendStub;

/** Base of the tests that run against the backend stand-in: one per class, the app pointed at it. */
public abstract class BackendTest {
    protected static BackendStub sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = BackendStub.start(0);
        System.setProperty(BackendRedirect.SETTING, sBackend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendRedirect.SETTING);
        sBackend.stop();
    }
}
