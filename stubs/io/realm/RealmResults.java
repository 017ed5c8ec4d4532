// Stand-in for io.realm.RealmResults (Realm Java, native-only library): a read-only list.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for RealmResults: the rows a query found. */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
