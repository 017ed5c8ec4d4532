/*
 * Click listener for the login error dialog. On click it looks up the username field in the
 * dialog's hosting GSLoginActivity and asks the input method manager to show the soft keyboard for
 * that field.
 */
package com.albelix.gsActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.albelix.bettergll.R;

public final class ShowKeyboardOnClickListener implements DialogInterface.OnClickListener {
    public final GSLoginActivity.LoginErrorDialog loginErrorDialog;

    public ShowKeyboardOnClickListener(GSLoginActivity.LoginErrorDialog loginErrorDialog) {
        this.loginErrorDialog = loginErrorDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast assumes the dialog's host is a GSLoginActivity; any other host throws
        // ClassCastException.
        GSLoginActivity      activity      = (GSLoginActivity) this.loginErrorDialog.getActivity();
        InputMethodManager method        = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        EditText editText;
        // A failed lookup or cast leaves the field null, and that null is still passed to
        // showSoftInput below.
        try {
            editText = (EditText) activity.findViewById(R.id.gs_login_username);
        } catch (Exception ex) {
            editText = null;
        }

        method.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
