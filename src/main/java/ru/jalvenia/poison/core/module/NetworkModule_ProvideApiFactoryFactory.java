package ru.jalvenia.poison.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.jalvenia.poison.core.ApiFactory;

/**
 * Dagger factory that builds the ApiFactory from a Retrofit.Builder and an OkHttpClient.Builder
 * taken from two providers. It passes them to NetworkModule.provideApiFactory. get() asks both
 * providers on every call and rejects a null result. It keeps no instance between calls.
 */
public final class NetworkModule_ProvideApiFactoryFactory implements Factory<ApiFactory> {

  private final NetworkModule module;
  private final Provider<Retrofit.Builder> retrofitProvider;
  private final Provider<OkHttpClient.Builder> clientProvider;

  public NetworkModule_ProvideApiFactoryFactory(NetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider,
      Provider<OkHttpClient.Builder> clientProvider) {
    // These asserts only run with assertions enabled; without them a null module or provider shows
    // up as an exception in get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * The Retrofit builder is fetched before the client builder, and both are fetched again on each
   * call. Whether the same builder objects come back depends on how those providers are scoped.
   */
  @Override public ApiFactory get() {
    return Preconditions.checkNotNull(
        module.provideApiFactory(
            retrofitProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiFactory> create(NetworkModule module,
      Provider<Retrofit.Builder> retrofitProvider,
      Provider<OkHttpClient.Builder> clientProvider) {
    return new NetworkModule_ProvideApiFactoryFactory(module, retrofitProvider, clientProvider);
  }
}
