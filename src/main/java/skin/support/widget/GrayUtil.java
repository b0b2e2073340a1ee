/*
 * Decides whether a view should render in grayscale and applies it with a zero-saturation color
 * filter, either on single drawables or on a whole canvas layer. isGrayMode checks the view's own
 * tag, then the global flag in GrayModelHelper, then climbs the ancestors through isParentGray.
 * The filter and the paint built from it are cached as view tags, so each view builds them once.
 * Separate background and image tags record whether this code applied a filter, so leaving gray
 * mode clears only filters it set. Every method catches exceptions, prints them and falls through
 * to a harmless result.
 */
package skin.support.widget;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import skin.support.R;

public class GrayUtil {

    /**
     * Returns true if the view's home_jx_style tag is Boolean.TRUE, the global flag is on, or any
     * ancestor View carries that tag; a null view or any exception yields false.
     */
    public static boolean isGrayMode(View view) {
        if (view == null) {
            return false;
        }
        try {
            if (Boolean.TRUE.equals(view.getTag(R.id.home_jx_style))) {
                return true;
            }
            if (GrayModelHelper.getInstance().isAllGrayModel()) {
                return true;
            } else if (view.getParent() != null) {
                return isParentGray(view.getParent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Pushes an offscreen layer drawn through a grayscale paint; nothing is gray until the caller
     * draws into it and then calls canvas.restore(), which composites the layer through the paint,
     * as the widgets' draw overrides do.
     */
    public static void grayCanvas(View view, Canvas canvas) {
        if (view == null || canvas == null) {
            return;
        }
        try {
            Paint paint = view.getTag(R.id.tag_view_gray_paint) instanceof Paint ? (Paint) view.getTag(R.id.tag_view_gray_paint) : null;
            if (paint == null) {
                paint = new Paint();
                ColorMatrixColorFilter grayFilter = view.getTag(R.id.tag_view_gray_filter) instanceof ColorMatrixColorFilter ? (ColorMatrixColorFilter) view.getTag(R.id.tag_view_gray_filter) : null;
                if (grayFilter == null) {
                    ColorMatrix matrix = new ColorMatrix();
                    // Saturation 0 maps each color to its luminance, so red, green and blue come
                    // out equal, which is grayscale.
                    matrix.setSaturation(0);
                    grayFilter = new ColorMatrixColorFilter(matrix);
                    view.setTag(R.id.tag_view_gray_filter, grayFilter);
                }
                paint.setColorFilter(grayFilter);
                view.setTag(R.id.tag_view_gray_paint, paint);
            }
            // A null bounds rectangle makes the layer span the whole canvas.
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When gray, filters the given drawable and sets the tag to true; otherwise the view's current
     * drawable is cleared only if the tag shows a filter was set here, so a view that was never
     * grayed keeps its own filter.
     */
    public static void grayImageDrawable(ImageView view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        try {
            Object tag = view.getTag(R.id.tag_view_gray_image_drawable);
            if (isGrayMode(view)) {
                ColorMatrixColorFilter grayFilter = view.getTag(R.id.tag_view_gray_filter) instanceof ColorMatrixColorFilter ? (ColorMatrixColorFilter) view.getTag(R.id.tag_view_gray_filter) : null;
                if (grayFilter == null) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    grayFilter = new ColorMatrixColorFilter(matrix);
                    view.setTag(R.id.tag_view_gray_filter, grayFilter);
                }
                drawable.setColorFilter(grayFilter);
                // invalidateSelf asks the drawable's callback to redraw so the new filter shows
                // without waiting for another layout pass.
                drawable.invalidateSelf();
                view.setTag(R.id.tag_view_gray_image_drawable, true);
            } else if (tag instanceof Boolean && (boolean) tag) {
                view.getDrawable().clearColorFilter();
                view.getDrawable().invalidateSelf();
                view.setTag(R.id.tag_view_gray_image_drawable, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same apply-or-undo pattern as grayImageDrawable, with its own tag so background and image
     * state are tracked separately.
     */
    public static void grayBackground(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        try {
            Object tag = view.getTag(R.id.tag_view_gray_background);
            if (isGrayMode(view)) {
                ColorMatrixColorFilter grayFilter = view.getTag(R.id.tag_view_gray_filter) instanceof ColorMatrixColorFilter ? (ColorMatrixColorFilter) view.getTag(R.id.tag_view_gray_filter) : null;
                if (grayFilter == null) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    grayFilter = new ColorMatrixColorFilter(matrix);
                    view.setTag(R.id.tag_view_gray_filter, grayFilter);
                }

                drawable.setColorFilter(grayFilter);
                drawable.invalidateSelf();
                view.setTag(R.id.tag_view_gray_background, true);
            } else if (tag instanceof Boolean && (boolean) tag) {
                view.getBackground().clearColorFilter();
                view.getBackground().invalidateSelf();
                view.setTag(R.id.tag_view_gray_background, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recurses upward while each parent is a View; the walk ends with false at the first parent
     * that is not a View, such as the view root.
     */
    public static boolean isParentGray(ViewParent parent) {
        try {
            if (parent instanceof View) {
                if (Boolean.TRUE.equals(((View) parent).getTag(R.id.home_jx_style))) {
                    return true;
                }
                if (((View) parent).getParent() != null) {
                    return isParentGray(((View) parent).getParent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
