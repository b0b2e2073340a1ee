/*
 * Wraps a CbcsCoreDrmSession behind the MgtvDrmSession interface: realProvision builds the core
 * session from the configured DRM info list, lets it pick a solution and request a license, and a
 * listener records the outcome. Provision results go first to CbcsDrmStrategy and then to the
 * base-class listeners, and setDrmLicensePrepared then configures the player for the chosen
 * solution. The fields lic, sf, ec, dpt and ec_msg are filled in during provisioning and read back
 * by getDrmdi as a report string.
 */
package com.rallerel.media.drm.cbcs;

import android.media.MediaCrypto;
import android.os.Build;

import com.rallerel.media.drm.IDrmManager;
import com.rallerel.media.drm.IDrmProxy;
import com.rallerel.media.drm.MgtvDrmConstans;
import com.rallerel.media.drm.MgtvDrmParams;
import com.rallerel.media.drm.MgtvDrmSession;
import com.rallerel.media.drm.utils.MgtvDrmUtils;
import com.rallerel.media.report.a.KeyValueReport;
import com.rallerel.media.utils.NumericUtil;

import java.util.Map;
import java.util.UUID;

public class CbcsDrmSession extends MgtvDrmSession {

    /**
     * Stays null until realProvision gets a non-empty DRM info list, and is reset to null by
     * close; methods that read it check for null first.
     */
    public CbcsCoreDrmSession coreSession;

    private IDrmManager wasabiDrmManager;

    /**
     * License time passed to the listener's onSuccess; stays 0 unless a license succeeds.
     */
    private int lic = 0;
    /**
     * Elapsed milliseconds of the last provisioning attempt, kept as text; it stays "n" until an
     * attempt finishes.
     */
    private String dpt = "n";
    /**
     * Starts at 3 and is overwritten only by getDrmt, so getDrmType returns whatever getDrmt last
     * computed.
     */
    private int drmType = 3;

    public CbcsDrmSession(IDrmManager.SessionConfig mSessionConfig) {
        this.mSessionConfig = mSessionConfig;
    }

    public void bindWasabiDrmManager(IDrmManager drmManager) {
        this.wasabiDrmManager = drmManager;
    }


    @Override
    public int getDrmType() {
        return drmType;
    }

    @Override
    public int getCurrentStatus() {
        return mStatus;
    }

    @Override
    public String getErrorCode() {
        return "" + ec;
    }

    @Override
    public String getDrmt() {
        // With a selected solution, the code is mapped to a report type, for example "4" gives 2;
        // an unlisted code leaves drmType at its previous value.
        if (null != coreSession) {
            MgtvDrmParams.DrmInfo drmInfo = coreSession.getSelectedDrmInfo();
            if (null != drmInfo) {
                // map the selected DRM solution to the reported DRM type
                switch (drmInfo.drmSolution) {
                    case "0":
                        drmType = 1;
                        break;
                    case "2":
                        drmType = 4;
                        break;
                    case "4":
                        drmType = 2;
                        break;
                    case "5":
                        drmType = 3;
                        break;
                    case "6":
                        drmType = 10;
                        break;
                }
            }
        }else{
            // Without a core session, the first UUID of the multi-DRM order decides the type, and
            // an unknown or missing UUID keeps the current value.
            UUID[] mutiDrm = CbcsCoreDrmSession.getMultiDrmOrder();
            if (mutiDrm != null && mutiDrm.length > 0) {
                UUID defaultUuid = mutiDrm[0];
                if (MgtvDrmConstans.WIDEVINE_UUID.equals(defaultUuid)) {
                    drmType = 4;
                }else if (MgtvDrmConstans.MARLIN_UUID.equals(defaultUuid)) {
                    drmType = 3;
                }else if (MgtvDrmConstans.CHINADRM_UUID.equals(defaultUuid)) {
                    drmType = 10;
                }
            }
        }
        return "" + drmType;
    }

    @Override
    public String getDrmdi() {
        // Packs license time, stage (sf), error code, elapsed time and message into one report
        // built with a "__" separator.
        KeyValueReport report = new KeyValueReport("__");
        report.add("lic", "" + lic);
        report.add("sf", "" + sf);
        report.add("ec", "" + ec);
        report.add("dpt", dpt);
        report.add("msg", ec_msg);
        return report.toString();
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    @Override
    public int close() {
        // Listeners are cleared and mRequestClose is set under the listener lock before the
        // session lock is taken, and the two locks are never held together.
        synchronized (mListenerLocker) {
            mRequestClose = true;
            mOnProvisionSuccessListenerSet.clear();
            mOnProvisionErrorListenerSet.clear();
            mOnInfoListenerSet.clear();
        }
        synchronized (mSessionLocker) {
            if (coreSession != null) {
                coreSession.close();
                coreSession = null;
            }
            return 0;
        }
    }

    @Override
    public void setDrmLicensePrepared() {
        synchronized (mSessionLocker) {
            try {
                // The MARLIN_UUID solution and solution "6" use player DRM modes 2 and 3; any
                // other UUID gets a MediaCrypto built from the core session's id, and any
                // exception is printed and swallowed.
                if (coreSession != null && mPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    UUID selectUUID = coreSession.getSelectedUUID();
                    if (MgtvDrmConstans.MARLIN_UUID.equals(selectUUID)) {
                        mPlayer.setDrmMode(2);

                    }else if(coreSession.getSelectedDrmInfo() != null &&
                            "6".equals(coreSession.getSelectedDrmInfo().drmSolution)){
                        mPlayer.setDrmMode(3);
                    }else {
                        MediaCrypto mediaCrypto = new MediaCrypto(selectUUID, coreSession.getDrmSessionId());
                        mPlayer.setMediaCrypto(mediaCrypto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean provision() {
        return true;
    }

    @Override
    public void provisionAsync() {
    }

    public int getFirm() {
        if (coreSession != null && coreSession.getSelectedDrmInfo() != null) {
            // Parses drmFirm from the selected info with NumericUtil and returns 0 when nothing is
            // selected yet.
            return NumericUtil.parseInt(coreSession.getSelectedDrmInfo().drmFirm);
        }
        return 0;
    }


    public void realProvision(Map<UUID, MgtvDrmUtils.PSSH> psshMap) {
        synchronized (mSessionLocker) {
            // sf marks the stage: 1 started, 2 core session created, 3 license succeeded, 4
            // license failed.
            sf = 1;
            final long start = System.currentTimeMillis();
            CbcsCoreDrmSession.OnDoLicenseListener listener = new CbcsCoreDrmSession.OnDoLicenseListener() {
                @Override
                public void onSuccess(int drmLicTime) {
                    sf = 3;
                    lic = drmLicTime;
                    dpt = "" + (System.currentTimeMillis() - start);
                    sendDrmExReport("0", "", "" + drmLicTime, getFirm());
                    publishProvisionSuccess();
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    sf = 4;
                    dpt = "" + (System.currentTimeMillis() - start);
                    ec_msg = msg;
                    publishProvisionError(errorCode);
                    sendDrmExReport("" + errorCode, "error request license", "3", getFirm());
                }
            };
            // A missing or empty DRM info list fails at once with code 100; no core session is
            // made and sf stays 1.
            if (null == mSessionConfig || null == mSessionConfig.drmInfoList || mSessionConfig.drmInfoList.size() <= 0) {
                dpt = "" + (System.currentTimeMillis() - start);
                publishProvisionError(100);
                sendDrmExReport("" + 100, "error config null", "3", getFirm());
            } else {

                coreSession = new CbcsCoreDrmSession(psshMap, mSessionConfig.drmInfoList, listener);
                sf = 2;
                // The player and manager are bound before autoSelectDrmSolution and doLicense, so
                // the core session already holds them when those run.
                coreSession.bindMediaPlayer(mPlayer);
                coreSession.bindWasabiDrmManager(wasabiDrmManager);
                // pick the DRM solution
                coreSession.autoSelectDrmSolution();
                // request the license
                coreSession.doLicense();
            }
        }

    }

    @Override
    public synchronized void publishProvisionSuccess() {
        CbcsDrmStrategy.notifySuccess();
        super.publishProvisionSuccess();
    }

    @Override
    public synchronized void publishProvisionError(int errorCode) {
        CbcsDrmStrategy.notifyError();
        super.publishProvisionError(errorCode);
    }

    @Override
    public IDrmProxy createProxy() {
        return null;
    }
}
