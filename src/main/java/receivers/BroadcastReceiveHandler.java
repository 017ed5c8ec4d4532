package receivers;

import android.content.Intent;

/** Handles the intent of a received broadcast (GenericReceiver kind 7 forwards it). */
public interface BroadcastReceiveHandler {
    void onBroadcastReceive(Intent intent);
}
