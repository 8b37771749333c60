/*
 * Holds market names as constants to compare against BuildConfig.MARKET.
 */
package renrevik.common.fundamental.constants

/**
 * App store names as BuildConfig.MARKET carries them, i.e. the build flavour.
 */
object Market {
    const val HUAWEI = "huawei"
}
