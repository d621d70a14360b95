// Stand-in for OneSignal push (not served here). There is no push server here, so starting and
// subscribing do nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
    }

    public static class Builder {
        public void init() {
        }
    }
}
