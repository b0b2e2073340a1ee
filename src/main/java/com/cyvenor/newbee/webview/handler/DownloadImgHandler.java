/*
 * Saves images listed by the page into a public picture folder. onHandleMessage first checks that
 * both the image write and image read permissions are held, and requests them if not.
 * downloadImages then parses the imgList array and, on a shared background executor, loads each
 * entry from a network URL or from PNG/JPEG base64 data and saves it through BitmapUtils. The
 * activity is held weakly, and clear drops it.
 */
package com.cyvenor.newbee.webview.handler;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.cyvenor.newbee.bcal.comm.BitmapUtils;
import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.bcal.comm.PermissionRequestCallback;
import com.cyvenor.newbee.bcal.comm.PermissionSupport;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.utils.permission.PermissionAdapterUtil;
import com.cyvenor.newbee.webview.CallbackFunctionHelper;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadImgHandler implements NBBridgeHandler {

    /**
     * Computed once when the class loads: the public DCIM directory plus a fixed subfolder name.
     */
    public static final String SHARE_DIR_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/大芒";

    /**
     * Weak so a queued background job does not keep a closed activity alive; clear sets it to
     * null, after which getActivity returns null.
     */
    public WeakReference<Activity> mAct;

    public DownloadImgHandler(NBBridgeWebViewCoreFragment fragment) {
        mAct = new WeakReference<>(fragment.getActivity());
    }

    @Override
    public String name() {
        return "downloadImgs";
    }

    @Override
    public void onHandleMessage(final String data, final NBCallbackFunction function) {

        Activity activity = getActivity();
        // Both permissions are required; if either one is missing, both are requested together.
        if (PermissionSupport.hasPermission(activity, PermissionAdapterUtil.getWriteImagesPermission())
                && PermissionSupport.hasPermission(activity, PermissionAdapterUtil.getReadImagesPermission())
        ) {
            downloadImages(data, function);
        } else {
            PermissionSupport.requestPermission(activity,
                    new String[]{PermissionAdapterUtil.getWriteImagesPermission(), PermissionAdapterUtil.getReadImagesPermission()},
                    new PermissionRequestCallback() {
                        @Override
                        public void onPermissionGranted(String permissionName, boolean lasted) {
                            // Downloading starts only when lasted is true; other grant calls do
                            // nothing.
                            if (lasted) {
                                downloadImages(data, function);
                            }
                        }

                        @Override
                        public void onPermissionRejected(String permissionName, boolean justDenied, boolean lasted) {
                            // A rejection reports failure to the page only when lasted is true.
                            if (lasted) {
                                CallbackFunctionHelper.callbackFail(function, "未获取读写文件权限");
                            }
                        }
                    });
        }
    }

    public final void downloadImages(final String data, final NBCallbackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            final JSONArray array = json.optJSONArray("imgList");
            // A missing or empty imgList fails at once, before any background work is queued.
            if (array == null || array.length() <= 0) {
                CallbackFunctionHelper.callbackFail(function, "图片列表为空");
                return;
            }
            NewBeeThreadPool.getCommonExecutor().execute(() -> {
                // Read again on the worker thread, because the activity may have been closed or
                // cleared while the job waited.
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    CallbackFunctionHelper.callbackFail(function, "未知错误");
                    return;
                }
                try {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String imgUrl = getImageData(array, i);
                        // Entries that are neither network URLs nor PNG/JPEG base64, including the
                        // empty strings from getImageData, are skipped and do not change the
                        // result.
                        if (BitmapUtils.isNetUrl(imgUrl)) {
                            Bitmap bitmap = NBImageLoadService.getBitmapSync(activity.getApplicationContext(), imgUrl);
                            saveBitmap(activity, bitmap);
                        } else if (BitmapUtils.isPngOrJpgBase64(imgUrl)) {
                            Bitmap bitmap = BitmapUtils.base64ToBitmap(imgUrl);
                            saveBitmap(activity, bitmap);
                        }
                    }
                    // Success is reported once after the loop, even if every entry was skipped.
                    activity.runOnUiThread(() -> {
                        CallbackFunctionHelper.callback(function, "保存成功");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(() -> {
                        CallbackFunctionHelper.callbackFail(function, "保存失败");
                    });
                }
            });
        } catch (Exception e) {
            // Reached when data is not valid JSON; the failure carries an empty message.
            e.printStackTrace();
            CallbackFunctionHelper.callbackFail(function, "");
        }
    }

    public static void saveBitmap(Activity context, Bitmap bitmap) {
        // A null bitmap is ignored; saved files use the prefix newbee_webview_.
        if (bitmap != null) {
            BitmapUtils.saveBitmapToDirSync(context, SHARE_DIR_PATH, "newbee_webview_", bitmap);
        }
    }

    @Override
    public void clear() {
        if (mAct != null) {
            mAct.clear();
            mAct = null;
        }
    }

    public Activity getActivity() {
        return mAct == null ? null : mAct.get();
    }

    public static String getImageData(JSONArray array, int position) {
        try {
            // optString returns the given fallback for a missing index, so callers get an empty
            // string rather than null.
            return array.optString(position, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
