package app.session;

import android.content.SharedPreferences;

import app.club.Club;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The clubs the user has added, kept in the session preferences, with the default (active) club
 * and the most recently chosen clubs first in the recent list.
 */
public final class ClubManager {

    private static final String CLUBS_KEY = "SHARED_PREFERENCE_CLUB_LIST";
    private static final String RECENT_KEY = "SHARED_PREFERENCE_RECENT_CLUB_IDS";

    private ClubManager() {
    }

    /** All stored clubs, in the order they were added. */
    public static synchronized ArrayList<Club> getAll() {
        ArrayList<Club> clubs = new ArrayList<>();
        String json = AppSession.getInstance().getPreferences().getString(CLUBS_KEY, null);
        if (json == null) {
            return clubs;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                clubs.add(Club.fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clubs;
    }

    private static void saveAll(ArrayList<Club> clubs) {
        JSONArray array = new JSONArray();
        try {
            for (Club club : clubs) {
                array.put(club.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        editor.putString(CLUBS_KEY, array.toString());
        editor.commit();
    }

    public static Club getById(int id) {
        for (Club club : getAll()) {
            if (club.id == id) {
                return club;
            }
        }
        return null;
    }

    /** Adds the club, replacing a stored club with the same id. */
    public static synchronized void addClub(Club club) {
        ArrayList<Club> clubs = getAll();
        for (int i = 0; i < clubs.size(); i++) {
            if (clubs.get(i).id == club.id) {
                clubs.set(i, club);
                saveAll(clubs);
                return;
            }
        }
        clubs.add(club);
        saveAll(clubs);
    }

    public static synchronized void removeClub(Club club) {
        ArrayList<Club> clubs = getAll();
        for (int i = clubs.size() - 1; i >= 0; i--) {
            if (clubs.get(i).id == club.id) {
                clubs.remove(i);
            }
        }
        saveAll(clubs);
    }

    public static synchronized void updateClubName(Club stored, String name) {
        stored.name = name;
        addClub(stored);
    }

    /** Stores the club if needed, makes it the active club and puts it first among the recent clubs. */
    public static synchronized void setAsDefaultClub(Club club) {
        addClub(club);
        AppSession.getInstance().setActiveClubId(club.id);
        ArrayList<Integer> recent = new ArrayList<>();
        recent.add(club.id);
        try {
            JSONArray stored = new JSONArray(AppSession.getInstance().getPreferences().getString(RECENT_KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                if (stored.getInt(i) != club.id) {
                    recent.add(stored.getInt(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        editor.putString(RECENT_KEY, new JSONArray(recent).toString());
        editor.commit();
    }

    /** The stored clubs that were chosen before, the most recent first. */
    public static ArrayList<Club> getRecentClubs() {
        ArrayList<Club> clubs = new ArrayList<>();
        try {
            JSONArray recent = new JSONArray(AppSession.getInstance().getPreferences().getString(RECENT_KEY, "[]"));
            for (int i = 0; i < recent.length(); i++) {
                Club club = getById(recent.getInt(i));
                if (club != null) {
                    clubs.add(club);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clubs;
    }

    /** The ids of all stored clubs, separated by commas. */
    public static String getAllIdsAsString() {
        StringBuilder ids = new StringBuilder();
        for (Club club : getAll()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(club.id);
        }
        return ids.toString();
    }
}
