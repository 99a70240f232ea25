package app.search.api

import android.content.Context
import com.sec.penup.common.tools.SketchbookInstallChecker
import java.lang.ref.WeakReference

/**
 * Holds the search API base URL and builds the service lazily. The context is held weakly, so the
 * client does not keep it alive.
 */
class ApiClient(context: Context?) {
    val config: SearchApiClient = SearchApiClient().apply {
        // 1: development server, 2: staging server, otherwise the production server
        when (SketchbookInstallChecker.getSketchbookVersion()) {
            1 -> baseUrl = "https://dev-api.drawing-service.example/app/v1/"
            2 -> baseUrl = "https://stg-api.drawing-service.example/app/v1/"
            else -> baseUrl = "https://api.drawing-service.example/app/v1/"
        }
        // The system property penup.server, when set, points it at that server instead, as Url.applyServer does.
        System.getProperty("penup.server")?.let { baseUrl = "$it/" }
    }
    val contextRef: WeakReference<Context?> = WeakReference(context)

    @JvmField
    var service: SearchApi? = null

    /**
     * Synchronized so that concurrent first calls create only one service. If the context has been
     * collected, getApi receives null.
     */
    @Synchronized
    fun getService(): SearchApi {
        if (service == null) {
            service = config.getApi(contextRef.get()) as SearchApi
        }
        return service!!
    }

    companion object {
        var instance: ApiClient? = null
    }
}
