// Stand-in for the Tencent IM SDK's TIMElemType (IM service; not served).
package com.tencent;

public enum TIMElemType {
    Invalid, Text
}
