/*
 * Holds a staff trainer's account data, kept as one JSON string in the session's shared
 * preferences for each account id of the current club. updateLocalStore saves a copy with the
 * password encrypted by a key in the Android keystore, and getJson reads it back and decrypts the
 * password. getFromLocalStore and getTrainerFromLocalStore turn that JSON into a Trainer or a
 * staff MemberProfile. remove blanks the stored value, which getJson then treats as absent. The
 * instance side holds the fields and checks the roles list for two named roles.
 */
package com.albelix.trainer.model;

import app.session.AppSession;

import com.albelix.utils.RegionResolver;

import app.club.Club;

import app.member.MemberProfile;

import java.security.KeyStore;
import java.util.ArrayList;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trainer {


    final public static String  PARCEL_KEY        = "TRAINER_PARCEL_KEY";
    final public static String  PARCEL_RESULT_KEY = "TRAINER_PARCEL_RESULT_KEY";

    private String username;
    private String password;
    private String id;
    private String firstName;
    private String lastName;
    /**
     * Filled from the stored permissions array; null when that array is missing.
     */
    private ArrayList<String> roles;

    public static JSONObject getJson() {

        Club club = AppSession.getInstance().getCurrentClub();

        // Without a current club that has an account id there is no key to read, so null is
        // returned.
        if(club != null && club.getAccountId() != null) {

            AppSession session = AppSession.getInstance();
            String accountId = club.getAccountId();
            String trainerJson = session.getPreferences().getString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + accountId, "");

            // An empty value, which is both the default and what remove writes, counts as no
            // trainer stored.
            if (trainerJson.length() > 0) {

                try {

                    // Malformed stored JSON makes the method fall through to null.
                    JSONObject userJson = new JSONObject(trainerJson);
                    // updateLocalStore keeps the password encrypted.
                    try {
                        // If decryption throws, the object is returned with the password field as
                        // it was stored.
                        userJson.put("password", RegionResolver.decrypt(userJson.getString("password"), storeKey()));
                    } catch (Exception ex) {}
                    return userJson;
                } catch (JSONException ex) {}
            }
        }

        return null;
    }


    public static MemberProfile getTrainerFromLocalStore() {

        JSONObject userJson = Trainer.getJson();

        if (userJson != null) {

            // Each field is copied on its own, so a missing key leaves only that field unset; the
            // trainer id becomes the token and the username becomes the email.
            MemberProfile trainer = new MemberProfile().withProviderType("staff");

            try {
                trainer = trainer.withToken((userJson.getString("id")));
            } catch (JSONException ex) {}
            try {
                trainer = trainer.withFirstName(userJson.getString("firstname"));
            } catch (JSONException ex) {}
            try {
                trainer = trainer.withLastName(userJson.getString("lastname"));
            } catch (JSONException ex) {}
            try {
                trainer = trainer.withEmail(userJson.getString("username"));
            } catch (JSONException ex) {}
            try {
                trainer = trainer.withPassword(userJson.getString("password"));
            } catch (JSONException ex) {}

            return trainer;

        }
        return null;
    }

    public static Trainer getFromLocalStore() {

        JSONObject userJson = Trainer.getJson();

        if (userJson != null) {

            Trainer trainer = new Trainer();

            // The stored keys firstname and lastname are lower case, unlike the field names, and
            // each missing key leaves its field null.
            try {
                trainer.setId(userJson.getString("id"));
            } catch (JSONException ex) {}
            try {
                trainer.setFirstName(userJson.getString("firstname"));
            } catch (JSONException ex) {}
            try {
                trainer.setLastName(userJson.getString("lastname"));
            } catch (JSONException ex) {}
            try {
                trainer.setUsername(userJson.getString("username"));
            } catch (JSONException ex) {}
            try {
                trainer.setPassword(userJson.getString("password"));
            } catch (JSONException ex) {}

            try {

                // Roles are set only after the whole array is read, so a missing array or a bad
                // element leaves roles null rather than partly filled.
                JSONArray permissions = userJson.getJSONArray("permissions");

                ArrayList<String> roleList = new ArrayList<>();

                for (int i = 0; i < permissions.length(); i++) {
                    String role = permissions.getString(i);
                    roleList.add(role);
                }

                trainer.setRoles(roleList);

            } catch (JSONException ex) {
            }

            return trainer;

        }
        return null;
    }

    public static void updateLocalStore(JSONObject json) {
        Club club = AppSession.getInstance().getCurrentClub();

        // Nothing is saved without a current club account id.
        if(club != null && club.getAccountId() != null) {

            AppSession session = AppSession.getInstance();
            String accountId = club.getAccountId();
            JSONObject stored = new JSONObject();
            try {
                // Parsing the string form gives a separate object, so putting the encrypted
                // password does not change the caller's JSON.
                stored = new JSONObject(json.toString());
                // The password is kept encrypted with the app's keystore key, or not at all.
                stored.put("password", RegionResolver.encrypt(stored.getString("password"), storeKey()));
            } catch (Exception ex) {
                // Any failure, such as a missing password key or a keystore error, saves the
                // object without a password rather than in plain text.
                stored.remove("password");
            }
            String value = stored.toString();
            session.getEditor().putString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + accountId, value);
            // commit writes synchronously and waits for the result.
            session.getEditor().commit();
        }
    }

    /** The app's keystore key (RegionResolver.TOKEN_KEY_ALIAS), made when there is none yet. */
    private static SecretKey storeKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded, here with no parameters, before its aliases
        // can be read.
        keyStore.load(null);
        if (!keyStore.containsAlias(RegionResolver.TOKEN_KEY_ALIAS)) {
            RegionResolver.generateKey();
        }
        return (SecretKey) keyStore.getKey(RegionResolver.TOKEN_KEY_ALIAS, null);
    }

    public static void remove() {
        Club club = AppSession.getInstance().getCurrentClub();

        if(club != null && club.getAccountId() != null) {

            AppSession session = AppSession.getInstance();
            String accountId = club.getAccountId();
            // Stores an empty string instead of deleting the key; getJson reads that as no
            // trainer.
            session.getEditor().putString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + accountId, "");
            session.getEditor().commit();
        }
    }

    // Getters

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public ArrayList<String> getRoles() {
        return roles;
    }

    // Setters

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setRoles(ArrayList<String> roles) {
        this.roles = roles;
    }

    public boolean hasAppAdminPermission() {

        // Matches the exact role string; a null roles list gives false.
        if (roles != null && roles.contains("ROLE_SCHEDULE_APPADMIN")) {
            return true;
        }

        return false;
    }

    public boolean hasStartStreamPermission() {

        // The same exact-match check, for the broadcaster role.
        if (roles != null && roles.contains("ROLE_SCHEDULE_BROADCASTER")) {
            return true;
        }

        return false;
    }

}
