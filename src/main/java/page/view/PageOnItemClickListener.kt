/*
 * Gives ChildSelectionListener a second name, PageOnItemClickListener, in the page.view package.
 */
package page.view

typealias PageOnItemClickListener = ChildSelectionListener
