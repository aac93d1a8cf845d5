/*
 * Handles push broadcasts. For payload messages it parses a JSON payload, builds a notification
 * from its title and message fields, and picks a tap target from its type field. Types "1", "2"
 * and "3" open Fensi, LiveActivity or Information when isAppRunning finds a task of this package.
 * Otherwise the tap routes through WelcomeActivity, with extras telling it where to go. Every
 * notification is posted under notifiId, so a new one replaces the previous one.
 */
package com.example.administrator.biqu;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.administrator.biqu.activity.LiveActivity;
import com.example.administrator.biqu.activity.WelcomeActivity;
import com.example.administrator.biqu.activity.mine.Fensi;
import com.example.administrator.biqu.activity.mine.Information;
import com.example.administrator.biqu.viewinterface.LoginManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Push extends BroadcastReceiver {
    /**
     * Used for notify, cancel and every pending intent, so only one payload notification shows at
     * a time, and FLAG_UPDATE_CURRENT makes each new pending intent replace the old extras.
     */
    static final int notifiId = 999;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Payloads arrive under 10001 and the client id under 10002; any other value is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The payload bytes are decoded with the platform default charset before JSON
                    // parsing.
                    String data = new String(payload);
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon_biqu);
                    Intent resultIntent;
                    PendingIntent resultPendingIntent;
                    try {
                        // A missing title, message or type key throws JSONException. Because
                        // notify is inside the try, the whole notification is then skipped.
                        mBuilder.setContentTitle(new JSONObject(data).getString("title"));
                        mBuilder.setContentText(new JSONObject(data).getString("message"));
                        mBuilder.setWhen(System.currentTimeMillis());
                        mBuilder.setTicker(new JSONObject(data).getString("title") + new JSONObject(data).getString("message"));

                        // The type checks are independent. An unmatched type still posts a
                        // notification, but without a content intent, so tapping it opens nothing.
                        if (new JSONObject(data).getString("type").equals("1")) {

                            if (isAppRunning (context)) {
                                // isBackground only feeds this log line; routing depends on
                                // isAppRunning alone.
                                Log.e("bee1",isBackground ( context ) + "123" + isAppRunning(context));
                                resultIntent = new Intent(context, Fensi.class);
                                resultIntent.putExtra("type","1");
                                // Fensi receives type "1" and the current member id.
                                resultIntent.putExtra("id",LoginManager.getMemberId());
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                resultPendingIntent = PendingIntent.getActivity(context, notifiId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                mBuilder.setContentIntent(resultPendingIntent);
                                mBuilder.setAutoCancel(true);
                            } else {
                                resultIntent = new Intent(context, WelcomeActivity.class);
                                resultIntent.putExtra("type","1");
                                // In the not-running branches each type uses a different extra key
                                // ("type", "ty", "ty1"), so WelcomeActivity has to check each key
                                // to tell the cases apart.
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                resultPendingIntent = PendingIntent.getActivity(context, notifiId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                mBuilder.setContentIntent(resultPendingIntent);
                                mBuilder.setAutoCancel(true);
                            }
                        }
                        if (new JSONObject(data).getString("type").equals("2")) {
                            if (isAppRunning (context)) {
                                resultIntent = new Intent(context, LiveActivity.class);
                                // The payload's nid becomes seeding_id for the live room, in both
                                // branches of type "2".
                                resultIntent.putExtra("seeding_id", new JSONObject(data).getString("nid"));
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                resultPendingIntent = PendingIntent.getActivity(context, notifiId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                mBuilder.setContentIntent(resultPendingIntent);
                                mBuilder.setAutoCancel(true);
                            } else {
                                resultIntent = new Intent(context, WelcomeActivity.class);

                                resultIntent.putExtra("ty", "2");
                                resultIntent.putExtra("seeding_id", new JSONObject(data).getString("nid"));

                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                resultPendingIntent = PendingIntent.getActivity(context, notifiId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                mBuilder.setContentIntent(resultPendingIntent);
                                mBuilder.setAutoCancel(true);

                            }

                        }
                        if (new JSONObject(data).getString("type").equals("3")) {


                            if (isAppRunning (context)) {
                                resultIntent = new Intent(context, Information.class);
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                resultPendingIntent = PendingIntent.getActivity(context, notifiId, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                                mBuilder.setContentIntent(resultPendingIntent);
                                mBuilder.setAutoCancel(true);
                            } else {
                                resultIntent = new Intent(context, WelcomeActivity.class);
                                resultIntent.putExtra("ty1", "3");
                                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                resultPendingIntent = PendingIntent.getActivity(context, notifiId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                mBuilder.setContentIntent(resultPendingIntent);
                                mBuilder.setAutoCancel(true);
                            }
                        }
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(notifiId, mBuilder.build());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)

                String cid = bundle.getString("clientid");

                break;
            default:
                break;
        }
    }

    /**
     * 取消透传消息通知
     */
    private void clearNotification(Context context) {
        // cancelAll removes every notification of this app, including the one under notifiId.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifiId);
        notificationManager.cancelAll();
    }

    /**
     * 判断应用是否正在运行
     * @param context
     * @return 返回值true表示应用正在运行,false表示应用已经停止了
     */
    public static boolean isAppRunning(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the 30 most recent tasks are examined. The app counts as running when any task's
        // top activity class name starts with the package name; a task topped by another app's
        // activity does not count.
        List<ActivityManager.RunningTaskInfo> rtis = activityManager.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo rti : rtis) {
            if (rti.topActivity.getClassName().startsWith(packageName)) {
                return true;
            }

        }
        return false;
    }

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {

                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND counts as background. If no
                // process name matches the package, the method falls through and returns false,
                // the same result as foreground.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
}
