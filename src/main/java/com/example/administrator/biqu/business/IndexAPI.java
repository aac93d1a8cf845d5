/*
 * Groups static calls to the app's HTTP API for the home list, profile, messages, payment, upload
 * and settings screens. Each method builds a Request from the same base URL and an endpoint path,
 * adds its arguments as named parameters, and posts it with the handler that getHandler returns
 * for a fixed integer code and a model class, or null as the class. No method keeps state or
 * returns a value, so any reply reaches the caller only through the BiquHttpResponseHandler it
 * passes in. Several methods share an endpoint and differ only in their parameters, code or model
 * class, so those are the only differences the handler is given.
 */
package com.example.administrator.biqu.business;

import com.example.administrator.biqu.model.Alipay_result;
import com.example.administrator.biqu.model.Image_url;
import com.example.administrator.biqu.model.Infor_list;
import com.example.administrator.biqu.model.LiveListData;
import com.example.administrator.biqu.model.Mine_fensi;
import com.example.administrator.biqu.model.Model_account1;
import com.example.administrator.biqu.model.Model_income;
import com.example.administrator.biqu.model.Model_person;
import com.example.administrator.biqu.model.Model_search;
import com.example.administrator.biqu.model.Open;
import com.example.administrator.biqu.model.Pay_order;
import com.example.administrator.biqu.model.Recharge_list;
import com.example.administrator.biqu.model.Songli;
import com.example.administrator.biqu.model.Weixin_result;
import com.example.administrator.biqu.model.Welcome_img;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Request;

import java.io.File;

public class IndexAPI {
    //欢迎页广告
    public static void Welcom_img(String action, String type, BiquHttpResponseHandler responseHandler) {
        // The base URL is written out as a literal in every method here and in the other API
        // classes, so moving to another host means editing each createRequest call.
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/public/advertisement");
        request.addParameter("action", action);
        request.addParameter("type", type);
        // Uses code 0 with Welcome_img; UserApi.Welcom_img builds exactly the same request.
        request.post(responseHandler.getHandler(0, Welcome_img.class));
    }

    //首页－直播列表
    public static void liveList(String page, String size, String msid, String type, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/seeding_list");
        request.addParameter("page", page);
        request.addParameter("size", size);
        request.addParameter("msid", msid);
        request.addParameter("type", type);
        // Paging values arrive already as strings and are sent unchanged, so the caller formats
        // them, for example page "1" and size "20".
        request.post(handler.getHandler(1, LiveListData.class));
    }

    //个人首页－粉丝列表
    public static void fensi(String type, String id, String page, String size, BiquHttpResponseHandler handler) {
        Request params = Request.createRequest("https://api.liveapp.example/Api", "/User/follow_list");
        params.addParameter("type", type);
        // The id argument is sent under the name tomember_id.
        params.addParameter("tomember_id", id);
        params.addParameter("page", page);
        params.addParameter("size", size);
        params.post(handler.getHandler(2, Mine_fensi.class));
    }

    //个人首页退出
    public static void log_out(BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/logout");
        // Adds no parameters and passes null as the model class, under code 18.
        request.post(handler.getHandler(18, null));
    }

    //添加关注
    public static void Addguanzhu(String id, String seedingId, BiquHttpResponseHandler handler) {
        Request params = Request.createRequest("https://api.liveapp.example/Api", "/User/follow");
        params.addParameter("tomember_id", id);
        params.addParameter("seeding_id", seedingId);

        // Passes code 2, the same code fensi uses, with null as the model class.
        params.post(handler.getHandler(2, null));
    }

    //收礼列表
    public static void shouli(String type, String page, String size, String tomemberId, BiquHttpResponseHandler handler) {
        Request params = Request.createRequest("https://api.liveapp.example/Api", "/User/liwu_list");
        params.addParameter("type", type);
        params.addParameter("page", page);
        params.addParameter("size", size);
        params.addParameter("tomember_id", tomemberId);
        // Sends the member id last under tomember_id and posts with code 3 and the Songli class.
        params.post(handler.getHandler(3, Songli.class));
    }

    //消息列表
    public static void Informaition(String page, String size, BiquHttpResponseHandler handler) {
        Request params = Request.createRequest("https://api.liveapp.example/Api", "/User/member_sys");
        params.addParameter("page", page);
        params.addParameter("size", size);
        params.post(handler.getHandler(4, Infor_list.class));
    }

    //个人中心收益的类
    public static void income(BiquHttpResponseHandler handler) {
        Request params = Request.createRequest("https://api.liveapp.example/Api", "/User/qupiao_get");
        // Adds no parameters; the request carries only the endpoint path.
        params.post(handler.getHandler(5, Model_income.class));
    }

    //账户充值（类）
    public static void account_liebiao(String source, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/Payment/chong_list");
        request.addParameter("source", source);
        request.post(handler.getHandler(6, Model_account1.class));
    }

    //订单支付
    public static void zhifu(String shopID, String source, BiquHttpResponseHandler handler) {
        // Shares the dou_order path with UserApi.order_info, which sends only shopid under code
        // 5002; this call also sends source and uses code 7 with Pay_order.
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/Payment/dou_order");
        request.addParameter("shopid", shopID);
        request.addParameter("source", source);
        request.post(handler.getHandler(7, Pay_order.class));
    }

    //订单支付（支付宝第三方）
    public static void alipay_result(String oid, String type, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/Payment/orderpay");
        request.addParameter("oid", oid);//oid
        request.addParameter("type", type);//type
        // alipay_result and weixin_result send the same oid and type to the same path; only the
        // code, 8 here and 9 there, and the model class differ.
        request.post(handler.getHandler(8, Alipay_result.class));

    }

    //订单支付（微信第三方）
    public static void weixin_result(String oid, String type, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/Payment/orderpay");
        request.addParameter("oid", oid);//oid
        request.addParameter("type", type);//type
        request.post(handler.getHandler(9, Weixin_result.class));
    }

    //图片上传
    public static void upImage(String type, File img, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/user/uploadfile");
        request.addParameter("type", type);
        // The File goes through the File overload of addParameter under the name imgfile, next to
        // the plain type parameter.
        request.addParameter("imgfile", img);
        request.post(handler.getHandler(10, Image_url.class));
    }

    //个人信息
    public static void personal(String memberId, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/member_info");
        request.addParameter("member_id", memberId);
        request.post(handler.getHandler(11, Model_person.class));
    }

    //个人中心(个人信息修改)
    public static void commit(String img, String cover, String nickname, String city, String age, String sex, String signature, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/member_up");
        request.addParameter("img", img);
        request.addParameter("cover", cover);
        request.addParameter("nickname", nickname);
        request.addParameter("city", city);
        request.addParameter("age", age);
        request.addParameter("sex", sex);
        request.addParameter("signature", signature);
        // Shares the member_up path with news_commit, which sends only fsetup and gsetup under
        // code 14; this call sends all seven profile fields under code 12.
        request.post(handler.getHandler(12, null));
    }

    //开播提示
    public static void tishi(BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/setup_ser");
        request.post(handler.getHandler(13, Open.class));

    }

    //消息设置－开启关闭消息推送(列表）
    public static void news_list(String type, String id, String page, String size, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/follow_list");
        request.addParameter("type", type);
        request.addParameter("tomember_id", id);
        request.addParameter("page", page);
        request.addParameter("size", size);
        // Sends the same path and parameters as fensi but posts with code 13, the code tishi also
        // passes.
        request.post(handler.getHandler(13, Mine_fensi.class));

    }

    //消息设置－开播通知和收礼通知
    public static void news_commit(String fsetup, String gsetup, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/member_up");
        request.addParameter("fsetup", fsetup);//fsetup
        request.addParameter("gsetup", gsetup);//gsetup
        request.post(handler.getHandler(14, null));
    }

    //消息推送列表适配
    public static void news_adapter(String type, String tomemberId, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/tuisong_setup");
        // Concatenating with "" leaves a non-null type unchanged and turns a null type into the
        // text null.
        request.addParameter("type", "" + type);//type
        request.addParameter("tomember_id", tomemberId);//tomember_id
        request.post(handler.getHandler(15, null));
    }

    //推荐人管理
    public static void recommend(String id, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/recommend_add");
        // The id argument is sent under the name bcode, under code 16 with null as the model
        // class.
        request.addParameter("bcode", id);
        request.post(handler.getHandler(16, null));
    }

    //推荐用户
    public static void recommend_tuijian(BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/follow_tuijian");
        // Hits the same endpoint as SearchApi.search_tuijian with the same Model_search class, but
        // with code 17 instead of Coder.GET_RECOMMEND.
        request.post(handler.getHandler(17, Model_search.class));

    }

    //充值记录
    public static void recharge(String page, String size, BiquHttpResponseHandler handler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/member_rechargerecord");
        request.addParameter("page", page);
        request.addParameter("size", size);
        // UserApi.recharge_info reaches the same path but always sends empty page and size; this
        // call lets the caller choose them and uses code 19 with Recharge_list.
        request.post(handler.getHandler(19, Recharge_list.class));
    }
}
