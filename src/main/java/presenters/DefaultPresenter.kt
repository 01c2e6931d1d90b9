package presenters

import contract.Presenter

/**
 * A presenter with nothing to start.
 */
open class DefaultPresenter : Presenter {
    /**
     * Nothing to start. Subclasses override start when they have work.
     */
    override fun start() {}
}
