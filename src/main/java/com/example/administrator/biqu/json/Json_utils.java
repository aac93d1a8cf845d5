/*
 * Builds a list of User objects from the "data" array of a JSON response. Each one combines the
 * element's own keys (id, title, city, audience, member_id, chatroomid, avatar) with the nickname,
 * img and fv of its nested "user" object. Errors from org.json are printed, not rethrown, so the
 * result may be null or partial.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.user.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_utils {
    public static List<User> jsonutils(String itemData){
        List<User> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<>();
            for (int i = 0 ;i<jsonArray.length();i++) {
                String title = jsonArray.getJSONObject(i).getString("title");
                String city = jsonArray.getJSONObject(i).getString("city");
                String audience = jsonArray.getJSONObject(i).getString("audience");
                // Every element must carry a "user" object. It is looked up again for each of the
                // three nested reads, and if it is absent, parsing stops at that element.
                String nickname = jsonArray.getJSONObject(i).getJSONObject("user").getString("nickname");
                String img = jsonArray.getJSONObject(i).getJSONObject("user").getString("img");
                String member_id = jsonArray.getJSONObject(i).getString("member_id");
                String chatroom = jsonArray.getJSONObject(i).getString("chatroomid");
                String title_icon = jsonArray.getJSONObject(i).getString("avatar");
                String fv = jsonArray.getJSONObject(i).getJSONObject("user").getString("fv");
                // Several keys change name on the way: audience is stored with setMumber, avatar
                // as the title icon, chatroomid as the chatroom, and the user's img as the image
                // URL.
                User user = new User();
                user.setFV(fv);
                user.setId(jsonArray.getJSONObject(i).getString("id"));
                user.setCity(city);
                user.setTitle_icon(title_icon);
                user.setMember_id(member_id);
                user.setChatroom(chatroom);
                user.setImage_url(img);
                user.setMumber(audience);
                user.setNickname(nickname);
                user.setTitle(title);
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
