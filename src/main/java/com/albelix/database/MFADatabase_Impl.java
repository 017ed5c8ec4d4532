/*
 * Gives MFADatabase its Room plumbing. One open delegate creates or drops eight tables at schema
 * version 1: the member logins, clubs, two subscription tables, three chat tables and the
 * favourites. It also supplies the invalidation tracker, the table list for clearAllTables, the
 * type converters AppUserDao needs, and a lazily built AppUserDaoImpl. Room calls the overrides
 * when the database is built or opened. A new table has to be added to the CREATE list and to the
 * create, drop, tracker and clear steps together, or those steps drift apart.
 */
package com.albelix.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import persistence.AppUserDao;
import persistence.AppUserDaoImpl;

/**
 * MFADatabase as Room's annotation processor would generate it (schema version 1); the columns
 * are those the DAO implementations read and the Realm migration writes.
 */
public final class MFADatabase_Impl extends MFADatabase {

    /**
     * Volatile so that the unlocked read in appUserDao sees a fully built DAO.
     */
    private volatile AppUserDao _appUserDao;

    /**
     * The primary key is providerId, which is NOT NULL, so the table holds at most one login per
     * provider and a login without a provider id cannot be stored.
     */
    private static final String CREATE_APP_USER = "CREATE TABLE IF NOT EXISTS `app_user` ("
            + "`membershipId` TEXT, `age` INTEGER, `departmentId` TEXT, `email` TEXT,"
            + " `end_date` TEXT, `facility_id` TEXT, `first_name` TEXT, `gender` TEXT, `gender_other` TEXT,"
            + " `language_preference` TEXT, `last_name` TEXT, `membershipDate` TEXT, `mobile_no` TEXT,"
            + " `push_token` TEXT, `start_date` TEXT, `status` TEXT, `sub_facility_id` TEXT, `supervisor` TEXT,"
            + " `providerId` TEXT NOT NULL, `userName` TEXT, `password` TEXT, `token` TEXT, `providerType` TEXT,"
            + " `accessToken` TEXT, `cardId` TEXT, `metaData` TEXT, `accountId` TEXT, `mfUserId` TEXT,"
            + " PRIMARY KEY(`providerId`))";

    /**
     * Most columns are NOT NULL, so the DAO has to supply values for them. createdAt and updatedAt
     * are REAL and nullable, while lastAccessAt is a required INTEGER.
     */
    private static final String CREATE_CLUB_ENTITY = "CREATE TABLE IF NOT EXISTS `club_entity` ("
            + "`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `locationIds` TEXT NOT NULL,"
            + " `tenancy` INTEGER NOT NULL, `activityCount` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL,"
            + " `isMember` INTEGER NOT NULL, `joinPendingApproval` INTEGER NOT NULL,"
            + " `enableMembership` INTEGER NOT NULL, `enableMembershipChecks` INTEGER NOT NULL,"
            + " `membership` TEXT, `accessLevel` TEXT NOT NULL, `locationView` TEXT,"
            + " `lastAccessAt` INTEGER NOT NULL, `createdAt` REAL, `updatedAt` REAL, PRIMARY KEY(`id`))";

    /**
     * This table, iap_subscriptions, differs from iap_subscription below only by its final "s".
     * Here every column is required and retries is a REAL.
     */
    private static final String CREATE_IAP_SUBSCRIPTIONS = "CREATE TABLE IF NOT EXISTS `iap_subscriptions` ("
            + "`id` TEXT NOT NULL, `subscriptionId` TEXT NOT NULL, `status` TEXT NOT NULL,"
            + " `productId` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `expiresAt` TEXT NOT NULL,"
            + " `consumableCredits` TEXT NOT NULL, `space` TEXT NOT NULL, `userId` TEXT NOT NULL,"
            + " `retries` REAL NOT NULL, PRIMARY KEY(`id`))";

    /**
     * In iap_subscription only id is required, so a purchase can be stored partly filled.
     */
    private static final String CREATE_IAP_SUBSCRIPTION = "CREATE TABLE IF NOT EXISTS `iap_subscription` ("
            + "`id` TEXT NOT NULL, `productId` TEXT, `status` TEXT, `methodId` TEXT, `amount` REAL,"
            + " `orderId` TEXT, `purchaseToken` TEXT, `purchaseTime` INTEGER, `subscriptionId` TEXT,"
            + " `packageName` TEXT, `purchaseState` INTEGER, `autoRenewing` INTEGER, `acknowledged` INTEGER,"
            + " `isUpdated` INTEGER, `userId` TEXT, `currency` TEXT, PRIMARY KEY(`id`))";

    /**
     * One row per id; the message counts and flags are nullable INTEGER columns.
     */
    private static final String CREATE_PC_CONVERSATION = "CREATE TABLE IF NOT EXISTS `pc_conversation` ("
            + "`id` TEXT NOT NULL, `user_conversation_id` TEXT, `conversation_id` TEXT, `subject_to` TEXT,"
            + " `name` TEXT, `description` TEXT, `display_picture_url` TEXT, `unread_message_count` INTEGER,"
            + " `last_message` TEXT, `last_message_at` TEXT, `last_message_at_date` INTEGER,"
            + " `notification_status` INTEGER, `is_deleted` INTEGER, PRIMARY KEY(`id`))";

    /**
     * Messages are keyed by content_id, so a message with a content_id already stored clashes with
     * the existing row instead of adding a second one.
     */
    private static final String CREATE_PC_MESSAGE = "CREATE TABLE IF NOT EXISTS `pc_message` ("
            + "`content_id` TEXT NOT NULL, `recipient_conversation_id` TEXT, `message_from` TEXT, `message_to` TEXT,"
            + " `message_type` TEXT, `message_parts` TEXT, `created_at` TEXT, `received_at` TEXT, `read_at` TEXT,"
            + " `campaign_id` TEXT, `ext_campaign_id` TEXT, `ext_message_id` TEXT, PRIMARY KEY(`content_id`))";

    /**
     * One sync record per user_id.
     */
    private static final String CREATE_PC_SYNC_DETAILS = "CREATE TABLE IF NOT EXISTS `pc_sync_details` ("
            + "`user_id` TEXT NOT NULL, `total_unread_message_count` INTEGER, `pagination_conversation_id` TEXT,"
            + " `last_updated_sync_time` TEXT, PRIMARY KEY(`user_id`))";

    /** The saved favourites (FavouriteStore, FavouriteRepository): one row per id and type. */
    private static final String CREATE_MF_FAVOURITE = "CREATE TABLE IF NOT EXISTS `mf_favourite` ("
            + "`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `meta1` TEXT, `meta2` TEXT, `meta3` TEXT,"
            + " `meta4` TEXT, PRIMARY KEY(`id`, `type`))";

    @Override
    protected RoomOpenDelegateMarker createOpenDelegate() {
        // The stored version is checked against 1 on every open. A higher number needs a matching
        // migration, or opening fails.
        return new RoomOpenDelegate(1, "mfa_database_v1", "mfa_database_v1") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // The tables have no foreign keys, so this order is free. IF NOT EXISTS skips a
                // table that already exists but does not change its columns.
                SQLite.execSQL(connection, CREATE_APP_USER);
                SQLite.execSQL(connection, CREATE_CLUB_ENTITY);
                SQLite.execSQL(connection, CREATE_IAP_SUBSCRIPTIONS);
                SQLite.execSQL(connection, CREATE_IAP_SUBSCRIPTION);
                SQLite.execSQL(connection, CREATE_PC_CONVERSATION);
                SQLite.execSQL(connection, CREATE_PC_MESSAGE);
                SQLite.execSQL(connection, CREATE_PC_SYNC_DETAILS);
                SQLite.execSQL(connection, CREATE_MF_FAVOURITE);
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // The same eight tables as createAllTables; a table left out here would survive a
                // destructive reset.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app_user`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `club_entity`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `iap_subscriptions`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `iap_subscription`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pc_conversation`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pc_message`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pc_sync_details`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `mf_favourite`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Sets up change tracking on each opened connection, so observers of the tracked
                // tables get notified.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Always reports a match, so a file whose tables differ from the CREATE statements
                // still opens.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Room can report changes only for the tables listed here.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(),
                "app_user", "club_entity", "iap_subscriptions",
                "iap_subscription", "pc_conversation", "pc_message", "pc_sync_details");
    }

    @Override
    public void clearAllTables() {
        // false because none of the tables declares foreign keys. All eight tables are emptied,
        // but the files and the schema stay.
        performClear(false, "app_user", "club_entity", "iap_subscriptions",
                "iap_subscription", "pc_conversation", "pc_message", "pc_sync_details", "mf_favourite");
    }

    @Override
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        Map<KClass<?>, List<KClass<?>>> converters = new HashMap<>();
        // Room checks at build time that every converter class AppUserDaoImpl lists has been given
        // to the builder. Missing ones make the build fail.
        converters.put(Reflection.getOrCreateKotlinClass(AppUserDao.class), AppUserDaoImpl.Companion.getRequiredConverters());
        return converters;
    }

    @Override
    public AppUserDao appUserDao() {
        // Fast path once the DAO exists: no lock is taken.
        if (_appUserDao != null) {
            return _appUserDao;
        }
        synchronized (this) {
            // A second check under the lock, so two threads racing past the first check still
            // share one AppUserDaoImpl.
            if (_appUserDao == null) {
                _appUserDao = new AppUserDaoImpl(this);
            }
            return _appUserDao;
        }
    }
}
