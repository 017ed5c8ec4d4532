package events;

/** Told that a broadcast it registered for has arrived (GenericReceiver kind 3). */
public interface BroadcastCallback {
    void onBroadcast();
}
