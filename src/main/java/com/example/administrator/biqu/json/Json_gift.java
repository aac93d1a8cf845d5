/*
 * Converts the "data" array of a response into RankInfo objects, one per element, reading id,
 * nickname, img, fv, ftype and num as strings and sex as an int.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.RankInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_gift {

    public static List<RankInfo> jsonutils(String itemData) {
        // Stays null unless the input parses and contains a "data" array.
        List<RankInfo> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<RankInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String id = jsonArray.getJSONObject(i).getString("id");
                String nickname = jsonArray.getJSONObject(i).getString("nickname");
                String img = jsonArray.getJSONObject(i).getString("img");
                // Unlike the other fields, sex goes through getInt, which throws JSONException
                // when the value cannot be read as an integer. That ends the loop, and only the
                // entries already added are returned.
                int sex = jsonArray.getJSONObject(i).getInt("sex");
                String fv = jsonArray.getJSONObject(i).getString("fv");
                String ftype = jsonArray.getJSONObject(i).getString("ftype");
                String num = jsonArray.getJSONObject(i).getString("num");
                RankInfo user = new RankInfo();
                user.setId(id);
                user.setNickname(nickname);
                user.setImg(img);
                user.setSex(sex);
                user.setFv(fv);
                user.setFtype(ftype);
                user.setNum(num);
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
