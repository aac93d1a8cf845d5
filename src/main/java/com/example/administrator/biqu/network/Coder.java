/*
 * Request action codes passed to getHandler and returned as requestAction in onSuccess and
 * onFailure, so one owner can tell its replies apart. The values run from 5000 to 5017 with no
 * gaps; a duplicate would make two requests indistinguishable.
 */
package com.example.administrator.biqu.network;

public interface Coder {
    int GET_USER = 5000;                         // 获取用户信息
    int LOGIN = 5001;                            // 用户登录
    int mine_info = 5002;                        // 个人信息
    int GIFT_LIST = 5003;                        // 礼物列表
    int GIFT_EXC = 5004;                         // 兑换礼物
    int SEND_GIFT = 5005;                        // 赠送礼物
    int GET_DOU = 5006;
    int order_info = 5007;                       // 订单信息
    int ENTER_LIVE = 5008;                       // 进入直播间
    int LIVE_MEMBER_LIST = 5009;                 // 成员列表
    int ROOM_INFO = 5010;                        // 直播间信息
    int FOLLOW = 5011;                           // 关注
    int CONTRIBUTE_LIST = 5012;                  // 贡献榜列表
    int SHARE = 5013;                            // 分享
    int SHARE_COMMIT = 5014;                     // 分享提交
    int VERSION_UPDATE = 5015;                   // 版本更新接口
    int GET_RECOMMEND = 5016;                    // 获取推荐
    int SEARCH_USER = 5017;                      // 搜索用户
}
