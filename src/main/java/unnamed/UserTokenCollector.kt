package unnamed

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

// Emits the stored user token from each preferences snapshot.
class UserTokenCollector(private val downstream: FlowCollector<String?>,
    private val manager: SessionManager) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Missing key yields null, so a snapshot without a token still emits rather than being
        // skipped.
        downstream.emit(value[manager.USER_TOKEN_KEY])
    }
}
