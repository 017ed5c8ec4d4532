package com.google.android.gms.internal.play_billing;

import app.legacy.LegacyClub;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * The app's legacy-club reader (kept under the name App.java uses): lists the clubs older app
 * versions stored in the realm database.
 */
public final class e0_2 {

    private e0_2() {
    }

    /** Every stored legacy club, copied out so the list stays usable after the realm is closed. */
    public static ArrayList<LegacyClub> j() {
        ArrayList<LegacyClub> clubs = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<LegacyClub> rows = realm.where(LegacyClub.class).findAll();
            clubs.addAll(rows);
        } finally {
            realm.close();
        }
        return clubs;
    }
}
