// Stand-in for Firebase Messaging's entry point: only its auto-init setting.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public final AutoInit g;

    public FirebaseMessaging(boolean autoInitEnabled) {
        // Fixed at construction; the library reads it from stored preferences or the manifest and
        // lets it be changed.
        this.g = new AutoInit(autoInitEnabled);
    }

    public static final class AutoInit {
        private final boolean enabled;

        AutoInit(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean b() {
            return enabled;
        }
    }
}
