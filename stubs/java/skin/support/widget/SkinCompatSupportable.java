/*
 * Stand-in for the Android-skin-support library (skin.support, not served by any registry here):
 * the members this app calls, written from its callers.
 */
package skin.support.widget;

/** A view or screen that follows the current skin and the whole-app gray mode. */
public interface SkinCompatSupportable {
    void applySkin();

    void applyGrayMode();
}
