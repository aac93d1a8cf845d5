/*
 * Callbacks a view implements to get the results of entering and leaving a room, and arrays of
 * member names already live, joining or leaving.
 */
package com.example.administrator.biqu.viewinterface.inter;

import com.example.administrator.biqu.model.LiveInfoJson;

public interface EnterQuiteRoomView extends MvpView {
    /**
     * 进入房间结果
     */
    void enterRoomComplete(int result, boolean fromCreate);

    /**
     * 离开房间结果
     */
    void quiteRoomComplete(int result, boolean close, LiveInfoJson liveStateByUserId);

    void alreadyInLive(String[] names);
    void memberJoinLive(String[] names);
    void memberQuiteLive(String[] names);
}
