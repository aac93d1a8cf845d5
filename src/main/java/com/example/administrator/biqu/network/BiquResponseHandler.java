/*
 * Turns a raw HTTP reply into a call on the owning BiquHttpResponseHandler, posted to the Looper
 * that was current when the callback was built. Replies are parsed by Response.parseResponse and
 * packed into Object arrays that handleMessage unpacks. After onDestory, queued messages are
 * removed and new ones are not posted.
 */
package com.example.administrator.biqu.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Headers;

public class BiquResponseHandler extends BaseHttpRequestCallback<String> {
	public BiquHttpResponseHandler mHandler;
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	public int requestAction;
	public Class<?> clazz;
	private Handler handler;
	private boolean destroyed;
	
	public BiquResponseHandler(BiquHttpResponseHandler mHandler, int requestAction, Class<?> clazz) {
		this.mHandler = mHandler;
		this.requestAction = requestAction;
		this.clazz = clazz;
		if (handler == null) {
			handler = new ResponderHandler(this, Looper.myLooper());
		}
	}

	@Override
	protected void onSuccess(Headers headers, String respString) {
		super.onSuccess(headers, respString);

		try {
			Response response = Response.parseResponse(respString);
			// A code of 1 or more counts as success. With a target class and data present,
			// JSONObject data becomes one clazz instance and JSONArray data a List of clazz. Plain
			// string data leaves o null.
			if (response != null && response.code >= 1 && this.clazz != null && response.data != null) {
				Object o = null;
				if (response.data instanceof JSONObject) {
					o = JSON.parseObject(response.data.toString(), this.clazz);
				} else if (response.data instanceof JSONArray) {
					o = JSON.parseArray(response.data.toString(), this.clazz);
				}
				sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {this.requestAction, response.code, response.msg, o}));
			} else if (response != null) {
				// Without a class or data, the code alone decides: below 1 is a failure carrying
				// the server's code and msg, otherwise the raw data is passed on unchanged.
				if (response.code < 1) {
					sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {this.requestAction, response.code, response.msg}));
				} else {
					sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {this.requestAction, response.code, response.msg, response.data}));
				}
			} else {
				// Reached when the body contains no '{' at all; it is reported as a failure with
				// code -1.
				sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {this.requestAction, -1, "数据解析错误!"}));
			}
		} catch (Throwable throwable) {
			sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {this.requestAction, -1, "数据解析错误!" + throwable.getMessage()}));
		}
	}

	public void onDestory() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		destroyed = true;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		// The library's error code and message are replaced by code -1 and a fixed network-error
		// text.
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {this.requestAction, -1, "网络连接错误，请检查网络情况"}));
	}

	protected void sendMessage(Message msg) {
		if (handler == null) {
			handleMessage(msg);
		} else if (!destroyed && !Thread.currentThread().isInterrupted()) {
			handler.sendMessage(msg);
		}
	}

	protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
		return Message.obtain(handler, responseMessageId, responseMessageData);
	}

	protected void handleMessage(Message message) {
		try {
			switch (message.what) {
				case SUCCESS_MESSAGE: {
					Object[] response = (Object[]) message.obj;
					// Arrays hold action, code and msg and, for success, the payload; a shorter
					// array is ignored with no callback.
					if (response != null && response.length >= 4) {
						this.mHandler.onSuccess((Integer) response[0], (Integer)response[1], (String)response[2], response[3]);
					}
					break;
				}
				case FAILURE_MESSAGE: {
					Object[] response = (Object[]) message.obj;
					if (response != null && response.length >= 3) {
						this.mHandler.onFailure((Integer) response[0], (Integer)response[1], (String)response[2]);
					}
					break;
				}
				default:
					break;
			}
		} catch (Throwable e) {
			// A success the owner could not take is handed to onFailure as a parse error.
			if (message.what == SUCCESS_MESSAGE) {
				this.mHandler.onFailure(this.requestAction, -1, "数据解析错误!" + e.getMessage());
			}
		}
	}

	/**
	 * Runs on the looper captured at construction and forwards each message to the responder.
	 */
	private static class ResponderHandler extends Handler {
		private final BiquResponseHandler mResponder;

		ResponderHandler(BiquResponseHandler mResponder, Looper looper) {
			super(looper);
			this.mResponder = mResponder;
		}

		@Override
		public void handleMessage(Message msg) {
			mResponder.handleMessage(msg);
		}
	}
}
