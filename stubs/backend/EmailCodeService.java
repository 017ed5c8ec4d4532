// Stand-in for the app backend's e-mail code login of the v2 (Magicline) provider: it "mails" one-time codes and checks them.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The v2 e-mail login's part of the backend: send issues a 6-digit code per e-mail address (a
 * resend replaces it), kept in memory as a mail inbox would (lastCode); verify checks the code and
 * answers the member's profile at the provider, whose id then logs in without a token
 * (user/validate/login with providerType MAGICLINEV2).
 */
public final class EmailCodeService {
    private final SecureRandom random = new SecureRandom();
    /** e-mail (lower case) -> the code last sent to it and not yet used. */
    private final Map<String, String> codes = new HashMap<>();
    /** e-mail (lower case) -> the member's profile id at the provider. */
    private final Map<String, Long> profileIds = new HashMap<>();
    /** Profile ids whose e-mail code was verified. */
    private final Set<String> verified = new HashSet<>();
    private long nextProfileId = 5001;

    /** The code last sent to the address, or null: what the member would read in the mail. */
    public synchronized String lastCode(String email) {
        return codes.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** POST magicline/verification/send {email, isResend}. */
    JsonObject send(JsonObject in) throws Failure {
        String email = email(in);
        codes.put(email, String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /** POST magicline/verification/verify {otp, sessionId, email, providerId}: the profiles, or 401 for a wrong code. */
    JsonObject verify(JsonObject in) throws Failure {
        String email = email(in);
        JsonElement otp = in.get("otp");
        String code = codes.get(email);
        if (code == null) throw new Failure(400, "No code was sent to " + email);
        if (otp == null || otp.isJsonNull() || !code.equals(otp.getAsString().trim())) {
            throw new Failure(401, "The code is not valid");
        }
        codes.remove(email);
        long id = profileIds.computeIfAbsent(email, e -> nextProfileId++);
        verified.add(String.valueOf(id));
        JsonObject profile = new JsonObject();
        profile.addProperty("id", id);
        profile.addProperty("email", email);
        profile.addProperty("firstName", email.substring(0, email.indexOf('@') > 0 ? email.indexOf('@') : email.length()));
        JsonArray profiles = new JsonArray();
        profiles.add(profile);
        JsonObject out = new JsonObject();
        out.add("profiles", profiles);
        return out;
    }

    /** Whether a login's externalIdentity is a MAGICLINEV2 profile whose e-mail code was verified. */
    boolean verifiedLogin(JsonObject in) {
        JsonElement ext = in.get("externalIdentity");
        if (ext == null || !ext.isJsonObject()) return false;
        JsonObject identity = ext.getAsJsonObject();
        return identity.has("providerType") && "MAGICLINEV2".equals(identity.get("providerType").getAsString())
                && identity.has("id") && verified.contains(identity.get("id").getAsString());
    }

    private static String email(JsonObject in) throws Failure {
        JsonElement e = in.get("email");
        String email = e == null || e.isJsonNull() ? "" : e.getAsString().trim().toLowerCase(Locale.ROOT);
        if (email.isEmpty()) throw new Failure(400, "email is missing");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(400, "\"" + email + "\" is not an e-mail address");
        return email;
    }
}
