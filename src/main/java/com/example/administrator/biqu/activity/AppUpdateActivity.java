/*
 * Shows the progress of an app update download run by LoadService and hands the finished APK to
 * the system installer. onCreate and onNewIntent both pass their intent to init, which reads the
 * url, tips and done extras and calls load to start and bind the service. onServiceConnected then
 * either starts the download with a progress listener or, when the download is done or already
 * finished, offers the install tap at once. Every install request goes through installApk, which
 * first checks that the APK's signatures match the running app's. finish asks the service to show
 * its notification, and onDestroy detaches the listener and unbinds.
 */
package com.example.administrator.biqu.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.business.load.LoadService;
import com.example.administrator.biqu.utils.T;
import com.example.administrator.biqu.utils.glide.GlideConfiguration;
import com.example.administrator.biqu.views.BaseActivity;
import com.example.administrator.biqu.views.TasksCompletedView;

import java.io.File;
import java.util.Arrays;

public class AppUpdateActivity extends BaseActivity {

    private String installPath;
    private String url;
    private String tips;
    private TasksCompletedView mTasksView;
    private TextView txtTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appupdate);
        mTasksView = (TasksCompletedView) findViewById(R.id.tasks_view);
        txtTips = (TextView) findViewById(R.id.txtTips);
        // The download target is a fixed file name under the cache directory returned by
        // GlideConfiguration; the service is told to write to this path and the install tap reads
        // from it.
        installPath = GlideConfiguration.getCacheDirectory(this) + "/glidecache/" + "1.0.0_update.apk";
        init(getIntent());
        findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    /**
     * This runs both on create and on every new intent. The fields are overwritten each time, and
     * load() starts the service and binds it anew, so onServiceConnected runs for the new url.
     */
    private void init(Intent intent) {
        url = intent.getStringExtra("url");
        tips = intent.getStringExtra("tips");
        txtTips.setText(tips);
        load();
        // Setting done after load() still takes effect, because the binding callback is delivered
        // later on the main thread, so onServiceConnected sees this value.
        done = intent.getBooleanExtra("done", false);
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to LoadService.LoadBinder, so this only works with the in-process
            // LoadService bound in load().
            loadService = ((LoadService.LoadBinder) service).getService();
            // A new download starts only when the intent's done flag is false and the service
            // reports it has not finished; otherwise the file is taken as ready and the view
            // switches straight to the install state.
            if (!done && !loadService.isFinish()) {
                loadService.load(installPath, url, tips);
                loadService.setOnLoadProgressListener(new LoadService.LoadProgressListener() {
                    @Override
                    public void onProgress(float progress, String des) {
                        mTasksView.setProgress(progress, des);
                        // The comparison is exact, so the install tap is armed only when the
                        // service reports a progress of exactly 100.
                        if (progress == 100) {
                            setOnInstallClick();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The error text is shown after a download-failed prefix, and the activity
                        // stays open.
                        T.show(getContext(), "下载失败:" + error);
                    }

                    @Override
                    public void onDone(String filePath, boolean isInstall) {
                        // isInstall decides whether the installer opens immediately or the view
                        // only shows the tap-to-install label.
                        if (isInstall) {
                            installApk(filePath);
                        } else {
                            mTasksView.setProgress(100, "点击安装");
                        }
                    }
                });
            } else {
                loadService.clearNotify();
                setOnInstallClick();
            }
        }
    };

    private LoadService loadService;
    private boolean done;

    private void load() {
        Intent loadIntent = new Intent(this, LoadService.class);
        // startService keeps the service running after this activity unbinds, so the download can
        // outlive the screen.
        startService(loadIntent);
        // loadService is non-null only after an earlier connection; unbinding first makes the new
        // bind deliver onServiceConnected again for the new intent.
        if (loadService != null)
            unbindService(conn);
        bindService(loadIntent, conn, Service.BIND_AUTO_CREATE);
    }

    private void setOnInstallClick() {
        mTasksView.setProgress(100, "点击安装");
        mTasksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(installPath);
            }
        });
    }

    /**
     * Reached when the signature check fails: it shows an update-failed message and closes the
     * screen.
     */
    private void downloadClientFailed() {
        T.show(getContext(), "新版本更新失败...");
        finish();
    }

    /**
     * Compares the signing certificates of the APK at apkPath with those of the installed app. It
     * returns false when the archive cannot be parsed, has no signatures, or the app's own package
     * info is not found. Arrays.equals needs the same signatures in the same order.
     */
    private boolean hasSameSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(String apkPath) {
        if (!hasSameSignature(apkPath)) {
            downloadClientFailed();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with a file Uri and the package-archive MIME type hands the APK to the
        // system installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        startActivityForResult(intent, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so that the exit animation replaces the default one; the
        // bound service is then asked to show its notification.
        overridePendingTransition(0, R.anim.out_to_top);
        if (loadService != null) {
            loadService.showNotify();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops the service from calling back into this destroyed
        // activity's views.
        if (loadService != null)
            loadService.setOnLoadProgressListener(null);
        unbindService(conn);
    }
}
