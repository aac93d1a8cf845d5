// Stand-in for the Tencent IM SDK's TIMGroupManager (IM service; not served): group membership in the in-process IM cloud.
package com.tencent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    // groupId -> identifiers of its members; a group comes into being with its first member.
    private final Map<String, Set<String>> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        change(groupId, true, cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        change(groupId, false, cb);
    }

    private synchronized void change(String groupId, boolean join, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        // An unknown group is created here; Tencent IM fails a join to it.
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new HashSet<String>());
        }
        if (join) {
            groups.get(groupId).add(user);
        } else {
            groups.get(groupId).remove(user);
        }
        TIMManager.post(cb::onSuccess);
    }

    synchronized boolean isMember(String groupId, String identifier) {
        return groups.containsKey(groupId) && groups.get(groupId).contains(identifier);
    }
}
