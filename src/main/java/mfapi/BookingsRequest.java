package mfapi;

import com.albelix.mfClass.model.MFScheduleItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.RequestListener;
import requests.ActionResponse;

/**
 * The member's MF bookings between from and to (ISO UTC times; past = 1 for the past tab).
 * The listener gets the bookings as an ArrayList of MFScheduleItem (BookingsListCallbacks).
 * Path and list key as the schedule request's ("items"); the tree shows no other.
 */
public class BookingsRequest extends ActionResponse {
    public String from;
    public String to;
    /** 0 upcoming bookings, otherwise past bookings (copied to sortMode when sent). */
    public int past;
    public final ArrayList<MFScheduleItem> bookings = new ArrayList<>();

    public BookingsRequest(RequestListener listener) {
        super(listener);
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "bookings";
    }

    @Override
    public void prepareParams() {
        // ActionRunnable 8 files the answer under bookings or pastBookings by sortMode.
        sortMode = past;
        addParam("from", from);
        addParam("to", to);
        addParam("past", past);
    }

    @Override
    protected void readResponse(JSONObject json) {
        super.readResponse(json);
        bookings.clear();
        JSONArray list = json.optJSONArray("items");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    bookings.add(new MFScheduleItem(item));
                }
            }
        }
    }

    @Override
    protected Object result() {
        return bookings;
    }
}
