package result

import com.sec.penup.controller.BaseController

/**
 * The result of an asynchronous request posted to a LiveData: the request code, the item built
 * from the response (null on failure) and the error (null on success).
 */
class AsyncApiResult<out T>(val code: Int, val data: T?, val error: BaseController.Error?) {
    companion object {
        /** A failed result: no data, only the request code and its error. */
        @JvmStatic
        fun fromError(code: Int, error: BaseController.Error?): AsyncApiResult<Nothing> = AsyncApiResult(code, null, error)
    }
}
