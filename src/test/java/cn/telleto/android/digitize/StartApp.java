/*
 * Robolectric harness that launches MainActivity and prints every home-grid slot: its title, its
 * circle text with icon-font glyphs written as code points, its progress, and whether the circle
 * shows the lock string. When the slot system property is set, it clicks that slot and prints the
 * activity started for a result, its request code, and its extras sorted by key. It asserts
 * nothing and only prints.
 */
package cn.telleto.android.digitize;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;
import cn.telleto.android.digitize.view.CircleStateView;

/**
 * Starts the app on its host, Robolectric: mvn test -Dtest=StartApp [-Dslot=N]. Prints each home
 * slot; with -Dslot=N it taps slot N and prints the page that opened and its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup grid = activity.findViewById(R.id.home_index_layout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup slot = (ViewGroup) grid.getChildAt(i);
            CircleStateView circle = (CircleStateView) slot.getChildAt(0);
            // A slot counts as locked only when the circle text equals the csv_lock string
            // exactly.
            boolean locked = activity.getString(R.string.csv_lock).equals(circle.getText());
            System.out.printf("slot %d: %s | circle text %s | progress %d | %s%n", i,
                    ((TextView) slot.getChildAt(1)).getText(), visible(circle.getText()), circle.getProgress(),
                    locked ? "locked" : "unlocked");
        }
        String slot = System.getProperty("slot");
        if (slot != null) {
            // The property must be an integer index inside the grid. Otherwise parseInt throws, or
            // getChildAt returns null and the click throws.
            grid.getChildAt(Integer.parseInt(slot)).performClick();
            ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
            // A null result means the click started no activity that the shadow recorded.
            if (opened == null) {
                System.out.println("tap on slot " + slot + " opened nothing");
                return;
            }
            System.out.println("tap on slot " + slot + " opened " + opened.intent.getComponent().getClassName()
                    + " (request code " + opened.requestCode + ")");
            Bundle extras = opened.intent.getExtras();
            // Copying the keys into a TreeSet prints the extras sorted. An intent with no extras
            // gives an empty set, so nothing is printed.
            for (String key : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(extras.keySet())) {
                System.out.println("  " + key + " = " + extras.get(key));
            }
        }
    }

    /** Icon-font glyphs are shown by their code point. */
    private static String visible(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(c >= '\ue000' && c <= '\uf8ff' ? String.format("U+%04X", (int) c) : String.valueOf(c));
        }
        return builder.toString();
    }
}
