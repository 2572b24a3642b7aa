/*
 * Turns preferences snapshots into token values: each collect wraps the caller's collector in a
 * UserTokenCollector reading the manager's key.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserTokenFlow(private val upstream: Flow<Preferences>,
    private val manager: SessionManager) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UserTokenCollector(collector, manager))
    }
}
