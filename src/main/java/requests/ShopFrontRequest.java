package requests;

import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

/**
 * Requests of the on-demand video screens chosen by kind: 0 the shop-front counts (query
 * workoutsEnabled, favouritesEnabled, recentlyViewedEnabled), 1 adds a favourite video (POST body
 * videoId), 2 removes one (DELETE, query videoId). The listener gets kind 0's widgets (ContentPage), else the JSON answer.
 */
public class ShopFrontRequest extends ApiRequest {

    public static final int SHOP_FRONT = 0;
    public static final int ADD_FAVOURITE = 1;
    public static final int REMOVE_FAVOURITE = 2;

    public final int kind;
    /** Kind 0: which shop-front sections the answer enables. */
    public boolean workoutsEnabled;
    public boolean favouritesEnabled;
    public boolean recentlyViewedEnabled;

    /** The boolean only tells this constructor apart; it has no effect. */
    public ShopFrontRequest(RequestListener listener, int kind, boolean unused) {
        super(listener);
        this.kind = kind;
        this.httpMethod = kind == ADD_FAVOURITE ? "POST" : kind == REMOVE_FAVOURITE ? "DELETE" : "GET";
    }

    @Override
    public String getPath() {
        return kind == SHOP_FRONT ? "shop-front" : "favorite-videos";
    }

    @Override
    public void prepareRequest() {
        super.prepareRequest();
        addHeader("Content-Type", "application/json");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (kind == SHOP_FRONT) {
            workoutsEnabled = response.optBoolean("workoutsEnabled");
            favouritesEnabled = response.optBoolean("favouritesEnabled");
            recentlyViewedEnabled = response.optBoolean("recentlyViewedEnabled");
        }
        if (listener != null) {
            // the landing page's widgets (GetSessionRunnable 1 shows them in the feed adapter)
            listener.onSuccessResponse(this, kind == SHOP_FRONT ? widgets(response) : response);
        }
    }

    /** The answer's "widgets", each a ContentPage with its items. */
    private static java.util.ArrayList<content.ContentPage> widgets(JSONObject response) {
        java.util.ArrayList<content.ContentPage> widgets = new java.util.ArrayList<>();
        org.json.JSONArray array = response.optJSONArray("widgets");
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) widgets.add(new content.ContentPage(array.optJSONObject(i), true, true));
        }
        return widgets;
    }
}
