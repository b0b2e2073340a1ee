/*
 * Builds CbcsDrmSession objects from a list of offered DRM solutions, gives realProvision a map of
 * PSSH boxes keyed by DRM system UUID, and checks which system the session selects and which
 * provision listeners fire. Every session made through session() reports into the same two lists,
 * so a test sees the callbacks of all its sessions in order; JUnit makes a new test instance per
 * test, so the lists start empty.
 */
package com.rallerel.media.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallerel.media.drm.cbcs.CbcsCoreDrmSession;
import com.rallerel.media.drm.cbcs.CbcsDrmSession;
import com.rallerel.media.drm.utils.MgtvDrmUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A CBCS session picks the DRM system of the stream and reports that no licence came.
 */
@RunWith(RobolectricTestRunner.class)
public class CbcsDrmSessionTest {

    private final List<Integer> errors = new ArrayList<>();
    private final List<MgtvDrmSession> successes = new ArrayList<>();

    /**
     * Varargs: calling it with no offers gives an empty drmInfoList, the no-configuration case of
     * the second test.
     */
    private CbcsDrmSession session(MgtvDrmParams.DrmInfo... offered) {
        IDrmManager.SessionConfig config = new IDrmManager.SessionConfig();
        config.drmInfoList = Arrays.asList(offered);
        CbcsDrmSession session = new CbcsDrmSession(config);
        session.addOnProvisionErrorListener((s, errorCode) -> errors.add(errorCode));
        session.addOnProvisionSuccessListener(successes::add);
        return session;
    }

    private static MgtvDrmParams.DrmInfo offered(String drmSolution, String drmFirm) {
        MgtvDrmParams.DrmInfo info = new MgtvDrmParams.DrmInfo();
        info.drmSolution = drmSolution;
        info.drmFirm = drmFirm;
        return info;
    }

    /**
     * Each UUID maps to a new, empty PSSH; a repeated UUID keeps one entry.
     */
    private static Map<UUID, MgtvDrmUtils.PSSH> psshOf(UUID... systems) {
        Map<UUID, MgtvDrmUtils.PSSH> map = new HashMap<>();
        for (UUID system : systems) {
            map.put(system, new MgtvDrmUtils.PSSH());
        }
        return map;
    }

    @Test
    public void picksTheSchemeAndReportsTheRefusal() {
        CbcsDrmSession session = session(offered("5", "7"), offered("2", "3"));

        // The stream carries both Marlin and Widevine boxes; the assertions below expect Widevine
        // and the firm of the second offer.
        session.realProvision(psshOf(MgtvDrmConstans.MARLIN_UUID, MgtvDrmConstans.WIDEVINE_UUID));

        assertEquals(MgtvDrmConstans.WIDEVINE_UUID, session.coreSession.getSelectedUUID());
        assertEquals("4", session.getDrmt());
        assertEquals(3, session.getFirm());
        // Exactly one error and no success: the refusal comes through the error listener alone.
        assertEquals(Arrays.asList(CbcsCoreDrmSession.ERROR_UNSUPPORTED_SCHEME), errors);
        assertTrue(successes.isEmpty());
        assertEquals(MgtvDrmSession.STATUS_ERROR, session.getCurrentStatus());
        // The message argument prints the whole drmdi string when the prefix check fails.
        assertTrue(session.getDrmdi(), session.getDrmdi().startsWith("lic=0__sf=4__ec=102__"));
        session.close();
    }

    @Test
    public void aStreamWithNothingToLicenseIsRefused() {
        CbcsDrmSession noConfig = session();
        noConfig.realProvision(psshOf(MgtvDrmConstans.WIDEVINE_UUID));
        // With no offers no core session is made at all.
        assertNull(noConfig.coreSession);

        CbcsDrmSession noCommonScheme = session(offered("6", "1"));
        noCommonScheme.realProvision(psshOf(MgtvDrmConstans.WIDEVINE_UUID));
        // With an offer but no system in common, a core session exists yet selects no UUID.
        assertNull(noCommonScheme.coreSession.getSelectedUUID());

        // Both sessions write to one list, so the order follows the two realProvision calls: 100
        // from the first, ERROR_NO_SOLUTION from the second.
        assertEquals(Arrays.asList(100, CbcsCoreDrmSession.ERROR_NO_SOLUTION), errors);
        assertTrue(successes.isEmpty());
    }
}
