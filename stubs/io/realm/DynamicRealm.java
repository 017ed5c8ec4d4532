// Stand-in for io.realm.DynamicRealm (Realm Java, native-only library): only named as the type a
// RealmMigration receives.
package io.realm;

/** Stand-in for DynamicRealm, the schema-level view of a realm handed to migrations. */
public class DynamicRealm {
}
