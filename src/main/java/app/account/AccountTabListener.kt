/*
 * Tab selection and account refresh callbacks that AccountFragment implements.
 */
package app.account

interface AccountTabListener {
    fun selectTab()
    fun deselectTab()
    fun refreshAccount()
}
