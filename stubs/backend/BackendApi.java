// Stand-in for the app's REST backend (https://[qaN-]frontdesk.backend.example/api/v1), which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's REST backend: answers the start-up chain's endpoints under /api/v1 from
 * data it keeps in memory (app config and clubs from the seed file; installations, anonymous
 * users with their JWTs, members, identities, conversations, synced profiles and licence checks
 * from the requests). The licence check always refuses. A provider login's logout unlinks its
 * identity; an account's deletion removes the member with its identities, conversations and
 * installations' link. Any other path gets a 404 JSON error.
 */
public final class BackendApi implements HttpHandler {
    static final String BASE = "/api/v1";

    /** The app configuration (seed file); a test may change it before the app reads it. */
    public final JsonObject app;
    final long tokenTtlSeconds;
    final Map<Integer, JsonObject> clubs = new LinkedHashMap<>();
    /** Tile screens by id ("home" is every club's home screen). */
    final JsonObject screens;
    final Map<String, JsonObject> anonymousByDevice = new HashMap<>();
    public final Map<Integer, JsonObject> installations = new LinkedHashMap<>();
    final Map<String, Integer> installationByDevice = new HashMap<>();
    public final Map<String, JsonObject> members = new LinkedHashMap<>();
    /** providerId + "/" + external id -> identity {providerId, externalId, username, memberId}. */
    public final Map<String, JsonObject> identities = new LinkedHashMap<>();
    /** providerId + "/" + username -> provider account {username, password, externalId, clubId}. */
    final Map<String, JsonObject> providerAccounts = new HashMap<>();
    /** providerId + "/" + username -> the member's membership at that provider (seed "memberships"), answered by a profile sync. */
    final JsonObject memberships;
    final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    final List<JsonObject> licenceChecks = new ArrayList<>();
    /** Identity provider id -> {identityProviderTypeId, settings} (seed "identityProviders"). */
    final JsonObject identityProviders;
    /** Seed "accountDeletion": the account deletion setup the accounts screens show (enabled, message, acknowledgement, button title). */
    final JsonObject accountDeletion;
    /** The providers' sign-in services, by host. */
    public final SignInService signIn;
    /** The v2 e-mail code login (magicline/verification/...). */
    public final EmailCodeService emailCodes = new EmailCodeService();
    /** The app's own class booking (MF), seed "mfBooking". */
    public final MfBookingService mfBooking;
    public final SessionsService sessions;
    public final TrialOffersService trialOffers;
    public final AppSyncService appSync;
    /** Seed "licenceActions": licence + "/" + context id -> the grant action a refusal names while the member has no provider login. */
    final JsonObject licenceActions;
    /** Seed "deepLinks": a scanned or opened link -> the app link it resolves to (with its licence eligibility). */
    final JsonObject deepLinks;
    /** Seed "staffLogin": the staff login's form settings ("config") and the staff accounts that may log in to the cockpit. */
    final JsonObject staffLogin;
    /** Seed "developerPassword": the password that unlocks the developer console. */
    final String developerPassword;
    /** The whole seed, which the services of other areas read their part of. */
    final JsonObject seed;
    /** The language preference a page's setlanguage link saved (user/language; the request names no member). */
    public String languagePreference;
    private final byte[] secret = new byte[32];
    private int nextInstallationId = 1;
    private int configVersion;

    public BackendApi(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        app = seed.getAsJsonObject("app");
        tokenTtlSeconds = seed.get("tokenTtlSeconds").getAsLong();
        for (JsonElement e : seed.getAsJsonArray("clubs")) {
            JsonObject club = e.getAsJsonObject();
            clubs.put(club.get("id").getAsInt(), club);
        }
        screens = seed.getAsJsonObject("screens");
        signIn = new SignInService(seed);
        licenceActions = seed.has("licenceActions") ? seed.getAsJsonObject("licenceActions") : new JsonObject();
        identityProviders = seed.has("identityProviders") ? seed.getAsJsonObject("identityProviders") : new JsonObject();
        deepLinks = seed.has("deepLinks") ? seed.getAsJsonObject("deepLinks") : new JsonObject();
        developerPassword = seed.get("developerPassword").getAsString();
        staffLogin = seed.getAsJsonObject("staffLogin");
        accountDeletion = seed.has("accountDeletion") ? seed.getAsJsonObject("accountDeletion") : new JsonObject();
        memberships = seed.has("memberships") ? seed.getAsJsonObject("memberships") : new JsonObject();
        mfBooking = new MfBookingService(seed.getAsJsonObject("mfBooking"));
        sessions = new SessionsService(seed.getAsJsonObject("sessions"));
        trialOffers = new TrialOffersService(seed.getAsJsonObject("trialOffers"));
        appSync = new AppSyncService(seed.getAsJsonObject("conversations"), members, conversations);
        new SecureRandom().nextBytes(secret);
    }

    /** An error answer: {title, message}. */
    static final class Failure extends Exception {
        final int status;
        Failure(int status, String message) { super(message); this.status = status; }
    }

    @Override public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer;
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject in = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            if (!host.endsWith("frontdesk.backend.example")) {
                Map<String, String> query = SignInService.query(ex.getRequestURI().getRawQuery());
                if (!body.startsWith("{")) query.putAll(SignInService.query(body));
                for (String h : new String[] {"AuthenticationKey", "Authorisation", "Authorization", "user", "pw"}) if (ex.getRequestHeaders().getFirst(h) != null) query.put("header." + h, ex.getRequestHeaders().getFirst(h));
                synchronized (this) {
                    answer = signIn.route(host, method, path, in, query);
                }
            } else {
                if (!path.startsWith(BASE + "/")) throw new Failure(404, "No endpoint " + method + " " + path);
                synchronized (this) {
                    answer = route(method, path.substring(BASE.length()), in, ex);
                }
            }
        } catch (Failure f) {
            status = f.status;
            answer = new JsonObject();
            answer.addProperty("title", status == 404 ? "Not found" : status == 401 ? "Not authorised" : "Bad request");
            answer.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("title", "Bad request");
            answer.addProperty("message", "Unreadable request to " + path + ": " + e);
        }
        boolean plain = answer.has(SignInService.PLAIN);
        byte[] out = (plain ? answer.get("text").getAsString() : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", plain ? answer.get(SignInService.PLAIN).getAsString() : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    private JsonObject route(String method, String path, JsonObject in, HttpExchange ex) throws Failure {
        String[] p = path.substring(1).split("/");
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (post && path.equals("/auth/anonymous")) return anonymousAuth(in, ex.getRequestHeaders().getFirst("x-mfa-aid"));
        if (get && path.equals("/proxy/app/config")) return appConfig();
        if (post && path.equals("/user/appInstallation")) return appInstallation(in);
        if (post && path.equals("/user/anonymous")) return anonymousUser(in);
        if (post && path.equals("/licence/check")) return licenceCheck(in);
        if (post && path.equals("/user/language")) { languagePreference = required(in, "languagePreference"); return new JsonObject(); }
        if (get && path.equals("/user/clubs")) return userClubs();
        if (get && p.length == 3 && p[0].equals("profile") && p[2].equals("v2")) return profile(p[1]);
        if (get && p.length == 4 && path.startsWith("/proxy/clubPub/details/")) return club(p[3]);
        if (post && path.equals("/graphql") && StreamChatService.handles(in)) return StreamChatService.of(this).graphql(in);
        if (AppSyncService.handles(method, path)) return appSync.route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (post && p.length == 3 && path.startsWith("/conversations/user/")) return conversation(p[2], in);
        if (post && path.equals("/user/validate/login")) return validateLogin(in);
        if (post && path.equals("/proxy/clubPub/details")) return clubDetails(in);
        if (post && path.equals("/proxy/clubPub/search")) return clubSearch(in);
        if (get && p.length == 4 && path.startsWith("/proxy/mob/home/")) { club(p[3]); return screen("home"); }
        if (get && p.length == 4 && path.startsWith("/proxy/mob/screen/")) return screen(p[3]);
        if (post && path.equals("/provider/login")) return providerLogin(in);
        if (post && path.equals("/user/identity/sync")) return identitySync(in);
        if (get && p.length == 4 && path.startsWith("/proxy/IdentityProviderPub/getProviderSettings/")) return providerSettings(p[3]);
        if (post && p.length == 3 && path.startsWith("/user/sync/")) return sync(p[2], in);
        if (post && path.equals("/proxy/push/register.php")) return pushRegister(in);
        if (post && path.equals("/magicline/verification/send")) return emailCodes.send(in);
        if (post && path.equals("/magicline/verification/verify")) return emailCodes.verify(in);
        if (get && p.length == 3 && path.startsWith("/proxy/module/")) return module(p[2], screens);
        if (DoorAccessService.of(this).handles(path, SignInService.query(ex.getRequestURI().getRawQuery()))) return DoorAccessService.of(this).route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (get && path.equals("/proxy/deepLink/resolve")) return resolveLink(SignInService.query(ex.getRequestURI().getRawQuery()).get("url"));
        if (get && p.length == 4 && path.startsWith("/proxy/AccountPub/account/")) return accountPub(p[3]);
        if (post && path.equals("/user/identity/logout")) return identityLogout(in);
        if (post && path.equals("/user/account-delete-confirmation")) return deleteAccount(in);
        if (post && path.equals("/developer/console/login")) return developerLogin(in);
        if (get && p.length == 4 && path.startsWith("/proxy/staffLogin/config/")) return staffLogin.getAsJsonObject("config");
        if (post && path.equals("/cockpit/login")) return cockpitLogin(in);
        if (post && path.equals("/session/createDeepLink")) return signIn.legendService.link(in);
        if (post && path.equals("/event/createDeepLink") && signIn.blService.has(optString(in, "externalId"))) return MfBookingService.link(optString(in, "externalId"), optString(in, "moduleId"));
        if (MfBookingService.handles(path)) return mfBooking.route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (ContentService.handles(path)) return ContentService.of(this).route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (path.startsWith("/v2/sessions") || path.equals("/v2/cart") || path.equals("/v2/linkedMembers")) return sessions.route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (RewardsService.handles(path)) return RewardsService.of(this).route(method, path, in);
        if (AppointmentsService.handles(path)) return AppointmentsService.of(this).route(method, path, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (path.startsWith("/trial-offers/")) return trialOffers.route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (VideosService.handles(path)) {
            Map<String, String> query = SignInService.query(ex.getRequestURI().getRawQuery());
            // the player's stream refresh names its stream in a header
            if (ex.getRequestHeaders().getFirst("x-stream-id") != null) query.put("header.x-stream-id", ex.getRequestHeaders().getFirst("x-stream-id"));
            return VideosService.of(this).route(method, path, in, query);
        }
        if (FitnessService.handles(path)) return FitnessService.of(this).route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        if (SubscriptionService.handles(path)) return SubscriptionService.of(this).route(method, path, in);
        if (WebModuleService.handles(path)) return WebModuleService.of(this).route(method, path, in, SignInService.query(ex.getRequestURI().getRawQuery()));
        throw new Failure(404, "No endpoint " + method + " " + BASE + path);
    }

    // ---- developer console ----

    private JsonObject developerLogin(JsonObject in) throws Failure {
        if (!developerPassword.equals(required(in, "password"))) throw new Failure(401, "Wrong password");
        return new JsonObject();
    }

    /** A staff account's login to the cockpit: the account without its password. */
    private JsonObject cockpitLogin(JsonObject in) throws Failure {
        String username = required(in, "username"), password = required(in, "password");
        for (JsonElement e : staffLogin.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            if (account.get("username").getAsString().equals(username) && account.remove("password").getAsString().equals(password)) return account;
        }
        throw new Failure(401, "Invalid username or password");
    }

    // ---- R1 anonymous token ----

    private JsonObject anonymousAuth(JsonObject in, String mfaAccountId) throws Failure {
        String deviceId = required(in, "deviceId");
        required(in, "requestId");
        Long.parseLong(required(in, "timeStamp"));
        long now = System.currentTimeMillis();
        JsonObject anon = anonymousByDevice.computeIfAbsent(deviceId, d -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", "anon-" + UUID.randomUUID());
            a.addProperty("deviceId", d);
            return a;
        });
        long iat = now / 1000, exp = iat + tokenTtlSeconds;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", anon.get("id").getAsString());
        claims.addProperty("deviceId", deviceId);
        if (mfaAccountId != null) claims.addProperty("aid", mfaAccountId);
        claims.addProperty("iat", iat);
        claims.addProperty("exp", exp);
        String token = jwt(claims);
        anon.addProperty("token", token);
        anon.addProperty("exp", exp);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("expiresAt", exp);
        return out;
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- R2 app config ----

    private JsonObject appConfig() {
        JsonObject out = app.deepCopy();
        out.addProperty("success", true);
        out.addProperty("configVersion", ++configVersion);
        out.addProperty("serverTime", System.currentTimeMillis() / 1000);
        return out;
    }

    // ---- R3 app installation, M1 push registration ----

    private JsonObject appInstallation(JsonObject in) {
        JsonObject inst = in.has("appInstallationId") && !in.get("appInstallationId").isJsonNull()
                ? installations.get(in.get("appInstallationId").getAsInt()) : null;
        if (inst == null) inst = newInstallation(null);
        for (String key : in.keySet()) if (!key.equals("appInstallationId")) inst.add(key, in.get(key));
        inst.addProperty("updatedAt", System.currentTimeMillis() / 1000);
        JsonObject out = inst.deepCopy();
        out.addProperty("success", true);
        return out;
    }

    private JsonObject newInstallation(String deviceId) {
        int id = nextInstallationId++;
        JsonObject inst = new JsonObject();
        inst.addProperty("appInstallationId", id);
        inst.addProperty("createdAt", System.currentTimeMillis() / 1000);
        installations.put(id, inst);
        if (deviceId != null) installationByDevice.put(deviceId, id);
        return inst;
    }

    private JsonObject pushRegister(JsonObject in) throws Failure {
        if (!"registerAndroid".equals(optString(in, "task"))) throw new Failure(400, "Unknown task " + optString(in, "task"));
        String uid = required(in, "uid");
        Integer id = installationByDevice.get(uid);
        JsonObject inst = id != null ? installations.get(id) : newInstallation(uid);
        for (String key : new String[] {"appid", "appver", "devmodel", "devver", "devtoken", "defclub", "clubsonlist", "pushscope", "pushalert"}) {
            if (in.has(key)) inst.add(key, in.get(key));
        }
        inst.addProperty("updatedAt", System.currentTimeMillis() / 1000);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("appInstallationId", inst.get("appInstallationId"));
        return out;
    }

    // ---- R4 anonymous user, R7 profile, R10 login validation, R13 profile sync ----

    private JsonObject newMember(String accountId, boolean guest) {
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString());
        if (accountId != null) m.addProperty("accountId", accountId);
        m.addProperty("isGuestUser", guest);
        m.addProperty("createdAt", System.currentTimeMillis() / 1000);
        members.put(m.get("id").getAsString(), m);
        return m;
    }

    private JsonObject anonymousUser(JsonObject in) {
        JsonObject m = newMember(optString(in, "accountId"), true);
        JsonObject out = m.deepCopy();
        out.addProperty("success", true);
        return out;
    }

    private JsonObject member(String id) throws Failure {
        JsonObject m = members.get(id);
        if (m == null) throw new Failure(404, "No user " + id);
        return m;
    }

    private JsonObject profile(String memberId) throws Failure {
        JsonObject m = member(memberId);
        JsonObject out = new JsonObject();
        out.add("id", m.get("id"));
        out.add("isGuestUser", m.get("isGuestUser"));
        JsonObject profile = new JsonObject();
        JsonArray accounts = new JsonArray();
        for (JsonObject identity : identities.values()) {
            if (!memberId.equals(identity.get("memberId").getAsString())) continue;
            if (identity.has("username") && !profile.has("userName")) {
                profile.add("userName", identity.get("username"));
                JsonObject shown = new JsonObject();
                shown.add("userName", identity.get("username"));
                shown.addProperty("initials", identity.get("username").getAsString().substring(0, 1).toUpperCase(Locale.ROOT));
                profile.add("display", shown);
            }
            JsonObject display = new JsonObject();
            display.add("header", identity.get("providerId"));
            display.add("primary", identity.has("username") ? identity.get("username") : identity.get("externalId"));
            display.add("secondary", identity.get("externalId"));
            JsonObject account = new JsonObject();
            account.add("providerId", identity.get("providerId"));
            account.add("display", display);
            accounts.add(account);
        }
        out.add("profile", profile);
        out.add("accounts", accounts);
        return out;
    }

    private JsonObject validateLogin(JsonObject in) throws Failure {
        if (!emailCodes.verifiedLogin(in)) required(in, "token");
        if (!in.has("externalIdentity") || !in.get("externalIdentity").isJsonObject()) throw new Failure(400, "externalIdentity is missing");
        JsonObject ext = in.getAsJsonObject("externalIdentity");
        String providerId = ext.has("providerId") ? required(ext, "providerId") : required(ext, "providerType"), externalId = required(ext, "id");
        String key = providerId + "/" + externalId;
        JsonObject identity = identities.get(key);
        JsonObject m;
        if (identity != null) {
            m = member(identity.get("memberId").getAsString());
        } else {
            String id = optString(in, "id");
            m = id != null && members.containsKey(id) ? members.get(id) : newMember(optString(in, "accountId"), false);
            m.addProperty("isGuestUser", false);
            identity = new JsonObject();
            identity.addProperty("providerId", providerId);
            identity.addProperty("externalId", externalId);
            identity.add("memberId", m.get("id"));
            identities.put(key, identity);
        }
        if (in.has("profile") && in.get("profile").isJsonObject() && in.getAsJsonObject("profile").has("username")) {
            identity.add("username", in.getAsJsonObject("profile").get("username"));
        }
        if (in.has("appInstallations")) m.add("appInstallations", in.get("appInstallations"));
        JsonObject out = new JsonObject();
        out.add("id", m.get("id"));
        out.add("accountId", m.get("accountId"));
        out.addProperty("success", true);
        return out;
    }

    private JsonObject sync(String memberId, JsonObject in) throws Failure {
        JsonObject m = member(memberId);
        if (!in.has("partnerProfile") || !in.get("partnerProfile").isJsonObject()) throw new Failure(400, "partnerProfile is missing");
        m.add("partnerProfile", in.get("partnerProfile"));
        m.add("providerType", in.get("providertype"));
        m.addProperty("syncedAt", System.currentTimeMillis() / 1000);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("id", m.get("id"));
        out.add("syncedAt", m.get("syncedAt"));
        return out;
    }

    // ---- R5 licence check: always refused ----

    private JsonObject licenceCheck(JsonObject in) throws Failure {
        String licence = required(in, "licence");
        JsonObject identity = in.has("identity") && in.get("identity").isJsonObject() ? in.getAsJsonObject("identity") : new JsonObject();
        String userId = optString(identity, "userId");
        JsonObject check = in.deepCopy();
        check.addProperty("granted", false);
        check.addProperty("checkedAt", System.currentTimeMillis() / 1000);
        licenceChecks.add(check);
        JsonObject message = new JsonObject();
        message.addProperty("title", "Licence refused");
        JsonObject context = in.has("context") && in.get("context").isJsonObject() ? in.getAsJsonObject("context") : new JsonObject();
        // a family-access check names the linked member it is for
        JsonObject linked = context.has("faLinkedMemberDetails") && context.get("faLinkedMemberDetails").isJsonObject()
                ? context.getAsJsonObject("faLinkedMemberDetails") : null;
        message.addProperty("body", "No licence \"" + licence + "\" for user " + userId
                + (linked != null ? " and linked member " + optString(linked, "name") + " (" + optString(linked, "memberId") + ")" : "")
                + " (check " + licenceChecks.size() + ").");
        JsonObject out = new JsonObject();
        out.addProperty("granted", false);
        out.add("message", message);
        JsonElement action = licenceActions.get(licence + "/" + optString(context, "id"));
        if (action != null && identities.values().stream().noneMatch(i -> i.get("memberId").getAsString().equals(userId))) out.add("grantAction", action);
        return out;
    }

    // ---- deep links ----

    /** The app link a scanned or opened link stands for (seed "deepLinks"). */
    private JsonObject resolveLink(String url) throws Failure {
        if (url == null || !deepLinks.has(url)) throw new Failure(404, "No link " + url);
        JsonObject out = new JsonObject();
        out.add("url", deepLinks.get(url));
        return out;
    }

    /** A module by id (an app link's module): the first linked module with that id on the seed's tile screens. */
    private static JsonObject module(String id, JsonElement in) throws Failure {
        if (in.isJsonObject()) {
            JsonObject o = in.getAsJsonObject();
            if (o.has("linkedModule") && o.get("linkedModule").isJsonObject() && id.equals(optString(o.getAsJsonObject("linkedModule"), "id"))) return o.getAsJsonObject("linkedModule").deepCopy();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) { JsonElement e = en.getValue(); JsonObject m = moduleOrNull(id, e); if (m != null) return m; }
        } else if (in.isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray()) { JsonObject m = moduleOrNull(id, e); if (m != null) return m; }
        }
        throw new Failure(404, "No module " + id);
    }

    private static JsonObject moduleOrNull(String id, JsonElement in) {
        try { return module(id, in); } catch (Failure f) { return null; }
    }

    // ---- R6 user's clubs, R8 club, R11 clubs update ----

    private JsonObject userClubs() {
        Set<String> accountIds = new HashSet<>();
        for (JsonObject m : members.values()) if (m.has("accountId") && !m.get("accountId").isJsonNull()) accountIds.add(m.get("accountId").getAsString());
        JsonArray data = new JsonArray();
        for (JsonObject club : clubs.values()) if (accountIds.contains(club.get("accountId").getAsString())) data.add(club);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private JsonObject club(String id) throws Failure {
        JsonObject club;
        try {
            club = clubs.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            club = null;
        }
        if (club == null) throw new Failure(404, "No club " + id);
        return club;
    }

    private JsonObject clubDetails(JsonObject in) throws Failure {
        if (!in.has("clubIds") || !in.get("clubIds").isJsonArray()) throw new Failure(400, "clubIds is missing");
        JsonArray data = new JsonArray();
        for (JsonElement id : in.getAsJsonArray("clubIds")) {
            JsonObject club = clubs.get(id.getAsInt());
            if (club != null) data.add(club);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** Club search: the clubs whose name or city holds the search term (any case); all for an empty term. */
    private JsonObject clubSearch(JsonObject in) {
        String term = optString(in, "searchTerm");
        term = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonObject club : clubs.values()) {
            String name = club.get("name").getAsString().toLowerCase(Locale.ROOT);
            String city = club.has("city") ? club.get("city").getAsString().toLowerCase(Locale.ROOT) : "";
            if (name.contains(term) || city.contains(term)) data.add(club);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    // ---- home tiles ----

    /** A tile screen (layoutAttr, tiles) from the seed; "home" is the home of every club. */
    private JsonObject screen(String id) throws Failure {
        if (!screens.has(id)) throw new Failure(404, "No screen " + id);
        return screens.getAsJsonObject(id);
    }

    // ---- R9 conversations ----

    private JsonObject conversation(String memberId, JsonObject in) throws Failure {
        member(memberId);
        String accountId = required(in, "accountId");
        String key = memberId + "/" + accountId;
        boolean created = !conversations.containsKey(key);
        if (created) {
            JsonObject c = new JsonObject();
            c.addProperty("conversationId", UUID.randomUUID().toString());
            c.addProperty("memberId", memberId);
            c.addProperty("accountId", accountId);
            c.addProperty("createdAt", System.currentTimeMillis() / 1000);
            conversations.put(key, c);
        }
        JsonObject out = conversations.get(key).deepCopy();
        out.addProperty("success", true);
        out.addProperty("created", created);
        return out;
    }

    // ---- R12 provider login (with synProfile, the partner profile: the member's membership) ----

    private JsonObject providerLogin(JsonObject in) throws Failure {
        String username = required(in, "username"), password = required(in, "password");
        String providerId = required(in, "providerId"), clubId = required(in, "clubId");
        club(clubId);
        String key = providerId + "/" + username;
        JsonObject account = providerAccounts.get(key);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("username", username);
            account.addProperty("password", password);
            account.addProperty("externalId", UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
            providerAccounts.put(key, account);
        } else if (!account.get("password").getAsString().equals(password)) {
            throw new Failure(401, "Wrong password for " + username);
        }
        JsonObject data = new JsonObject();
        data.addProperty("providerId", providerId);
        data.addProperty("username", username);
        data.add("externalId", account.get("externalId"));
        data.addProperty("clubId", clubId);
        data.addProperty("loggedInAt", System.currentTimeMillis() / 1000);
        if (in.has("synProfile") && memberships.has(key)) data.add("membership", memberships.get(key));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** A provider login's identity, linked before by /user/validate/login, is synced: its username and the time. */
    private JsonObject identitySync(JsonObject in) throws Failure {
        String providerId = required(in, "providerId"), externalId = required(in, "externalId");
        JsonObject identity = identities.get(providerId + "/" + externalId);
        if (identity == null) throw new Failure(404, "No identity " + externalId + " of provider " + providerId);
        if (in.has("username")) identity.add("username", in.get("username"));
        identity.addProperty("syncedAt", System.currentTimeMillis() / 1000);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("memberId", identity.get("memberId"));
        return out;
    }

    // ---- accounts: public account settings, provider logout, account deletion ----

    /** The account settings of a member (or of the app, asked by its id): the account deletion setup (seed "accountDeletion") and the provider of the member's first linked identity. */
    private JsonObject accountPub(String memberId) throws Failure {
        if (!memberId.equals(optString(app, "appId"))) member(memberId);
        JsonObject data = accountDeletion.deepCopy();
        identities.values().stream().filter(i -> i.get("memberId").getAsString().equals(memberId)).findFirst()
                .ifPresent(i -> data.add("identityProviderId", i.get("providerId")));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** A provider login's logout: its identity is unlinked from the member (a member without identities is a guest again). */
    private JsonObject identityLogout(JsonObject in) throws Failure {
        String userId = optString(in, "userId"), key = required(in, "providerId") + "/" + required(in, "externalId");
        JsonObject identity = identities.get(key);
        if (identity != null && identity.get("memberId").getAsString().equals(userId)) identities.remove(key);
        JsonObject m = userId == null ? null : members.get(userId);
        if (m != null && identities.values().stream().noneMatch(i -> i.get("memberId").getAsString().equals(userId))) {
            m.addProperty("isGuestUser", true);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /** Deletes the member with what hangs on it: its identities, conversations and installations' link. */
    private JsonObject deleteAccount(JsonObject in) throws Failure {
        String userId = required(in, "userid");
        member(userId);
        members.remove(userId);
        identities.values().removeIf(i -> i.get("memberId").getAsString().equals(userId));
        conversations.values().removeIf(c -> c.get("memberId").getAsString().equals(userId));
        for (JsonObject inst : installations.values()) {
            inst.entrySet().removeIf(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().equals(userId));
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("deleted", userId);
        return out;
    }

    // ---- identity providers ----

    /** A provider's type and module settings (base URL, API key, ...), which its login uses. */
    private JsonObject providerSettings(String id) throws Failure {
        if (!identityProviders.has(id)) throw new Failure(404, "No identity provider " + id);
        JsonObject data = identityProviders.getAsJsonObject(id).deepCopy();
        data.addProperty("identityProviderId", Integer.parseInt(id));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    // ---- helpers ----

    private static String optString(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject in, String key) throws Failure {
        String value = optString(in, key);
        if (value == null || value.isEmpty()) throw new Failure(400, key + " is missing");
        return value;
    }

    /** An answer whose body is {data: value}. */
    static JsonObject data(JsonElement value) {
        JsonObject out = new JsonObject();
        out.add("data", value);
        return out;
    }
}
