/*
 * Converts a JSON reply whose data array lists rooms into User objects, one per entry, combining
 * room fields with fields of a nested user object.
 */
package com.example.administrator.biqu.user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Imagerequest_utils {
    /**
     * Returns null when the text is not valid JSON or an entry lacks a field, otherwise a list of
     * users in server order.
     */
    public static List<User> jsonutils(String value)  {
        List<User> list = null;
        try {
            JSONObject jsonObject=new JSONObject(value);
            // getJSONArray throws when data is absent or not an array, which also yields null; an
            // empty array gives an empty list.
            JSONArray array_character=jsonObject.getJSONArray("data");
            list=new ArrayList<User>();
            // One entry missing any field stops the loop and the whole result is null.
            for (int i=0;i<array_character.length();i++){
                String title=array_character.getJSONObject(i).getString("title");
                String city = array_character.getJSONObject(i).getString("city");
                String audience = array_character.getJSONObject(i).getString("audience");
                // nickname and img come from the nested user object, while the entry-level avatar
                // becomes title_icon.
                String nickname = array_character.getJSONObject(i).getJSONObject("user").getString("nickname");
                String img = array_character.getJSONObject(i).getJSONObject("user").getString("img");
                String member_id = array_character.getJSONObject(i).getString("member_id");
                String chatroom = array_character.getJSONObject(i).getString("chatroomid");
                String title_icon = array_character.getJSONObject(i).getString("avatar");
                User user = new User();
                user.setCity(city);
                user.setTitle_icon(title_icon);
                user.setMember_id(member_id);
                user.setChatroom(chatroom);
                user.setImage_url(img);
                // audience is stored through setMumber, so it is read back from that property.
                user.setMumber(audience);
                user.setNickname(nickname);
                user.setTitle(title);
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clears the partly filled list so callers never get a truncated result.
            list = null;
        }
        return list;
    }
}
