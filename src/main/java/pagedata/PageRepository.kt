/*
 * Exposes app.data.PageDataSource under the name PageRepository in pagedata.
 */
package pagedata

typealias PageRepository = app.data.PageDataSource
