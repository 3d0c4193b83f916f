/*
 * Dagger module that supplies the network singletons: a Gson with custom adapters, a Retrofit
 * builder bound to the base URL and that Gson, a bare OkHttp builder, and an ApiFactory holding
 * both builders. Because builders rather than built clients are shared, ApiFactory can derive a
 * separate client for each service.
 */
package ru.jalvenia.poison.core.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.mvp.models.GP;
import ru.jalvenia.poison.mvp.models.UserFull;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.SimplePlacePoint.PlacePoints;
import ru.jalvenia.poison.remote.typeadapters.GPDeserializer;
import ru.jalvenia.poison.remote.typeadapters.PlaceDeserializer;
import ru.jalvenia.poison.remote.typeadapters.PlacePointsTypeAdapter;
import ru.jalvenia.poison.remote.typeadapters.UserFullDeserializer;

@dagger.Module
public class NetworkModule {

    /**
     * Retrofit's baseUrl rejects an invalid URL, and a URL with a path must end in "/".
     */
    private String baseUrl;

    public NetworkModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Each adapter handles exactly its registered class; all other types still go through Gson's
     * reflection.
     */
    @Provides @Singleton Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Place.class, new PlaceDeserializer())
                .registerTypeAdapter(PlacePoints.class, new PlacePointsTypeAdapter())
                .registerTypeAdapter(UserFull.class, new UserFullDeserializer())
                .registerTypeAdapter(GP.class, new GPDeserializer())
                .create();
    }

    /**
     * The client is left unset here; ApiFactory chooses it per service.
     */
    @Provides @Singleton Retrofit.Builder provideRetrofit(Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson));
    }

    @Provides @Singleton OkHttpClient.Builder provideOkHttpClient() {
        return new OkHttpClient.Builder();
    }

    @Provides @Singleton ApiFactory provideApiFactory(Retrofit.Builder retrofit, OkHttpClient.Builder client) {
        return new ApiFactory(retrofit, client);
    }
}
