// Stand-in for the app backend's content modules (news, info pages, event types, agreements), which can't be had.
package backend;

import backend.BackendApi.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The content part of the backend, from seed "content" ({clubs: {clubId: {news: {moduleId: [items]},
 * info: {moduleId: [pages]}, eventTypes: [types], ...}}}). The requests name the module (whose ids are unique), not the club,
 * so a module's items are those the clubs keep under its id.
 * <ul>
 *   <li>GET /proxy/news/list/{moduleId}: {data: [news]}; GET /proxy/news/item/{id}: {data: news, config}</li>
 *   <li>GET /proxy/info/list/{moduleId}: {data: [pages]}; GET /proxy/info/item/{id}: {data: page, config}</li>
 *   <li>POST /eventTypes {data: {filter: {clubId}}}: {data: [event types of the club], config}; GET /eventTypes/{id}: {data: event type, config}</li>
 *   <li>POST /user/agreements: {agreements: [the member's agreements]}; the request names neither member nor club,
 *   so the answer holds the agreements the clubs keep (seed clubs.{id}.agreements)</li>
 *   <li>GET /user/agreement?agreementId={external id}: cancels that agreement (it no longer renews and ends at its renewal date)</li>
 * </ul>
 * An item id it doesn't hold is answered 404.
 */
public final class ContentService {
    private static final Map<BackendApi, ContentService> BY_API = new WeakHashMap<>();

    /** kind ("news", "info", ...) -> module id -> items. */
    private final Map<String, Map<String, JsonArray>> lists = new LinkedHashMap<>();
    /** kind -> item id -> item. */
    private final Map<String, Map<String, JsonObject>> items = new LinkedHashMap<>();

    /** The content service of the backend stand-in (made from its seed file on first use). */
    static synchronized ContentService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> {
            return new ContentService(a.seed.getAsJsonObject("content"));
        });
    }

    ContentService(JsonObject kept) {
        JsonObject clubs = kept != null && kept.has("clubs") ? kept.getAsJsonObject("clubs") : new JsonObject();
        for (Map.Entry<String, JsonElement> club : clubs.entrySet()) {
            for (Map.Entry<String, JsonElement> kind : club.getValue().getAsJsonObject().entrySet()) {
                // a list the request names by no module (event types) is the club's, under its id
                JsonObject byModule = kind.getValue().isJsonArray() ? new JsonObject() : kind.getValue().getAsJsonObject();
                if (kind.getValue().isJsonArray()) byModule.add(club.getKey(), kind.getValue());
                for (Map.Entry<String, JsonElement> module : byModule.entrySet()) {
                    JsonArray list = lists.computeIfAbsent(kind.getKey(), k -> new LinkedHashMap<>()).computeIfAbsent(module.getKey(), k -> new JsonArray());
                    for (JsonElement e : module.getValue().getAsJsonArray()) {
                        list.add(e);
                        items.computeIfAbsent(kind.getKey(), k -> new LinkedHashMap<>()).put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
                    }
                }
            }
        }
    }

    static boolean handles(String path) {
        return path.startsWith("/proxy/news/") || path.startsWith("/proxy/info/") || path.startsWith("/eventTypes") || path.startsWith("/user/agreement");
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        if (method.equals("POST") && path.equals("/eventTypes")) return eventTypes(in);
        if (method.equals("POST") && path.equals("/user/agreements")) return agreements();
        if (method.equals("GET") && path.equals("/user/agreement")) return cancelAgreement(query.get("agreementId"));
        if (method.equals("GET") && p.length == 2 && p[0].equals("eventTypes")) return item("eventTypes", p[1]);
        if (method.equals("GET") && p.length == 4 && p[2].equals("list")) return list(p[1], p[3]);
        if (method.equals("GET") && p.length == 4 && p[2].equals("item")) return item(p[1], p[3]);
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    private JsonObject list(String kind, String moduleId) {
        JsonObject answer = new JsonObject();
        answer.add("data", lists.getOrDefault(kind, Map.of()).getOrDefault(moduleId, new JsonArray()));
        return answer;
    }

    /** The event types of the club that the module's filter names ({data: {filter: {clubId}}}), with the page config. */
    private JsonObject eventTypes(JsonObject in) {
        JsonObject filter = in.has("data") && in.getAsJsonObject("data").has("filter") ? in.getAsJsonObject("data").getAsJsonObject("filter") : new JsonObject();
        JsonObject answer = list("eventTypes", filter.has("clubId") ? filter.get("clubId").getAsString() : "");
        answer.add("config", config());
        return answer;
    }

    private JsonObject agreements() {
        JsonArray all = new JsonArray();
        for (JsonArray club : lists.getOrDefault("agreements", Map.of()).values()) all.addAll(club);
        JsonObject answer = new JsonObject();
        answer.add("agreements", all);
        return answer;
    }

    /** Cancels the agreement of that external id: it no longer renews and ends at its renewal date. */
    private JsonObject cancelAgreement(String externalAgreementId) throws Failure {
        for (JsonArray club : lists.getOrDefault("agreements", Map.of()).values()) {
            for (JsonElement e : club) {
                JsonObject agreement = e.getAsJsonObject();
                if (!String.valueOf(externalAgreementId).equals(agreement.get("externalAgreementId").getAsString())) continue;
                agreement.addProperty("autoRenewed", false);
                if (agreement.has("renewalDate")) agreement.add("endDate", agreement.remove("renewalDate"));
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                return answer;
            }
        }
        throw new Failure(404, "No agreement " + externalAgreementId);
    }

    private static JsonObject config() {
        JsonObject config = new JsonObject();
        config.addProperty("baseUrl", "https://frontdesk.backend.example/");
        config.addProperty("defaultCssUrl", "css/content.css");
        return config;
    }

    private JsonObject item(String kind, String id) throws Failure {
        JsonObject item = items.getOrDefault(kind, Map.of()).get(id);
        if (item == null) throw new Failure(404, "No " + kind + " item " + id);
        JsonObject answer = new JsonObject();
        answer.add("data", item);
        answer.add("config", config());
        return answer;
    }
}
