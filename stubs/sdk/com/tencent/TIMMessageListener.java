// Stand-in for the Tencent IM SDK's TIMMessageListener (IM service; not served): returning true stops later listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
