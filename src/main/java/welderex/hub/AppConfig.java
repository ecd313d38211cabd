package welderex.hub;

public class AppConfig {

    public static boolean isOfflineMode() {
        return PreferenceManager.getInstance().isOfflineMode();
    }

    public static boolean isNewStudyMode() {
        return PreferenceManager.getInstance().isNewStudyMode();
    }

    /**
     * 0 = 未购买；只有支付模块会改变它。
     */
    public static int getLearnMode() {
        return PreferenceManager.getInstance().getLearnMode();
    }
}
