/*
 * Builds one Retrofit client per instance on top of OkHttp and hands out SearchService proxies
 * from it. getService builds the HTTP stack on its first call and keeps it in retrofit, so baseUrl
 * and any preset interceptors must be set before then; later changes to them have no effect. Every
 * request passes through RetryInterceptor, which keeps a reference back to this instance. It uses
 * getResultCode to read the server's result code and waits on this instance's monitor during a
 * token refresh.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.sec.penup.common.tools.AppSettingUtils;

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

public final class ApiClientFactory {
	public static final String DEV_BASE_URL = "https://" + "dev-api.artboard.example/artboard/v1/";
	public static final String STG_BASE_URL = "https://" + "stg-api.artboard.example/artboard/v1/";
	public static final String PRD_BASE_URL = "https://" + "api.artboard.example/artboard/v1/";
	public static final String UPLOAD_BASE_URL = "https://" + "upload.artboard.example/artboard/v1/";

	public Retrofit retrofit;
	public HttpLoggingInterceptor loggingInterceptor;
	public RetryInterceptor retryInterceptor;
	public String baseUrl;

	/**
	 * Reads the "code" field of a JSON body with peekBody, which does not consume the body, so the
	 * caller can still return the response. An unknown content length (-1) peeks without a limit.
	 * The result is null when there is no body, the body is not JSON, or "code" is absent.
	 */
	public static String getResultCode(Response response) {
		String resultCode = null;
		try {
			ResponseBody body = response.body();
			if (body != null) {
				long length = body.contentLength();
				JSONObject json = new JSONObject(response.peekBody(length < 0 ? Long.MAX_VALUE : length).string());
				resultCode = json.getString("code");
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	public Object getService(Context context) {
		if (retrofit == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			if (context != null && context.getCacheDir() != null) {
				// 10 * 1024 * 1024 bytes is a 10 MiB disk cache; without a context or a cache
				// directory, requests run uncached.
				builder.cache(new Cache(context.getCacheDir(), 10 * 1024 * 1024));
			}
				builder.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.writeTimeout(60, TimeUnit.SECONDS);
				if (retryInterceptor == null) {
					retryInterceptor = new RetryInterceptor(this);
				}
				// Application interceptors run in the order they are added. Retry is outermost, so
				// each retry passes again through header setting and logging.
				builder.addInterceptor(retryInterceptor)
					.addInterceptor(new CacheLoggingInterceptor())
					.addInterceptor(new HeaderInterceptor());
				if (loggingInterceptor == null) {
					loggingInterceptor = new HttpLoggingInterceptor();
					HttpLoggingInterceptor.Level level;
					// Bodies are logged in full only for DEV and STG servers; PRD and any other
					// type log nothing.
					switch (AppSettingUtils.getServerType()) {
						case DEV:
						case STG:
							level = HttpLoggingInterceptor.Level.BODY;
							break;
						case PRD:
						default: level = HttpLoggingInterceptor.Level.NONE;
					}
					loggingInterceptor.setLevel(level);
				}
				builder.addInterceptor(loggingInterceptor);
				OkHttpClient client = builder.build();

				Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
				retrofitBuilder.baseUrl(this.baseUrl);
				Objects.requireNonNull(client, "client == null");
				retrofitBuilder.client(client);
				retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
				retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
				retrofit = retrofitBuilder.build();
		}

		return retrofit.create(SearchService.class);
	}
}
