package app.legacy;

import io.realm.RealmObject;

/**
 * A club as the app's older versions stored it in the realm database; App.onCreate imports these
 * into ClubManager once.
 */
public class LegacyClub extends RealmObject {

    public int id;
    public String klubName;
    public String zip;
    public String city;
}
