package com.welderex.framework.api;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;

/**
 * Stand-in for the maker's account service (sign-in is not rebuilt): it keeps the saved user in
 * memory.
 */
public class WelderexAppAccountApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private AppAccountInfo user;

        public boolean isLogin() {
            return user != null;
        }

        public void saveUserInfo(AppAccountInfo accountInfo) {
            user = accountInfo;
        }

        public AppAccountInfo getLoginUserInfo() {
            return user;
        }
    }
}
