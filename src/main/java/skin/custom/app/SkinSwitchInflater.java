/*
 * Skin-support inflater that builds the skin-aware Switch and LottieAnimationView replacements for
 * matching layout tags.
 */
package skin.custom.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.custom.widget.SkinCompatLottieAnimationView;
import skin.custom.widget.SkinCompatSwitch;
import skin.support.app.SkinLayoutInflater;

public class SkinSwitchInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, final String name, AttributeSet attrs) {
        // Only bare tag names are matched; a dotted, fully qualified name, or any other name,
        // returns null.
        if (name.contains(".")) {
            return null;
        }
        View view = null;
        if (name.equals("Switch")) {
            view = new SkinCompatSwitch(context, attrs);
        } else if (name.equals("LottieAnimationView")) {
            view = new SkinCompatLottieAnimationView(context, attrs);
        }
        return view;
    }
}
