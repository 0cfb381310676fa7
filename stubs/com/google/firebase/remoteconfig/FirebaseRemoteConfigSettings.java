package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (firebase-config is not served). With no config
 * server there is no fetch for the minimum fetch interval to pace.
 */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder a(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
