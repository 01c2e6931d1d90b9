package app.page.data

import app.interactor.CollectionInteractor

/**
 * Collection access for this package, implementing CollectionInteractor.
 */
internal class CollectionRepository : CollectionInteractor
