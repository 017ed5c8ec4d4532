// Stand-in for the app backend's parts that home tiles and web modules reach (dynamic tile content, SSO settings,
// provider tokens, a web page's language and grant code links), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * From seed "webModules" ({dataSets: {name: {field: value}}, ssoSettings: {settingsId: {providerId, ssoExtraParams}},
 * codes: {code: user}, pages: {name: html}}):
 * <ul>
 *   <li>POST /dynamic-content {tileId: {dataSet, source, templateId, params}}: {data: {tileId: the data set's fields}}
 *   (an unknown data set gives the tile no fields)</li>
 *   <li>GET /proxy/sso/settings?settingsId&amp;providerId: {data: {token, ssoExtraParams}}, a token it issues for the
 *   settings' provider (another provider is refused with 400); POST /provider/token {providerId, moduleId}: {data: {token}}</li>
 *   <li>POST /user/language {languagePreference}: kept ({@link #languagePreference})</li>
 *   <li>POST /user/code/{code}: {user} of a grant code, once (a used or unknown code is a 404)</li>
 *   <li>GET /pages/{name}: a web module's page (text/html)</li>
 * </ul>
 */
public final class WebModuleService {
    private static final Map<BackendApi, WebModuleService> BY_API = new WeakHashMap<>();

    private final JsonObject seed;
    /** Token -> provider id of the tokens it issued. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The language a web page's link set last. */
    public String languagePreference;

    private WebModuleService(JsonObject seed) {
        this.seed = seed != null ? seed.deepCopy() : new JsonObject();
        for (String part : new String[] {"dataSets", "ssoSettings", "codes", "pages"}) if (!this.seed.has(part)) this.seed.add(part, new JsonObject());
    }

    /** The service of that backend (read from its seed file on first use). */
    public static synchronized WebModuleService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> new WebModuleService(a.seed.getAsJsonObject("webModules")));
    }

    static boolean handles(String path) {
        return path.equals("/dynamic-content") || path.equals("/proxy/sso/settings") || path.equals("/provider/token")
                || path.equals("/user/language") || path.startsWith("/user/code/") || path.startsWith("/pages/");
    }

    synchronized JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (post && path.equals("/dynamic-content")) return dynamicContent(in);
        if (get && path.equals("/proxy/sso/settings")) return ssoSettings(query.get("settingsId"), query.get("providerId"));
        if (post && path.equals("/provider/token")) return BackendApi.data(token(required(in, "providerId")));
        if (post && path.equals("/user/language")) return language(required(in, "languagePreference"));
        if (post && p.length == 3 && p[1].equals("code")) return code(p[2]);
        if (get && p.length == 2 && seed.getAsJsonObject("pages").has(p[1])) return page(seed.getAsJsonObject("pages").get(p[1]).getAsString());
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    private JsonObject dynamicContent(JsonObject in) {
        JsonObject tiles = new JsonObject();
        for (Map.Entry<String, JsonElement> tile : in.entrySet()) {
            JsonElement dataSet = tile.getValue().isJsonObject() ? tile.getValue().getAsJsonObject().get("dataSet") : null;
            JsonObject fields = dataSet != null && dataSet.isJsonPrimitive() && seed.getAsJsonObject("dataSets").has(dataSet.getAsString())
                    ? seed.getAsJsonObject("dataSets").getAsJsonObject(dataSet.getAsString()).deepCopy() : new JsonObject();
            tiles.add(tile.getKey(), fields);
        }
        return BackendApi.data(tiles);
    }

    private JsonObject ssoSettings(String settingsId, String providerId) throws Failure {
        JsonObject settings = settingsId == null ? null : seed.getAsJsonObject("ssoSettings").getAsJsonObject(settingsId);
        if (settings == null) throw new Failure(404, "No SSO settings " + settingsId);
        String provider = settings.get("providerId").getAsString();
        if (providerId != null && !providerId.equals(provider)) throw new Failure(400, "SSO settings " + settingsId + " are not for provider " + providerId);
        JsonObject data = token(provider);
        if (settings.has("ssoExtraParams")) data.add("ssoExtraParams", settings.get("ssoExtraParams"));
        return BackendApi.data(data);
    }

    /** A new token for the provider: {token}. */
    private JsonObject token(String providerId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, providerId);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data;
    }

    private JsonObject language(String language) {
        languagePreference = language;
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("languagePreference", language);
        return out;
    }

    private JsonObject code(String code) throws Failure {
        JsonElement user = seed.getAsJsonObject("codes").remove(code);
        if (user == null) throw new Failure(404, "No code " + code);
        JsonObject out = new JsonObject();
        out.add("user", user);
        return out;
    }

    private static JsonObject page(String html) {
        JsonObject out = new JsonObject();
        out.addProperty(SignInService.PLAIN, "text/html; charset=utf-8");
        out.addProperty("text", html);
        return out;
    }

    private static String required(JsonObject in, String key) throws Failure {
        JsonElement value = in.get(key);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) throw new Failure(400, key + " is missing");
        return value.getAsString();
    }
}
