/*
 * Walks the "data" array of a JSON response and reads id, title, content, addtime and gtime from
 * each element as strings. org.json errors are printed, not rethrown.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.Infor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_infor {
    public static List<Infor> jsonutils(String itemData){
        // Returned as null when the text cannot be parsed or lacks "data". A missing key inside an
        // element is also caught here.
        List<Infor> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<>();
            for (int i = 0 ;i<jsonArray.length();i++) {
                String id = jsonArray.getJSONObject(i).getString("id");
                String title = jsonArray.getJSONObject(i).getString("title");
                String content = jsonArray.getJSONObject(i).getString("content");
                String addtime = jsonArray.getJSONObject(i).getString("addtime");
                String gtime = jsonArray.getJSONObject(i).getString("gtime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
