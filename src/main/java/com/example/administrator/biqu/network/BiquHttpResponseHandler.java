/*
 * Abstract owner of request callbacks: getHandler makes one BiquResponseHandler per request, bound
 * to an action code and result class, and keeps it in a list.
 */
package com.example.administrator.biqu.network;

import java.util.LinkedList;

public abstract class BiquHttpResponseHandler {
    public LinkedList<BiquResponseHandler> netHandlers;
    
    public BiquResponseHandler getHandler(int requestAction, Class<?> clazz) {
    	if (this.netHandlers == null) {
			this.netHandlers = new LinkedList<>();
		}
    	BiquResponseHandler temp = new BiquResponseHandler(this, requestAction, clazz);
		this.netHandlers.add(temp);
		return temp;
	}
    
    public abstract void onSuccess(int requestAction, int code, String msg, Object d);
    
    public abstract void onFailure(int requestAction, int errorCode, String errMsg);
    
    /**
     * Handlers are never removed from the list, so this reaches every one made since this object
     * was created.
     */
    public void onDestory() {
    	if (netHandlers != null) {
			for (BiquResponseHandler item : netHandlers) {
				if (item != null) {
					item.onDestory();
				}
			}
		}
	}
}
