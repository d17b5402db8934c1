/*
 * Builds Retrofit service proxies whose requests carry a bearer token read from UserSession. The
 * Retrofit and OkHttp builders are static and shared by every call. Each
 * createAuthenticatedService call swaps the interceptors, rebuilds the client and the Retrofit
 * instance, and creates the proxy from that new instance.
 */
package com.zenrolor.utv.api;

import com.zenrolor.utv.db.UserSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class ApiFactory {

    /**
     * The base URL comes from the utv.api.url system property when it is set, and Retrofit rejects
     * a base URL whose path does not end in a slash. The scalars converter hands response bodies
     * back as plain strings.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(System.getProperty("utv.api.url", "http://media.example/"))
            .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());

    private static Retrofit retrofit = retrofitBuilder.build();

    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().
            setLevel(HttpLoggingInterceptor.Level.BASIC);

    public static <S> S createAuthenticatedService(final Class<S> serviceClass) {
        // Replace any earlier interceptors with one that sends the stored access token
        clientBuilder.interceptors().clear();
        clientBuilder.addInterceptor((Interceptor.Chain chain) -> {
            Request original = chain.request();
            // The token is read each time a request goes out, not when the service is made, so a
            // later token change reaches proxies that already exist.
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
