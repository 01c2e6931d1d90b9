package app.product.page

/*
 * The presenter's names for the product-page tasks.
 */
typealias OnSeasonCollectionsLoaded = OnCollectionTitlesLoaded
/**
 * Each alias names the same class, so changing a target class changes both names.
 */
typealias ProductLoadRunnable = ProductLoadTask
typealias ErrorRunnable = UnknownErrorTask
typealias ShowPurchaseConfirmRunnable = RentalPurchaseTask
typealias ShowPurchaseDialogRunnable = RentalRetryTask
/**
 * This is the loading runnable, not a separate progress task.
 */
typealias ShowProgressRunnable = ShowLoadingRunnable

/** Billing is not ready: the page shows its loading state for the rent option. */
class ShowLoadingRunnable(private val presenter: ProductPagePresenter) : Runnable {
    override fun run() = presenter.view.showLoadingIAP()
}

/** The store does not know the product: "Not available". */
class ShowPurchaseErrorRunnable(private val presenter: ProductPagePresenter) : Runnable {
    /**
     * The dialog's only button just closes it, and there is no second button.
     */
    override fun run() = presenter.purchaseController.showDialog(
        "Not available", "This item cannot be purchased", Pair("Ok", NoOpDialogClickListener()), null)
}
