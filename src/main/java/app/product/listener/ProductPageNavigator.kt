/*
 * Events a product page raises: account change, disconnection, and moves to related screens such
 * as purchase or search.
 */
package app.product.listener

import com.bramedor.falconheavy.module.account.entity.User

interface ProductPageNavigator {
    fun onUserChanged(user: User)

    fun onDisconnect()

    fun openEpisodes()

    fun openPurchase()

    fun openSearch()

    fun openSeasons()

    fun openWatchlist()
}
