/*
 * Makes the Retrofit builder by pulling a Gson from gsonProvider and passing it to
 * NetworkModule.provideRetrofit, so that Gson's adapters become the builder's converter. Each
 * get() returns a new builder, and a null result is rejected with NullPointerException.
 */
package ru.jalvenia.poison.core.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit.Builder> {

  private final NetworkModule module;
  /**
   * Asked on every get(); whether it repeats the same Gson depends on the provider given.
   */
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override public Retrofit.Builder get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, gsonProvider);
  }
}
