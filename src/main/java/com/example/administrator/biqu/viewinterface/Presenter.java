/*
 * Abstract base that makes each subclass implement the single onDestory hook.
 */
package com.example.administrator.biqu.viewinterface;

public abstract class Presenter {
    
	public abstract void onDestory();
}
