/*
 * Robolectric tests for SettingNumDialog's two hour wheels and for PlanFamiliarView. Each dialog
 * test shows a dialog, idles the main looper so layout finishes, and records listener callbacks in
 * calls. It then checks wheel labels and current indices after applyRange, button clicks and
 * synthetic drags. The familiarity test binds a level and count, then checks the color, the level
 * name and the number formatting.
 */
package cn.telleto.android.digitize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.activity.QuestionActivity;
import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity and an
     * empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private SettingNumDialog showDialog() {
        SettingNumDialog dialog = new SettingNumDialog(activity, 0);
        // Each callback appends a marker, so the order of calls entries is the order in which the
        // dialog fired them.
        dialog.setListener(new SettingNumDialog.SelectionListener() {
            public void onInvalidRange() {
                calls.add("invalid");
            }

            public void onCancel() {
                calls.add("cancel");
            }

            public void onConfirm(String str) {
                calls.add(str);
            }
        });
        dialog.show();
        // Idling the main looper runs the pending layout pass, so the wheels have child rows with
        // real heights before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String hour(SettingNumDialog dialog, int wheelId) {
        WheelView wheel = dialog.findViewById(wheelId);
        // Combines the text of the second visible row with the current index modulo 24. In every
        // expected value the label is one hour ahead of the index, for example index 15 shown as
        // "16:00".
        return ((TextView) wheel.getChildAt(1)).getText() + "@" + wheel.getCurrentItem() % 24;
    }

    private static void touch(WheelView wheel, int action, float y) {
        // The down time is 0 and the event time is now, and x is fixed at 10, so only y varies
        // between the events a test sends.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void settingNumDialogConfirmsTheChosenRange() {
        SettingNumDialog dialog = showDialog();
        // Before any range is applied, both wheels sit at index 15, labelled "16:00".
        assertEquals("16:00@15", hour(dialog, R.id.country1));
        assertEquals("16:00@15", hour(dialog, R.id.country2));

        // "08:00-22:00" moves the start wheel to index 7 and the end wheel to index 21, matching
        // the label-ahead-by-one pattern.
        dialog.applyRange("08:00-22:00");
        assertEquals("08:00@7", hour(dialog, R.id.country1));
        assertEquals("22:00@21", hour(dialog, R.id.country2));
        // Confirming passes the range text to onConfirm unchanged and dismisses the dialog.
        dialog.findViewById(R.id.btn_num_ok).performClick();
        assertEquals(List.of("08:00-22:00"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingNumDialogRejectsCancelsAndIgnoresBadRanges() {
        SettingNumDialog dialog = showDialog();
        dialog.applyRange("22:00-08:00");
        dialog.applyRange("");
        dialog.applyRange("08:00");
        // After the three malformed ranges, confirming keeps the dialog open.
        dialog.findViewById(R.id.btn_num_ok).performClick();
        assertTrue(dialog.isShowing());

        // num_control works as the cancel control: it fires onCancel and dismisses the dialog.
        dialog.findViewById(R.id.num_control).performClick();
        // Only two callbacks fire in the whole sequence, invalid followed by cancel.
        assertEquals(List.of("invalid", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void draggingAWheelChangesItsHourWhileScrolling() {
        SettingNumDialog dialog = showDialog();
        WheelView wheel = dialog.findViewById(R.id.country1);
        // Row height comes from the first child, so moves in whole multiples of it shift the wheel
        // by whole items.
        float row = wheel.getChildAt(0).getHeight();
        assertTrue(row > 0);
        touch(wheel, MotionEvent.ACTION_DOWN, 3 * row);
        // Pressing down alone does not count as scrolling. The flag only turns on with the first
        // move.
        assertFalse(dialog.isScrolling);
        // Dragging up from three rows to one row moves the wheel two items forward, from "16:00"
        // at index 15 to "18:00" at index 17.
        touch(wheel, MotionEvent.ACTION_MOVE, row);
        assertTrue(dialog.isScrolling);
        assertEquals("18:00@17", hour(dialog, R.id.country1));
        // Moving back down one row and releasing there leaves a net drag of one row. The wheel
        // settles one item past its start, "17:00" at index 16, and release ends scrolling.
        touch(wheel, MotionEvent.ACTION_MOVE, 2 * row);
        touch(wheel, MotionEvent.ACTION_UP, 2 * row);
        assertFalse(dialog.isScrolling);
        assertEquals("17:00@16", hour(dialog, R.id.country1));
    }

    @Test
    public void planFamiliarViewShowsLevelAndCount() {
        PlanFamiliarView view = new PlanFamiliarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content").build());
        // With grouping off (third argument false), the count shows raw as "12345". Level 2
        // selects the familiar_2 color and its name.
        view.bindFamiliar(2, 12345, false);
        assertEquals(activity.getColor(R.color.familiar_2),
                ((ColorDrawable) view.findViewById(R.id.familiarColorView).getBackground()).getColor());
        assertEquals("熟悉", ((TextView) view.findViewById(R.id.familiarNameTextView)).getText().toString());
        TextView num = view.findViewById(R.id.familiarNumTextView);
        assertEquals("12345", num.getText().toString());

        // Turning grouping on reformats the same count as "12,345". updateFamiliar keeps grouping,
        // so 1000 shows "1,000" next to the level 3 name.
        view.bindFamiliar(2, 12345, true);
        assertEquals("12,345", num.getText().toString());
        view.updateFamiliar(3, 1000);
        assertEquals("1,000", num.getText().toString());
        assertEquals("掌握", ((TextView) view.findViewById(R.id.familiarNameTextView)).getText().toString());
    }
}
