package com.albelix.mfClass.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's MF schedule cart as the cart request answers it. The fields keep the one-letter
 * names the callers read (MFCartListActivity, MultiCallbackHandler mode 23): a = cart id (the
 * events' sourceId), d = cart name, e = provider ({id, type}), g = items, p = product types.
 * JSON keys are named after those roles (the tree shows no answer).
 */
public class MFCart {
    public String a;
    public String d;
    public JSONObject e;
    public ArrayList<MFCartItem> g = new ArrayList<>();
    public ArrayList<Object> p = new ArrayList<>();

    public MFCart(JSONObject json) {
        this.a = opt(json, "id");
        this.d = opt(json, "name");
        this.e = json.optJSONObject("provider");
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    this.g.add(new MFCartItem(item));
                }
            }
        }
        JSONArray types = json.optJSONArray("productTypes");
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                this.p.add(types.opt(i));
            }
        }
    }

    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
