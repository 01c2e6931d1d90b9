package scopes

/**
 * A scope of components.
 */
interface Scope {
    /** The part of a scope a session works on. */
    interface Selection
}
