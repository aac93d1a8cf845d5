/*
 * A view contract that receives the list of room members to display, as MemberInfo objects.
 */
package com.example.administrator.biqu.viewinterface.inter;

import com.example.administrator.biqu.model.MemberInfo;

import java.util.ArrayList;

/**
 * 直播间成员
 * 相关接口
 */
public interface MembersDialogView extends MvpView {

    void showMembersList(ArrayList<MemberInfo> members);

}
