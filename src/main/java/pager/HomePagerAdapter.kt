/*
 * Exposes u5.HomePagerAdapter under the pager package as HomePagerAdapter.
 */
package pager

typealias HomePagerAdapter = u5.HomePagerAdapter
