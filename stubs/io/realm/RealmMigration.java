// Stand-in for io.realm.RealmMigration (Realm Java, native-only library).
package io.realm;

/** Stand-in for RealmMigration: moves a realm's schema from one version to another. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
