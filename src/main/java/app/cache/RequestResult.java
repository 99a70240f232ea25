/*
 * Pairs a request with its response, which is null after a non-timeout IOException in
 * ApiRequest.executeSafely.
 */
package app.cache;

public final class RequestResult {
    public boolean handled;
    public final RequestParams request;
    public final ApiResponse response;

    public RequestResult(RequestParams request, ApiResponse response) {
        this.response = response;
        this.request = request;
    }
}
