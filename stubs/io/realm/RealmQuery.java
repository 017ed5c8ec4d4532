// Stand-in for io.realm.RealmQuery (Realm Java, native-only library). Only the members the app calls.
package io.realm;

import java.util.List;

/** Stand-in for RealmQuery over the rows of one class in the in-memory store. */
public class RealmQuery<E> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
