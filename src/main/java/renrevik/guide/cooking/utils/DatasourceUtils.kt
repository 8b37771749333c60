package renrevik.guide.cooking.utils

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import renrevik.guide.cooking.collection.model.collectionDataStore

/**
 * Emits the value stored under [path] in the collection data store, or an empty string when none is set.
 */
fun Context.pathToCookingExperience(path: String): Flow<String> {
    // A stored empty string and a missing key both emit "", so callers cannot tell them apart.
    return collectionDataStore.data.map { preferences ->
        preferences[stringPreferencesKey(path)] ?: ""
    }
}
