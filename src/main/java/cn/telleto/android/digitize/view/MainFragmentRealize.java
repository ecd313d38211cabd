/*
 * Builds the home screen section that shows up to seven lesson slots, each a title plus a
 * CircleStateView, and sends taps on them to lesson or login screens. The host calls
 * retrunBaseView first to inflate the layout and keep the Context, then findViewOfBase to collect
 * the slot views into two parallel lists whose order matches the click handler's indices, then
 * ViewClickBindOfBase. Data flows through initBaseData (a dictionary lookup), updataData
 * (per-child study, lock and offline flags, with the result stored in the questionEntity field)
 * and updataBttomView (which draws each child into its slot). Taps read that stored field, so
 * updataData must have run before a slot is clicked.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.activity.BaseActivity;
import cn.telleto.android.digitize.activity.QuestionActivity;
import cn.telleto.android.digitize.activity.SubLessonActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.fragment.MainV5Fragment;
import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;
import cn.telleto.android.digitize.lesson.QuestionTool;

import com.welderex.framework.api.WelderexAppAccountApi;

import welderex.hub.ResourceUtil;
import welderex.hub.StringUtil;
import welderex.hub.AppConfig;
import welderex.hub.StudyRecordStore;
import welderex.hub.SearchType;
import welderex.hub.ProgressCache;
import welderex.hub.LoginHelper;
import welderex.hub.Logger;
import welderex.hub.QuestionEntity;
import welderex.hub.BaseViewRealize;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面子实现类
 *
 */
public class MainFragmentRealize implements BaseViewRealize {
    /**
     * Root of the inflated layout, set by retrunBaseView and read by findViewOfBase, so it is null
     * until the view has been created.
     */
    protected View view;
    //圆圈
    private CircleStateView circleStateViewKca01Kcb00;
    private CircleStateView circleStateViewKca01Kcb01;
    private CircleStateView circleStateViewKca01Kcb02;
    private CircleStateView circleStateViewKca01Kcb03;
    private CircleStateView circleStateViewKca01Kcb04;
    private CircleStateView circleStateViewKca02Kcb01;
    private CircleStateView circleStateViewKca02Kcb02;
    /**
     * Circle views in slot order, filled by findViewOfBase; index i here, in textViews and in the
     * strings and colors arrays all refer to the same lesson child i.
     */
    private ArrayList<CircleStateView> circleStateView = new ArrayList<>();
    //标题
    private TextView studyNameTextViewKca01Kcb00;
    private TextView studyNameTextViewKca01Kcb01;
    private TextView studyNameTextViewKca01Kcb02;
    private TextView studyNameTextViewKca01Kcb03;
    private TextView studyNameTextViewKca01Kcb04;
    private TextView studyNameTextViewKca02Kcb01;
    private TextView studyNameTextViewKca02Kcb02;
    /**
     * Title views in the same slot order as circleStateView.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    //点击区域
    private RelativeLayout viewKca01Kcb00;
    private RelativeLayout viewKca01Kcb01;
    private RelativeLayout viewKca01Kcb02;
    private RelativeLayout viewKca01Kcb03;
    private RelativeLayout viewKca01Kcb04;

    private RelativeLayout viewKca02Kcb01;
    private RelativeLayout viewKca02Kcb02;

    /**
     * Login state read from the account API on each tap of a locked slot and handed to
     * LoginHelper.
     */
    private boolean isLogin = false;

    private LinearLayout home_index_layout;

    /**
     * Context given to retrunBaseView; it is used to start activities and is cast to BaseActivity
     * for login, so it must be an activity of that type when a locked slot is tapped.
     */
    private Context context;

    /**
     * Entity whose children back the seven click areas; only updateChildren assigns it,
     * initBaseData does not.
     */
    private QuestionEntity questionEntity;

    /**
     * Seven strings used as circle text, picked by slot index in initNormalViews.
     */
    private static String[] strings = new String[]{
            "\ue673", "\ue674", "\ue675", "\ue676", "\ue677", "\ue678", "\ue679"
    };
    /**
     * Color resource names, resolved through ResourceUtil.getResId for each slot's inner text and
     * indexed like strings.
     */
    private static String[] colors = new String[]{
            "circle1_color", "circle2_color", "circle3_color", "circle4_color", "circle5_color", "circle6_color", "circle7_color"
    };

    /**
     * Intent extra keys that jumpNext writes for the lesson activity it starts.
     */
    public static String EXTRA_QUESTION_NAME = "question_name";
    public static String EXTRA_QUESTION_SUB_NAME = "question_sub_name";
    public static String EXTRA_QUESTION_KEY = "question_key";
    public static String EXTRA_CLICK_TYPE = "click_type";
    public static String EXTRA_AUTO_UWID = "auto_uwid";

    /**
     * 绑定按钮的事件监听;
     */
    @Override
    public void ViewClickBindOfBase() {
        // Each click area gets its own listener instance, but the listener dispatches on the view
        // id, so all seven share one logic; findViewOfBase must run first or these fields are
        // null.
        viewKca01Kcb00.setOnClickListener(new MainFragmentRealize.ItemClickListener());
        viewKca01Kcb01.setOnClickListener(new MainFragmentRealize.ItemClickListener());
        viewKca01Kcb02.setOnClickListener(new MainFragmentRealize.ItemClickListener());
        viewKca01Kcb03.setOnClickListener(new MainFragmentRealize.ItemClickListener());
        viewKca01Kcb04.setOnClickListener(new MainFragmentRealize.ItemClickListener());

        viewKca02Kcb01.setOnClickListener(new MainFragmentRealize.ItemClickListener());
        viewKca02Kcb02.setOnClickListener(new MainFragmentRealize.ItemClickListener());
    }

    /**
     * 初始化当前页面需要的控件对象;
     */
    @Override
    public void findViewOfBase() {
        studyNameTextViewKca01Kcb00 = view.findViewById(R.id.studyNameTextView_kca01_kcb00);
        studyNameTextViewKca01Kcb01 = view.findViewById(R.id.studyNameTextView_kca01_kcb01);
        studyNameTextViewKca01Kcb02 = view.findViewById(R.id.studyNameTextView_kca01_kcb02);
        studyNameTextViewKca01Kcb03 = view.findViewById(R.id.studyNameTextView_kca01_kcb03);
        studyNameTextViewKca01Kcb04 = view.findViewById(R.id.studyNameTextView_kca01_kcb04);

        studyNameTextViewKca02Kcb01 = view.findViewById(R.id.studyNameTextView_kca02_kcb01);
        studyNameTextViewKca02Kcb02 = view.findViewById(R.id.studyNameTextView_kca02_kcb02);

        circleStateViewKca01Kcb00 = view.findViewById(R.id.circleStateView_kca01_kcb00);
        circleStateViewKca01Kcb01 = view.findViewById(R.id.circleStateView_kca01_kcb01);
        circleStateViewKca01Kcb02 = view.findViewById(R.id.circleStateView_kca01_kcb02);
        circleStateViewKca01Kcb03 = view.findViewById(R.id.circleStateView_kca01_kcb03);
        circleStateViewKca01Kcb04 = view.findViewById(R.id.circleStateView_kca01_kcb04);

        circleStateViewKca02Kcb01 = view.findViewById(R.id.circleStateView_kca02_kcb01);
        circleStateViewKca02Kcb02 = view.findViewById(R.id.circleStateView_kca02_kcb02);

        viewKca01Kcb00 = view.findViewById(R.id.view_kca01_kcb00);
        viewKca01Kcb01 = view.findViewById(R.id.view_kca01_kcb01);
        viewKca01Kcb02 = view.findViewById(R.id.view_kca01_kcb02);
        viewKca01Kcb03 = view.findViewById(R.id.view_kca01_kcb03);
        viewKca01Kcb04 = view.findViewById(R.id.view_kca01_kcb04);

        viewKca02Kcb01 = view.findViewById(R.id.view_kca02_kcb01);
        viewKca02Kcb02 = view.findViewById(R.id.view_kca02_kcb02);

        home_index_layout = view.findViewById(R.id.home_index_layout);

        // The order of these adds fixes the slot index: 0 to 4 are the kca01 areas kcb00 to kcb04,
        // and 5 and 6 are kca02 kcb01 and kcb02, matching ItemClickListener. Each call appends, so
        // repeated calls grow the list while get(i) keeps returning the first seven.
        circleStateView.add(circleStateViewKca01Kcb00);
        circleStateView.add(circleStateViewKca01Kcb01);
        circleStateView.add(circleStateViewKca01Kcb02);
        circleStateView.add(circleStateViewKca01Kcb03);
        circleStateView.add(circleStateViewKca01Kcb04);
        circleStateView.add(circleStateViewKca02Kcb01);
        circleStateView.add(circleStateViewKca02Kcb02);

        textViews.add(studyNameTextViewKca01Kcb00);
        textViews.add(studyNameTextViewKca01Kcb01);
        textViews.add(studyNameTextViewKca01Kcb02);
        textViews.add(studyNameTextViewKca01Kcb03);
        textViews.add(studyNameTextViewKca01Kcb04);
        textViews.add(studyNameTextViewKca02Kcb01);
        textViews.add(studyNameTextViewKca02Kcb02);


    }

    /**
     * 初始化需要展示的具体数据对象;
     */
    @Override
    public QuestionEntity initBaseData(String useKey, QuestionEntity questionEntity) {

        // The lookup result goes into the parameter, which shadows the field, so the
        // questionEntity passed in is ignored and the field read by clicks stays unchanged. A key
        // with no dictionary entry returns null before any child data is built.
        questionEntity = LocalDictSearch.getInstance().searchValByKeyAndType(useKey, SearchType.getDefault());
        if (null == questionEntity) {
            return null;
        }
        // Attaches entity data that QuestionTool builds from the found entity and the same key.
        questionEntity.setEntityDatas(QuestionTool.getEntityDatas(questionEntity, useKey));
        return questionEntity;
    }

    /**
     * 初始化当前展示视图 章节信息展示内容
     */
    @Override
    public View retrunBaseView(final Context context) {
        // Inflates through the application's inflater with no parent, so the root gets no layout
        // params from the XML; the explicit MATCH_PARENT width and WRAP_CONTENT height below
        // supply them.
        LayoutInflater inflater = (LayoutInflater) DigitizeApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_home_index, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // Kept for the later startActivity calls and for the login cast in onviewOnclick.
        this.context = context;
        return view;
    }

    /**
     * 初始化底部显示内容
     */
    @Override
    public void updataBttomView(QuestionEntity bq) {

        // Made visible before the empty check, so the section shows even when bq has no children.
        home_index_layout.setVisibility(View.VISIBLE);

        List<QuestionEntity> lesson = bq.getChildren();
        if (null == lesson || lesson.size() == 0) {
            return;
        }
        // Child i is drawn into slot i, so the list must not hold more than the seven slots
        // collected by findViewOfBase; a null child leaves its slot as it was.
        for (int i = 0; i < lesson.size(); i++) {
            QuestionEntity be = lesson.get(i);
            if (null != be) {
                /*标题显示*/
                textViews.get(i).setText(be.getName());
                // Every non-null child's title gets the same title color, locked or not.
                textViews.get(i).setTextColor(DigitizeApplication.getInstance().getResources().getColor(R.color.title_text_color));

                // Unlocked children get the normal circle whether downloaded or not; locked ones
                // get the lock look.
                if (be.isUnlocked()) {
                    if (be.isDownloaded()) {
                        initNormalViews(i, be);
                    } else {
                        initNormalViews(i, be);
                    }
                } else {
                    /*锁住的课程*/
                    initLockView(i, be);
                }
            }
        }
    }

    /**
     * 初始化锁住状态
     */
    private void initLockView(int i, QuestionEntity be) {
        // Lock look: the foreground, inner background, stroke and inner text color come from named
        // resources, the base color from the current theme, and the text from the csv_lock string.
        circleStateView.get(i).setWholeForeground(ResourceUtil.getResId("csv_whole_foreground_done"));
        circleStateView.get(i).setInnerBackground(ResourceUtil.getResId("csv_inner_background_lock"));
        circleStateView.get(i).setStroke(ResourceUtil.getResId("csv_stroke_lock"));
        int currColor = DigitizeApplication.getInstance().getThemeColor();
        circleStateView.get(i).setBaseColor(currColor);
        circleStateView.get(i).setInnerTextColor(ResourceUtil.getResId("csv_inner_text_lock"));
        circleStateView.get(i).setText(ResourceUtil.getString("csv_lock"));

        // Progress is reset to zero, and refresh comes last so the circle redraws with all
        // settings applied.
        circleStateView.get(i).setProgress(0);
        circleStateView.get(i).setProgressRange(0, -1);
        circleStateView.get(i).refresh();
    }

    /**
     * 初始化圆圈显示内容
     */
    private void initNormalViews(int i, QuestionEntity be) {
        // Refills the static arrays when StringUtil reports them empty, so strings[i] and
        // colors[i] below find the seven slot entries.
        if (StringUtil.isEmptyArray(strings)) {
            strings = new String[]{
                    "\ue673", "\ue674", "\ue675", "\ue676", "\ue677", "\ue678", "\ue679"
            };
        }
        if (StringUtil.isEmptyArray(colors)) {
            colors = new String[]{
                    "circle1_color", "circle2_color", "circle3_color", "circle4_color", "circle5_color", "circle6_color", "circle7_color"
            };
        }

        Logger.debug("TAG",strings.toString()+"strings");
        // Progress is set only when the status is nonzero. It is the finished share as a truncated
        // integer percentage: 3 finished of 4 gives 3*100/4 = 75, and 2 of 3 gives 66.
        if (be.getStatus() != 0) {
            int process = be.getFinishedCount() * 100 / be.getTotalCount();

            if (process == 100) {
                circleStateView.get(i).setStrokeUndone(ResourceUtil.getResId("csv_stroke_undone"));
            } else {
                circleStateView.get(i).setStrokeUndone(ResourceUtil.getResId("csv_stroke_undone"));
            }
            circleStateView.get(i).setStrokeUndone(ResourceUtil.getResId("csv_stroke_undone"));
            circleStateView.get(i).setProgress(process);
        }
        // The rest runs for every unlocked slot: the theme base color, the slot's own text and
        // text color by index i, the shared stroke and background resources, then refresh to
        // redraw.
        int currColor = DigitizeApplication.getInstance().getThemeColor();
        circleStateView.get(i).setBaseColor(currColor);
        circleStateView.get(i).setText((strings[i]));
        circleStateView.get(i).setInnerTextColor(ResourceUtil.getResId(colors[i]));
        circleStateView.get(i).setStroke(ResourceUtil.getResId("csv_stroke_undone"));
        circleStateView.get(i).setWholeForeground(ResourceUtil.getResId("csv_stroke_lock"));
        circleStateView.get(i).setInnerBackground(ResourceUtil.getResId("csv_inner_background_download"));
        circleStateView.get(i).setProgressRange(0, -1);
        circleStateView.get(i).refresh();
    }

    /**
     * Fills in per-child state on be, modifying it in place, and stores be in the questionEntity
     * field that the click handler reads; with no children, be is stored and returned unchanged.
     */
    private QuestionEntity updateChildren(final String key, QuestionEntity be, Boolean isFree, String uwid) {
        List<QuestionEntity> children = be.getChildren();
        if (StringUtil.isNullOrEmpty(children)) {
            questionEntity = be;
            return be;
        }

        // Both modes are read once before the loop, so every child is judged by the same settings.
        boolean isOfffline = AppConfig.isOfflineMode();
        int learnMode = AppConfig.getLearnMode();

        for (QuestionEntity bee : children) {
            // Children flagged isKc are skipped and keep whatever state they had.
            if (!bee.isKc()) {
                /*设置是否是免费学习章节*/
                bee.setFree(isFree || QuestionTool.isFreeStudy(bee));
                /*离线模式*/
                if (isOfffline) {
                    // Offline mode takes the finished status from the local study record store.
                    // Otherwise ProgressCache gives the latest progress in new study mode and the
                    // cached progress in the old one.
                    String status = StudyRecordStore.getFinished(uwid, bee.getKey());
                    bee.setStudied(status);
                } else {
                    /*非离线模式*/
                    if (AppConfig.isNewStudyMode()) {
                        String status = ProgressCache.getLatestProgress(uwid, bee.getKey());
                        bee.setStudied(status);
                    } else {
                        String status = ProgressCache.getCachedProgress(uwid, bee.getKey());
                        bee.setStudied(status);
                    }
                }
                // A child is locked only in learn mode 0 and only when QuestionTool says it is not
                // free study; the isFree argument affects the free flag but not locking.
                boolean isLocked = false;
                /*是否加锁*/
                if (learnMode == 0) {
                    isLocked = !QuestionTool.isFreeStudy(bee); /*非免费章节加锁*/
                }
                bee.setLocked(isLocked);

                /*是否是离线模式*/
                if (bee.isDownloaded()) {
                    // The offline flag is updated only for downloaded children; others keep their
                    // previous value.
                    boolean isOfflinestudy = QuestionTool.hasOfflineStudy(bee);
                    bee.setOffline(isOfflinestudy);
                }

                // The stored child total is parsed as an integer, and a zero count leaves the
                // entity's existing child count untouched; parseInt throws NumberFormatException
                // on a non-numeric value.
                String value = StudyRecordStore.getValue(uwid, bee.getKey() + "_total_childnum");
                int count = Integer.parseInt(value);
                if (count != 0) {
                    bee.setChildCount(count);
                }

            }
        }

        questionEntity = be;
        return be;
    }

    @Override
    public QuestionEntity updataData(String key, QuestionEntity be, Boolean isFree, String uwid) {
        // Entry point from the interface; all the work happens in updateChildren.
        return updateChildren(key, be, isFree, uwid);
    }

    /**
     * 首页点击事件监听;
     */
    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each click area maps to a fixed child index from 0 to 6, so questionEntity must have
            // at least that many children or get throws IndexOutOfBoundsException.
            switch (v.getId()) {
                case R.id.view_kca01_kcb00:

                    onviewOnclick(questionEntity.getChildren().get(0),0);

                    break;
                case R.id.view_kca01_kcb01:

                    onviewOnclick(questionEntity.getChildren().get(1),1);

                    break;
                case R.id.view_kca01_kcb02:

                    onviewOnclick(questionEntity.getChildren().get(2),2);

                    break;
                case R.id.view_kca01_kcb03:

                    onviewOnclick(questionEntity.getChildren().get(3),3);

                    break;
                case R.id.view_kca01_kcb04:

                    onviewOnclick(questionEntity.getChildren().get(4),4);

                    break;
                case R.id.view_kca02_kcb01:

                    onviewOnclick(questionEntity.getChildren().get(5),5);

                    break;
                case R.id.view_kca02_kcb02:

                    onviewOnclick(questionEntity.getChildren().get(6),6);

                    break;

            }
        }
    }

    private void onviewOnclick(QuestionEntity questionEntityitem,int pos) {

        // Children flagged isKc open QuestionActivity with a fixed type, answer page type 5 and a
        // fixed title, whatever their lock state.
        if (questionEntityitem.isKc()) {
            Intent intent = new Intent(context, QuestionActivity.class);/*跳转到学习详情页面*/
            intent.putExtra(MainV5Fragment.EXTRA_TYPE, "kc");
            intent.putExtra("answer_html_type", 5);
            intent.putExtra(MainV5Fragment.EXTRA_TITLE, "发音练习");
            context.startActivity(intent);
            return;
        }

        // An empty name means there is nothing to open, so the tap is ignored.
        if (StringUtil.isEmpty(questionEntityitem.getName())) {
            return;
        }
        /*已解锁则跳转，否则登录*/
        if (questionEntityitem.isUnlocked()) {
            jumpNext(questionEntityitem);
        }else {
            // For a locked child, the current login state is read and LoginHelper is started from
            // the hosting activity with the value 11.
            isLogin = WelderexAppAccountApi.Companion.isLogin();
            LoginHelper.startLogin((BaseActivity) context, isLogin, 11);
        }
    }

    public void jumpNext(QuestionEntity be) {
        // A null entity, or one whose key has no dictionary entry, returns without navigating.
        if (be == null) {
            return;
        }
        QuestionEntity questionEntity = LocalDictSearch.getInstance().searchValByKeyAndType(be.getKey(), SearchType.getDefault());
        if (null == questionEntity) {
            return;
        }

        // The extras carry the name, an optional sub name and the key; the lookup result only
        // decides the target screen.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_QUESTION_NAME, be.getName());
        if (!StringUtil.isEmpty(be.getSubName())) {
            intent.putExtra(EXTRA_QUESTION_SUB_NAME, be.getSubName());
        }
        intent.putExtra(EXTRA_QUESTION_KEY, be.getKey());

        // With no lesson type the tap opens QuestionActivity; with any lesson type it opens
        // SubLessonActivity with click type 3.
        if (StringUtil.isNullOrEmpty(questionEntity.getLessonType())) {
            intent.setClass(context, QuestionActivity.class);
        } else {
            intent.putExtra(EXTRA_CLICK_TYPE, 3);
            intent.setClass(context, SubLessonActivity.class);
        }
        context.startActivity(intent);
    }

}
