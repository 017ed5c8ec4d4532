/*
 * Bottom-sheet popup whose lifecycle drives its work. onCreate fires an EventRequest for eventId,
 * and the reply goes to a CallbackDispatcher of kind 3. onCreateView inflates the attendance
 * layout, and onViewCreated binds the list, poster, title and done button and wires the close and
 * done buttons to dismiss the sheet. Callers must set eventId before the fragment is created,
 * because onCreate reads it.
 */
package com.albelix.mfClass;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.EventListAdapter;
import api.ApiRequest;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.utils.EventRecorder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import requests.EventRequest;

/**
 * Popup for recording attendance of an event. Loads the event by its id
 * when created.
 */
public class MFBookingPopupFragment extends BottomSheetDialogFragment {
    public RecyclerView eventsList;
    public EventListAdapter eventsAdapter;
    public MFBookingModule bookingModule;
    public Button doneButton;
    public ImageView posterImage;
    public TextView titleView;
    public Integer sourceType;
    public String eventId;
    public MFBookingsListViewActivity activity;
    public MFProgressWheel progressWheel;
    public final HashMap filters = new HashMap();
    public final ArrayList items = new ArrayList();

    /**
     * Returns a recorder rather than plain parameters. The module and its provider id go in only
     * when bookingModule is set, sourceTypeId is always added, and the filter defaults to an empty
     * JSON object.
     */
    public final EventRecorder buildRequestParams() {
        EventRecorder recorder = new EventRecorder();
        Module module = this.bookingModule;
        if (module != null) {
            recorder.module = module;
            Integer identityProviderId = module.getIdentityProviderId();
            recorder.putHeadAttribute(identityProviderId, "externalIdentityProvider");
        }

        // sourceType is unboxed to int, so it must be set before this call or a
        // NullPointerException follows.
        int sourceTypeId = this.sourceType;
        recorder.putHeadAttribute(sourceTypeId, "sourceTypeId");
        recorder.putDetailAttribute("filter", new JSONObject());

        if (this.bookingModule != null) {
            try {
                // If building a JSONObject from the module's filters throws JSONException, the
                // empty filter put above stays.
                JSONObject object = new JSONObject(this.bookingModule.getFilters());
                recorder.putDetailAttribute("filter", object);
            } catch (JSONException e) {
            }
        }

        return recorder;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.albelix.bettergll.R.layout.mf_schedule_record_attendance_popup, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // These lookups assume the ids exist in the inflated layout; a missing close or done
        // button makes its setOnClickListener call throw NullPointerException.
        View found = view.findViewById(com.albelix.bettergll.R.id.recycle_view_events);
        this.eventsList = (RecyclerView)found;

        found = view.findViewById(com.albelix.bettergll.R.id.close_button);
        ((ImageView)found).setOnClickListener(new ClickActionListener(this, 0));

        found = view.findViewById(com.albelix.bettergll.R.id.imageView);
        this.posterImage = (ImageView)found;
        found = view.findViewById(com.albelix.bettergll.R.id.popup_title);
        this.titleView = (TextView)found;

        found = view.findViewById(com.albelix.bettergll.R.id.id_done_button);
        this.doneButton = (Button)found;
        this.doneButton.setOnClickListener(new ClickActionListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiRequest request = new EventRequest(new CallbackDispatcher(this, 3));
        ArrayList data = new ArrayList();
        request.addParam("eventId", this.eventId);
        request.retryCount = 0;
        request.execute();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
