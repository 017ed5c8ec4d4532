package com.albelix.appUser.repository;

import android.content.SharedPreferences;

import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;

/**
 * Asynchronous access to the stored member logins (kept by UserStore) and to the user records
 * copied over from the old local database.
 */
public final class AppUserRepository {

    private static final String RECORDS_KEY = "SHARED_PREFERENCE_APP_USER_RECORDS";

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

    /** Removes every stored login. */
    public CompletableFuture<Void> deleteAllAsync() {
        return CompletableFuture.runAsync(UserStore::removeAll);
    }

    public CompletableFuture<Boolean> hasAnyExternalUsersForCurrentAccountAsync() {
        return CompletableFuture.supplyAsync(() -> !UserStore.getAllExternalUsers().isEmpty());
    }

    /** Adds the copied user records to the stored ones (as JSON). */
    public synchronized void insertAll(List<?> records) {
        SharedPreferences preferences = AppSession.getInstance().getPreferences();
        try {
            JSONArray stored = new JSONArray(preferences.getString(RECORDS_KEY, "[]"));
            ObjectMapper mapper = new ObjectMapper();
            for (Object record : records) {
                stored.put(new org.json.JSONObject(mapper.writeValueAsString(record)));
            }
            SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
            editor.putString(RECORDS_KEY, stored.toString());
            editor.commit();
        } catch (Exception e) {
            throw new IllegalStateException("The user records could not be stored", e);
        }
    }
}
