package app.network;

import android.content.Context;

import adapter.AsyncResultAdapterFactory;
import com.google.gson.Gson;
import converter.GsonConverterProvider;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.bouncycastle.i18n.a_2;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.S_2;
import retrofit2.T_2;

public final class ApiClientFactory {
	public static final String DEV_BASE_URL = "https://" + "dev-api.artboard.example/artboard/v1/";
	public static final String STG_BASE_URL = "https://" + "stg-api.artboard.example/artboard/v1/";
	public static final String PRD_BASE_URL = "https://" + "api.artboard.example/artboard/v1/";
	public static final String UPLOAD_BASE_URL = "https://" + "upload.artboard.example/artboard/v1/";

	public T_2 retrofit;
	public HttpLoggingInterceptor loggingInterceptor;
	public RetryInterceptor retryInterceptor;
	public String baseUrl;

	/**
	 * Returns the body's "code" field. It returns null when there is no body, the body isn't JSON,
	 * or the field is missing. Peeking leaves the body unread for later consumers.
	 */
	public static String getResultCode(Response response) {
		String resultCode = null;
		try {
			ResponseBody body = response.body();
			if (body != null) {
				JSONObject json = new JSONObject(response.peekBody(body.contentLength()).string());
				resultCode = json.getString("code");
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	/**
	 * The client and Retrofit instance are built on the first call and reused afterwards, so later
	 * contexts are ignored.
	 */
	public Object getService(Context context) {
		if (retrofit == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			if (context != null && context.getCacheDir() != null) {
				// 10 * 1024 * 1024 bytes = 10 MiB response cache in the app's cache directory.
				builder.cache(new Cache(context.getCacheDir(), 10 * 1024 * 1024));
				builder.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.writeTimeout(60, TimeUnit.SECONDS);
				if (retryInterceptor == null) {
					retryInterceptor = new RetryInterceptor(this);
				}
				// Interceptors run in the order added, so every retry passes again through cache
				// logging, header insertion and body logging. The logger then sees the final
				// headers.
				builder.addInterceptor(retryInterceptor)
					.addInterceptor(new CacheLoggingInterceptor())
					.addInterceptor(new HeaderInterceptor());
				if (loggingInterceptor == null) {
					loggingInterceptor = new HttpLoggingInterceptor();
					HttpLoggingInterceptor.Level level;
					// Bodies are logged only for DEV and STG; PRD and any other value log nothing.
					switch (a_2.W()) {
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

				S_2 retrofitBuilder = new S_2();
				retrofitBuilder.a(this.baseUrl);
				Objects.requireNonNull(client, "client == null");
				retrofitBuilder.b = client;
				retrofitBuilder.e.add(new AsyncResultAdapterFactory());
				retrofitBuilder.d.add(new GsonConverterProvider(new Gson(), 1));
				retrofit = retrofitBuilder.b();
			}
		}

		return retrofit.b(SearchService.class);
	}
}
