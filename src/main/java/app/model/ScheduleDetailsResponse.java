package app.model;

/** Answer of the Legend cancellation-message request (read with Gson): the stored message (ApiResultTask step 12). */
public class ScheduleDetailsResponse {
    public String message;
}
