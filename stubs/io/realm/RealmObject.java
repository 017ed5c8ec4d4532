// Stand-in for io.realm.RealmObject (Realm Java, native-only library): base class of realm models.
package io.realm;

/** Stand-in for RealmObject, the base class of classes stored in a realm. */
public abstract class RealmObject {
}
