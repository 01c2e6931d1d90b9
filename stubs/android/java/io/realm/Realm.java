// Stand-in for the Realm database (io.realm:realm-android-library), whose native library does not run on
// this JVM: an in-memory store of objects by class, with the calls the app makes.
package io.realm;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final Realm INSTANCE = new Realm();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    /**
     * One shared store whatever the configuration, unlike Realm's per-configuration files.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(type);
            return new RealmQuery<>(rows == null ? new ArrayList<>() : new ArrayList<>(rows));
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    /** Stores the object as the only row of its class (the app keeps one object per class). */
    public void insertOrUpdate(RealmObject object) {
        synchronized (STORE) {
            List<RealmObject> rows = new ArrayList<>();
            rows.add(object);
            STORE.put(object.getClass(), rows);
        }
    }
}
