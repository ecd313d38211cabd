/*
 * Common Activity base for the app's screens; it adds nothing to Activity.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
