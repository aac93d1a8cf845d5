/*
 * Presenter whose constructor ignores the LiveView it receives, and whose initData, insert, delete
 * and onDestory methods return at once without keeping any state.
 */
package com.example.administrator.biqu.viewinterface;

import com.example.administrator.biqu.model.MsgContextInfo;
import com.example.administrator.biqu.viewinterface.inter.LiveView;

public class LiveMemberHelper extends Presenter{

    public LiveMemberHelper(LiveView liveview) {
    }


    public void initData() {

    }


    @Override
    public void onDestory() {
    }

    public void insert(MsgContextInfo msg) {

    }

    public void delete(MsgContextInfo msg) {

    }
}
