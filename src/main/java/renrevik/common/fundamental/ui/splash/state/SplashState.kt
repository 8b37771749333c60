/*
 * Decides at splash time whether to show the privacy hint or go straight home, using a boolean
 * kept in a preferences DataStore. remembered reads the flag once and either navigates or raises
 * showPrivacyHint, while agree stores the flag and only then navigates, so the next start takes
 * the direct path.
 */
package renrevik.common.fundamental.ui.splash.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import renrevik.common.basic.model.BasicRememberObserver

/**
 * Holds whether the user has agreed to the privacy hint; one DataStore per process.
 */
internal val Context.splashDataStore by preferencesDataStore("splash_datastore")

internal val privacyAgreedKey = booleanPreferencesKey("privacy_agreed")

class SplashState(
    private val context: Context,
    private val navigateToHome: () -> Unit,
) : BasicRememberObserver() {
    /**
     * Stays false until the stored flag is read, so a later run never flashes the hint.
     */
    var showPrivacyHint by mutableStateOf(false)

    override suspend fun remembered() {
        // first takes a single snapshot of the stored preferences. A missing key yields null, so a
        // fresh install fails the true check and shows the hint.
        if (context.splashDataStore.data.first()[privacyAgreedKey] == true) {
            navigateToHome()
        } else {
            showPrivacyHint = true
        }
    }

    fun agree() {
        launch {
            // Navigation waits until edit has finished writing, so leaving the screen never
            // outruns saving the agreement.
            context.splashDataStore.edit { it[privacyAgreedKey] = true }
            navigateToHome()
        }
    }
}

@Composable
fun rememberSplashState(
    navigateToHome: () -> Unit,
): SplashState {
    val context = LocalContext.current
    return remember {
        SplashState(
            context,
            navigateToHome,
        )
    }
}
