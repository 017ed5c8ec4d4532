package com.albelix.gsActivity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.albelix.bettergll.R;
import com.albelix.utils.FlashMessage;

import app.booking.SlotPickerActivity2;

/**
 * The GS slot picker of one day for an activity: the site picked for the booking (selection.site,
 * the wrapped ActivityGroup of "SITE_PARCEL_KEY") travels with the login it may need (request 111,
 * MultiCallbackAdapter). The day's slot grid (availability request, ApiResultTask 13) is not
 * written yet.
 */
public class SingleDaySlotPickerActivity extends SlotPickerActivity2 {

    /** What the member picked on this screen. */
    public static class Selection {
        /** The site, wrapped for an Intent extra ("SITE_PARCEL_KEY"). */
        public Parcelable site;
    }

    public final Selection selection = new Selection();
    /** Set while the day's slots are being requested. */
    public boolean loading;
    private FlashMessage flashMessage;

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
