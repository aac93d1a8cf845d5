/*
 * Builds a form POST to baseUrl plus function: createRequest seeds common fields from login and
 * location state, addParameter adds more, and post sends the form through okhttpfinal's
 * HttpRequest to a BiquResponseHandler.
 */
package com.example.administrator.biqu.network;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.example.administrator.biqu.QavsdkApplication;
import com.example.administrator.biqu.viewinterface.LoginManager;

import java.io.File;
import java.util.HashMap;

public class Request {
    private String baseUrl;
    private HashMap<String, String> mParameters = new HashMap<>();
    private String function;
    private RequestParams postParams;
    private Exception fileError;
	
	public static Request createRequest(String baseUrl, String function) {
		Request req = new Request();
		// Plain concatenation: no slash is inserted between baseUrl and function.
		req.baseUrl = baseUrl + function;
		req.function = function;
		req.postParams = new RequestParams();

		// 请求原始参数
		req.addParameter("postpwd", "YOUR_POST_PASSWORD");
		req.addParameter("token", LoginManager.getAccessToken());
		req.addParameter("Luid", LoginManager.getMemberId());
		req.addParameter("version", "1.0.0");
		req.addParameter("source", "2");
		// mLocationInfo is dereferenced directly, so it must be non-null before any request is
		// created.
		req.addParameter("city", QavsdkApplication.mLocationInfo.city);
		req.addParameter("jing", "" + QavsdkApplication.mLocationInfo.lng);
		req.addParameter("wei", "" + QavsdkApplication.mLocationInfo.lat);
		req.addParameter("channel", QavsdkApplication.channel);
		return req;
	}
	
	public Request addParameter(String key, String value) {
		// Each string pair goes into both the map and the form body; a repeated key overwrites the
		// map entry.
		mParameters.put(key, value);
		postParams.addFormDataPart(key, value);
		return this;
	}
	
	/**
	 * File parts go only into the form body, not into mParameters; failures are printed and
	 * post reports them to the handler as a failure.
	 */
	public Request addParameter(String key, File file) {
		try {
			postParams.addFormDataPart(key, file);
		} catch (Exception e) {
			e.printStackTrace();
			fileError = e;
		}
		return this;
	}
	
	public RequestParams getRequestParams(){
		return postParams;
	}
	
	public String getUrl() {
		return baseUrl;
	}
	
	public void post(BiquResponseHandler handler) {
		// A file that failed to attach stops the send, and handler.onFailure then delivers its
		// generic network-error failure with code -1.
		if (fileError != null) {
			handler.onFailure(-1, fileError.getMessage());
			return;
		}
    	HttpRequest.post(baseUrl, getRequestParams(), handler);
	}
}
