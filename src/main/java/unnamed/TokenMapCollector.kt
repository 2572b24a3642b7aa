package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Passes each token through to the downstream collector unchanged.
class TokenMapCollector(private val downstream: FlowCollector<String?>) : FlowCollector<String?> {
    /**
     * The value is forwarded as is, including null when no token is stored.
     */
    override suspend fun emit(value: String?) {
        downstream.emit(value)
    }
}
