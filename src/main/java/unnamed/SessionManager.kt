/*
 * Saves, reads and removes one user token in a preferences DataStore; reads pass through
 * UserTokenFlow and then TokenMapFlow.
 */
package unnamed

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class SessionManager(private val context: Context) {
    /**
     * Public so UserTokenCollector can read the token by this key.
     */
    val USER_TOKEN_KEY = stringPreferencesKey("user_token")

    private val userToken: Flow<String?> = UserTokenFlow(context.getDataStore().data, this)

    /**
     * firstOrNull stops after the first snapshot; null means no token is stored.
     */
    suspend fun getToken() = TokenMapFlow(userToken).firstOrNull()

    suspend fun saveToken(token: String) {
        context.getDataStore().edit {
            it[USER_TOKEN_KEY] = token
        }
    }

    suspend fun clearToken() {
        context.getDataStore().edit {
            it.remove(USER_TOKEN_KEY)
        }
    }
}
