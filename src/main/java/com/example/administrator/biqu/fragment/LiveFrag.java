/*
 * Dialog with a start-live button and a close button; starting opens StartLive_Activity, and only
 * the close button also tells the OnBackListener.
 */
package com.example.administrator.biqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.activity.StartLive_Activity;

public class LiveFrag extends BaseDialogFragment {
    private OnBackListener listener;

    public void setOnBackListener(OnBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog);
        // Kept across configuration changes, together with its OnBackListener.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_live_frag, container, false);
        ButterKnife.inject(this, mainView);
        // The dialog exists by the time onCreateView runs, so its window can take the
        // AnimationSheetBottom animations here.
        getDialog().getWindow().setWindowAnimations(R.style.AnimationSheetBottom);
        return mainView;

    }

    @OnClick(R.id.layAll)
    public void CloseAll() {
        // A tap on layAll closes the dialog without notifying the listener.
        dismiss();
    }

    @OnClick(R.id.btnStartLive)
    public void StartLive() {
        // The activity is started before the dialog closes.
        startActivity(new Intent(getActivity(), StartLive_Activity.class));
        dismiss();
    }

    @OnClick(R.id.btnClose)
    public void Close() {
        dismiss();
        // Notified after dismiss, so the dialog is already closing when onBack runs.
        if (listener != null)
            listener.onBack();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public interface OnBackListener {
        void onBack();
    }

}
