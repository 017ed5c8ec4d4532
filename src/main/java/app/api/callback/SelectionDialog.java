package app.api.callback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.SelectionData;

/**
 * The Legend details screen's selection dialog (ScheduleDetailsClickListener 5): lists the rows of
 * selectionData (each row's text); timeZone is the session site's zone the rows' times belong to.
 */
public class SelectionDialog extends DialogFragment {
    public SelectionData selectionData;
    public String timeZone;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int count = selectionData != null && selectionData.items != null ? selectionData.items.size() : 0;
        CharSequence[] rows = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            rows[i] = String.valueOf(selectionData.items.get(i));
        }
        return new AlertDialog.Builder(requireActivity())
                .setItems(rows, null)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
