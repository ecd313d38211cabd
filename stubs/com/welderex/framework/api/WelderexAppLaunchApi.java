package com.welderex.framework.api;

import com.welderex.framework.constant.AppDeviceType;

import database.helper.DatabaseCallback;

/**
 * Stand-in for the maker's app framework (start-up entry), which cannot be had here. It keeps the
 * settings the app passes in; the framework's own modules are not rebuilt.
 */
public class WelderexAppLaunchApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private int appId;
        private String appCode;
        private String channelCode;
        private String themeColor;
        private AppDeviceType deviceType;
        private DatabaseCallback databaseCallback;

        public void initAppFrameworkModule(int appId, String appCode, String channelCode, String themeColor,
                                           boolean flag1, String extra, boolean flag2, boolean flag3, boolean flag4,
                                           boolean flag5, String wxAppId, Object wxListener, boolean flag6,
                                           AppDeviceType deviceType, boolean flag7, boolean flag8, boolean flag9,
                                           DatabaseCallback databaseCallback, String launchConfig, Object option1,
                                           int value1, Object option2, Object option3, int value2, int value3) {
            this.appId = appId;
            this.appCode = appCode;
            this.channelCode = channelCode;
            this.themeColor = themeColor;
            this.deviceType = deviceType;
            this.databaseCallback = databaseCallback;
        }
    }
}
