/*
 * Turns a JSON response whose top-level "data" array holds items into a list of Chong objects, one
 * per element, copying the string fields id, price, song, content and dou. Parse errors are
 * printed, not thrown.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.Chong;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_chong {
    public static List<Chong> jsonutils(String itemData){
        List<Chong> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<Chong>();
            // Any element missing one of the five keys throws and ends the loop, so the caller
            // gets only the items before it: a failure at index 2 leaves elements 0 and 1 in the
            // list.
            for (int i = 0 ;i<jsonArray.length();i++) {
                String id = jsonArray.getJSONObject(i).getString("id");
                String price = jsonArray.getJSONObject(i).getString("price");
                String song = jsonArray.getJSONObject(i).getString("song");
                String content = jsonArray.getJSONObject(i).getString("content");
                String dou = jsonArray.getJSONObject(i).getString("dou");
                Chong user = new Chong();
                user.setId(id);
                user.setContent(content);
                user.setPrice(price);
                user.setSong(song);
                user.setDou(dou);
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
