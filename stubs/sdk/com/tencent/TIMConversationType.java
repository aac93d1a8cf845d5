// Stand-in for the Tencent IM SDK's TIMConversationType (IM service; not served).
package com.tencent;

public enum TIMConversationType {
    C2C, Group
}
