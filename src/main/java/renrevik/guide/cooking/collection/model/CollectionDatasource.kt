/*
 * Declares a Preferences DataStore on Context and the string-set key under which collection
 * entries are kept.
 */
package renrevik.guide.cooking.collection.model

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps a single instance per file name within the process.
 */
val Context.collectionDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "cook_collection_datastore")

val collectionsPreferencesKey = stringSetPreferencesKey("cook_collections")
