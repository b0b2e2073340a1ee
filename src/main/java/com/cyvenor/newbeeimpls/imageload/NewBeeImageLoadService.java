/*
 * loadImage records the config against its view and shows the placeholder. A null source, a
 * Drawable or a resource id then finishes at once. Any other source is decoded on the shared
 * executor through loadBitmap and transform, and finish is posted to the main thread. loadBitmap
 * keeps decoded bitmaps in an LRU memory cache keyed by the source's string form and sized in
 * bytes, and open picks a stream by scheme. finish applies the result only if the view's entry is
 * still this same config, and it notifies the config's listener either way.
 */
package com.cyvenor.newbeeimpls.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.bcal.imageload.BaseImageLoaderStrategy;
import com.cyvenor.newbee.bcal.imageload.INBImageLoadService;
import com.cyvenor.newbee.bcal.imageload.ImageConfig;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.log.NBLogService;
import com.cyvenor.newbee.net.BackendRedirect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The "imageLoad" service. A request shows its placeholder at once, then loads the source off the
 * main thread (http(s) URL, file path, content/file/resource Uri, File, Bitmap, drawable resource
 * id or Drawable), crops it to the view, blurs, rounds or circles it as asked and shows it. When
 * the view has been given another request meanwhile, the older result is dropped. A failure shows
 * the error drawable; a null source shows the fallback.
 */
public class NewBeeImageLoadService implements INBImageLoadService, BaseImageLoaderStrategy<ImageConfig> {
    /**
     * A single client is shared by every instance, with 10 s connect and read limits and
     * BackendRedirect as an interceptor on each image request.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(BackendRedirect.INSTANCE).build();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a discarded ImageView drop out. The value is the view's latest config, which
     * finish compares by identity.
     */
    private final Map<ImageView, ImageConfig> mRequests = new WeakHashMap<>();
    /**
     * The budget is one eighth of the maximum heap, counted in bytes because sizeOf returns
     * getByteCount. For example, a 256 MB heap gives 32 MB, which holds about eight 1000x1000
     * ARGB_8888 bitmaps at 4,000,000 bytes each. The min keeps the cast within int.
     */
    private final LruCache<String, Bitmap> mMemoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    @Override
    public <T extends ImageConfig> void load(Context context, T config) {
        loadImage(context, config);
    }

    @Override
    public void loadImage(@Nullable Context context, @Nullable ImageConfig config) {
        if (context == null || config == null) {
            return;
        }
        Context app = context.getApplicationContext();
        ImageConfigImpl impl = config instanceof ImageConfigImpl ? (ImageConfigImpl) config : null;
        // With loadOnly the view is ignored: nothing is shown or tracked, and only the listener
        // receives the result.
        ImageView view = impl != null && impl.isLoadOnly() ? null : config.mImageView;
        if (view != null) {
            // This replaces any earlier config for the same view, so the older request's finish
            // will skip the view.
            mRequests.put(view, config);
            Drawable placeholder = config.mPlaceDrawable != null ? config.mPlaceDrawable : drawable(app, config.mPlaceholder);
            view.setImageDrawable(placeholder);
        }
        if (config.mUrl == null) {
            // For a null source, the fallback res id is used when set, then errorPic, and only if
            // both are 0 the errorDrawable. It is passed as the failure drawable, so the listener
            // gets onLoadFailed.
            int fallback = impl != null && impl.getFallback() != 0 ? impl.getFallback() : config.mErrorPic;
            finish(app, config, view, null, fallback != 0 ? drawable(app, fallback) : config.mErrorDrawable);
            return;
        }
        if (config.mUrl instanceof Drawable || config.mUrl instanceof Integer) {
            // Resources and drawables may be vectors or shapes: shown as they are.
            Drawable drawable = config.mUrl instanceof Drawable ? (Drawable) config.mUrl : drawable(app, (Integer) config.mUrl);
            finish(app, config, view, drawable, failure(app, config));
            return;
        }
        // The size is read here on the caller's thread before the task starts. A view not yet laid
        // out with no size set gives null, which skips the center crop.
        int[] size = targetSize(impl, view);
        NewBeeThreadPool.getCommonExecutor().execute(() -> {
            Bitmap bitmap = null;
            try {
                // A network, decode or transform error leaves bitmap null, so finish shows the
                // failure drawable.
                bitmap = transform(app, impl, loadBitmap(app, config.mUrl), size);
            } catch (IOException | RuntimeException e) {
                NBLogService.e("ImageLoad", "load failed: " + config.mUrl + " " + e.getMessage());
            }
            Drawable result = bitmap == null ? null : new BitmapDrawable(app.getResources(), bitmap);
            // finish and the failure drawable lookup both run on the main thread, the only place
            // the view is changed after the placeholder.
            mMainHandler.post(() -> finish(app, config, view, result, failure(app, config)));
        });
    }

    @Override
    public Bitmap getBitmapSync(@NonNull Context context, Object url) {
        try {
            return url == null ? null : loadBitmap(context.getApplicationContext(), url);
        } catch (IOException | RuntimeException e) {
            NBLogService.e("ImageLoad", "load failed: " + url + " " + e.getMessage());
            return null;
        }
    }

    /** Shows the result (or the failure drawable) unless the view has moved on to another request. */
    private void finish(Context app, ImageConfig config, ImageView view, Drawable result, Drawable failure) {
        ImageConfigImpl impl = config instanceof ImageConfigImpl ? (ImageConfigImpl) config : null;
        // Identity check: if a newer loadImage for this view has replaced the entry, the stale
        // result is not shown, though the listener below still fires.
        if (view != null && mRequests.get(view) == config) {
            mRequests.remove(view);
            view.setImageDrawable(result != null ? result : failure);
        }
        if (impl != null && impl.getLoadListener() != null) {
            if (result != null) {
                impl.getLoadListener().onResourceReady(result);
            } else {
                impl.getLoadListener().onLoadFailed();
            }
        }
    }

    private static Drawable failure(Context app, ImageConfig config) {
        return config.mErrorDrawable != null ? config.mErrorDrawable : drawable(app, config.mErrorPic);
    }

    private static Drawable drawable(Context app, int resId) {
        // Resource id 0 means none, so the result is null.
        return resId == 0 ? null : ContextCompat.getDrawable(app, resId);
    }

    /** The size asked for, else the view's laid-out size; null when neither is known. */
    private static int[] targetSize(ImageConfigImpl impl, ImageView view) {
        // A size array of any length other than 2 is ignored.
        if (impl != null && impl.getSize() != null && impl.getSize().length == 2) {
            return impl.getSize();
        }
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        return null;
    }

    private Bitmap loadBitmap(Context app, Object source) throws IOException {
        // The key is String.valueOf, so a path string and a File with the same path share an
        // entry. A Bitmap source is returned as it is and is never put in the cache.
        String key = String.valueOf(source);
        Bitmap cached = source instanceof Bitmap ? (Bitmap) source : mMemoryCache.get(key);
        if (cached != null) {
            return cached;
        }
        Bitmap bitmap;
        // try-with-resources closes the stream, including an HTTP response body, once decoding
        // ends.
        try (InputStream in = open(app, source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for data it cannot decode. Throwing here makes callers treat
        // that as a failure and keeps it out of the cache.
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        mMemoryCache.put(key, bitmap);
        return bitmap;
    }

    private static InputStream open(Context app, Object source) throws IOException {
        if (source instanceof File) {
            return new java.io.FileInputStream((File) source);
        }
        String text = source.toString();
        Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(text);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Response response = sClient.newCall(new Request.Builder().url(uri.toString()).get().build()).execute();
            // On a non-success status the response is closed before throwing, so its connection is
            // released.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            return response.body().byteStream();
        }
        if (scheme == null) {
            return new java.io.FileInputStream(text);
        }
        // Every other scheme, such as content, file or android.resource, goes through the
        // ContentResolver, which can return null.
        InputStream in = app.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private static Bitmap transform(Context app, ImageConfigImpl impl, Bitmap source, int[] size) {
        // A plain ImageConfig carries no transform flags, so the bitmap is used unchanged.
        if (impl == null) {
            return source;
        }
        Bitmap bitmap = source;
        // Cropping comes first, so the blur and the corners work at the target size. Of circle,
        // per-corner radii and uniform corner, only the first one set applies.
        if (impl.isCenterCrop() && size != null) {
            bitmap = centerCrop(bitmap, size[0], size[1]);
        }
        if (impl.isBlurImage()) {
            bitmap = blur(app, bitmap, impl);
        }
        if (impl.isCircle()) {
            bitmap = clip(bitmap, null, true);
        } else if (impl.isImageRadius()) {
            bitmap = clip(bitmap, impl.getImageRadius(), false);
        } else if (impl.isCorner()) {
            int c = impl.getCorner();
            bitmap = clip(bitmap, new int[]{c, c, c, c}, false);
        }
        return bitmap;
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        // The larger ratio makes the image cover the target, and the translate centres the
        // overflow. For 200x100 into 100x100, scale = max(0.5, 1.0) = 1.0 and the x offset is
        // (100-200)/2 = -50, so the middle 100 columns are kept.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Scales down by the sampling, blurs with the radius (RenderScript allows 1..25), lays the
     * blur colour over it when one was given (-1, the default, means none) and scales it back to
     * the source's size, so that corner radii keep their scale.
     */
    private static Bitmap blur(Context app, Bitmap source, ImageConfigImpl impl) {
        // A sampling below 1 counts as 1. For example, sampling 4 on a 400x300 source gives a
        // 100x75 buffer, drawn through a canvas scaled by 1/4.
        int sampling = Math.max(1, impl.getBlurSampling());
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            // The radius is clamped into 1..25, so 40 becomes 25 and 0 becomes 1.
            RSBlur.blur(app, small, Math.max(1, Math.min(25, impl.getBlurValue())));
        } catch (RuntimeException e) {
            // No RenderScript on this device: the scaled-down image still hides the detail.
            NBLogService.e("ImageLoad", "blur unavailable: " + e.getMessage());
        }
        if (impl.getBlurColorInt() != -1) {
            // The colour is drawn over the whole blurred small bitmap on the same canvas.
            canvas.drawColor(impl.getBlurColorInt());
        }
        // The small bitmap is scaled back to the source's size with filtering.
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** Keeps the part inside a circle, or inside a rectangle with the four corner radii (px). */
    private static Bitmap clip(Bitmap source, int[] radii, boolean circle) {
        int width = source.getWidth(), height = source.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Source and output have the same size, so the CLAMP shader maps pixels one to one. Only
        // the drawn shape receives pixels, and the rest stays transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        if (circle) {
            // The circle is centred and its radius is half the shorter side, so 200x100 yields a
            // circle 100 pixels across in the middle.
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        } else {
            // Each corner radius is used for both x and y, in Path's order: top-left, top-right,
            // bottom-right, bottom-left.
            float[] r = {radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]};
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height), r, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
        return out;
    }

    @Override
    public void dispose() {
        // Tasks still running will post finish afterwards. Their entry is gone, so the view is
        // skipped, but the listener is still called.
        mMemoryCache.evictAll();
        mRequests.clear();
    }
}
