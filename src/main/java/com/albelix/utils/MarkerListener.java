package com.albelix.utils;

/**
 * Told when the Realm-to-Room migration chain has finished (RealmToRoomMigrator).
 */
public interface MarkerListener {
    void onComplete();
}
