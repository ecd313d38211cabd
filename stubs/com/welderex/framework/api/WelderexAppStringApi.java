package com.welderex.framework.api;

/**
 * Stand-in for the maker's string helpers, which cannot be had here.
 */
public class WelderexAppStringApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String trimHtmlTag(String text) {
            return text == null ? null : text.replaceAll("<[^>]*>", "");
        }
    }
}
