/*
 * Sends requests for the ranking list, a member's details, system messages, recommended users and
 * a follow_all request. Every method posts on the common base URL with the handler from
 * getHandler, using the literal code 0 or 1 rather than Coder constants. Four of the five methods
 * pass code 1, each with its own model class or none, so the class is the only difference the
 * handler is given for them.
 */
package com.example.administrator.biqu.business;

import com.example.administrator.biqu.model.Infor_list;
import com.example.administrator.biqu.model.Model_share;
import com.example.administrator.biqu.model.Model_share_item;
import com.example.administrator.biqu.model.Recommend_us;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Request;

public class ShareApi {
    //排行榜
    public static void share(String type, String action, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/ranking_list");
        request.addParameter("type", type);
        request.addParameter("action", action);
        // The only method here that uses code 0.
        request.post(responseHandler.getHandler(0, Model_share.class));
    }

    //用户信息
    public static void share_item(String id, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/member_info");
        request.addParameter("member_id", id);
        // Same member_info endpoint and parameter as IndexAPI.personal, but with code 1 and the
        // Model_share_item class.
        request.post(responseHandler.getHandler(1, Model_share_item.class));
    }

    //消息
    public static void News_info(String type, String page, String size, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/member_sys");
        // Same path and paging as IndexAPI.Informaition, with an extra type parameter and code 1
        // instead of 4.
        request.addParameter("type", type);
        request.addParameter("page", page);
        request.addParameter("size", size);
        request.post(responseHandler.getHandler(1, Infor_list.class));
    }

    //推荐用户
    public static void reommend_user(BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/recommend_ser");
        request.post(responseHandler.getHandler(1, Recommend_us.class));

    }

    public static void follow_all(String tomember_id, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/follow_all");
        request.addParameter("tomember_id", tomember_id);
        // Sends the id as given under tomember_id and passes null as the model class.
        request.post(responseHandler.getHandler(1, null));
    }
}
