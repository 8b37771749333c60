/*
 * Turns an index into the key of the item at that index; an index out of range throws.
 */
package com.evrimex.cook.ui.home

// 列表项 key
class RecipeItemKeys(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
