// Stand-in for the Tencent AV SDK's AVContext (video cloud; not served): a local context that only starts and stops.
package com.tencent.av.sdk;

public class AVContext {
    private String identifier;

    public int start(String identifier, String userSig) {
        this.identifier = identifier;
        return 0;
    }

    public void stop() {
        identifier = null;
    }
}
