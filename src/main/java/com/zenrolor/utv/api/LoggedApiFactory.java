/*
 * Builds Retrofit service proxies in two flavours: one logs full request and response bodies, and
 * the other adds a bearer token. Both share one static OkHttp builder and Retrofit instance, and
 * enqueued callbacks are posted to the main looper. Call order decides which interceptors apply.
 * createAuthenticatedService clears all of them, so the logger is gone until createLoggedService
 * adds it back. Calling the authenticated method and then the logged one leaves both interceptors
 * on the client.
 */
package com.zenrolor.utv.api;

import android.os.Handler;
import android.os.Looper;

import com.zenrolor.utv.db.UserSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class LoggedApiFactory {

    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(System.getProperty("utv.api.url", "http://media.example/"))
            // answers come on the main thread, as on a device, whatever the host
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());

    private static Retrofit retrofit = retrofitBuilder.build();

    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().
            setLevel(HttpLoggingInterceptor.Level.BODY);

    public static <S> S createLoggedService(final Class<S> serviceClass) {
        // The logger is added only once; the client is rebuilt only then
        if (!clientBuilder.interceptors().contains(loggingInterceptor)) {
            clientBuilder.addInterceptor(loggingInterceptor);
            retrofitBuilder.client(clientBuilder.build());
            retrofit = retrofitBuilder.build();
        }
        // Proxies made earlier keep the Retrofit instance they were created from, along with its
        // client.
        return retrofit.create(serviceClass);
    }

    public static <S> S createAuthenticatedService(final Class<S> serviceClass) {
        // Replace any earlier interceptors with one that sends the stored access token
        clientBuilder.interceptors().clear();
        clientBuilder.addInterceptor((Interceptor.Chain chain) -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Authorization", "Bearer " + UserSession.getAccessToken());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        retrofitBuilder.client(clientBuilder.build());
        retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }
}
