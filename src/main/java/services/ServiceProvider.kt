/*
 * Adds access to a Provider on top of the ServiceLifecycle contract.
 */
package services

import core.ServiceLifecycle
import providers.Provider

interface ServiceProvider : ServiceLifecycle {
    fun provider(): Provider
}
