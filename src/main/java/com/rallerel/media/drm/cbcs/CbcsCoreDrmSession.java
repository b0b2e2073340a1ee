package com.rallerel.media.drm.cbcs;

import android.media.MediaDrm;

import com.rallerel.media.drm.IDrmManager;
import com.rallerel.media.drm.MgtvDrmConstans;
import com.rallerel.media.drm.MgtvDrmParams;
import com.rallerel.media.drm.utils.MgtvDrmUtils;
import com.rallerel.media.player.MgtvMediaPlayer;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The licence work of a {@link CbcsDrmSession}: picks one DRM solution the stream offers (in the
 * order of {@link #getMultiDrmOrder()}) and opens a session of that DRM system on the device
 * for its licence.
 */
public class CbcsCoreDrmSession {

    public static final int ERROR_NO_SOLUTION = 101;
    public static final int ERROR_UNSUPPORTED_SCHEME = 102;
    public static final int ERROR_OPEN_SESSION = 103;
    public static final int ERROR_LICENSE = 104;

    public interface OnDoLicenseListener {
        void onSuccess(int drmLicTime);

        void onFailed(int errorCode, String msg);
    }

    private static final UUID[] MULTI_DRM_ORDER = {
            MgtvDrmConstans.WIDEVINE_UUID, MgtvDrmConstans.CHINADRM_UUID, MgtvDrmConstans.MARLIN_UUID};

    private final Map<UUID, MgtvDrmUtils.PSSH> psshMap;
    private final List<MgtvDrmParams.DrmInfo> drmInfoList;
    private final OnDoLicenseListener listener;
    private MgtvMediaPlayer player;
    private IDrmManager wasabiDrmManager;
    private UUID selectedUUID;
    private MgtvDrmParams.DrmInfo selectedDrmInfo;
    private MediaDrm mediaDrm;
    private byte[] drmSessionId;

    public CbcsCoreDrmSession(Map<UUID, MgtvDrmUtils.PSSH> psshMap, List<MgtvDrmParams.DrmInfo> drmInfoList,
                              OnDoLicenseListener listener) {
        this.psshMap = psshMap;
        this.drmInfoList = drmInfoList;
        this.listener = listener;
    }

    /**
     * @return the DRM systems in the order they are tried
     */
    public static UUID[] getMultiDrmOrder() {
        return MULTI_DRM_ORDER.clone();
    }

    public void bindMediaPlayer(MgtvMediaPlayer player) {
        this.player = player;
    }

    public void bindWasabiDrmManager(IDrmManager drmManager) {
        this.wasabiDrmManager = drmManager;
    }

    public MgtvDrmParams.DrmInfo getSelectedDrmInfo() {
        return selectedDrmInfo;
    }

    public UUID getSelectedUUID() {
        return selectedUUID;
    }

    public byte[] getDrmSessionId() {
        return drmSessionId;
    }

    /**
     * Picks the first system of the order that the stream carries a PSSH for and offers a DRM
     * solution of.
     */
    public void autoSelectDrmSolution() {
        if (psshMap == null || drmInfoList == null) {
            return;
        }
        for (UUID uuid : MULTI_DRM_ORDER) {
            if (!psshMap.containsKey(uuid)) {
                continue;
            }
            for (MgtvDrmParams.DrmInfo info : drmInfoList) {
                if (info != null && uuid.equals(systemOf(info.drmSolution))) {
                    selectedUUID = uuid;
                    selectedDrmInfo = info;
                    return;
                }
            }
        }
    }

    /**
     * Opens a session of the selected DRM system on the device for the licence. The licence must
     * come from the stream's licence server, which this session is given no address of, so no
     * licence is granted: the listener is told why.
     */
    public void doLicense() {
        if (selectedUUID == null) {
            listener.onFailed(ERROR_NO_SOLUTION, "no drm solution of the stream");
            return;
        }
        try {
            if (!MediaDrm.isCryptoSchemeSupported(selectedUUID)) {
                listener.onFailed(ERROR_UNSUPPORTED_SCHEME, "drm " + selectedUUID + " not supported on this device");
                return;
            }
            mediaDrm = new MediaDrm(selectedUUID);
            drmSessionId = mediaDrm.openSession();
        } catch (Exception e) {
            listener.onFailed(ERROR_OPEN_SESSION, String.valueOf(e.getMessage()));
            return;
        }
        listener.onFailed(ERROR_LICENSE, "no licence server for drm " + selectedUUID);
    }

    public void close() {
        if (mediaDrm != null) {
            if (drmSessionId != null) {
                mediaDrm.closeSession(drmSessionId);
                drmSessionId = null;
            }
            mediaDrm.close();
            mediaDrm = null;
        }
    }

    private static UUID systemOf(String drmSolution) {
        if ("2".equals(drmSolution)) {
            return MgtvDrmConstans.WIDEVINE_UUID;
        } else if ("5".equals(drmSolution)) {
            return MgtvDrmConstans.MARLIN_UUID;
        } else if ("6".equals(drmSolution)) {
            return MgtvDrmConstans.CHINADRM_UUID;
        }
        return null;
    }
}
