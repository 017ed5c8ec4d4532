package app.diagnostics;

import java.util.List;

/** Access to the stored crashes (crash_table). */
public interface CrashDao {

    void insertCrash(CrashRecord crash);

    void updateCrash(CrashRecord crash);

    List<CrashRecord> getAllCrashes();

    /** The crashes not yet reported (isSynced = 0). */
    List<CrashRecord> getUnsyncedCrashes();
}
