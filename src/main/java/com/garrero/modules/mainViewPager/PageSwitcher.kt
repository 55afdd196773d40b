/*
 * Lets a caller move a pager to the HOME or MENU page.
 */
package com.garrero.modules.mainViewPager

interface PageSwitcher {

    enum class Page { HOME, MENU }

    fun switchTo(page: Page, smoothScroll: Boolean)
}
