/*
 * Converts the "data" array of a response into Search_user objects, one per element, with the id,
 * nickname, img, sex, fv and ftype strings plus the bcode value. org.json errors are printed, and
 * the list is returned as it stands.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.Search_user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_search {

    public static List<Search_user> jsonutils(String itemData) {
        // Null if the input fails to parse or has no "data" array. A failure on a later element
        // leaves the entries before it in the list.
        List<Search_user> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<Search_user>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String id = jsonArray.getJSONObject(i).getString("id");
                String nickname = jsonArray.getJSONObject(i).getString("nickname");
                String img = jsonArray.getJSONObject(i).getString("img");
                String sex = jsonArray.getJSONObject(i).getString("sex");
                String fv = jsonArray.getJSONObject(i).getString("fv");
                String ftype = jsonArray.getJSONObject(i).getString("ftype");
                // The JSON key is "bcode", and it is stored through setBecode.
                String becode = jsonArray.getJSONObject(i).getString("bcode");
                Search_user user = new Search_user();
                user.setId(id);
                user.setNickname(nickname);
                user.setImg(img);
                user.setSex(sex);
                user.setFv(fv);
                user.setFtype(ftype);
                user.setBecode(becode);
                list.add(user);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
