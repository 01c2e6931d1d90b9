package specs

/**
 * Describes a service to build.
 */
interface Spec
