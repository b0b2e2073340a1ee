package com.cyvenor.noah;

import com.cyvenor.newbee.net.BackendRedirect;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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

    /** Lets the main looper and the app's background work run until the condition holds (10 s at most). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; the stand-in saw " + sBackend.requests());
    }
}
