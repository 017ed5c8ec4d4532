/*
 * Holds one member's login with one provider as fourteen nullable strings that are fixed at
 * construction. The shorter constructors delegate to the full one and leave the remaining fields
 * null. Each with... method builds a new instance through that same constructor, so the original
 * never changes. toJson and fromJson carry every field under a key equal to its field name; a null
 * field is left out on write and is read back as null.
 */
package app.member;

import org.json.JSONObject;

/**
 * A stored login of one member with one provider (the app's own "mf" login, or an external
 * provider such as "gs", "bl", "legend", "ES" or "staff"): ids, credentials, tokens and the
 * provider's profile data. Immutable: the with... methods return changed copies.
 */
public final class MemberProfile {

    /**
     * Any field may be null: no constructor checks its arguments, and fromJson gives null for any
     * key that is absent or JSON null.
     */
    private final String providerId;
    private final String memberId;
    private final String userName;
    private final String password;
    private final String token;
    private final String providerType;
    private final String accessToken;
    private final String cardId;
    private final String metaData;
    private final String accountId;
    private final String firstName;
    private final String lastName;
    private final String mfUserId;
    private final String email;

    /**
     * Every field is null; fromJson of an empty object gives the same state.
     */
    public MemberProfile() {
        this(null, null);
    }

    public MemberProfile(String providerId) {
        this(providerId, null);
    }

    /**
     * Keeps only the two ids, and either may still be null.
     */
    public MemberProfile(String providerId, String memberId) {
        this(providerId, memberId, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * All fourteen arguments are Strings in this fixed order, so the compiler cannot catch two
     * swapped positions; the with... methods and fromJson rely on this same order.
     */
    public MemberProfile(String providerId, String memberId, String userName, String password, String token, String providerType, String accessToken, String cardId, String metaData, String accountId, String firstName, String lastName, String mfUserId, String email) {
        this.providerId = providerId;
        this.memberId = memberId;
        this.userName = userName;
        this.password = password;
        this.token = token;
        this.providerType = providerType;
        this.accessToken = accessToken;
        this.cardId = cardId;
        this.metaData = metaData;
        this.accountId = accountId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mfUserId = mfUserId;
        this.email = email;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCardId() {
        return cardId;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMfUserId() {
        return mfUserId;
    }

    public String getEmail() {
        return email;
    }

    /** First and last name joined by a space, leaving out a missing part. */
    public String getFullName() {
        // Worked cases: ("Ann", "Lee") gives "Ann Lee", ("Ann", null) gives "Ann", (null, "Lee")
        // gives "Lee", and both null gives null.
        if (firstName == null) {
            return lastName;
        }
        // Only null counts as missing: an empty first name with "Lee" gives " Lee".
        return lastName == null ? firstName : firstName + " " + lastName;
    }

    /**
     * Each with... method passes every current field to the full constructor and puts value into
     * exactly the slot matching its name; a new field has to be threaded through all of them.
     */
    public MemberProfile withProviderId(String value) {
        return new MemberProfile(value, memberId, userName, password, token, providerType, accessToken, cardId, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withMemberId(String value) {
        return new MemberProfile(providerId, value, userName, password, token, providerType, accessToken, cardId, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withUserName(String value) {
        return new MemberProfile(providerId, memberId, value, password, token, providerType, accessToken, cardId, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withPassword(String value) {
        return new MemberProfile(providerId, memberId, userName, value, token, providerType, accessToken, cardId, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withToken(String value) {
        return new MemberProfile(providerId, memberId, userName, password, value, providerType, accessToken, cardId, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withProviderType(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, value, accessToken, cardId, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withAccessToken(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, value, cardId, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withCardId(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, accessToken, value, metaData, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withMetaData(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, accessToken, cardId, value, accountId, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withAccountId(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, accessToken, cardId, metaData, value, firstName, lastName, mfUserId, email);
    }

    public MemberProfile withFirstName(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, accessToken, cardId, metaData, accountId, value, lastName, mfUserId, email);
    }

    public MemberProfile withLastName(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, accessToken, cardId, metaData, accountId, firstName, value, mfUserId, email);
    }

    public MemberProfile withMfUserId(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, accessToken, cardId, metaData, accountId, firstName, lastName, value, email);
    }

    public MemberProfile withEmail(String value) {
        return new MemberProfile(providerId, memberId, userName, password, token, providerType, accessToken, cardId, metaData, accountId, firstName, lastName, mfUserId, value);
    }

    /** The profile as a JSON object. */
    public JSONObject toJson() {
        // A new object is built on each call, so later changes to the returned object do not reach
        // this profile.
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so null fields never appear in
            // the output; fromJson then reads the missing key back as null.
            json.put("providerId", providerId);
            json.put("memberId", memberId);
            json.put("userName", userName);
            json.put("password", password);
            json.put("token", token);
            json.put("providerType", providerType);
            json.put("accessToken", accessToken);
            json.put("cardId", cardId);
            json.put("metaData", metaData);
            json.put("accountId", accountId);
            json.put("firstName", firstName);
            json.put("lastName", lastName);
            json.put("mfUserId", mfUserId);
            json.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads the same keys that toJson writes, so toJson followed by fromJson gives back the same
     * field values; any other keys are ignored.
     */
    public static MemberProfile fromJson(JSONObject json) {
        return new MemberProfile(
                optString(json, "providerId"),
                optString(json, "memberId"),
                optString(json, "userName"),
                optString(json, "password"),
                optString(json, "token"),
                optString(json, "providerType"),
                optString(json, "accessToken"),
                optString(json, "cardId"),
                optString(json, "metaData"),
                optString(json, "accountId"),
                optString(json, "firstName"),
                optString(json, "lastName"),
                optString(json, "mfUserId"),
                optString(json, "email"));
    }

    /**
     * isNull is true both for a missing key and for JSON null, giving null either way; any other
     * value comes back as its string form, so a number 42 becomes "42".
     */
    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
