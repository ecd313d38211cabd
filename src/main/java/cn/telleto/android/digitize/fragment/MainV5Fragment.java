/*
 * Home page fragment that builds its view through a MainFragmentRealize, calling the realize's
 * steps in the order BaseViewRealize requires, and loads the dictionary entry under HOME_KEY. When
 * that entry exists, it passes the entry on with the free-app flag and the user id, then updates
 * the bottom view. Otherwise the bare view is returned.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telleto.android.digitize.view.MainFragmentRealize;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.BaseViewRealize;
import welderex.hub.QuestionEntity;

/**
 * 首页：本地词典中首页课程的章节。
 */
public class MainV5Fragment extends Fragment {
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * 首页课程在本地词典中的 key。
     */
    public static final String HOME_KEY = "home";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseViewRealize realize = new MainFragmentRealize();
        View view = realize.retrunBaseView(getActivity());
        realize.findViewOfBase();
        realize.ViewClickBindOfBase();
        QuestionEntity entity = realize.initBaseData(HOME_KEY, null);
        if (entity != null) {
            AppAccountInfo user = WelderexAppAccountApi.Companion.getLoginUserInfo();
            // Without a logged-in user, the id passed on is "0".
            String uwid = user != null ? user.getUid() : "0";
            realize.updataData(HOME_KEY, entity, WelderexAppEnvApi.Companion.isEducationalDevicesFreeApp(), uwid);
            realize.updataBttomView(entity);
        }
        return view;
    }
}
