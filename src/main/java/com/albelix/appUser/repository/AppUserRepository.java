package com.albelix.appUser.repository;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.member.MemberProfile;
import app.store.UserStore;

import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import users.AppUserRecord;

/**
 * Asynchronous access to the stored member logins (kept by UserStore) and to the user records
 * copied over from the old Realm database into the app_user table of MFADatabase.
 */
public final class AppUserRepository {

    private static final String INSERT_APP_USER = "INSERT OR REPLACE INTO `app_user` (`membershipId`,`age`,"
            + "`departmentId`,`email`,`end_date`,`facility_id`,`first_name`,`gender`,`gender_other`,"
            + "`language_preference`,`last_name`,`membershipDate`,`mobile_no`,`push_token`,`start_date`,"
            + "`status`,`sub_facility_id`,`supervisor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static AppUserRepository instance;

    private AppUserRepository() {
    }

    public static synchronized AppUserRepository getInstance() {
        if (instance == null) {
            instance = new AppUserRepository();
        }
        return instance;
    }

    /** Stores the login, replacing the one with the same provider id. */
    public CompletableFuture<Void> saveModelAsync(MemberProfile profile) {
        return CompletableFuture.runAsync(() -> UserStore.save(profile));
    }

    /** Removes every stored login and every copied user record. */
    public CompletableFuture<Void> deleteAllAsync() {
        return CompletableFuture.runAsync(() -> {
            UserStore.removeAll();
            DBUtil.performBlocking(database(), false, true, connection -> {
                SQLiteStatement statement = connection.prepare("DELETE FROM app_user");
                try {
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            });
        });
    }

    public CompletableFuture<Boolean> hasAnyExternalUsersForCurrentAccountAsync() {
        return CompletableFuture.supplyAsync(() -> !UserStore.getAllExternalUsers().isEmpty());
    }

    /** Inserts the copied user records in one transaction, replacing rows with the same membershipId. */
    public void insertAll(List<AppUserRecord> records) {
        DBUtil.performBlocking(database(), false, true, connection -> {
            SQLiteStatement statement = connection.prepare(INSERT_APP_USER);
            try {
                for (AppUserRecord record : records) {
                    statement.bindText(1, record.getMembershipId());
                    if (record.getAge() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindLong(2, record.getAge());
                    }
                    String[] texts = {record.getDepartmentId(), record.getEmail(), record.getEnd_date(),
                            record.getFacility_id(), record.getFirst_name(), record.getGender(),
                            record.getGender_other(), record.getLanguage_preference(), record.getLast_name(),
                            record.getMembershipDate(), record.getMobile_no(), record.getPush_token(),
                            record.getStart_date(), record.getStatus(), record.getSub_facility_id(),
                            record.getSupervisor()};
                    for (int i = 0; i < texts.length; i++) {
                        if (texts[i] == null) {
                            statement.bindNull(i + 3);
                        } else {
                            statement.bindText(i + 3, texts[i]);
                        }
                    }
                    statement.step();
                    statement.reset();
                }
            } finally {
                statement.close();
            }
            return null;
        });
    }

    private static MFADatabase database() {
        return MFADatabase.getInstance(App.getAppContext());
    }
}
