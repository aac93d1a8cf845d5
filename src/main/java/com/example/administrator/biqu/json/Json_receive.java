/*
 * Reads entries from a response whose "data" is an object holding a "list" array. It produces one
 * Receive_g per element with the string fields member_id, nickname, sex, fv, num, cvalue, price,
 * addtime, lwtitle and img. org.json errors are printed and swallowed.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.Receive_g;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_receive {
    public static List<Receive_g> jsonutils(String itemData){
        List<Receive_g> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            // Unlike the sibling parsers, "data" must be an object here. If it is an array,
            // getJSONObject throws and the method returns null, because the list has not been
            // created yet.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data"); ;
            JSONArray jsonArray = jsonObject1.getJSONArray("list");
            list = new ArrayList<>();
            // Each key is required in every element. A failure while reading element 3 returns a
            // list with only elements 0 to 2.
            for (int i = 0 ;i<jsonArray.length();i++) {
                String member_id = jsonArray.getJSONObject(i).getString("member_id");
                String nickname = jsonArray.getJSONObject(i).getString("nickname");
                String sex = jsonArray.getJSONObject(i).getString("sex");
                String fv = jsonArray.getJSONObject(i).getString("fv");
                String num = jsonArray.getJSONObject(i).getString("num");
                String cvalue = jsonArray.getJSONObject(i).getString("cvalue");
                String price = jsonArray.getJSONObject(i).getString("price");
                String addtime = jsonArray.getJSONObject(i).getString("addtime");
                String lwtitle = jsonArray.getJSONObject(i).getString("lwtitle");
                String img = jsonArray.getJSONObject(i).getString("img");
                Receive_g user = new Receive_g();
                user.setImg(img);
                user.setNickname(nickname);
                user.setMember_id(member_id);
                user.setCvalue(cvalue);
                user.setPrice(price);
                user.setAddtime(addtime);
                user.setLwtitle(lwtitle);
                user.setSex(sex);
                user.setFv(fv);
                user.setNum(num);
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
