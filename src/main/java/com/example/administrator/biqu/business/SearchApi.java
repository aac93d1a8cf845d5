/*
 * Sends the recommended-user list, the user search and a request that carries only a seeding_id,
 * each posted on the common base URL with the handler from getHandler. The first two use named
 * Coder constants as codes; close uses the literal code 1 and no model class.
 */
package com.example.administrator.biqu.business;

import com.example.administrator.biqu.model.Model_search;
import com.example.administrator.biqu.model.Search_item;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.network.Request;

public class SearchApi {
    //推荐用户
    public static void search_tuijian(BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/follow_tuijian");
        // Same endpoint and Model_search class as IndexAPI.recommend_tuijian, under a Coder
        // constant instead of code 17.
        request.post(responseHandler.getHandler(Coder.GET_RECOMMEND, Model_search.class));

    }

    //搜索
    public static void search(String key, String page, String size, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/seach_user");
        // The search key, page and size are sent exactly as given, with no trimming or conversion.
        request.addParameter("key", key);
        request.addParameter("page", page);
        request.addParameter("size", size);
        request.post(responseHandler.getHandler(Coder.SEARCH_USER, Search_item.class));
    }

    //关闭
    public static void close(String id, BiquHttpResponseHandler responseHandler) {
        Request request = Request.createRequest("https://api.liveapp.example/Api", "/User/seach_user");
        // Posts to the same seach_user path as search, but sends only seeding_id, with code 1 and
        // null as the model class.
        request.addParameter("seeding_id", id);
        request.post(responseHandler.getHandler(1, null));
    }
}
