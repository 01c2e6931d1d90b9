// Stand-in for Realm's RealmQuery and RealmResults (see Realm.java): all rows of one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final List<RealmObject> rows;

    RealmQuery(List<RealmObject> rows) {
        this.rows = rows;
    }

    /**
     * Rows stay as of where(), unlike Realm, whose RealmResults update live.
     */
    public Results<E> findAll() {
        return new Results<>(rows);
    }

    public static class Results<E extends RealmObject> extends ArrayList<E> {
        @SuppressWarnings("unchecked")
        Results(List<RealmObject> rows) {
            for (RealmObject row : rows) {
                add((E) row);
            }
        }

        public E first(E defaultValue) {
            return isEmpty() ? defaultValue : get(0);
        }
    }
}
