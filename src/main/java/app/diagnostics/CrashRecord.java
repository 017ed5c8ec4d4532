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
