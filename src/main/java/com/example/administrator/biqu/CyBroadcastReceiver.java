/*
 * Wraps broadcast sending and dynamic receiver registration. The static helpers send an Intent for
 * an action, while building an instance registers it at once for the given actions. Received
 * logout-finish broadcasts go to the listener, and unregisterReceiver releases the registration.
 */
package com.example.administrator.biqu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class CyBroadcastReceiver extends BroadcastReceiver{
	private BroadcastListener listener;
	private Context mContext;
	public static String ACTION_FINISH_LOGOUT = "com.example.administrator.biqu.ACTION_LOGOUT";

	/**
	 * 没有额外数据
	 * @param context
	 * @param action
	 */
	public static void sendBroadcast(Context context, String action) {
		// A null context is ignored, so nothing is sent.
		if (context != null) {
			Intent intent = new Intent(action);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 有额外数据
	 * @param context
	 * @param action
	 * @param extra
	 */
	public static void sendBroadcast(Context context, String action, Bundle extra) {
		if (context != null) {
			Intent intent = new Intent(action);
			if (extra != null) {
				intent.putExtras(extra);
			}
			context.sendBroadcast(intent);
		}
	}


	/**
	 * 注册广播
	 * @param context
	 * @param listener
	 * @param actions
	 */
	public CyBroadcastReceiver(Context context, BroadcastListener listener, String... actions) {
		this.listener = listener;
		mContext = context;
		IntentFilter intentFilter = new IntentFilter();
		for (String action : actions) {
			intentFilter.addAction(action);
		}
		// Registration happens in the constructor, so each instance stays live until
		// unregisterReceiver runs; an empty actions array gives a filter that matches nothing.
		context.registerReceiver(this, intentFilter);
	}

	/**
	 * 注销广播
	 */
	public void unregisterReceiver() {
		mContext.unregisterReceiver(this);
		// With the context cleared, a second call throws a NullPointerException.
		mContext = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			// Any action other than ACTION_FINISH_LOGOUT is dropped, even if it was registered.
			if (intent.getAction().equals(ACTION_FINISH_LOGOUT)) {
				listener.onFinishReceiver(ACTION_FINISH_LOGOUT, intent.getExtras());
			}
		}
	}

	public interface BroadcastListener {
		void onFinishReceiver(String action, Bundle extra);
	}
}
