/*
 * Robolectric tests for the home grid that MainActivity builds from the local dictionary's home
 * lesson. Helpers launch a fresh activity, reach a slot's circle (child 0) and title (child 1),
 * seed text pairs into a named preferences file, switch mode flags in the app preference file, and
 * click a slot to capture the activity it starts for a result. The tests cover titles and lock
 * glyphs in child order, which progress store each study mode reads, how the purchase flag unlocks
 * chapters, where taps lead, and a dictionary with no home lesson.
 */
package cn.telleto.android.digitize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileWriter;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.activity.QuestionActivity;
import cn.telleto.android.digitize.activity.SubLessonActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.fragment.MainV5Fragment;
import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;

import com.welderex.account.api.LoginActivity;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.AppConfig;
import welderex.hub.DictFileUtil;
import welderex.hub.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
    /**
     * The preference files of this shared application feed what MainActivity reads at launch, so
     * put and setMode must run before launch.
     */
    private final DigitizeApplication app = DigitizeApplication.getInstance();

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ViewGroup slot(MainActivity activity, int i) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.home_index_layout)).getChildAt(i);
    }

    private static CircleStateView circle(MainActivity activity, int i) {
        return (CircleStateView) slot(activity, i).getChildAt(0);
    }

    private void put(String file, String... pairs) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        // Arguments alternate key, value. An odd count makes the last key read past the array and
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        // commit writes synchronously, so the next launch already sees these values.
        editor.commit();
    }

    private void setMode(String key, boolean on) {
        app.getSharedPreferences(PreferenceManager.NAME, Context.MODE_PRIVATE).edit().putBoolean(key, on).commit();
    }

    private ShadowActivity.IntentForResult tap(MainActivity activity, int i) {
        slot(activity, i).performClick();
        // Returns null when the click started no activity.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void homeLessonFillsSlotsInChildOrderWithLockState() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_index_layout).getVisibility());
        // The expected titles follow the home lesson's child order, with the kc chapter in slot 0.
        String[] titles = {"发音练习", "第一章 问候", "第二章 数字", "第三章 颜色", "第四章 家庭", "第五章 食物", "第六章 天气"};
        for (int i = 0; i < 7; i++) {
            TextView title = (TextView) slot(activity, i).getChildAt(1);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(app.getColor(R.color.title_text_color), title.getCurrentTextColor());
            // The kc chapter and the two free chapters are open; nothing is bought, so the rest are locked.
            assertEquals(i < 3 ? String.valueOf((char) ('\ue673' + i)) : "锁", circle(activity, i).getText());
            // No study records exist yet, so every circle starts at 0.
            assertEquals(0, circle(activity, i).getProgress());
        }
    }

    @Test
    public void finishedCountComesFromTheStoreOfTheStudyMode() {
        // User 0's local store holds 3 finished for both c01 and c02, plus a child total of 6 for
        // c02. The synced cache holds 1 for c01.
        put("study_record_0", "c01", "3", "c02", "3", "c02_total_childnum", "6");
        put("progress_cache_0", "c01", "1");
        // In the default mode slot 1 (c01) shows 25, which matches the cached 1. A total of four
        // children fits both figures here, since 1 of 4 is 25 and 3 of 4 is 75.
        assertEquals(25, circle(launch(), 1).getProgress());

        setMode("new_study_mode", true);
        // With new_study_mode on, the same slot uses the local 3 instead and shows 75.
        assertEquals(75, circle(launch(), 1).getProgress());

        // With offline_mode also on, c01 keeps 75, and c02 divides its 3 finished by its stored
        // total of 6 to show 50.
        setMode("offline_mode", true);
        MainActivity activity = launch();
        assertEquals(75, circle(activity, 1).getProgress());
        assertEquals(50, circle(activity, 2).getProgress());
    }

    @Test
    public void boughtLearnModeUnlocksEveryChapter() throws Exception {
        // Only billing, which this build does not hold, sets the purchase state.
        Field learnMode = AppConfig.class.getDeclaredField("learnMode");
        learnMode.setAccessible(true);
        learnMode.setInt(null, 1);
        try {
            assertEquals("\ue676", circle(launch(), 3).getText());
        } finally {
            // Reset in finally so the changed static value does not carry into other tests.
            learnMode.setInt(null, 0);
        }
    }

    @Test
    public void tapsOpenTheChapterPageOrTheLogin() {
        MainActivity activity = launch();
        // Slot 0, the kc chapter, opens QuestionActivity with type "kc", answer_html_type 5 and
        // its title.
        Intent kc = tap(activity, 0).intent;
        assertEquals(QuestionActivity.class.getName(), kc.getComponent().getClassName());
        assertEquals("kc", kc.getStringExtra(MainV5Fragment.EXTRA_TYPE));
        assertEquals(5, kc.getIntExtra("answer_html_type", 0));
        assertEquals("发音练习", kc.getStringExtra(MainV5Fragment.EXTRA_TITLE));

        // Slot 1 opens QuestionActivity with the chapter's name, sub name and key c01.
        Intent plain = tap(activity, 1).intent;
        assertEquals(QuestionActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals("第一章 问候", plain.getStringExtra(MainFragmentRealize.EXTRA_QUESTION_NAME));
        assertEquals("Greetings", plain.getStringExtra(MainFragmentRealize.EXTRA_QUESTION_SUB_NAME));
        assertEquals("c01", plain.getStringExtra(MainFragmentRealize.EXTRA_QUESTION_KEY));

        // Slot 2 opens SubLessonActivity with click type 3 and carries no sub name.
        Intent typed = tap(activity, 2).intent;
        assertEquals(SubLessonActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals(3, typed.getIntExtra(MainFragmentRealize.EXTRA_CLICK_TYPE, 0));
        assertFalse(typed.hasExtra(MainFragmentRealize.EXTRA_QUESTION_SUB_NAME));

        // Slot 3 is locked and nobody is logged in, so the tap opens LoginActivity with request
        // code 11.
        ShadowActivity.IntentForResult login = tap(activity, 3);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(11, login.requestCode);

        AppAccountInfo user = new AppAccountInfo();
        user.setUid("42");
        // Once a user with uid 42 is saved, tapping the locked slot starts nothing. The finally
        // block clears the user again so later tests begin logged out.
        WelderexAppAccountApi.Companion.saveUserInfo(user);
        try {
            assertNull(tap(activity, 3));
        } finally {
            WelderexAppAccountApi.Companion.saveUserInfo(null);
        }
    }

    @Test
    public void missingHomeLessonLeavesTheGridUnfilled() throws Exception {
        // Overwrites the dictionary file with a lesson section that has no entries, so no home
        // lesson can be found.
        try (FileWriter writer = new FileWriter(DictFileUtil.getDictDir() + DictFileUtil.DICT_FILE)) {
            writer.write("{\"lesson\": {}}");
        }
        // Called with true before launch, so the activity's lookup reads the rewritten file.
        LocalDictSearch.getInstance().isLoadedLocalDict(true);
        MainActivity activity = launch();
        // Without a home lesson the grid stays INVISIBLE and slot 0's title stays "".
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.home_index_layout).getVisibility());
        assertEquals("", ((TextView) slot(activity, 0).getChildAt(1)).getText().toString());
    }
}
