/*
 * Keeps one process-wide GiftManager that holds the gift catalog fetched by LiveApi.getGiftList.
 * It also holds, per member id, a list built by laying that member's exclusive gifts over the
 * catalog at their sort indices. Each list passed to setImgCache has its images preloaded through
 * GlideUtil. If updateExcList runs before updateNormalList has stored a catalog, the member's list
 * is the exclusive list alone.
 */
package com.example.administrator.biqu.viewinterface;

import android.content.Context;

import com.example.administrator.biqu.business.LiveApi;
import com.example.administrator.biqu.model.GiftInfo;
import com.example.administrator.biqu.model.GiftListInfo;
import com.example.administrator.biqu.model.NoticeInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GiftManager {

    private static GiftManager mInstance;

    private Context context;

    private GiftListInfo listInfo;

    private LinkedHashMap<String,List<GiftInfo>> owerMap= new LinkedHashMap<String,List<GiftInfo>>();

    private GiftManager(){}

    private GiftManager(Context mContext){
        this.context=mContext;
    }

    /**
     * The Context from the first call is kept for the life of the process. Later calls return the
     * same instance and ignore their argument.
     */
    public static GiftManager getIns(Context mContext){
        if(mInstance==null){
            mInstance=new GiftManager(mContext);
        }
        return mInstance;
    }

    public NoticeInfo getNotice(){
        if(listInfo==null){
            return null;
        }
        return listInfo.notice;
    }

    /**
     * done runs once the list is in, or has failed.
     */
    public void updateNormalList(final Runnable done){
        LiveApi.getGiftList(new BiquHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int code, String msg, Object data) {
                // Data of any other type leaves the previous catalog in place, and done still
                // runs.
                if(data!=null&&data instanceof GiftListInfo){
                    listInfo= (GiftListInfo) data;
                    setImgCache(listInfo.gift);
                }
                done.run();
            }

            @Override
            public void onFailure(int requestAction, int code, String msg) {
                done.run();
            }
        });
    }

    public void setImgCache(List<GiftInfo> gifts){
        if(gifts==null||gifts.isEmpty()){
        }else{
            for(GiftInfo item:gifts){
                GlideUtil.build(context).loadPre(item.img);
            }
        }
    }

    public void updateExcList(String mid, List<GiftInfo> excList){
        setImgCache(excList);
        List<GiftInfo> results=null;
        if(listInfo!=null&&!listInfo.gift.isEmpty()){
            // A copy, so the replacements below leave listInfo.gift and other members' lists alone.
            results=new ArrayList<GiftInfo>(listInfo.gift);
        }
        // When the catalog is missing or empty, the stored list is the excList object itself
        // rather than a copy, so later changes to it show through getAllGift.
        if(results==null||results.isEmpty()){
            //用专属礼物
            results=excList;
        }else{
            if(excList!=null&&!excList.isEmpty()){
                //替换专属礼物
                for(GiftInfo item:excList){
                    //只替换排序位置在列表范围内的礼物
                    if(item.sort<results.size()){
                        // Example: catalog [g0, g1, g2] with an exclusive gift of sort 1 gives
                        // [g0, e, g2]. One with sort 3 is skipped, because 3 is not below size 3.
                        results.remove(item.sort);
                        results.add(item.sort,item);
                    }
                }

            }
        }
        // A later call for the same mid replaces the earlier list, and getAllGift returns null for
        // a mid never stored.
        owerMap.put(mid,results);
    }

    public List<GiftInfo> getAllGift(String mid){
        return owerMap.get(mid);
    }
}
