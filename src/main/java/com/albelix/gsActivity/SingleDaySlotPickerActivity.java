package com.albelix.gsActivity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.holders.LongHolder;
import app.schedule.SlotGridAdapter;

import com.albelix.gsActivity.entity.SlotsEntity;
import com.albelix.gsActivity.views.GSSingleDaySlotPickerView;

import java.util.HashMap;
import java.util.LinkedList;

import com.albelix.bettergll.R;
import com.albelix.utils.FlashMessage;

import app.booking.SlotPickerBase;

/**
 * The GS slot picker of one day for an activity: the site picked for the booking (selection.site,
 * the wrapped ActivityGroup of "SITE_PARCEL_KEY") travels with the login it may need (request 111,
 * MultiCallbackAdapter). The day's slot grid (availability request, ApiResultTask 13) is not
 * written yet.
 */
public class SingleDaySlotPickerActivity extends SlotPickerBase {

    /** What the member picked on this screen. */
    public static class Selection {
        /** The site, wrapped for an Intent extra ("SITE_PARCEL_KEY"). */
        public Parcelable site;
    }

    public final Selection selection = new Selection();
    /** Set while the day's slots are being requested. */
    public boolean loading;
    /** The day shown (epoch value of the day's answer); headerView shows it. */
    public final LongHolder selectedDate = new LongHolder();
    public View headerView;
    public GSSingleDaySlotPickerView slotPickerView;
    /** The slot grid's data: the shown day's slots. */
    public SlotGridAdapter slotAdapter;
    /** Answers of recently shown days by day index, oldest first in cacheKeys (ApiResultTask 13 keeps six). */
    public final HashMap<String, SlotsEntity> slotCache = new HashMap<>();
    public final LinkedList<String> cacheKeys = new LinkedList<>();
    private FlashMessage flashMessage;

    /** The GS activity module this picker was opened for (density display, provider). */
    @Override
    public com.albelix.module.GSActivityModule getModule() {
        return (com.albelix.module.GSActivityModule) super.getModule();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selection.site = getIntent().getParcelableExtra("SITE_PARCEL_KEY");
    }

    /** The screen's message banner (errors, no slots), added to the wrapper on first use. */
    public FlashMessage getFlashMessage() {
        if (flashMessage == null) {
            flashMessage = new FlashMessage(this, null);
            ((ViewGroup) findViewById(R.id.wrapper)).addView(flashMessage);
        }
        return flashMessage;
    }

    /** The slots request ended: the loading state goes. */
    public void stopLoading() {
        loading = false;
        hideProgress();
    }

    /** After a login (result 4 of request 111) the screen is built again for the signed-in member. */
    @Override
    public void reloadData() {
        recreate();
    }
}
