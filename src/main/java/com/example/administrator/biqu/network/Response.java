/*
 * Parses the server's JSON envelope of code, msg and data into a Response, keeping data as a
 * String, JSONObject or JSONArray depending on its text.
 */
package com.example.administrator.biqu.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;

public class Response {
	public int code;
	public String msg;
	public Object data;
    
	public static Response parseResponse(String respString)throws BiquHttpResponseException{
		if(respString!=null){
			// Text before the first brace is cut off; a reply with no brace gives null, which
			// the caller reports as a parse error.
			int index = respString.indexOf("{");
			if (index < 0) {
				return null;
			}
			respString = respString.substring(index);
		}
		Log.i(">>",">>>>>"+respString);
		JSONObject json = JSONObject.parseObject(respString);
		Response response = new Response();
		// getIntValue gives 0 for a missing code, which callers treat as failure because success
		// needs 1 or more.
		response.code = json.getIntValue("code");
        response.msg = json.getString("msg");
		Log.i(">>",">>>>>"+response.msg);
		String result = json.getString("data");
		// Text without { or [ stays a String, e.g. "ok" or "12"; text wrapped in [ ] becomes a
		// JSONArray and anything else a JSONObject.
		if(TextUtils.isEmpty(result) || (!result.contains("{") && !result.contains("["))){
			response.data = result;
		}else{
			if(result.startsWith("[")&&result.endsWith("]")){
				response.data = json.getJSONArray("data");
			}else{
				response.data = json.getJSONObject("data");
			}
		}
		return response;
	}

	/**
	 * The bytes are decoded as UTF-8, then parsed the same way as a string.
	 */
	public static Response parseResponse(byte[] respBytes)throws BiquHttpResponseException, UnsupportedEncodingException{
		return parseResponse(new String(respBytes,"UTF-8"));
	}

    public static class BiquHttpResponseException extends Exception {
        public String code;
        BiquHttpResponseException(String message, String code){
            super(message);
            this.code = code;
        }

        BiquHttpResponseException(String code){
            this.code = code;
        }
    }
}
