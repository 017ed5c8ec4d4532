/*
 * Handles the keyboard action of text fields. Kinds 0 to 2 start the login of one of three login
 * activities when the action is done, and any other kind submits a search view's query.
 */
package app.login.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.albelix.esWeb.ESLoginActivity;
import com.albelix.gsActivity.GSLoginActivity;

/** Routes an editor action to one of several handlers, chosen by {@code kind}. */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final int kind;
    /**
     * Cast per kind to a login activity or to a SearchView.
     */
    public final KeyEvent.Callback target;

    public EditorActionDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        switch (kind) {
            case 0:
                // 6 is EditorInfo.IME_ACTION_DONE. Returning false leaves the action unconsumed,
                // so default handling continues.
                if (actionId == 6) {
                    LoginActivityBase.attemptLogin((LoginActivityBase) this.target);
                }
                return false;
            case 1:
                if (actionId == 6) {
                    ESLoginActivity.attemptLogin((ESLoginActivity) this.target);
                }
                return false;
            case 2:
                if (actionId == 6) {
                    GSLoginActivity.attemptLogin((GSLoginActivity) this.target);
                }
                return false;
            default:
                ((SearchView) this.target).setQuery(((SearchView) this.target).getQuery(), true);
                return true;
        }
    }
}
