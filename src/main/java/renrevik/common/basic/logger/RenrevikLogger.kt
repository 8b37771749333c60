/*
 * Builds a Logger tagged with the caller's simple class name, so a lambda whose class name is
 * a.b.Foo$run$1 gives the tag Foo.
 */
package renrevik.common.basic.logger

object RenrevikLogger {
    /**
     * The empty lambda only names the tag: it is compiled inside the calling class, so its class
     * name starts with the caller's.
     */
    fun logger(func: () -> Unit): Logger =
        Logger(func.javaClass.name.substringBefore('$').substringAfterLast('.'))
}
