/*
 * Maps each element of the "data" array to a TuiJian holding its id, nickname and img, printing
 * rather than throwing on failure.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.model.TuiJian;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json_recommend {
    public static List<TuiJian> JsonUtils(String itemData){
        List<TuiJian> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<>();
            for (int i = 0;i<jsonArray.length(); i++){
                    // The TuiJian is created before its keys are read, but it is added only after
                    // all three reads succeed.
                    TuiJian tui = new TuiJian();
                    String id = jsonArray.getJSONObject(i).getString("id");
                    String nickname = jsonArray.getJSONObject(i).getString("nickname");
                    String img = jsonArray.getJSONObject(i).getString("img");
                    tui.setId(id);
                    tui.setNickname(nickname);
                    tui.setImg(img);
                    list.add(tui);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
