/*
 * Exposes app.swimlane2.TileRowPresenter in the swimlane package as SwimlaneItemPresenter.
 */
package swimlane

typealias SwimlaneItemPresenter = app.swimlane2.TileRowPresenter
