/*
 * Maps the "data" array of a response to Records objects, taking id, member_id, img and address
 * from each element and the nickname and img of its nested "user" object. org.json errors are
 * printed and leave the list null or partly filled.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.Records;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_lubo {

    public static List<Records> jsonutils(String itemData) {
        List<Records> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<Records>();

            for (int i = 0; i < jsonArray.length(); i++) {

                // 对字段的提取
                String id = jsonArray.getJSONObject(i).getString("id");
                String member_id = jsonArray.getJSONObject(i).getString("member_id");
                // Two different img values are kept apart. The element's own img becomes the head
                // icon, while the nested user's img, read below, is stored with setImg.
                String head_icon = jsonArray.getJSONObject(i).getString("img");
                String address = jsonArray.getJSONObject(i).getString("address");
                // Each element must contain a "user" object, or getJSONObject throws.
                String nickname = jsonArray.getJSONObject(i).getJSONObject("user").getString("nickname");
                String img = jsonArray.getJSONObject(i).getJSONObject("user").getString("img");
                Records records = new Records();
                records.setId(id);
                records.setAddress(address);
                records.setMember_id(member_id);
                records.setHead_icon(head_icon);
                records.setNickname(nickname);
                records.setImg(img);
                list.add(records);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
