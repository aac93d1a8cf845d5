package com.example.administrator.biqu.viewinterface.inter;

import com.tencent.TIMUserProfile;

import java.util.List;

/**
 * 用户个人资料
 */
public interface ProfileView {

    //刷新个人信息全部字段
    void updateUserInfo(int ErrorCode, List<TIMUserProfile> Users);

    //刷新个人信息其中一项资料
    void updateProfileInfo(TIMUserProfile user);
}
