/*
 * Maps a list position to the key of the item there.
 */
package renrevik.guide.cooking.dishes

internal class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
