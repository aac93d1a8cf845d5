/*
 * Keeps the logged-in session in one process-wide instance and mirrors it into SecurePreferences.
 * init must run first, because readLogin, saveCache and clear all use the static preferences it
 * sets. readLogin copies the stored strings into the in-memory LoginInfo, saveCache replaces that
 * object and writes its fields out, and clear wipes both. The static getters and isLogin read only
 * memory and give null or false until something is loaded or saved, while getLoginInfo loads from
 * storage when needed. A per-id forbidden flag map sits beside the session but is never stored or
 * cleared.
 */
package com.example.administrator.biqu.viewinterface;

import android.content.Context;
import android.text.TextUtils;

import com.example.administrator.biqu.model.BiquUserInfo;
import com.example.administrator.biqu.model.LoginInfo;
import com.securepreferences.SecurePreferences;

import java.util.HashMap;

public class LoginManager {

    private static LoginManager ourInstance = new LoginManager();
    /**
     * Null until init runs, so calling readLogin, saveCache or clear before init throws
     * NullPointerException.
     */
    private static SecurePreferences sp;
    private static Context mContext;
    private LoginInfo info;
    /**
     * Held only in memory: saveCache does not write it and clear does not empty it.
     */
    private HashMap<String, Boolean> forbbidenMap = new HashMap<>();

    public void setForbbiden(String seedId, boolean b) {
        // A later call for the same seedId overwrites the earlier flag.
        forbbidenMap.put(seedId, b);
    }

    /**
     * An id never passed to setForbbiden counts as not muted.
     */
    public boolean getForbbiden(String seedId) {
        return Boolean.TRUE.equals(forbbidenMap.get(seedId));
    }

    public static LoginManager getInstance() {
        return ourInstance;
    }

    LoginManager() {
    }

    public static void init(Context context) {
        sp = new SecurePreferences(context);
        mContext = context;
    }

    public String getToken() {
        return null;
    }
    // 获取登录信息
    public synchronized static void readLogin(){
        // An existing info object is reused, so a LoginInfo passed earlier to saveCache is
        // overwritten in place with the stored values.
        if (getInstance().info==null){
            getInstance().info=new LoginInfo();
            getInstance().info.usertx = new BiquUserInfo();
        }
    // Keys never saved read back as empty strings, so loading with nothing stored still leaves
    // isLogin false.
    getInstance().info.authToken = sp.getString( "authToken", "");
    getInstance().info.channel = sp.getString( "channel", "");
    getInstance().info.token = sp.getString( "token", "");
    getInstance().info.member_id = sp.getString( "member_id", "");
    getInstance().info.usertx.Identifier = sp.getString( "Identifier", "");
        getInstance().info.usertx.nick = sp.getString( "Nick", "");
        // These keys default to null rather than empty, so callers must null-check faceUrl, appid,
        // accountType and userSig.
        getInstance().info.usertx.faceUrl = sp.getString( "FaceUrl", null);
        getInstance().info.usertx.appid = sp.getString( "appid", null);
        getInstance().info.usertx.accountType = sp.getString( "accountType", null);
        getInstance().info.usertx.userSig = sp.getString( "sign", null);

        getInstance().info.usertx.sex = sp.getString("sex","0");

}
    // 保存登录信息
    public static void saveCache(LoginInfo loginInfo){
        // Memory is swapped before the write, so the getters see the new values at once.
        getInstance().info =loginInfo;
        // loginInfo.usertx must be non-null.
        sp.edit().putString( "authToken",loginInfo.authToken)
                .putString( "channel",loginInfo.channel)
                .putString( "token",loginInfo.token)
                .putString( "member_id",loginInfo.member_id)
                .putString( "Identifier", loginInfo.usertx.Identifier)
                .putString( "Nick", loginInfo.usertx.nick)
                .putString( "FaceUrl", loginInfo.usertx.faceUrl)
                .putString( "accountType", loginInfo.usertx.accountType)
                .putString( "appid", loginInfo.usertx.appid)
                .putString( "sign", loginInfo.usertx.userSig)
                .putString("sex", loginInfo.usertx.sex)
                .apply();
    }


    //	是否登录
    public static boolean isLogin(){
        // This checks only memory, so after a restart it stays false until getLoginInfo or
        // readLogin loads storage, and both tokens must be non-empty.
        return getInstance().info!=null
                &&getInstance().info.usertx!=null
                &&!TextUtils.isEmpty(getAuthToken())
                &&!TextUtils.isEmpty(getAccessToken());
    }
    //	获取登录信息
    public static LoginInfo getLoginInfo(){
        // After clear, this rebuilds info from the emptied storage, giving empty tokens and a null
        // faceUrl rather than a null result.
        if (getInstance().info==null)
            readLogin();
        return getInstance().info;
    }
    //	获取访问token
    public static String getAccessToken(){
        return getInstance().info==null?null:getInstance().info.token;
    }
    //	获取授权token
    public static String getAuthToken(){
        return getInstance().info==null?null:getInstance().info.authToken;
    }
    //	获取会员id
    public static String getMemberId(){
        return getInstance().info==null?null: getInstance().info.member_id;
    }
    // 清空信息
    public static void clear(){
        // Clears stored values and the in-memory info, so isLogin returns false.
        sp.edit().clear().apply();
        getInstance().info = null;
    }
}
