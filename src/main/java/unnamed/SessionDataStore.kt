package unnamed

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps a single DataStore for the "session" file, whatever Context it is read from,
 * so SessionManager's reads, saves and clears all go to the same store.
 */
private val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "session")

/**
 * Public accessor, since the delegate is private to this file; every caller gets the one store the
 * delegate keeps.
 */
fun Context.getDataStore(): DataStore<Preferences> = sessionDataStore
