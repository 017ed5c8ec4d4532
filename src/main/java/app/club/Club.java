/*
 * Holds one club's id, name, account id and address in public fields and converts them to and from
 * a JSONObject that uses the same six keys. A club written by toJson reads back whole through
 * fromJson.
 */
package app.club;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gym or club the app can switch to: its id, name, account id and address.
 */
public class Club {

    public int id;
    public String name;
    public String accountId;
    public String street;
    public String zip;
    public String city;

    public Club() {
    }

    public Club(int id, String name, String zip, String city) {
        this.id = id;
        this.name = name;
        this.zip = zip;
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getStreet() {
        return street;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    /** The club as stored by ClubManager. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("accountId", accountId);
        json.put("street", street);
        json.put("zip", zip);
        json.put("city", city);
        return json;
    }

    public static Club fromJson(JSONObject json) {
        // optInt gives 0 when "id" is missing or not a number, so a stored club without an id
        // reads back with id 0.
        Club club = new Club(json.optInt("id"), optString(json, "name"), optString(json, "zip"), optString(json, "city"));
        club.accountId = optString(json, "accountId");
        club.street = optString(json, "street");
        return club;
    }

    private static String optString(JSONObject json, String key) {
        // isNull is checked first because a key that holds JSON null would otherwise come back as
        // text. A missing key and a null value both give null here.
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
