/*
 * Builds a number-only prompt, raises the keyboard once the host activity exists, and on OK hands
 * the typed text to DeveloperPasswordTask. onCreateDialog must run first, because it creates the
 * field that onActivityCreated and onClick read. The progress shown on OK is hidden by the task's
 * screen callback on either answer.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.albelix.utils.BaseActivity;

import developer.DeveloperPasswordTask;

/**
 * The profile screen's developer-password prompt (four taps on the version row), the same dialog
 * as MainActivity.PasswordDialogFragment: OK sends the typed number to the developer password
 * check with the screen as its callback owner.
 */
public class PasswordDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public EditText passwordField;

    public PasswordDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        passwordField = new EditText(getActivity());
        // Digits only, but the text is still sent as a string, and an empty field is sent as it
        // is.
        passwordField.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordField.requestFocus();
        getActivity().setFinishOnTouchOutside(false);

        return new AlertDialog.Builder(getActivity())
                .setTitle(com.albelix.bettergll.R.string.app_name)
                .setMessage("Please Enter Password")
                .setPositiveButton("OK", this)
                .setNegativeButton("CANCEL", null)
                .setView(passwordField).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by now because onCreateDialog ran first, and showSoftInput opens the
        // keyboard for the field at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(passwordField, 1);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pass = passwordField.getText().toString();
        // The host must be a BaseActivity or this cast throws, and the task reports back to that
        // activity.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showProgress();
        new DeveloperPasswordTask(activity, pass).execute();
    }
}
