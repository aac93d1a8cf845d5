// Stand-in for the Tencent IM SDK's TIMCallBack (IM service; not served).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
