// Stand-in for Realm's RealmConfiguration (see Realm.java): the builder calls the app makes.
package io.realm;

public class RealmConfiguration {
    public static class Builder {
        /**
         * Both settings are ignored; Realm applies them.
         */
        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
