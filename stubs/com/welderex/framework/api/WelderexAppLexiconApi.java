package com.welderex.framework.api;

/**
 * Stand-in for the maker's lexicon engine, which is not rebuilt: no lexicon archives ship with
 * this build, so there is nothing to decompress.
 */
public class WelderexAppLexiconApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void decompressAssetsLexicons(String assetsFolder, Object listener) {
        }
    }
}
