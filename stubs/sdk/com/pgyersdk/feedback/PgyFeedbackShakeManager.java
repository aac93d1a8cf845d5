// Stand-in for the Pgyer SDK's PgyFeedbackShakeManager (shake-to-feedback service; not served): does nothing.
package com.pgyersdk.feedback;

import android.app.Activity;

public class PgyFeedbackShakeManager {
    public static void setShakingThreshold(int threshold) {
    }

    public static void register(Activity activity) {
    }

    public static void unregister() {
    }
}
