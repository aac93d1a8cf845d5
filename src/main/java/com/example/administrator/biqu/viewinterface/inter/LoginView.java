/*
 * View callbacks that report only whether login succeeded or failed.
 */
package com.example.administrator.biqu.viewinterface.inter;

public interface LoginView extends MvpView {

    void loginSucc();

    void loginFail();

}
