package persistence;

/**
 * The stored installation: its id and registration status (1 and 2: no id yet, 3: id generated).
 */
public final class InstallationEntry {
    public final String id;
    public final int status;

    public InstallationEntry(String id, int status) {
        this.id = id;
        this.status = status;
    }

    /**
     * Copies an entry so its status can change. The id stays a public, settable field.
     */
    public static final class Builder {
        public String id;
        private int status;

        public Builder(InstallationEntry entry) {
            this.id = entry.id;
            this.status = entry.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Each build makes a new entry and leaves the source entry unchanged.
         */
        public InstallationEntry build() {
            return new InstallationEntry(id, status);
        }
    }
}
