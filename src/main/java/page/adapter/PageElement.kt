/*
 * Lets page.adapter code use the page module's PageElement entity by its short name.
 */
package page.adapter

typealias PageElement = com.bramedor.falconheavy.module.page.entity.PageElement
