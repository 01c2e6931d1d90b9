package app.page.data

import interactor.CollectionInteractor

/**
 * Collection access for this package, implementing CollectionInteractor.
 */
internal class CollectionRepository : CollectionInteractor
