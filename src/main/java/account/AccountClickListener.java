package account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albelix.accounts.DeleteAccountConfirmationActivity;

/**
 * Clicks of the delete-account confirmation screen: kind 0 is the delete button (confirms and
 * closes the screen with "confirmed" = true, which AccountFragment/AccountsFragment read), kind 1
 * the acknowledgement checkbox (the button is enabled and fully opaque only while it is checked).
 */
public final class AccountClickListener implements View.OnClickListener {

    public final DeleteAccountConfirmationActivity activity;
    public final int kind;

    public AccountClickListener(DeleteAccountConfirmationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Intent result = new Intent();
            result.putExtra("confirmed", true);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
            return;
        }
        boolean checked = activity.acknowledgeCheckBox.isChecked();
        activity.deleteButton.setEnabled(checked);
        activity.deleteButton.setAlpha(checked ? 1.0f : 0.5f);
    }
}
