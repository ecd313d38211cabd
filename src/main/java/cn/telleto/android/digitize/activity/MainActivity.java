/*
 * Launch screen that shows the home-course fragment in the window's content area.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;

import cn.telleto.android.digitize.fragment.MainV5Fragment;

/**
 * 启动页：显示首页课程。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the old fragment itself, so adding another
        // here would stack two copies.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MainV5Fragment()).commit();
        }
    }
}
