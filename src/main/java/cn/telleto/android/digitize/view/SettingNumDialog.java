/*
 * A dialog with two repeating wheels for picking a start hour and an end hour from 24 labels,
 * which reports the pair as a "start-end" string. onCreate runs when the dialog is first shown and
 * sets up the layout, wheels and buttons, so applyRange and applyPositions work only after that.
 * Confirming compares the two label indices: a start later than the end calls onInvalidRange and
 * leaves the dialog open, and otherwise the dialog dismisses and calls onConfirm. The control
 * button dismisses the dialog and calls onCancel.
 */
package cn.telleto.android.digitize.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;

import welderex.hub.ScrollListener;
import welderex.hub.StringUtil;
import welderex.hub.WheelTextAdapter;
import welderex.hub.ChangeListener;

import java.util.HashMap;

public class SettingNumDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Hour labels in wheel order: index 0 is 01:00 and index 23 is 00:00, so 00:00 sorts last when
     * start and end are compared.
     */
    private static String times[] = new String[]{
            "01:00", "02:00", "03:00", "04:00", "05:00",
            "06:00", "07:00", "08:00", "09:00", "10:00",
            "11:00", "12:00", "13:00", "14:00", "15:00",
            "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00", "00:00"
    };

    private static HashMap<String, Integer> timeIndexMap = new HashMap<String, Integer>();

    /**
     * Refills the shared static map from times on every call, mapping each label to its index, for
     * example 08:00 to 7 and 00:00 to 23.
     */
    public static final HashMap<String, Integer> getTimeIndexMap() {
        for (int i = 0; i < times.length; i++) {
            timeIndexMap.put(times[i], i);
        }

        return timeIndexMap;
    }

    public SettingNumDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;

    }

    public Button leftButton = null;
    public Button rightButton = null;
    public Button controlButton = null;

    /**
     * True from the moment either wheel starts scrolling until one finishes, since both wheels
     * share the same listener.
     */
    public boolean isScrolling = false;

    private WheelView startWheel;
    private WheelView endWheel;

    private void bindListeners() {
        controlButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void findViews() {
        controlButton = findViewById(R.id.num_control);
        okButton = findViewById(R.id.btn_num_ok);
    }

    private Context context;

    ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            isScrolling = true;
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            isScrolling = false;
        }
    };

    ChangeListener changeListener = new ChangeListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

        }
    };

    /**
     * The wheel item is the position plus a fixed offset; the label shown and read back is that
     * item modulo times.length.
     */
    private void setWheelPosition(int position, WheelView wheel) {
        wheel.setCurrentItem(position + 1073741808);
        wheel.getId();
    }

    /**
     * Moves both wheels, then makes the OK button fully opaque and clickable.
     */
    public void applyPositions(String limit, int end, int start) {
        setWheelPosition(end, endWheel);
        setWheelPosition(start, startWheel);

        okButton.getBackground().setAlpha(255);
        okButton.setClickable(true);
    }

    /**
     * Expects two labels from times joined by '-': 08:00-17:00 gives start 7 and end 16, and empty
     * input or input without '-' does nothing. The local times array shadows the static field, and
     * a label missing from the map makes the unboxing throw NullPointerException.
     */
    public void applyRange(String range) {
        if (StringUtil.isEmpty(range) || !range.contains("-")) {
            return;
        }

        String[] times = range.split("-");
        HashMap<String, Integer> timeIndexMap = SettingNumDialog.getTimeIndexMap();
        int endIndex = timeIndexMap.get(times[1]);
        int startIndex = timeIndexMap.get(times[0]);
        applyPositions("", endIndex, startIndex);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.num_control: {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            }
            case R.id.btn_num_ok: {

                StringBuffer numBuffer = new StringBuffer();
                // Each wheel's item is reduced modulo the label count to pick its label, the same
                // way the adapter displays it.
                numBuffer.append(this.times[startWheel.getCurrentItem() % this.times.length]);
                numBuffer.append("-");
                numBuffer.append(this.times[endWheel.getCurrentItem() % this.times.length]);

                // Equal indices pass. 22:00-00:00 is 21 to 23 and confirms, while 23:00-01:00 is
                // 22 to 0 and is reported as invalid, with the dialog kept open.
                if (startWheel.getCurrentItem() % this.times.length > endWheel.getCurrentItem() % this.times.length) {
                    if (listener != null) {
                        listener.onInvalidRange();
                    }

                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(numBuffer.toString());
                    }
                }


                break;
            }
        }

    }

    /**
     * Reports an effectively unbounded item count and labels each item by its index modulo
     * times.length, so the 24 hours repeat along the wheel.
     */
    private class TimeWheelAdapter
            extends WheelTextAdapter {
        protected TimeWheelAdapter(Context context) {

            super(context, R.layout.country_layout, 0);
        }

        @Override
        public int getItemsCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            View view = super.getView(index, cachedView, parent);

            if (index <= 2) {
                index = index + times.length;
            }

            ((TextView) view.findViewById(R.id.country_name)).setText(times[index % times.length]);

            return view;
        }

        /**
         * The text is set directly on the country_name view in getView, so no item text is
         * returned here.
         */
        @Override
        protected CharSequence getItemText(int index) {
            return null;
        }
    }

    private Button okButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must follow setContentView because it looks up views in that layout.
        setContentView(R.layout.dialog_setting_num);
        findViews();
        startWheel = findViewById(R.id.country1);
        // Both wheels show three rows and start at the same large item index, and the scroll and
        // change listeners are shared between them.
        startWheel.setVisibleItems(3);
        startWheel.setViewAdapter(new TimeWheelAdapter(context));
        startWheel.setCurrentItem(1073741823);

        endWheel = findViewById(R.id.country2);
        endWheel.setVisibleItems(3);
        endWheel.setViewAdapter(new TimeWheelAdapter(context));

        endWheel.addChangingListener(changeListener);

        endWheel.addScrollingListener(scrollListener);
        endWheel.setCurrentItem(1073741823);

        startWheel.addChangingListener(changeListener);
        startWheel.addScrollingListener(scrollListener);


        // The buttons are wired last, after findViews has set them.
        bindListeners();
    }

    /**
     * Receives cancel, invalid-range and confirm events; every call site checks for null, so
     * setting a listener is optional.
     */
    private SelectionListener listener = null;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        public void onInvalidRange();

        public void onCancel();

        public void onConfirm(String str);
    }


}
