/*
 * Shows one download-progress notification built from a custom layout with a title, a description,
 * a percentage text and a progress bar. `create` rebuilds and reposts the whole notification under
 * a fixed id, so repeated calls replace it instead of stacking new ones. `update` changes only the
 * progress bar of the last built notification, so it needs a prior `create`. Tapping the
 * notification opens the update activity with the url, the tips and whether the download reached
 * 100 percent.
 */
package com.example.administrator.biqu.business.load;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.AppUpdateActivity;

import java.lang.reflect.Method;
import java.util.Locale;

public class LoadNotifycation {

    /**
     * Used both as the notification id and as the PendingIntent request code, so every post
     * targets the same notification and the same pending intent.
     */
    final int NOTIFY_ID = 969;

    private String url;
    private String tips;
    private Context mContext;
    private NotificationManager mNotificationManager;

    private Notification mNotification;

    public LoadNotifycation(Context mContext, String url, String tips) {
        this.mContext = mContext;
        this.url = url;
        this.tips = tips;
        mNotificationManager = (NotificationManager) this.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds and shows the download progress notification.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void create(float percent, String des) {
        // A fresh builder on every call, so each progress step rebuilds the whole notification
        // rather than patching the old one.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                mContext).setSmallIcon(R.drawable.icon_biqu);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker("下载");
        Intent intent = new Intent(mContext, AppUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("url", url);
        intent.putExtra("tips", tips);
        // True only when percent is exactly 100, as with the 100f passed on completion; 99.9 gives
        // false.
        intent.putExtra("done", percent == 100);
        // FLAG_UPDATE_CURRENT with the fixed request code makes each create overwrite the extras,
        // so a tap always carries the latest done flag.
        final PendingIntent contentIntent = PendingIntent.getActivity(mContext, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_load);

        rv.setTextViewText(R.id.tv_rv, mContext.getString(R.string.app_name));
        rv.setTextViewText(R.id.tv_des, percent == 100 ? "" : des);
        // At 100 the description is blanked and the completion label replaces the number;
        // otherwise one decimal is shown, e.g. 45.67 becomes "45.7%", and Locale.CHINA keeps a dot
        // as the decimal mark.
        rv.setTextViewText(R.id.tv_per, percent == 100 ? "下载完成" : String.format(Locale.CHINA, "%.1f%%", percent));
        // The cast truncates, so 45.67 fills 45 of the 100 steps.
        rv.setProgressBar(R.id.pb_rv, 100, (int) percent, false);
        mBuilder.setContent(rv);

        mNotification = mBuilder.build();

        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    public void update(float percent) {
        // mNotification is set only by create, so calling this first would dereference null.
        mNotification.contentView.setProgressBar(R.id.pb_rv, 100, (int) percent, false);
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    public void clear() {

    }

    @SuppressWarnings("rawtypes")
    private static final Class[] mSetForegroundSignature = new Class[]{boolean.class};
    @SuppressWarnings("rawtypes")
    private static final Class[] mStartForegroundSignature = new Class[]{int.class, Notification.class};
    @SuppressWarnings("rawtypes")
    private static final Class[] mStopForegroundSignature = new Class[]{boolean.class};

    private Method mSetForeground;
    private Method mStartForeground;
    private Method mStopForeground;
    private Object[] mSetForegroundArgs = new Object[1];
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];

    private boolean mReflectFlg = false;
}
