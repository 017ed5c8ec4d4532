/*
 * Abstract slot-picking screen that reacts to the login flow. A result for request 111 either
 * reloads the slots through reloadData or shows a flash message inviting the user to log in. The
 * options menu offers a login item only while hasCurrentUser is false.
 */
package app.booking;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.utils.FlashMessage;

import app.client.MultiHandler;
import app.fentelor.ScheduleBookingBase;

public abstract class SlotPickerBase extends ScheduleBookingBase {

    public FenteLorItem scheduleItem;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results for other request codes are left to the superclass alone.
        if (i != 111) {
            return;
        }

        if (i2 == 4) {
            reload();
        } else {
            // Any result other than 4 adds this message to the wrapper view; its button goes to
            // MultiHandler with index 11.
            FlashMessage flashMessage = new FlashMessage(this, null);
            flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
            flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
            flashMessage.setOnButtonClickListener(new MultiHandler((Object) this, 11));
            ((ViewGroup) findViewById(R.id.wrapper)).addView(flashMessage);
            flashMessage.show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (!hasCurrentUser()) {
            menuInflater.inflate(R.menu.slot_picker, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != R.id.login) {
                return super.onOptionsItemSelected(menuItem);
            }
            // The login item closes the screen with result 7; home closes it without setting a
            // result.
            setResult(7);
            finish();
            return true;
        }
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first rebuilds the menu each time it is prepared, so the login item disappears
        // once a user is present.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        if (!hasCurrentUser()) {
            menuInflater.inflate(R.menu.slot_picker, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /** Loads the picker again (after a login, result 4 of request 111). */
    public final void reload() {
        reloadData();
    }

    /** Loads the picker's slots again. */
    public abstract void reloadData();
}
