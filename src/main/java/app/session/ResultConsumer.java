/*
 * Consumer whose behaviour is chosen by mode. In mode 0, target must be an AppSession, and
 * requestCode is written to its editor under the delete-message key. In any other mode, target
 * must be a ConversationListFragment and value a ConversationEntity, and a
 * ConversationTaskRunnable is run on the fragment's activity UI thread.
 */
package app.session;

import android.app.Activity;

import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.ConversationTaskRunnable;

import java.util.function.Consumer;

import local.ConversationEntity;
import kotlin.Unit;

public final class ResultConsumer implements Consumer {
    public final int mode;
    public final Object target;
    public final int requestCode;

    public ResultConsumer(int requestCode, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                AppSession appSession = (AppSession) this.target;
                // The value is only cast, never read, but anything other than a Unit (or null)
                // throws ClassCastException.
                Unit responseStatus = (Unit) value;
                appSession.getEditor().putInt(
                        "SHARED_PREFERENCE_PC_DELETE_MESSAGE_REQUEST",
                        requestCode
                );
                return;

            default:
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                ConversationEntity conversationEntity = (ConversationEntity) value;
                // Skips when getActivity() returns null or no entity arrived. Otherwise the task runs on
                // that activity's UI thread.
                if (conversationListFragment.getActivity() != null && conversationEntity != null) {
                    Activity activity = conversationListFragment.getActivity();
                    // The last argument, 0, is passed to ConversationTaskRunnable as given; mode
                    // and requestCode are not forwarded as it.
                    activity.runOnUiThread(new ConversationTaskRunnable(conversationListFragment, requestCode, conversationEntity, 0));
                }
                return;
        }
    }
}
