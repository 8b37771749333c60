/*
 * Gives every Context access to one shared preferences DataStore that holds the cooking trial
 * flags.
 */
@file:JvmName("CookingTrialManagerKt")

package renrevik.guide.cooking

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.cookingTrialDataStore by preferencesDataStore("cooking_trial_datastore")
