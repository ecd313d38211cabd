/*
 * Static read-only flags: the offline and new-study settings come from PreferenceManager on every
 * call, while the purchase state is held in memory.
 */
package welderex.hub;

public class AppConfig {
    /**
     * 购买状态，只由支付模块写入；支付模块不在本构建中，因此保持 0。
     */
    private static int learnMode;

    public static boolean isOfflineMode() {
        return PreferenceManager.getInstance().isOfflineMode();
    }

    public static boolean isNewStudyMode() {
        return PreferenceManager.getInstance().isNewStudyMode();
    }

    /**
     * 0 = 未购买。
     */
    public static int getLearnMode() {
        return learnMode;
    }
}
