/*
 * Builds a list of Fensi entries from the "data" array of a JSON response, one per element, each
 * carrying a member id, nickname, image, sex and the fv, ftype, type and hxtype strings. Errors
 * from org.json are printed and swallowed, and the returned list is then null or only partly
 * filled.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.Fensi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_fensi {

    public static List<Fensi> jsonutils(String itemData) {
        // Null is returned when the text is not valid JSON or has no "data" array, because the
        // list is only created after both reads succeed.
        List<Fensi> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<Fensi>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // The element's member_id key, not an id key, supplies the member id.
                String id = jsonArray.getJSONObject(i).getString("member_id");
                String nickname = jsonArray.getJSONObject(i).getString("nickname");
                String img = jsonArray.getJSONObject(i).getString("img");
                String sex = jsonArray.getJSONObject(i).getString("sex");
                String fv = jsonArray.getJSONObject(i).getString("fv");
                String ftype = jsonArray.getJSONObject(i).getString("ftype");
                // The key "type" is stored with setType.
                String type = jsonArray.getJSONObject(i).getString("type");
                String hxtype= jsonArray.getJSONObject(i).getString("hxtype");
                Fensi user = new Fensi();
                user.setMember_id(id);
                user.setNickname(nickname);
                user.setImg(img);
                user.setSex(sex);
                user.setFv(fv);
                user.setFtype(ftype);
                user.setType(type);
                user.setHxtype(hxtype);
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
