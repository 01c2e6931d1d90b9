/*
 * Binds the screen view once, at construction, and forwards start calls to the presenter it stores
 * as a Presenter.
 */
package app.view

import contract.Controller
import contract.Presenter
import contract.ScreenView
import presenters.DefaultPresenter

class ViewPresenter(
    view: ScreenView,
    presenter: DefaultPresenter
) : Controller {
    @JvmField
    val presenter: Presenter = presenter

    init {
        view.bind()
    }

    override fun start() {
        presenter.start()
    }

}
