/*
 * Builds Retrofit service proxies in three forms: no credentials, a bearer token, or HTTP Basic
 * credentials from an e-mail and password. All three go through build, which derives a separate
 * OkHttp client for each service from the shared builder and attaches it to the shared Retrofit
 * builder. responseBodyConverter borrows the same Retrofit setup, so callers such as Utils can
 * parse error bodies with the configured converters.
 */
package ru.jalvenia.poison.core;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Creates API services on the shared Retrofit and OkHttp builders; the authorized variants send an
 * Authorization header with every request.
 */
public class ApiFactory {

    private final Retrofit.Builder retrofitBuilder;
    private final OkHttpClient.Builder clientBuilder;

    public ApiFactory(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder) {
        this.retrofitBuilder = retrofitBuilder;
        this.clientBuilder = clientBuilder;
    }

    public <S> S createService(Class<S> serviceClass) {
        return build(serviceClass, null);
    }

    public <S> S createService(Class<S> serviceClass, String accessToken) {
        // The prefix is added here, so callers pass the bare token.
        return build(serviceClass, "Bearer " + accessToken);
    }

    public <S> S createService(Class<S> serviceClass, String email, String password) {
        // Credentials.basic Base64-encodes email:password into a "Basic ..." header value.
        return build(serviceClass, Credentials.basic(email, password));
    }

    public <T> Converter<ResponseBody, T> responseBodyConverter(Class<T> type) {
        return retrofitBuilder.build().responseBodyConverter(type, new Annotation[0]);
    }

    private <S> S build(Class<S> serviceClass, final String authorization) {
        // A copy of the shared builder, so the header never sticks to other services.
        OkHttpClient.Builder client = clientBuilder.build().newBuilder();
        if (authorization != null) {
            client.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // header() replaces any Authorization header already on the request instead of
                    // adding a second one.
                    return chain.proceed(chain.request().newBuilder()
                            .header("Authorization", authorization).build());
                }
            });
        }
        return retrofitBuilder.client(client.build()).build().create(serviceClass);
    }
}
