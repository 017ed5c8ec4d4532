/*
 * Adds allowed actions read from the raw JSON to an already parsed EventScheduleResponse. The
 * schedule at each index of the result list is paired with the object at the same index of the
 * root's "result" array. That schedule's actions are replaced by the parsed "allowedActions". A
 * new response is built from copies, and the input response is returned unchanged when either list
 * is absent.
 */
package app.events.json;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.m0_2;
import kotlin.collections.n0_2;

import model.EventSchedule;
import model.EventScheduleResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScheduleResultParser {


    public static EventScheduleResponse attachAllowedActions(ScheduleResultParser _this, JSONObject root, EventScheduleResponse response) {

        final Iterable results = response.getResult();

        if (results == null)
            return response;

        final JSONArray json = root.optJSONArray("result");
        if (json == null)
            return response;

        final ArrayList dest = new ArrayList(n0_2.collectionSizeOrDefault(results, 10));
        int j = 0;
        for (final Object element : results) {
            // The index only goes negative if the counter overflows; m0_2.c() is then called, and
            // if it returns, throw null raises a NullPointerException.
            final int index = j++;

            if (index < 0) {
                m0_2.c();
                throw null;
            }

            final EventSchedule res = (EventSchedule) element;

            EventSchedule it = res;

            // A JSON array shorter than the result list gives null here, so the extra schedules
            // are kept as they are.
            final JSONObject obj = json.optJSONObject(index);

            if (obj != null) {
                JSONArray actionsJson = obj.optJSONArray("allowedActions");
                List actions;
                // A missing or empty allowedActions array still replaces the schedule's actions,
                // with an empty list.
                if (actionsJson != null && actionsJson.length() != 0) {
                    ArrayList parsedActions = new ArrayList(actionsJson.length());
                    actions = parsedActions;
                    int length = actionsJson.length();
                    for (int actionIndex = 0; actionIndex < length; actionIndex++) {
                        try {
                            JSONObject actionJson = actionsJson.optJSONObject(actionIndex);
                            if (actionJson != null) {
                                parsedActions.add(new MFEventScheduleButtons(actionJson));
                            }
                        } catch (Exception e) {
                            // A failing entry is printed and skipped, and the other actions still
                            // load.
                            e.printStackTrace();
                        }
                    }
                } else {
                    actions = m0_2.emptyList();
                }
                it = EventSchedule.copy(
                        res,
                        null,
                        actions,
                        1023);
            }

            dest.add(it);
        }
        // Schedules keep their order, and only the result list of the response is swapped in the
        // copy.
        return EventScheduleResponse.copy(response, (List) dest);
    }
}
