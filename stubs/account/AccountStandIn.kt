// Stand-in for the sign-in service and the maker's server, which can't be had here: accounts, the
// logged-in user, feedback and reports stay on the device in one DataStore, and the payment switch
// the server would serve is a stored setting that is on by default. No network.
package stubs.account

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal val Context.accountStandInDataStore by preferencesDataStore("account_stand_in_datastore")

object AccountStandIn {
    private val userKey = stringPreferencesKey("user")
    private val feedbackKey = stringSetPreferencesKey("feedback")
    private val reportsKey = stringSetPreferencesKey("reports")
    private val paymentSwitchKey = booleanPreferencesKey("payment_switch")

    // Each account is stored as its phone number's key holding the password.
    private fun accountKey(phone: String) = stringPreferencesKey("account_$phone")

    /** The logged-in phone number, or null when nobody is logged in. */
    fun userFlow(context: Context): Flow<String?> = context.accountStandInDataStore.data.map { it[userKey] }

    fun paymentSwitchFlow(context: Context): Flow<Boolean> =
        context.accountStandInDataStore.data.map { it[paymentSwitchKey] ?: true }

    suspend fun setPaymentSwitch(context: Context, on: Boolean) {
        context.accountStandInDataStore.edit { it[paymentSwitchKey] = on }
    }

    suspend fun register(context: Context, phone: String, password: String) {
        context.accountStandInDataStore.edit { it[accountKey(phone)] = password }
    }

    /** Logs in and returns true only when the phone number is registered with this password. */
    suspend fun login(context: Context, phone: String, password: String): Boolean {
        if (context.accountStandInDataStore.data.first()[accountKey(phone)] != password) return false
        context.accountStandInDataStore.edit { it[userKey] = phone }
        return true
    }

    /** Removes the logged-in user's account and logs out. */
    suspend fun deleteAccount(context: Context) {
        context.accountStandInDataStore.edit { prefs ->
            prefs[userKey]?.let { prefs.remove(accountKey(it)) }
            prefs.remove(userKey)
        }
    }

    suspend fun sendFeedback(context: Context, text: String) {
        context.accountStandInDataStore.edit { it[feedbackKey] = it[feedbackKey].orEmpty() + text }
    }

    suspend fun sendReport(context: Context, text: String) {
        context.accountStandInDataStore.edit { it[reportsKey] = it[reportsKey].orEmpty() + text }
    }
}
