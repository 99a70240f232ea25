/*
 * Builds one Retrofit instance over OkHttp on first use, with a response cache, 60-second
 * timeouts, a chain of interceptors and Gson parsing, and hands out SearchApi implementations from
 * it. The client object is also the monitor that RetryInterceptor waits on after requesting a
 * sign-in and that AccountStatusListener notifies. getResponseCode lets the retry step read the
 * JSON code field of a response.
 */
package app.search.api;

import android.content.Context;


import com.google.gson.Gson;
import com.sec.penup.common.tools.SketchbookInstallChecker;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SearchApiClient {

    public String baseUrl;
    public RetryInterceptor retryInterceptor;
    public HttpLoggingInterceptor loggingInterceptor;
    public Retrofit retrofit;

    /**
     * Peeks at the body instead of reading it, so the response stays readable further down the
     * chain; an unknown length of -1 becomes Long.MAX_VALUE, meaning no limit. Null is returned
     * when there is no body, the body is not a JSON object, or it lacks a code field.
     */
    public static String getResponseCode(Response response) {
        try {
            ResponseBody body = response.body();
            if (body != null) {
                long contentLength = body.contentLength();
                if (contentLength < 0) {
                    contentLength = Long.MAX_VALUE;
                }
                String jsonString = response.peekBody(contentLength).string();
                return new JSONObject(jsonString).getString("code");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Retrofit is built on the first call and cached, so later contexts are ignored. The response
     * cache is used only when context and its cache directory are non-null.
     */
    public final Object getApi(Context context) {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            if (context != null && context.getCacheDir() != null) {
                // 10485760 bytes is 10 MiB of HTTP cache in the app cache directory.
                builder.cache(new Cache(context.getCacheDir(), 10485760));
            }

                TimeUnit unit = TimeUnit.SECONDS;
                builder.connectTimeout(60L, unit)
                        .readTimeout(60L, unit)
                        .writeTimeout(60L, unit);

                if (retryInterceptor == null) {
                    retryInterceptor = new RetryInterceptor(this);
                }

                // OkHttp runs application interceptors in the order they are added, so the retry
                // interceptor wraps the other three, and every retry passes through cache logging,
                // headers and body logging again.
                builder.addInterceptor(retryInterceptor)
                        .addInterceptor(new CacheLoggingInterceptor())
                        .addInterceptor(new HeaderInterceptor());

                if (loggingInterceptor == null) {
                    loggingInterceptor = new HttpLoggingInterceptor();
                    HttpLoggingInterceptor.Level level;

                    // Full request and response bodies are logged only when
                    // isSketchbookVersionLoaded() returns true; otherwise logging is off.
                    if (SketchbookInstallChecker.isSketchbookVersionLoaded()) {
                        level = HttpLoggingInterceptor.Level.BODY;
                    } else {
                        level = HttpLoggingInterceptor.Level.NONE;
                    }

                    loggingInterceptor.setLevel(level);
                }

                builder.addInterceptor(loggingInterceptor);

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

                String baseUrl = this.baseUrl;

                // baseUrl must be set before the first call, because Retrofit rejects a null or
                // malformed base URL here.
                retrofitBuilder.baseUrl(baseUrl);

                OkHttpClient client = builder.build();

                Objects.requireNonNull(client, "client == null");

                retrofitBuilder.client(client);

                RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();

                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);

                Gson gson = new Gson();

                // The answers are JSON, read with Gson.
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

                retrofit = retrofitBuilder.build();
        }

        // Each call creates a new SearchApi proxy, and all of them share the cached Retrofit and
        // OkHttp client.
        return retrofit.create(SearchApi.class);
    }
}
