// Stand-in for the Tencent IM SDK's TIMUserStatusListener (IM service; not served).
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();
}
