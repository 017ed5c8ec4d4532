// Stand-in for the app backend's video library (BRADA_LOR modules: shop front, widgets, tags, streams, favourites, histories), which can't be had.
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
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The video library of the backend, from seed "videos" ({shopFront: {bradaLorId, flags, widgets: [{id, title, viewAllTitle, style, playList, videos | tags}]},
 * videos: {id: video}, tags: {id: tag}, filters: {bradalorId: [tag groups]}, favourites: [ids], completed: [ids]}).
 * Widgets, tag pages and lists name videos by id; their items are computed from the videos, each with the app link of
 * its page (a video's page, a tag's list in the library bradaLorId).
 * <ul>
 *   <li>GET /shop-front: the flags and {widgets}, a titled widget after its header row (isHeader, title, viewAllTitle, content.link
 *       of its full list); GET /bradalor-widget/{id}: one widget with its items</li>
 *   <li>GET /bradalor-widget/{id}/livestreams?startTime=&endTime=: the widget with its live videos (startDate, from the
 *       video's startsInMinutes from now) that start in that range</li>
 *   <li>GET /tag/{id}: the tag with its videos; GET /bradalor/{id}/filter: the tag groups;
 *       POST /tag-filter-content {group: [tag], ...}: {video: {items}} of the videos that carry one tag of each group;
 *       POST /tag-filter-content-count: {totalCount} of them</li>
 *   <li>GET /streams/{id}/info: the video as a stream (a video's page and the player load it: recorded as recently viewed);
 *       GET /streams/refresh (header x-stream-id, the player's refresh behind the licence): {data: the stream}</li>
 *   <li>GET /favorite-videos: {results}; POST /favorite-videos {videoId} adds, DELETE ?videoId= removes</li>
 *   <li>GET /user[/{member}]/videoHistory: {videos} recently viewed, latest first; .../workoutHistory: {videos} completed</li>
 * </ul>
 */
public final class VideosService {
    private static final Map<BackendApi, VideosService> BY_API = new WeakHashMap<>();
    /** The app links of the library's screens (the app reads a link's parameters as the screen's extras). */
    private static final String LINK = "com.albelix.bettergll://app/";

    private final JsonObject seed;
    private final List<String> favourites = new ArrayList<>();
    private final List<String> recentlyViewed = new ArrayList<>();

    static synchronized VideosService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> {
            return new VideosService(a.seed.has("videos") ? a.seed.getAsJsonObject("videos") : new JsonObject());
        });
    }

    VideosService(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : array(seed, "favourites")) favourites.add(e.getAsString());
    }

    static boolean handles(String path) {
        return path.equals("/shop-front") || path.startsWith("/bradalor-widget/") || path.startsWith("/tag/") || path.startsWith("/bradalor/")
                || path.startsWith("/tag-filter-content") || path.equals("/favorite-videos") || path.startsWith("/streams/")
                || path.startsWith("/user/") && (path.endsWith("/videoHistory") || path.endsWith("/workoutHistory"));
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws Failure {
        String[] p = path.substring(1).split("/");
        boolean get = method.equals("GET");
        if (get && path.equals("/shop-front")) return shopFront();
        if (get && p.length == 2 && p[0].equals("bradalor-widget")) return widget(widgetById(p[1]));
        if (get && p.length == 3 && p[0].equals("bradalor-widget") && p[2].equals("livestreams")) return liveStreams(widgetById(p[1]), query);
        if (get && p.length == 2 && p[0].equals("tag")) return tag(p[1]);
        if (get && p.length == 3 && p[0].equals("bradalor") && p[2].equals("filter")) return filter(p[1]);
        if (method.equals("POST") && path.equals("/tag-filter-content")) return filterContent(in);
        if (method.equals("POST") && path.equals("/tag-filter-content-count")) {
            JsonObject count = new JsonObject();
            count.addProperty("totalCount", filterContent(in).getAsJsonObject("video").getAsJsonArray("items").size());
            return count;
        }
        if (get && p.length == 3 && p[0].equals("streams") && p[2].equals("info")) return stream(p[1]);
        if (get && path.equals("/streams/refresh")) {
            JsonObject refreshed = new JsonObject();
            refreshed.add("data", video(query.get("header.x-stream-id")));
            return refreshed;
        }
        if (path.equals("/favorite-videos")) return favourites(method, in, query);
        if (get && path.endsWith("/videoHistory")) return videos("videos", recentlyViewed);
        if (get && path.endsWith("/workoutHistory")) return videos("videos", strings(array(seed, "completed")));
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    private JsonObject shopFront() throws Failure {
        JsonObject front = seed.getAsJsonObject("shopFront").deepCopy();
        JsonArray widgets = new JsonArray();
        for (JsonElement w : array(front, "widgets")) {
            if (w.getAsJsonObject().has("title")) widgets.add(header(w.getAsJsonObject()));
            widgets.add(widget(w.getAsJsonObject()));
        }
        front.add("widgets", widgets);
        return front;
    }

    /** The header row of a titled widget: its title, its viewAllTitle and the link of its full list (a live widget's: its live streams). */
    private static JsonObject header(JsonObject widget) {
        JsonObject header = new JsonObject();
        header.addProperty("isHeader", true);
        header.add("title", widget.get("title"));
        if (widget.has("viewAllTitle")) header.add("viewAllTitle", widget.get("viewAllTitle"));
        boolean live = widget.has("style") && "livestream_strip_blur".equals(widget.getAsJsonObject("style").get("type").getAsString());
        JsonObject content = new JsonObject();
        content.addProperty("link", LINK + (live ? "livestreams" : "playlist") + "?detail_view_article_id=" + widget.get("id").getAsString());
        header.add("content", content);
        return header;
    }

    private JsonObject widgetById(String id) throws Failure {
        for (JsonElement w : array(seed.getAsJsonObject("shopFront"), "widgets")) {
            if (w.getAsJsonObject().get("id").getAsString().equals(id)) return w.getAsJsonObject();
        }
        throw new Failure(404, "No widget " + id);
    }

    /** A widget with the items of its videos (or of its tags). */
    private JsonObject widget(JsonObject kept) throws Failure {
        JsonObject widget = kept.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement id : array(kept, "videos")) items.add(video(id.getAsString()));
        for (JsonElement id : array(kept, "tags")) {
            JsonObject tag = tagOf(id.getAsString()).deepCopy();
            tag.addProperty("id", id.getAsString());
            tag.addProperty("link", LINK + "tag?detail_view_article_id=" + id.getAsString()
                    + "&bradaLorId=" + seed.getAsJsonObject("shopFront").get("bradaLorId").getAsString());
            items.add(tag);
        }
        widget.remove("videos");
        widget.remove("tags");
        widget.add("items", items);
        return widget;
    }

    /** The widget with its live videos that start between startTime and endTime (ISO instants, each optional). */
    private JsonObject liveStreams(JsonObject kept, Map<String, String> query) throws Failure {
        JsonObject widget = widget(kept);
        JsonArray items = new JsonArray();
        for (JsonElement e : widget.getAsJsonArray("items")) {
            JsonObject video = e.getAsJsonObject();
            if (!video.has("startDate")) continue;
            Instant start = Instant.parse(video.get("startDate").getAsString());
            if (query.get("startTime") != null && start.isBefore(Instant.parse(query.get("startTime")))) continue;
            if (query.get("endTime") != null && start.isAfter(Instant.parse(query.get("endTime")))) continue;
            items.add(video);
        }
        widget.add("items", items);
        return widget;
    }

    private JsonObject tagOf(String id) throws Failure {
        JsonObject tags = seed.getAsJsonObject("tags");
        if (tags == null || !tags.has(id)) throw new Failure(404, "No tag " + id);
        return tags.getAsJsonObject(id);
    }

    /** The tag (its key and value filter the content) with the videos that carry it. */
    private JsonObject tag(String id) throws Failure {
        JsonObject tag = tagOf(id).deepCopy();
        tag.addProperty("id", id);
        tag.add("items", videos(v -> has(v, tag.get("value").getAsString())));
        return tag;
    }

    private JsonObject filter(String bradalorId) throws Failure {
        JsonObject filters = seed.getAsJsonObject("filters");
        if (filters == null || !filters.has(bradalorId)) throw new Failure(404, "No filter of " + bradalorId);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", "filter-" + bradalorId);
        answer.add("tagFilterConfigWidgets", filters.get(bradalorId));
        return answer;
    }

    /** The videos that carry, for each array in the body, one of its tags. */
    private JsonObject filterContent(JsonObject in) {
        JsonObject video = new JsonObject();
        video.add("items", videos(v -> {
            for (Map.Entry<String, JsonElement> group : in.entrySet()) {
                if (!group.getValue().isJsonArray()) continue;
                boolean one = false;
                for (JsonElement tag : group.getValue().getAsJsonArray()) one |= has(v, tag.getAsString());
                if (!one) return false;
            }
            return true;
        }));
        JsonObject answer = new JsonObject();
        answer.add("video", video);
        return answer;
    }

    private JsonObject stream(String id) throws Failure {
        JsonObject stream = video(id);
        recentlyViewed.remove(id);
        recentlyViewed.add(0, id);
        return stream;
    }

    private JsonObject favourites(String method, JsonObject in, Map<String, String> query) throws Failure {
        if (method.equals("POST")) {
            String id = in.has("videoId") ? in.get("videoId").getAsString() : null;
            video(id);
            if (!favourites.contains(id)) favourites.add(id);
        } else if (method.equals("DELETE")) {
            favourites.remove(query.get("videoId"));
        }
        return videos("results", favourites);
    }

    private JsonObject videos(String key, List<String> ids) throws Failure {
        JsonArray list = new JsonArray();
        for (String id : ids) list.add(video(id));
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        return answer;
    }

    private JsonArray videos(java.util.function.Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> v : seed.getAsJsonObject("videos").entrySet()) {
            if (which.test(v.getValue().getAsJsonObject())) list.add(withId(v.getKey(), v.getValue().getAsJsonObject()));
        }
        return list;
    }

    private static boolean has(JsonObject video, String tag) {
        for (JsonElement t : array(video, "tags")) if (t.getAsString().equals(tag)) return true;
        return false;
    }

    /** A video as the lists and the player read it: with its id and whether it is a favourite. */
    private JsonObject video(String id) throws Failure {
        JsonObject videos = seed.getAsJsonObject("videos");
        if (id == null || !videos.has(id)) throw new Failure(404, "No video " + id);
        return withId(id, videos.getAsJsonObject(id));
    }

    private JsonObject withId(String id, JsonObject kept) {
        JsonObject video = kept.deepCopy();
        video.addProperty("id", id);
        video.addProperty("favorite", favourites.contains(id));
        video.addProperty("link", LINK + "video?detail_view_article_id=" + id);
        // a live video starts startsInMinutes from now
        if (kept.has("startsInMinutes")) {
            video.addProperty("startDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(kept.get("startsInMinutes").getAsLong(), ChronoUnit.MINUTES).toString());
        }
        return video;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }
}
