package com.albelix.utils;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * A small shared helper whose job depends on how it is made: kind 0 is the local database's schema
 * migration, kind 6 the spacing of a horizontal list, kind 23 the billing client's pending-purchase
 * setting, and the Context form listens to the push registration request.
 */
public final class SpacingConfig implements RealmMigration, AsyncCallback {

    public final int kind;
    public final Context context;

    public SpacingConfig(int kind) {
        this.kind = kind;
        this.context = null;
    }

    public SpacingConfig(Context context) {
        this.kind = -1;
        this.context = context;
    }

    /**
     * Kind 0: the stored schema has kept its classes and fields across the schema versions, so
     * no class or field needs to be changed when an older file is opened.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }

    /** The push registration was accepted: the next registration is not retried early. */
    @Override
    public void onSuccess(RequestInfo request, Object result) {
        if (context != null) {
            context.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE).edit()
                    .putLong("push_registration_next_attempt", 0)
                    .putLong("push_last_registration", System.currentTimeMillis())
                    .apply();
        }
    }

    /** The push registration failed: it is tried again in a minute. */
    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        if (context != null) {
            context.getSharedPreferences("push_notification.xml", Context.MODE_PRIVATE).edit()
                    .putLong("push_registration_next_attempt", System.currentTimeMillis() + 60 * 1000)
                    .apply();
        }
    }
}
