package api;

import java.util.ArrayList;

/** Guests of the user's contacts (Legend LegendGuest items), read by GuestsLoadSuccessTask. */
public class GuestsResponse {

    public ArrayList guests = new ArrayList();
}
