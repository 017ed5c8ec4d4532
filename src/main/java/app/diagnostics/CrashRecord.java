package app.diagnostics;

/** One stored crash (a row of crash_table): what crashed, where, and whether it was reported. */
public class CrashRecord {
    public int id;
    public Long timestamp;
    public String stackTrace;
    public String reason;
    public String thread;
    public String userId;
    public String buildNumber;
    public String osVersion;
    public String appVersion;
    public Boolean synced;
    public String metaData;

    public CrashRecord() {
    }

    /**
     * A new, unsynced crash of this moment: the thread, the exception text as reason, the stack
     * trace, and the details CrashReporter collected (buildNo, appVersion, osVersion, userId), which
     * are also kept whole as metaData.
     */
    public CrashRecord(String thread, String reason, String stackTrace, org.json.JSONObject details) {
        this.timestamp = System.currentTimeMillis();
        this.thread = thread;
        this.reason = reason;
        this.stackTrace = stackTrace;
        this.buildNumber = details.has("buildNo") ? details.optString("buildNo") : null;
        this.appVersion = details.has("appVersion") ? details.optString("appVersion") : null;
        this.osVersion = details.has("osVersion") ? details.optString("osVersion") : null;
        this.userId = details.has("userId") ? details.optString("userId") : null;
        this.synced = Boolean.FALSE;
        this.metaData = details.toString();
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public String getReason() {
        return reason;
    }

    public String getThread() {
        return thread;
    }

    public String getUserId() {
        return userId;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setSynced(Boolean synced) {
        this.synced = synced;
    }
}
