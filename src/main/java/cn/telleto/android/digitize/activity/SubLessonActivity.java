package cn.telleto.android.digitize.activity;

/**
 * 子课程页，属于完整应用的其他部分。
 */
public class SubLessonActivity extends BaseActivity {
}
