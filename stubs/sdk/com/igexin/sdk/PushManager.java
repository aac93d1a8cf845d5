// Stand-in for the Getui SDK's PushManager (push service; not served): gives this install's client id and hands a
// pass-through message (a test's call stands for the push server) to the app's receiver, as the SDK's service does.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    private Context context;

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    // The SDK's broadcast to the app's receiver: action 10001 with the payload bytes.
    public static void deliver(String payload) {
        Intent intent = new Intent("com.igexin.sdk.action.YOUR_PUSH_APPID").setPackage(instance.context.getPackageName())
                .putExtra("action", 10001).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", payload.getBytes());
        instance.context.sendBroadcast(intent);
    }

    /**
     * Never null here and made on the device, whereas the real SDK's id comes from its server
     * after registration.
     */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }
}
