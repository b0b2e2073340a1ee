/*
 * Drives the web page's downloadImgs bridge handler end to end under Robolectric. A test opens the
 * web page through the router, takes the handler the page registered, sends it JSON messages and
 * collects each reply string in answers. When the permission is not held, the handler starts
 * PermissionRequestActivity. answerPermissionPage builds that activity and answers it with
 * whatever the shadow application holds at that moment, so granting before or after it decides the
 * outcome. Saves go through MediaProvider, registered in setUp under the media store authority,
 * which turns each insert into a real file under external storage so the test can read the PNG
 * back.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyvenor.newbee.bcal.comm.PermissionRequestActivity;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.utils.app_status.AppStatusManager;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBBridgeWebView;
import com.cyvenor.newbee.webview.handler.DownloadImgHandler;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;
import com.cyvenor.newbee.webview.ui.NBWebActivity;
import com.cyvenor.noah.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The H5 call downloadImgs asks for the storage permission through its page and saves the images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSavingTest extends BackendTest {
    /**
     * Reply strings passed to the handler's callback, in arrival order; the tests read them by
     * position, so index 0 is always the first answer of the test.
     */
    private final List<String> answers = new ArrayList<>();
    private NBWebActivity page;

    @Before
    public void setUp() throws Exception {
        // Makes MediaProvider the media store for this test's content resolver, so the handler's
        // inserts land in it instead of reaching no provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // As after the splash: pages opened in a process the splash has not started send the user back to it.
        AppStatusManager.sAppStatus = 1;
    }

    /**
     * The permission page is answered while READ_MEDIA_IMAGES is missing, giving a code -1 answer;
     * after the grant, the same empty list gives a second code -1 answer with a different message,
     * and no permission page is answered that time.
     */
    @Test
    public void aDeniedPermissionAndAnEmptyListAreAnsweredAsFailures() throws Exception {
        NBBridgeHandler handler = downloadImgs();
        handler.onHandleMessage("{\"imgList\":[]}", answers::add);
        answerPermissionPage();
        assertEquals("{\"code\":-1,\"data\":\"未获取读写文件权限\"}", answers.get(0));

        // Granted only now, so the first answer above was produced with the permission missing.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        handler.onHandleMessage("{\"imgList\":[]}", answers::add);
        assertEquals("{\"code\":-1,\"data\":\"图片列表为空\"}", answers.get(1));
    }

    /**
     * The grant comes after the call but before the page is answered, so answerPermissionPage
     * reports it as granted and the handler goes on to fetch the image from the backend.
     */
    @Test
    public void anImageIsSavedOnceThePermissionPageGrantsIt() throws Exception {
        downloadImgs().onHandleMessage("{\"imgList\":[\"" + sBackend.baseUrl() + "/img/placeholder.png\"]}", answers::add);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        answerPermissionPage();
        // The answer arrives asynchronously, so each round advances the main looper by 20 ms and
        // also sleeps 20 ms of real time, for at most 500 rounds (about 10 s of each).
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("{\"code\":200,\"data\":\"保存成功\"}", answers.get(0));
        // Into the media store, under DCIM in the folder the handler names.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/"
                + new File(DownloadImgHandler.SHARE_DIR_PATH).getName()).listFiles();
        // One insert made one file; if the DCIM folder was never created, listFiles returns null
        // and this line throws.
        assertEquals(1, saved.length);
        // The name comes from the handler's DISPLAY_NAME, which MediaProvider uses unchanged as
        // the file name.
        assertTrue(saved[0].getName().startsWith("newbee_webview_") && saved[0].getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Decoding with native graphics shows the bytes form a real image, and a width of 32
        // matches the backend's placeholder.png.
        assertEquals(32, image.getWidth());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The handler the web page registers for the H5 call downloadImgs. */
    private NBBridgeHandler downloadImgs() {
        // Goes through the same router call the app uses, then builds the activity from the intent
        // the router started, so the page gets the router's extras.
        Bundle params = new Bundle();
        params.putString("url", "https://act.h5.example/poster.html");
        SupPageRouter.INSTANCE.navigationToWeb(app(), params);
        page = Robolectric.buildActivity(NBWebActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        // The casts assume NBWebActivity shows an NBBridgeWebViewCoreFragment that holds an
        // NBBridgeWebView.
        NBBridgeWebView web = (NBBridgeWebView) ((NBBridgeWebViewCoreFragment) page.mCurrentFragment).mWebView;
        // Looks up the handler by its H5 name in the wrapper's registry; null means the page
        // registered no downloadImgs.
        return web.mWrapper.messageHandlers.get("downloadImgs");
    }

    /** The permission page opens and the system answers with what the app holds. */
    private static void answerPermissionPage() {
        // Reads the next started intent, so it must run after the handler has opened the
        // permission page and before anything else starts an activity.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        PermissionRequestActivity page = Robolectric.buildActivity(PermissionRequestActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Each result is the app's current state for that permission. For example, with no grant,
        // READ_MEDIA_IMAGES yields PERMISSION_DENIED (-1).
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = page.checkSelfPermission(request.requestedPermissions[i]);
        }
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The page must finish itself once it has passed the results on.
        assertTrue(page.isFinishing());
    }

    /** The system media store as a device has it: a row per insert written to its file under RELATIVE_PATH, and that path as DATA. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Files in insert order; a row's id is its index in this list, which file(uri) relies on.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The path is external storage, then RELATIVE_PATH, then DISPLAY_NAME; mkdirs creates
            // any missing parent folders.
            File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            files.add(file);
            // The first insert yields uri/0 and the second uri/1, matching the index in files.
            Uri row = Uri.withAppendedPath(uri, String.valueOf(files.size() - 1));
            // openOutputStream on this row writes straight to the file, which is opened only when
            // the supplier is invoked.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (IOException e) {
                    // A Supplier cannot throw checked exceptions, so the failure is wrapped.
                    throw new UncheckedIOException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Always answers one row with only the DATA column holding the file path, whatever
            // projection, selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        private File file(Uri uri) {
            // A last segment that is not a number throws NumberFormatException; an index never
            // inserted throws IndexOutOfBoundsException.
            return files.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        @Override
        public String getType(Uri uri) {
            // Every row reports PNG, whatever was inserted.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
