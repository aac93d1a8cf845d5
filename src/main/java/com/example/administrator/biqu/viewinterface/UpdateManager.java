/*
 * Asks a version service for an update and, when a VersionInfo comes back, offers it in a dialog
 * that can open AppUpdateActivity with the download url. checkUpdate stores the listener, clears
 * the old url and starts the request with the shared handler. The handler records url, tips and
 * flags, then shows a dialog unless one is already showing. Choosing update calls update, while
 * cancel or back tells the listener whether the update was mandatory. Any other reply or a failed
 * request reports onCancelUpdate(false).
 */
package com.example.administrator.biqu.viewinterface;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.AppUpdateActivity;
import com.example.administrator.biqu.business.VersionApi;
import com.example.administrator.biqu.model.VersionInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.CyAlertDialog;
import com.example.administrator.biqu.views.BaseActivity;

public class UpdateManager {

    private Context mContext;
    private String updateUrl;
    private String tips;
    private boolean checkUpdate;
    private CyAlertDialog cyAlertDialog;
    private UpdateBackListener listener;
    /**
     * Set only when a VersionInfo arrives and never reset, so they keep the last result across
     * later checks.
     */
    boolean hasNewVersion,isMust;
    private BiquHttpResponseHandler mVersionHandler = new BiquHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int statusCode, String responseString, Object responseData) {
            // Any other payload, null included, takes the else branch and reports
            // onCancelUpdate(false).
            if (responseData != null && responseData instanceof VersionInfo) {
                final VersionInfo version = (VersionInfo) responseData;
                updateUrl = version.download;
                tips = version.content;
                hasNewVersion = true;
                // Only an ismust of exactly 1 counts as mandatory; any other value makes the
                // update optional.
                isMust = version.ismust==1;
                String prompt = "发现新版本 v"+version.versionname+":\n"+version.content+"\n是否更新？";
                // Mandatory updates pass null as the cancel label, though the cancel listener is
                // still supplied.
                String cancel = version.ismust == 1 ? null : "取消";
                // If a dialog is already up, none is stacked, but the new url, tips and flags
                // still replace the old ones.
                if (cyAlertDialog == null || !cyAlertDialog.isShowing()) {
                    cyAlertDialog = CyAlertDialog.showChooiceDialg(mContext, null, prompt, "更新", cancel, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            update();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onCancelUpdate(version.ismust == 1);
                            }
                        }
                    });
                    // This is registered through a static CyAlertDialog method rather than on the
                    // dialog instance just created.
                    CyAlertDialog.setOnKeyBackListener(new CyAlertDialog.OnkeyBackListener() {
                        @Override
                        public void onKeyBack() {
                            if (listener != null) {
                                listener.onCancelUpdate(version.ismust == 1);
                            }
                        }
                    });
                }
                // Fires for every VersionInfo reply, even when no new dialog was shown.
                if (listener != null) {
                    listener.onNewVersion();
                }
            } else if (listener != null) {
                listener.onCancelUpdate(false);
            }
        }

        @Override
        public void onFailure(int requestAction, int statusCode, String responseString) {
            if (listener != null) {
                listener.onCancelUpdate(false);
            }
        }
    };

    public UpdateManager(Context context) {
        mContext = context;
    }

    public UpdateManager checkUpdate(UpdateBackListener updateListeen) {
        listener = updateListeen;
        // With the url cleared, update does nothing until the new reply sets it again.
        updateUrl = null;
        VersionApi.checkUpdate(mVersionHandler);
        return this;
    }

    public UpdateManager setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
        return this;
    }

    public void update() {
        // A null or empty url returns without starting anything.
        if (!TextUtils.isEmpty(updateUrl)) {
            Intent intent = new Intent(mContext, AppUpdateActivity.class);
            intent.putExtra("url", updateUrl);
            intent.putExtra("tips", tips);
            mContext.startActivity(intent);
            ((BaseActivity)mContext).overridePendingTransition(R.anim.in_from_top,0);

        }
    }

    public CyAlertDialog getDialog() {
        return cyAlertDialog;
    }

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    public boolean isMust() {
        return isMust;
    }

    public interface UpdateBackListener {
        void onNewVersion();

        /**
         * mustUpdate is true only when the dismissed offer had ismust 1; failures and non-version
         * replies pass false.
         */
        void onCancelUpdate(boolean mustUpdate);
    }
}
