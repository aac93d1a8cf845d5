// Stand-in for the Umeng share SDK's UMShareAPI (social sign-in service; not served): answers with this install's user of the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * Unlike Umeng's, no platform sign-in runs: the profile is built from a random id kept per
     * install, so every call succeeds.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("id", id).apply();
        }
        // Stable per platform for this install.
        String uid = platform.name().toLowerCase() + "_" + id;
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("access_token", uid);
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            data.put("unionid", uid);
            data.put("nickname", "微信用户");
            data.put("sex", "1");
            data.put("headimgurl", "");
        } else {
            boolean sina = platform == SHARE_MEDIA.SINA;
            data.put("screen_name", sina ? "微博用户" : "QQ用户");
            data.put("gender", sina ? "m" : "男");
            data.put("profile_image_url", "");
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data));
    }

    /**
     * Empty here; Umeng's forwards the platform's result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
