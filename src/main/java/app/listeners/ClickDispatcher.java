/*
 * Routes one click to an action on one of several screens, chosen by the integer type given at
 * construction. The target object is cast to the class that the type's case expects, and is then
 * finished, dismissed or passed to a static handler. Because one listener class serves many
 * screens, each caller must pair the type with a target of the matching class.
 */
package app.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albelix.accounts.AccountsActivity;
import com.albelix.clubs.ClubListActivity;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.notifications.NotificationsActivity;
import com.albelix.preference.DeveloperActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.EventType;
import com.albelix.v2.preferences.PreferencesActivity;
import com.albelix.v2.userProfile.UserProfileActivity;
import com.albelix.v2.userProfile.view.DeleteAccountBottomSheet;
import com.albelix.v2.userProfile.view.UserProfileAdapter;
import com.albelix.webview.ProfileWebViewActivity;

import app.account.AccountsFragment;
import app.account.ProfileClickListener;

// Click listener shared by several screens; the type selects the action.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0, 1 and 3 to 10 each have their own case; any other value,
     * including 2, falls to the default.
     */
    public final int type;
    /**
     * Must be an instance of the class that the type's case casts to, or the click throws
     * ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case  0: ((ClubListActivity) target).finish(); break;
            case  1: {
                InAppMessageActivity activity = (InAppMessageActivity) target;
                activity.sendMessageEvent(EventType.PC_MESSAGE_DISMISSED, true);
                activity.finish();
                break;
            }
            case  3: ((PreferencesActivity) target).finish(); break;
            case  4: UserProfileAdapter.NoMasterIdViewHolder.handleClick((UserProfileAdapter.NoMasterIdViewHolder) target); break;
            case  5: {
                AccountsActivity activity = (AccountsActivity) target;
                // RESULT_OK is set before finish so that the screen that started this one receives
                // it as the result.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case  6: {
                AccountsFragment fragment = (AccountsFragment) target;
                DeleteAccountBottomSheet dialog = new DeleteAccountBottomSheet(new ProfileClickListener(fragment, 0));
                // The sheet is shown through the fragment's parent fragment manager and is tagged
                // with its own getTag value.
                dialog.show(fragment.getParentFragmentManager(), dialog.getTag());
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
            default:
                // Reached for type 2 and for every value outside 0 to 10. For example, type 11
                // lands here and casts the target to ScreenActivity.
                ScreenActivity.handleClick((ScreenActivity) target); break;
        }
    }
}
