/*
 * Predicate matching an item only when it is HeaderData whose data is a MenuCategory with the id
 * given at construction; anything else gives false.
 */
package com.garrero.modules.menu

import com.garrero.models.HeaderData
import com.zalrofen.models.MenuCategory
import kotlin.jvm.internal.Lambda

internal class MenuCategoryHeaderMatcher(private val menuCategoryId: String) :
    Lambda<Boolean>(1), Function1<Any, Boolean> {
    override fun invoke(p0: Any): Boolean {
        return (p0 as? HeaderData)?.let { headerData ->
            (headerData.data as? MenuCategory)?.id == menuCategoryId
        } ?: false
    }
}
