/*
 * Sends the account requests: login, location logging, profile summary, orders and payment,
 * recharge history, balance, follow and unfollow, contribution ranking, the welcome advert and
 * feedback. Each method posts a Request on the common base URL with the handler that getHandler
 * returns for a code and a model class. Codes are a mix of Coder constants and the literals 0, 100
 * and 5002. Both login methods target /public/register with Coder.LOGIN and LoginInfo.
 */
package com.example.administrator.biqu.business;

import com.example.administrator.biqu.model.BiquUserInfo;
import com.example.administrator.biqu.model.LoginInfo;
import com.example.administrator.biqu.model.MemberBaseInfo;
import com.example.administrator.biqu.model.OrderInfo;
import com.example.administrator.biqu.model.RSA;
import com.example.administrator.biqu.model.Recharg;
import com.example.administrator.biqu.model.Welcome_img;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.network.Request;
import com.example.administrator.biqu.user.RankInfo;

public class UserApi {

    //登录
    public static void login(String type, String nickname, String img, String sex, String authtoken, String cid, BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/public/register");
        req.addParameter("type", type);
        req.addParameter("sex", sex);
        req.addParameter("nickname", nickname);
        req.addParameter("authtoken", authtoken);
        req.addParameter("img", img);
        req.addParameter("cid", cid);
        // Login builds the same request but adds a fixed source of "2" and takes the token through
        // its id argument.
        req.post(handler.getHandler(Coder.LOGIN, LoginInfo.class));
    }

    //登录更新地理位置
    public static void updateLoacation(BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/loginlog");
        // A null handler makes post receive null without calling getHandler; the other methods
        // call getHandler directly, so a null handler there throws NullPointerException.
        req.post(handler == null ? null : handler.getHandler(Coder.LOGIN, BiquUserInfo.class));
    }

    //首页头像昵称获取
    public static void mine_info(String member_id, BiquHttpResponseHandler response) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/member_smallinfo");
        req.addParameter("member_id", member_id);
        req.post(response.getHandler(Coder.mine_info, MemberBaseInfo.class));
    }

    //订单信息表
    public static void order_info(String id, BiquHttpResponseHandler info_res) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/Payment/dou_order");
        req.addParameter("shopid", id);
        // Code 5002 is also used by pay_info, which passes the RSA class instead.
        req.post(info_res.getHandler(5002, OrderInfo.class));
    }

    //订单支付
    public static void pay_info(String id, BiquHttpResponseHandler info_res) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/Payment/orderpay");
        req.addParameter("oid", id);
        // Sends only oid, while IndexAPI.alipay_result and weixin_result post to the same path
        // with an added type.
        req.post(info_res.getHandler(5002, RSA.class));
    }

    //充值记录
    public static void recharge_info(BiquHttpResponseHandler recharge_in) {
        Request recharge_info = Request.createRequest("https://api.liveapp.example/Api", "/User/member_rechargerecord");
        // Page and size are always sent as empty strings here, so the caller cannot choose them;
        // IndexAPI.recharge passes them through.
        recharge_info.addParameter("page", "");
        recharge_info.addParameter("size", "");
        recharge_info.post(recharge_in.getHandler(100, Recharg.class));
    }

    //求平台贝壳总数
    public static void getDou(BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/user/dou");
        // Adds no parameters and passes null as the model class.
        req.post(handler.getHandler(Coder.GET_DOU, null));
    }

    //第三方登录
    public static void Login(String type, String id, String nickname, String img, String sex, String cid,
                             BiquHttpResponseHandler handler) {

        Request login = Request.createRequest("https://api.liveapp.example/Api", "/public/register");
        login.addParameter("source", "2");
        login.addParameter("type", type);
        // The id argument is sent as authtoken, next to the fixed source "2".
        login.addParameter("authtoken", id);
        login.addParameter("nickname", nickname);
        login.addParameter("img", img);
        login.addParameter("sex", sex);
        login.addParameter("cid", cid);

        login.post(handler.getHandler(Coder.LOGIN, LoginInfo.class));
    }

    //关注
    public static void follow(String tomember_id, String seeding_id, BiquHttpResponseHandler handler) {

        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/follow");
        req.addParameter("tomember_id", tomember_id);
        req.addParameter("seeding_id", seeding_id);//seeding_id直播间id
        // IndexAPI.Addguanzhu sends the same path and parameters, but with code 2 instead of
        // Coder.FOLLOW.
        req.post(handler.getHandler(Coder.FOLLOW, null));
    }

    //历史贡献
    public static void getContributeList(String tomember_id, BiquHttpResponseHandler handler) {

        Request req = Request.createRequest("https://api.liveapp.example/Api", "/User/ranking_list");
        req.addParameter("tomember_id", tomember_id);
        // Uses the ranking_list path that ShareApi.share calls, but sends tomember_id instead of
        // type and action.
        req.post(handler.getHandler(Coder.CONTRIBUTE_LIST, RankInfo.class));
    }

    //取消关注
    public static void unfllow(String tomemeber_id, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/delfollow");
        request.addParameter("tomember_id", tomemeber_id);
        // Passes code 0 with null as the model class, the same pair fankui uses.
        request.post(responseHandler.getHandler(0, null));
    }

    //欢迎页广告
    public static void Welcom_img(String action, String type, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/public/advertisement");
        request.addParameter("action", action);
        request.addParameter("type", type);
        // Identical to IndexAPI.Welcom_img: same path, parameters, code 0 and Welcome_img class.
        request.post(responseHandler.getHandler(0, Welcome_img.class));
    }

    //反馈
    public static void fankui(String img, String content, String type, String tomember_id, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/feedback");
        request.addParameter("img", img);
        request.addParameter("content", content);
        request.addParameter("type", type);
        request.addParameter("tomember_id", tomember_id);

        // All four arguments are sent as given, including img as a plain string rather than a
        // File.
        request.post(responseHandler.getHandler(0, null));
    }
}
