package app.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A fragment holding an error dialog; its OK button (ActionClickListener kind 7) cancels the dialog
 * once and drops it.
 */
public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog;
}
