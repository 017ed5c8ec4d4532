package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.LegendFacility;

import java.util.ArrayList;

import parcel.ParcelHelper;

/**
 * Lists the facilities a Legend session can be booked on, passed under the "BookableItems"
 * argument (ScheduleDetailsClickListener 7); a tap or the close button dismisses it.
 */
public class LegendFacilityPickerDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ArrayList facilities = args != null ? (ArrayList) ParcelHelper.unwrap(args.getParcelable("BookableItems")) : null;
        int count = facilities != null ? facilities.size() : 0;
        CharSequence[] names = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            names[i] = ((LegendFacility) facilities.get(i)).getName();
        }
        return new AlertDialog.Builder(requireActivity())
                .setItems(names, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(R.string.close, null)
                .create();
    }
}
