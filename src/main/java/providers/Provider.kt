package providers

/**
 * Gives access to a service's objects.
 */
interface Provider
