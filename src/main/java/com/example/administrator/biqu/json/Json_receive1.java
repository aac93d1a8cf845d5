/*
 * Pulls the sumcharm and givenum strings from data.member into a single Sum and returns it wrapped
 * in a one-element list.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.Sum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Json_receive1 {
    public static List<Sum> jsonutils(String itemData){
        List<Sum> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");;
            // The list exists before "member" is read. So a response with "data" but no "member"
            // yields an empty list, while one without "data" yields null.
            list = new ArrayList<>();
                String sumcharm = jsonObject1.getJSONObject("member").getString("sumcharm");
                String givenum = jsonObject1.getJSONObject("member").getString("givenum");
                Sum user = new Sum();
                user.setSumcharm(sumcharm);
                user.setGivenum(givenum);
                list.add(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
