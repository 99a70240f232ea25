/*
 * Declares a callable type built from a nullable implementation and a nullable TopicsRequest,
 * whose suspend invoke runs within a given CoroutineScope.
 */
package androidx.privacysandbox.ads.adservices.java.topics

import androidx.privacysandbox.ads.adservices.java.topics.TopicsManagerFutures.Api33Ext4JavaImpl
import androidx.privacysandbox.ads.adservices.topics.TopicsRequest
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that getTopicsAsync runs for the given request. */
internal class `TopicsManagerFutures$Api33Ext4JavaImpl$getTopicsAsync$1`(
  impl: Api33Ext4JavaImpl?,
  request: TopicsRequest?
) {
  /**
   * The operator modifier lets callers write body(scope) instead of body.invoke(scope).
   */
  suspend operator fun invoke(scope: CoroutineScope): Any? {
    throw NullPointerException()
  }
}
