// Stand-in for the Tencent AV SDK's multi-person room (video cloud; not served). No device, renderer or stream is
// rebuilt: a host's enter opens a blank stream, a member's enter joins the room. Like the cloud's callback, the host's
// stream start (with its title and cover) and end are posted to the app's API server (/Api/Standin/stream_start and
// stream_end).
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AVRoomMulti {
    private static final String CLOUD = "https://api.liveapp.example/Api/Standin/";
    private static final OkHttpClient client = new OkHttpClient();
    private final String memberId;
    private final boolean host;

    public interface Delegate {
        // result 0: entered; data: the server's room {seeding_id, roomnum, chatroomid} for a host, null for a member
        void onEnterRoomComplete(int result, JSONObject data);
    }

    private AVRoomMulti(String memberId, boolean host) {
        this.memberId = memberId;
        this.host = host;
    }

    // A host gets a new room number from the cloud; a member joins at once (the stream is blank).
    public static AVRoomMulti enterRoom(boolean host, String memberId, String title, String cover, final Delegate delegate) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!host) {
            main.post(() -> delegate.onEnterRoomComplete(0, null));
            return new AVRoomMulti(memberId, false);
        }
        int roomNum = (int) (System.currentTimeMillis() / 1000 % 1000000000);
        FormBody body = new FormBody.Builder().add("member_id", memberId).add("title", title)
                .add("roomnum", roomNum + "").add("cover", cover == null ? "" : cover).build();
        client.newCall(new Request.Builder().url(CLOUD + "stream_start").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> delegate.onEnterRoomComplete(1003, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject data = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("code") >= 1) {
                        data = json.getJSONObject("data");
                    }
                } catch (Exception e) {
                    // answered below as a failed enter
                }
                final JSONObject room = data;
                main.post(() -> delegate.onEnterRoomComplete(room == null ? 1001 : 0, room));
            }
        });
        return new AVRoomMulti(memberId, true);
    }

    public void exitRoom() {
        if (host) {
            client.newCall(new Request.Builder().url(CLOUD + "stream_end")
                    .post(new FormBody.Builder().add("member_id", memberId).build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
