/*
 * Callback for a finished request, stored on RequestParams.listener by ApiRequest.
 */
package app.cache;

import com.sec.penup.common.server.Url;

public interface ResponseListener {
    void onRequestComplete(int i, Object obj, Url url, ApiResponse apiResponse);
}
