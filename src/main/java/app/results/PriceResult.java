package app.results;

import com.albelix.gsClass.modal.AddOnOption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The GS price of an activity slot for the member (GSActivityScheduleDetails' price request,
 * ApiResultTask 22): the price text, the way it can be paid and the add-ons on offer. JSON keys
 * are the field names (the tree shows no answer).
 */
public class PriceResult {
    public String price;
    public String payOption;
    public ArrayList<AddOnOption> addonOptions = new ArrayList<>();

    public PriceResult(JSONObject json) {
        this.price = json.has("price") && !json.isNull("price") ? json.optString("price") : null;
        this.payOption = json.has("payOption") && !json.isNull("payOption") ? json.optString("payOption") : null;
        JSONArray addons = json.optJSONArray("addonOptions");
        if (addons != null) {
            for (int i = 0; i < addons.length(); i++) {
                JSONObject addon = addons.optJSONObject(i);
                if (addon != null) {
                    addonOptions.add(new AddOnOption(addon));
                }
            }
        }
    }
}
