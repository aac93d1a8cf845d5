/*
 * A view contract that receives the first page of live entries as one list.
 */
package com.example.administrator.biqu.viewinterface.inter;

import com.example.administrator.biqu.model.LiveInfoJson;

import java.util.ArrayList;

public interface LiveListView extends MvpView {


    void showFirstPage(ArrayList<LiveInfoJson> list);
}
