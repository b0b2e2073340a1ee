/*
 * Holds one process-wide gray-mode flag, reached through getInstance(), that GrayUtil reads for
 * every view; it starts false until setAllGrayModel(true) or a direct write to the public field.
 */
package skin.support.widget;

public class GrayModelHelper {

    private GrayModelHelper() {
    }

    public boolean isAllGrayModel() {
        return isAllGrayModel;
    }

    public void setAllGrayModel(boolean allGrayModel) {
        isAllGrayModel = allGrayModel;
    }

    public boolean isAllGrayModel = false;

    public static class SingletonHolder {
        public static final GrayModelHelper INSTANCE = new GrayModelHelper();
    }

    public static GrayModelHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
