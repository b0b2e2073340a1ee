/*
 * Exercises the DRM manager singleton under Robolectric. The tests cover a provisioning and
 * licence round trip in which every response is refused, restarting the library after release, the
 * answers given before init, and the loader's failure for a library that cannot be found. Each
 * test gets a new singleton because freshManager clears the static field by reflection before it
 * runs.
 */
package com.cyvenor.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cyvenor.drm.loader.LibLoaderError;
import com.cyvenor.drm.loader.LightPlayDrmLibLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The LightPlay DRM over the stand-in native libraries (libssl.1.1, libcrypto.1.1,
 * libmgtvdrm from stubs/native), whose licence side refuses every answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LightPlayDrmTest {

    /**
     * The manager is the process's singleton: each test starts with a new one, as a new process would.
     */
    @Before
    public void freshManager() throws Exception {
        Field instance = LightPlayDrmManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // set(null, null) writes null into the static field, so the next getInstance builds a new
        // manager.
        instance.set(null, null);
    }

    @Test
    public void provisioningAndLicenceAreRequestedAndTheLicenceIsRefused() {
        LightPlayDrmManager drm = LightPlayDrmManager.getInstance();
        assertTrue(drm.init());

        assertFalse(drm.isProvisioned());
        byte[] provisionRequest = drm.getProvisionRequest();
        assertTrue(provisionRequest.length > 0);
        // The request is sent back as its own response; the test expects a non-zero result and
        // provisioning to stay false.
        assertNotEquals(0, drm.provideProvisionResponse(provisionRequest));
        assertFalse(drm.isProvisioned());

        ILightPlayDrmSession session = drm.openSession();
        byte[] licenseRequest = session.getLicenseRequest();
        assertTrue(licenseRequest.length > 0);
        assertNotEquals(0, session.provideLicenseResponse(licenseRequest));

        drm.closeSession(session);
        // After closeSession, the session answers null and -1, so it no longer reaches the
        // library.
        assertNull(session.getLicenseRequest());
        assertEquals(-1, session.provideLicenseResponse(licenseRequest));
        drm.release();
    }

    @Test
    public void initAfterReleaseStartsTheLibraryAgain() {
        LightPlayDrmManager drm = LightPlayDrmManager.getInstance();
        assertTrue(drm.init());
        drm.release();
        assertTrue(drm.init());
        assertNotNull(drm.getProvisionRequest());
        drm.release();
    }

    @Test
    public void callsBeforeInitAnswerWithoutTheLibrary() {
        LightPlayDrmManager drm = LightPlayDrmManager.getInstance();
        // Before init, the manager answers with empty or failure values: an empty version, null
        // requests, -1 and no session.
        assertEquals("", drm.getVersion());
        assertFalse(drm.isProvisioned());
        assertNull(drm.getProvisionRequest());
        assertEquals(-1, drm.provideProvisionResponse(new byte[1]));
        assertNull(drm.openSession());
    }

    @Test
    public void loaderReportsFailureWhenALibraryCannotBeLoaded() {
        // Both a null context and the application context must end in LibLoaderError when the
        // named library is absent.
        assertThrows(LibLoaderError.class, () -> LightPlayDrmLibLoader.exLoadLibrary(null, "absentdrm"));
        assertThrows(LibLoaderError.class, () -> LightPlayDrmLibLoader.exLoadLibrary(
                RuntimeEnvironment.getApplication(), "absentdrm"));
    }
}
