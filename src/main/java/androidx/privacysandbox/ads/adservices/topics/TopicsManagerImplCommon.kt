/*
 * Abstract base extending c_2, whose suspend getTopics subclasses can override.
 */
package androidx.privacysandbox.ads.adservices.topics

import org.slf4j.helpers.c_2

abstract class TopicsManagerImplCommon : c_2() {
  open suspend fun getTopics(request: TopicsRequest): Any? {
    throw NullPointerException()
  }
}
