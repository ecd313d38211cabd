package com.welderex.framework.api;

/**
 * Stand-in for the maker's request module, which cannot be had here. No requests are sent, so
 * there is no session to renew.
 */
public class WelderexAppRequestApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void renew() {
        }
    }
}
