/*
 * Parses a user profile response into display fields, a guest flag, an optional master identity
 * and the list of linked accounts. Lookups are split across separate try blocks or use opt
 * methods, so a missing key skips only its own block rather than the whole parse. The JSON
 * constructor always creates accounts, so the list is empty rather than null when absent. Parsing
 * also writes a present masterIdentity object to shared preferences under the current club's
 * account id.
 */
package app.account;

import java.util.ArrayList;

import app.club.Club;
import parcel.creators.DeleteAccountTask;
import app.session.AppSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile {

    public DeleteAccountTask displayInfo;
    public ArrayList<AccountInfo> accounts;
    public String userName;
    public String initials;
    public String email;
    public String providerId;
    public Boolean isGuestUser;
    public MasterIdentity masterIdentity;

    public UserProfile(JSONObject data) {
        super();
        accounts = new ArrayList<>();

        try {
            // The id is read but discarded. If it is missing, the exception also skips
            // isGuestUser, which then stays null.
            data.getString("id");
            isGuestUser = data.getBoolean("isGuestUser");
        } catch (JSONException exc) {

        }
        try {
            JSONObject profile = data.getJSONObject("profile");
            try {
                // firstName, middleName and mobileNumber are read only to be dropped; each has its
                // own catch, so a missing one does not stop the next field.
                profile.getString("firstName");
            } catch (JSONException exc) {

            }
            try {
                userName = profile.getString("userName");
            } catch (JSONException exc) {

            }
            try {
                profile.getString("middleName");
            } catch (JSONException exc) {

            }
            try {
                initials = profile.getString("initials");
            } catch (JSONException exc) {

            }
            try {
                email = profile.getString("email");
            } catch (JSONException exc) {

            }
            try {
                profile.getString("mobileNumber");
            } catch (JSONException exc) {

            }
            // A missing display object leaves displayInfo null, which cacheUserInfo checks before
            // reading user name and initials.
            JSONObject display = profile.optJSONObject("display");
            if (display != null){
                this.displayInfo = new DeleteAccountTask(display);
            }
        } catch (JSONException ignore) {

        }

        JSONObject masterIdentity = data.optJSONObject("masterIdentity");
        if (masterIdentity != null) {
            this.masterIdentity = new MasterIdentity(masterIdentity);
            Club club = AppSession.getInstance().getClub();
            // Storage needs a club with an account id. For account "A1" the raw JSON goes under
            // the master-identity key ending in "A1"; otherwise the object is parsed but not
            // stored.
            if (club != null && club.getAccountId() != null) {
                AppSession appSession = AppSession.getInstance();
                String accountId = club.getAccountId();
                String json = masterIdentity.toString();
                appSession.getEditor().putString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_" + accountId, json);
                appSession.getEditor().commit();
            }
        }

        try {
            JSONArray accountsArray = data.getJSONArray("accounts");
            // A non-object element throws and ends the loop, keeping the accounts parsed before
            // it.
            for (int i = 0; i < accountsArray.length(); i++) {
                JSONObject account = accountsArray.getJSONObject(i);
                AccountInfo accountInfo = new AccountInfo(account);
                accounts.add(accountInfo);
            }
        } catch (JSONException ignore) {

        }

    }

    /**
     * Leaves accounts null, unlike the JSON constructor; AccountRequest.cacheUserInfo checks for
     * both null and empty.
     */
    public UserProfile() {
    }
}
