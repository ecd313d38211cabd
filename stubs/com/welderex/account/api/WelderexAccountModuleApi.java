package com.welderex.account.api;

/**
 * Stand-in for the maker's account module (sign-in is not rebuilt). Its login page is
 * {@link LoginActivity}.
 */
public class WelderexAccountModuleApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void initWelderexAccountModule(boolean flag1, boolean flag2, boolean flag3, int appIconRes,
                                              Object option, boolean flag4) {
        }
    }
}
