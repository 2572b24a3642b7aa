/*
 * Wraps a token flow so each value reaches the collector unchanged through TokenMapCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenMapFlow(private val upstream: Flow<String?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TokenMapCollector(collector))
    }
}
