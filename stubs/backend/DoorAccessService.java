// Stand-in for the app backend's door access (check-in codes and the doors' access requests), which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The door access part of the backend, from seed "doorAccess" ({doors: {pin: {name, code}}, checkIn: {scanned code: pin}}).
 * <ul>
 *   <li>GET /proxy/deepLink/resolve?url=: a check-in code it keeps, or a door link {site}/door/{pin}?c={code}, is answered with
 *   the app link of the door's access control ({url: .../link?appUrl=com.albelix.bettergll://accessControl&amp;params={p, c}});
 *   a check-in code carries the door's current code. Other links are left to the backend.</li>
 *   <li>POST /particles/{pin}/accessRequest {code, url, cardId, ...}: {Success: true} when the door's code matches, else
 *   {Success: false, message: "OTPMismatch"}; an unknown door is answered 404. Every request is kept in {@link #requests}.</li>
 * </ul>
 */
public final class DoorAccessService {
    private static final Map<BackendApi, DoorAccessService> BY_API = new WeakHashMap<>();

    private final JsonObject doors, checkIn;
    /** The access requests received, in order: {pin, body}. */
    public final JsonArray requests = new JsonArray();

    /** The door access service of the backend stand-in (made from its seed file on first use). */
    public static synchronized DoorAccessService of(BackendApi api) {
        return BY_API.computeIfAbsent(api, a -> {
            return new DoorAccessService(a.seed.getAsJsonObject("doorAccess"));
        });
    }

    DoorAccessService(JsonObject kept) {
        doors = kept.getAsJsonObject("doors");
        checkIn = kept.getAsJsonObject("checkIn");
    }

    boolean handles(String path, Map<String, String> query) {
        if (path.startsWith("/particles/")) return true;
        String url = query.get("url");
        return path.equals("/proxy/deepLink/resolve") && url != null && (checkIn.has(url) || url.matches("https://frontdesk\\.backend\\.example/door/[^/?]+\\?c=.*"));
    }

    JsonObject route(String method, String path, JsonObject in, Map<String, String> query) throws BackendApi.Failure {
        if (path.equals("/proxy/deepLink/resolve")) {
            String url = query.get("url"), pin, code;
            if (checkIn.has(url)) {
                pin = checkIn.get(url).getAsString();
                code = door(pin).get("code").getAsString();
            } else {
                pin = url.replaceFirst(".*/door/([^/?]+)\\?.*", "$1");
                code = url.replaceFirst(".*\\?c=", "");
            }
            JsonObject params = new JsonObject();
            params.addProperty("p", pin);
            params.addProperty("c", code);
            JsonObject out = new JsonObject();
            out.addProperty("url", "https://frontdesk.backend.example/link?appUrl=" + encode("com.albelix.bettergll://accessControl") + "&params=" + encode(params.toString()));
            return out;
        }
        String[] p = path.substring(1).split("/");
        if (!method.equals("POST") || p.length != 3 || !p[2].equals("accessRequest")) throw new BackendApi.Failure(404, "No endpoint " + method + " " + path);
        JsonObject request = new JsonObject();
        request.addProperty("pin", p[1]);
        request.add("body", in);
        requests.add(request);
        JsonObject door = door(p[1]);
        JsonElement code = in.has("code") ? in.get("code") : query.containsKey("code") ? new com.google.gson.JsonPrimitive(query.get("code")) : null;
        JsonObject out = new JsonObject();
        boolean granted = code != null && code.getAsString().equals(door.get("code").getAsString());
        out.addProperty("Success", granted);
        if (!granted) out.addProperty("message", "OTPMismatch");
        return out;
    }

    private JsonObject door(String pin) throws BackendApi.Failure {
        if (!doors.has(pin)) throw new BackendApi.Failure(404, "No door " + pin);
        return doors.getAsJsonObject(pin);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
