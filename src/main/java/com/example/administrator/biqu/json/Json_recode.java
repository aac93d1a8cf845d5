/*
 * Turns the "data" array of a response into Charge_recode objects, one per element, copying price,
 * dou, song, orderno, status and addtime as strings. Unlike the Chong parser, it reads no id key.
 */
package com.example.administrator.biqu.json;

import com.example.administrator.biqu.model.Charge_recode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_recode {
    public static List<Charge_recode> jsonutils(String itemData){
        // Null when the input is not a JSON object with a "data" array. org.json failures are
        // printed, not rethrown.
        List<Charge_recode> list = null;
        try {
            JSONObject jsonObject = new JSONObject(itemData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            list = new ArrayList<Charge_recode>();
            // A missing key in one element stops the loop there, so the earlier records are still
            // returned.
            for (int i = 0 ;i<jsonArray.length();i++) {

                String price = jsonArray.getJSONObject(i).getString("price");
                String dou = jsonArray.getJSONObject(i).getString("dou");
                String song = jsonArray.getJSONObject(i).getString("song");
                String orderno = jsonArray.getJSONObject(i).getString("orderno");
                String status = jsonArray.getJSONObject(i).getString("status");
                String addtime = jsonArray.getJSONObject(i).getString("addtime");
                Charge_recode user = new Charge_recode();
                user.setPrice(price);
                user.setDou(dou);
                user.setSong(song);
                user.setOrderno(orderno);
                user.setStatus(status);
                user.setAddtime(addtime);
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
