/*
 * Declares factory methods that build Components members, a Cache and a Session. Selector and
 * lookup take a mapping function, while publisher, cache and store take a producer function.
 */
package locks

import scopes.Scope

/**
 * Factory that creates components.
 */
interface ComponentFactory {
    fun createSelector(map: (Any?) -> Any?): Components.Selector

    fun createRegistry(): Components.Registry

    fun createIndex(): Components.Index

    fun createLookup(map: (Any?) -> Any?): Components.Lookup

    fun createSession(config: SessionConfig, selector: Scope.Selection, view: View): Session

    fun createPublisher(producer: () -> Any?): Components.Publisher

    fun createCache(producer: () -> Any?): Cache

    fun createStore(producer: () -> Any?): Components.Store
}
