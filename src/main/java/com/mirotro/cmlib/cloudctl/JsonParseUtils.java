package com.mirotro.cmlib.cloudctl;

import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonParseUtils {

    /**
     * The cloud config in text, or null when the text is not a JSON object. Missing flags read 0;
     * apps stays null when the answer has no apps list.
     */
    public static NetWorkConfigObj parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            NetWorkConfigObj obj = new NetWorkConfigObj();
            obj.isopen = json.optInt("isopen");
            obj.abPage = json.optInt("abPage");
            obj.isShowLock = json.optInt("isShowLock");
            obj.isShowAutoAd = json.optInt("isShowAutoAd");
            obj.e = json.optInt("e");
            JSONArray apps = json.optJSONArray("apps");
            if (apps != null) {
                obj.apps = new ArrayList<>();
                for (int i = 0; i < apps.length(); i++) {
                    obj.apps.add(new NetWorkConfigSubObj());
                }
            }
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }
}
