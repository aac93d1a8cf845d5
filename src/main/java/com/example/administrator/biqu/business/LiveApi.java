/*
 * Sends the live-room requests: gift lists, sending a gift, entering and leaving a room, the
 * audience list, room details and sharing. Each method builds a Request on the common base URL,
 * adds its parameters and posts with the handler from getHandler, using a named Coder constant as
 * the code. Integer arguments are turned into decimal text by string concatenation before they are
 * added. shareCommit maps the chosen share platform onto a numeric type string before posting.
 */
package com.example.administrator.biqu.business;

import com.example.administrator.biqu.model.GiftExcInfo;
import com.example.administrator.biqu.model.GiftListInfo;
import com.example.administrator.biqu.model.LiveMemberInfo;
import com.example.administrator.biqu.model.RoomInfo;
import com.example.administrator.biqu.model.ShareInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.network.Request;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LiveApi {
    //礼物列表
    public static void getGiftList(BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/public/shop");
        // Adds no parameters; the gift list comes back through the GiftListInfo class given to
        // getHandler.
        req.post(handler.getHandler(Coder.GIFT_LIST, GiftListInfo.class));
    }

    public static void getExclusiveGift(String mid, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/shopexclusive");
        req.addParameter("member_id", mid);
        req.post(handler.getHandler(Coder.GIFT_EXC, GiftExcInfo.class));
    }

    //送礼
    public static void sendGift(String seedingId, String sid, int num, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/seeding_pay");
        // The source value is fixed at "2", the same value UserApi.Login sends.
        req.addParameter("source", "2");
        req.addParameter("seeding_id", seedingId);
        req.addParameter("shopid", sid);
        // num + "" sends the count as decimal text, e.g. 3 becomes "3"; zero or negative counts
        // are passed through unchanged.
        req.addParameter("num", num + "");
        req.post(handler.getHandler(Coder.SEND_GIFT, null));
    }

    //进入房间
    public static void enter(String seedingId, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/seeding_entry");
        // enter and out share this path and Coder.ENTER_LIVE; only action "1" here versus "2"
        // there, plus the extra type and ktime on leave, tells the two requests apart.
        req.addParameter("action", "1");
        req.addParameter("seeding_id", seedingId);
        req.post(handler.getHandler(Coder.ENTER_LIVE, null));
    }

    //退出房间
    public static void out(String seedingId, int type, int ktime, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/seeding_entry");
        req.addParameter("action", "2");
        req.addParameter("seeding_id", seedingId);
        req.addParameter("type", type + "");
        // Both ints are sent as decimal text, e.g. type 1 and ktime 125 become "1" and "125".
        req.addParameter("ktime", ktime + "");
        req.post(handler.getHandler(Coder.ENTER_LIVE, null));
    }

    //获取直播间内观众列表
    public static void getMember(String seedingId, int page, int size, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/seeding_user");
        req.addParameter("seeding_id", seedingId);
        // Page and size are ints here, converted to text, unlike the string paging arguments in
        // IndexAPI.
        req.addParameter("page", page + "");
        req.addParameter("size", size + "");
        req.post(handler.getHandler(Coder.LIVE_MEMBER_LIST, LiveMemberInfo.class));
    }


    //获取直播间信息
    public static void getRoomInfo(String seedingId, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/seeding_info");
        req.addParameter("seeding_id", seedingId);
        req.post(handler.getHandler(Coder.ROOM_INFO, RoomInfo.class));
    }


    public static void share(String seedingId, String title, String nickname, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/share_con");
        req.addParameter("seeding_id", seedingId);
        req.addParameter("title", title);
        req.addParameter("nickname", nickname);
        req.post(handler.getHandler(Coder.SHARE, ShareInfo.class));
    }

    public static void shareCommit(String seedingId, SHARE_MEDIA media, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/seeding_share");
        req.addParameter("seeding_id", seedingId);
        // Starts from "1" and overrides it per platform: WEIXIN_CIRCLE gives "2", SINA "3", QQ
        // "4", QZONE "5"; any other constant, such as WEIXIN, keeps "1".
        String type = "1";
        // A switch on a null enum throws NullPointerException, so a null media stops the call
        // before anything is posted.
        switch (media) {
            case WEIXIN_CIRCLE:
                type = "2";
                break;

            case SINA:
                type = "3";
                break;

            case QQ:
                type = "4";
                break;

            case QZONE:
                type = "5";
                break;
        }
        req.addParameter("type", type);
        // Uses the same ShareInfo class as share but the separate Coder.SHARE_COMMIT code.
        req.post(handler.getHandler(Coder.SHARE_COMMIT, ShareInfo.class));
    }
}
