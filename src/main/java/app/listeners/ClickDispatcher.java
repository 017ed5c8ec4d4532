package app.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.m_2;
import com.albelix.accounts.AccountsActivity;
import com.albelix.clubs.ClubListActivity;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.notifications.NotificationsActivity;
import com.albelix.preference.DeveloperActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.EventType;
import com.albelix.v2.preferences.PreferencesActivity;
import com.albelix.v2.userProfile.UserProfileActivity;
import com.albelix.v2.userProfile.view.UserProfileAdapter;
import com.albelix.webview.ProfileWebViewActivity;

import app.account.AccountsFragment;
import app.account.DeleteAccountDialog;
import app.account.ProfileClickListener;
import app.ui.AutoCompleteController;
import app.ui.PasswordToggleController;
import app.ui.SearchPopupController;

// Click listener shared by several screens; the type selects the action.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Each value expects target to be one exact type, so a wrong
     * pairing fails with ClassCastException only when the view is clicked.
     */
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Any value not listed here, including negatives, falls to the default branch, so target
        // must then be a ScreenActivity.
        switch (type) {
            case  0: ((ClubListActivity) target).finish(); break;
            case  1: {
                InAppMessageActivity activity = (InAppMessageActivity) target;
                // The dismissal event is sent before finish() is called.
                activity.sendMessageEvent(EventType.PC_MESSAGE_DISMISSED, true);
                activity.finish();
                break;
            }
            case  2: ((m_2)target).e0(); break;
            case  3: ((PreferencesActivity) target).finish(); break;
            case  4: UserProfileAdapter.NoMasterIdViewHolder.handleClick((UserProfileAdapter.NoMasterIdViewHolder) target); break;
            case  5: {
                AccountsActivity activity = (AccountsActivity) target;
                // The result is set before finish() so that the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case  6: {
                AccountsFragment fragment = (AccountsFragment) target;
                DeleteAccountDialog dialog = new DeleteAccountDialog(new ProfileClickListener(fragment, 0));
                dialog.d0(fragment.h(), dialog.L);
                break;
            }
            case  7: {
                UserProfileActivity activity = (UserProfileActivity) target;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case  8: ((ProfileWebViewActivity) target).finish(); break;
            case  9: ((NotificationsActivity) target).finish(); break;
            case 10: ((DeveloperActivity) target).finish(); break;
            case 11: {
                SearchPopupController controller = (SearchPopupController) target;
                EditText editText = controller.editText;
                // With no field bound, nothing is cleared and the state is not updated.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // This runs even when getText() returned null.
                    controller.updateState();
                }
                break;
            }
            case 12: ((AutoCompleteController)target).toggleDropdown(); break;
            case 13: {
                PasswordToggleController controller = (PasswordToggleController) target;
                TextView field = controller.editText;
                if (field != null) {
                    // The caret is read before the transformation changes, because changing it can
                    // move the caret. A value of -1 means there is no selection, and then nothing
                    // is restored.
                    int selectionEnd = field.getSelectionEnd();
                    TextView current = controller.editText;
                    // Only a password transformation is turned off. Plain text, or any other
                    // transformation, becomes masked.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        controller.editText.setTransformationMethod(null);
                    } else {
                        controller.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        controller.editText.setSelection(selectionEnd);
                    }
                    controller.updateState();
                }
                break;
            }
            default:
                ScreenActivity.handleClick((ScreenActivity) target); break;
        }
    }
}
