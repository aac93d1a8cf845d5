/*
 * Gives dialog fragments a toast helper and one progress dialog, created lazily and reused across
 * shows. onDestroy dismisses and releases that dialog.
 */
package com.example.administrator.biqu.fragment;

import android.app.DialogFragment;
import android.app.ProgressDialog;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.utils.MessageUtils;
import com.example.administrator.biqu.utils.T;

/**
 * Base for the dialogs shown with the framework fragment manager; toast and progress dialog as in
 * BaseActivity.
 */
public class BaseDialogFragment extends DialogFragment {
    private ProgressDialog progressDialog;

    public void toast(String msg) {
        T.show(getActivity(), msg);
    }

    public void showProgressDialog() {
        // With no live activity to host it, no dialog is shown.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (progressDialog == null)
            progressDialog = MessageUtils.getProgressDialog(getActivity(), getString(R.string.load_default));
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        // Clearing the field releases the dialog, which holds the activity's context.
        progressDialog = null;
        super.onDestroy();
    }
}
