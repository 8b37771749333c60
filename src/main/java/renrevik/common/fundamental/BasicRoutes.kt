/*
 * Declares the navigation destinations as type-safe routes. Each one is @Serializable so
 * Navigation Compose can encode it as a route. The objects stand for screens without arguments,
 * and Privacy carries the resource id of its text.
 */
package renrevik.common.fundamental

import androidx.annotation.StringRes
import kotlinx.serialization.Serializable

/**
 * Sealed, so a when over destinations can cover every case without an else branch.
 */
sealed interface BasicRoutes {
    @Serializable
    data object Splash : BasicRoutes

    @Serializable
    data object Home : BasicRoutes

    @Serializable
    data object About : BasicRoutes

    @Serializable
    data object DeleteAccount : BasicRoutes

    @Serializable
    data object Feedback : BasicRoutes

    @Serializable
    data object Login : BasicRoutes

    @Serializable
    data object FakeLogin : BasicRoutes

    @Serializable
    data object Mine : BasicRoutes

    /**
     * privacyType is the agreement text to show: R.string.privacy_text, user_text or
     * vip_service_text.
     */
    @Serializable
    data class Privacy(@StringRes val privacyType: Int) : BasicRoutes

    @Serializable
    data object Register : BasicRoutes

    @Serializable
    data object Report : BasicRoutes

    @Serializable
    data object Payment : BasicRoutes
}
