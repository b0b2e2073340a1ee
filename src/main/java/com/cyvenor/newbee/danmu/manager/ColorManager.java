/*
 * Singleton holding the text-color palette that comes from config. initColors decides from
 * hide_tabs whether the color entry is shown. It then drops invalid colors from the given list in
 * place and cuts the list into pages of 20 through countPage. setColor records the selection.
 * getFontSpan finds the selected color by id and builds a gradient span for an EditText from it.
 * All state lives in public fields; clear() restores the start state, and nothing is paged until
 * initColors has run.
 */
package com.cyvenor.newbee.danmu.manager;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.danmu.entity.PureColor;
import com.cyvenor.newbee.danmu.entity.TextColor;

import java.util.Iterator;
import java.util.List;

public class ColorManager {
    public static boolean sIsFilterColor = false;
    public List<TextColor> mColorSrcData;
    /**
     * Each page is a view over mColorSrcData (the list itself or a subList), not a copy.
     */
    public List[] mColorPageDatas;

    /**
     * 0 means nothing selected; setColor(null) sets it back to 0.
     */
    public int mColorId = 0;
    public TextColor mColor;

    public int mPageCount;
    public boolean isShowColorEntry = true;

    private ColorManager() {
    }

    /**
     * Accepts every color; the argument is not inspected.
     */
    public boolean checkColor(@NonNull TextColor c) {
        return true;
    }

    public void initColors(List<String> hideTabs, List<TextColor> colors) {
        // Only a null list or clear() sets the flag back to true. A non-null list without "skin"
        // leaves it as it was, so a false from an earlier call stays.
        if (hideTabs == null) {
            isShowColorEntry = true;
        } else {
            for (String hideTab : hideTabs) {
                if (null != hideTab && "skin".equals(hideTab)) {
                    isShowColorEntry = false;
                }
            }
        }

        // When hidden, the method returns before storing a list or paging, so the palette fields
        // keep their earlier values.
        if (!isShowColorEntry) {
            return;
        }

        //三点判断数据源可用
        if (null != colors) {
            // Removes through the iterator so the list can shrink during the walk; this mutates
            // the caller's list, e.g. the config entity's color_list.
            Iterator iterator = colors.iterator();
            while (iterator.hasNext()) {
                TextColor item = (TextColor) iterator.next();
                if (!checkColorItemAvailable(item)) {
                    iterator.remove();
                }
            }
        }
        // Stored by reference; a null list yields zero pages.
        this.mColorSrcData = colors;
        //计算分页信息
        countPage();
    }

    /**
     * The left endpoint must be valid. With RenderManager's low-version filter on, a color whose
     * right endpoint is also valid (a gradient) is rejected, so only solid colors remain. Example:
     * left (255,0,0) and right (0,0,255) give false under the filter; the same left with a null
     * right gives true.
     */
    public final boolean checkColorItemAvailable(TextColor color) {
        if (null == color) {
            return false;
        }
        if (checkColorAvailable(color.color_left)) {
            if (RenderManager.getInstance().isFilterFunctionOnLowVersion()) {
                if (checkColorAvailable(color.color_right)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Null fails; each channel must lie in 0..255 inclusive, so r = 256 or r = -1 is rejected.
     */
    public final boolean checkColorAvailable(PureColor color) {
        if (color == null) {
            return false;
        }
        boolean red = color.r < 0x00 || color.r > 0xff;
        if (red) {
            return false;
        }
        boolean green = color.g < 0x00 || color.g > 0xff;
        if (green) {
            return false;
        }
        boolean blue = color.b < 0x00 || color.b > 0xff;
        if (blue) {
            return false;
        }
        return true;
    }

    @Nullable
    public String getColorString(@NonNull PureColor color) {
        if (checkColorAvailable(color)) {
            // Builds "#ffRRGGBB" with full alpha and pads single hex digits: r=10, g=255, b=0
            // gives "#ff0aff00". An invalid color returns null instead.
            StringBuilder sb = new StringBuilder("#ff");
            String tempR = Integer.toHexString(color.r);
            if (tempR.length() == 1) {
                sb.append(0);
            }
            sb.append(tempR);
            String tempG = Integer.toHexString(color.g);
            if (tempG.length() == 1) {
                sb.append(0);
            }
            sb.append(tempG);
            String tempB = Integer.toHexString(color.b);
            if (tempB.length() == 1) {
                sb.append(0);
            }
            sb.append(tempB);
            return sb.toString();
        }
        return null;
    }

    public List<TextColor> getSrcColor() {
        return mColorSrcData;
    }

    public boolean isShowColorEntry() {
        return isShowColorEntry;
    }

    public int getColorId() {
        return this.mColorId;
    }

    public TextColor getColor() {
        return this.mColor;
    }

    @Nullable
    public List<TextColor> getWriteColorPageData(int pageIndex) {
        if (mColorPageDatas == null) {
            return null;
        }
        return mColorPageDatas[pageIndex];
    }

    public int getPageCount() {
        return this.mPageCount;
    }

    public void setColor(TextColor checkColor) {
        // The id is kept alongside the object because getFontSpan finds the selection by id in the
        // current palette.
        this.mColor = checkColor;
        if (checkColor == null) {
            mColorId = 0;
        } else {
            mColorId = checkColor.id;
        }
    }

    public void clear() {
        mColorSrcData = null;
        mColorPageDatas = null;
        mColorId = 0;
        mColor = null;
        mPageCount = 0;
        isShowColorEntry = true;
    }

    public static ColorManager getInstance() {
        // LazyHolder is initialized by the JVM once, on the first call, which creates the single
        // instance.
        return LazyHolder.INSTANCE;
    }

    @Nullable
    public LinearGradientFontSpan getFontSpan(EditText etEdit) {
        if (etEdit == null) {
            return null;
        }
        // -1 for both ends marks "no color", which isDefaultColor detects; as an ARGB int, -1 is
        // opaque white.
        if (mColorSrcData == null) {
            return new LinearGradientFontSpan(etEdit, -1, -1);
        }
        int size = mColorSrcData.size();
        TextColor currentColor = null;
        // Linear search that skips null entries; the first entry with a matching id wins.
        for (int i = 0; i < size; i++) {
            TextColor color = mColorSrcData.get(i);
            if (color == null) {
                continue;
            }
            if (color.id == mColorId) {
                currentColor = color;
                break;
            }
        }
        if (currentColor == null) {
            return new LinearGradientFontSpan(etEdit, -1, -1);
        } else {
            // Entries kept by initColors have a valid left endpoint. A missing or invalid right
            // endpoint makes getColorString return null, so the left color is reused and the
            // gradient is solid.
            String leftColor = getColorString(currentColor.color_left);
            String rightColor = getColorString(currentColor.color_right);
            if (TextUtils.isEmpty(rightColor)) {
                rightColor = leftColor;
            }
            return new LinearGradientFontSpan(etEdit, Color.parseColor(leftColor), Color.parseColor(rightColor));
        }
    }

    public static class LazyHolder {
        public static final ColorManager INSTANCE = new ColorManager();
    }

    /**
     * Page count is size divided by 20, rounded up: 45 colors give 2 + 1 = 3 pages, 40 give 2, and
     * 0 give none, returning early.
     */
    public final void countPage() {
        if (mColorSrcData == null) {
            mPageCount = 0;
        } else {
            if (mColorSrcData.size() % 20 == 0) {
                mPageCount = mColorSrcData.size() / 20;
            } else {
                mPageCount = mColorSrcData.size() / 20 + 1;
            }
        }
        if (mPageCount <= 0) {
            return;
        }
        mColorPageDatas = new List[mPageCount];
        //1页就直接把数据源指过去
        if (mPageCount == 1) {
            mColorPageDatas[0] = mColorSrcData;
            return;
        }
        //超过1页做切割
        //非最后一页
        int pageCountWithoutLastPage = mPageCount - 1;
        for (int i = 0; i < pageCountWithoutLastPage; i++) {
            mColorPageDatas[i] = mColorSrcData.subList(i * 20, (i + 1) * 20);
        }
        //最后一页
        mColorPageDatas[pageCountWithoutLastPage] = mColorSrcData.subList(pageCountWithoutLastPage * 20, mColorSrcData.size());
    }

    /**
     * Paints text with a horizontal linear gradient from mStartColor to mEndColor.
     */
    public static class LinearGradientFontSpan extends CharacterStyle implements UpdateAppearance {

        public EditText mEtEdit;
        public int mStartColor, mEndColor;

        public LinearGradientFontSpan(@NonNull EditText etEdit, @ColorInt int startColor, @ColorInt int endColor) {
            this.mEtEdit = etEdit;
            this.mStartColor = startColor;
            this.mEndColor = endColor;
        }

        /**
         * True only when both ends are -1, the marker getFontSpan uses when no color applies.
         */
        public boolean isDefaultColor() {
            if (mStartColor == -1 && mEndColor == -1) {
                return true;
            }
            return false;

        }

        @Override
        public void updateDrawState(TextPaint tp) {
            if (mEtEdit == null || mEtEdit.getText() == null) {
                return;
            }
            // The gradient runs from x 0 across the measured width of the whole EditText text and
            // spans the line height (descent minus ascent). CLAMP extends the end colors past that
            // box. It is recomputed on each draw, so it follows the text as it grows.
            int textLength = (int) tp.measureText(mEtEdit.getText().toString());
            Shader shader = new LinearGradient(
                    0, 0, textLength,
                    tp.descent() - tp.ascent(),
                    mStartColor, mEndColor,
                    Shader.TileMode.CLAMP);
            tp.setShader(shader);
        }
    }
}
