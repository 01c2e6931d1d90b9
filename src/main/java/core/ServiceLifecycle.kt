package core

/**
 * The lifecycle contract of a service.
 */
interface ServiceLifecycle
