package app.results;

import com.albelix.gsClass.modal.FenteLorItem;

import org.json.JSONObject;

/**
 * The refreshed GS activity of the details screen (ApiResultTask 24): the activity as a schedule
 * item and its details object ("activityDetails", kept as the answer gives it).
 */
public class ActivityInfoResult {
    public FenteLorItem scheduleItem;
    public Object activityDetails;

    public ActivityInfoResult(FenteLorItem scheduleItem, Object activityDetails) {
        this.scheduleItem = scheduleItem;
        this.activityDetails = activityDetails;
    }

    /** Reads the answer's "activity" (or the answer itself) and its "activityDetails". */
    public static ActivityInfoResult fromJson(JSONObject json) throws java.io.IOException {
        JSONObject activity = json.optJSONObject("activity");
        return new ActivityInfoResult(new FenteLorItem(activity != null ? activity : json), json.opt("activityDetails"));
    }
}
