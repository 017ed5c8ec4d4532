package com.albelix.config.repository;

import app.club.Club;
import app.session.ClubManager;

import java.util.concurrent.CompletableFuture;

/**
 * The app's stored club configuration (the clubs ClubManager keeps); the developer settings drop
 * it when the server changes, since the clubs belong to the old server.
 */
public final class ConfigRepository {

    private static ConfigRepository instance;

    private ConfigRepository() {
    }

    public static synchronized ConfigRepository getInstance() {
        if (instance == null) {
            instance = new ConfigRepository();
        }
        return instance;
    }

    /** Removes every stored club. */
    public CompletableFuture<Void> deleteAllAsync() {
        return CompletableFuture.runAsync(() -> {
            for (Club club : ClubManager.getAll()) {
                ClubManager.removeClub(club);
            }
        });
    }
}
