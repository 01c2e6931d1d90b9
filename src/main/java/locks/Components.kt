package locks

/**
 * The component kinds a [ComponentFactory] creates.
 */
interface Components {
    /**
     * Marker types with no members, so any class can implement them without further obligations.
     */
    interface Selector
    interface Registry
    interface Index
    interface Lookup
    interface Publisher
    interface Store
}

/** The settings a [Session] is created with. */
interface SessionConfig

/** A session created by [ComponentFactory.createSession]. */
interface Session

/** A cache created by [ComponentFactory.createCache]. */
interface Cache

/** The view a [Session] is created for. */
interface View
