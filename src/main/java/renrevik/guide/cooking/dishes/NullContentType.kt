/*
 * Returns null as the content type of any item.
 */
package renrevik.guide.cooking.dishes

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
