package com.welderex.framework.api;

import java.util.UUID;

/**
 * Stand-in for the maker's app framework (environment), which cannot be had here. This build is
 * no educational-device free build, and the client id is generated once per process.
 */
public class WelderexAppEnvApi {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private int appLexiconType;
        private String clientId;

        public boolean isEducationalDevicesFreeApp() {
            return false;
        }

        public void setAppLexiconType(int type) {
            appLexiconType = type;
        }

        public synchronized String getClientId() {
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
            }
            return clientId;
        }
    }
}
