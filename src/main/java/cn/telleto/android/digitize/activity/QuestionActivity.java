package cn.telleto.android.digitize.activity;

/**
 * 学习详情页，属于完整应用的其他部分。
 */
public class QuestionActivity extends BaseActivity {
}
