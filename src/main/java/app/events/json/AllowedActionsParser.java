/*
 * Turns a JSON array of action objects into MFEventScheduleButtons, skipping entries that are not
 * objects or that fail to build.
 */
package app.events.json;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AllowedActionsParser {

    public final List<MFEventScheduleButtons> parseAllowedActionsJson(JSONArray actionsJson) {
        // A null or empty array returns Kotlin's shared read-only empty list, not a new ArrayList,
        // so callers must not add to the result.
        if (actionsJson != null && actionsJson.length() != 0) {
            ArrayList<MFEventScheduleButtons> parsedActions = new ArrayList<>(actionsJson.length());
            int length = actionsJson.length();
            for (int index = 0; index < length; index++) {
                // Exceptions are dropped per entry, so one bad action does not lose the rest.
                try {
                    final JSONObject json = actionsJson.optJSONObject(index);
                    if (json != null) {
                        parsedActions.add(new MFEventScheduleButtons(json));
                    }
                } catch (Exception ignored) {}
            }
            return parsedActions;
        }

        return CollectionsKt.emptyList();
    }

}
