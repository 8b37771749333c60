/*
 * Returns null for every item, whatever its type.
 */
package com.evrimex.cook.ui.home

// 列表项 contentType：始终为 null
object RecipeItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
