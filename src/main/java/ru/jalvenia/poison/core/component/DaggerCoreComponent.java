/*
 * Wires the app's network, Realm and analytics dependencies into presenters, activities, adapters
 * and helpers that ask to be filled in. A caller gets a Builder, supplies all three modules and
 * calls build. Build rejects any missing module, then runs initialize once to create every
 * provider and members injector before any inject call can run. Gson, Retrofit.Builder,
 * OkHttpClient.Builder, ApiFactory and the six analytics objects sit behind ScopedProvider, so one
 * component hands out a single instance of each, while Realm is unscoped. Each inject method
 * delegates to the injector prepared for its type, or to a no-op injector for the three types that
 * receive nothing here.
 */
package ru.jalvenia.poison.core.component;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import io.realm.Realm;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.module.AnalyticsModule;
import ru.jalvenia.poison.core.module.AnalyticsModule_ProvideAddressSelectFactory;
import ru.jalvenia.poison.core.module.AnalyticsModule_ProvideAuthFactory;
import ru.jalvenia.poison.core.module.AnalyticsModule_ProvideMapFactory;
import ru.jalvenia.poison.core.module.AnalyticsModule_ProvidePlaceAddFactory;
import ru.jalvenia.poison.core.module.AnalyticsModule_ProvidePlaceViewFactory;
import ru.jalvenia.poison.core.module.AnalyticsModule_ProvideReviewViewFactory;
import ru.jalvenia.poison.core.module.NetworkModule;
import ru.jalvenia.poison.core.module.NetworkModule_ProvideApiFactoryFactory;
import ru.jalvenia.poison.core.module.NetworkModule_ProvideGsonFactory;
import ru.jalvenia.poison.core.module.NetworkModule_ProvideOkHttpClientFactory;
import ru.jalvenia.poison.core.module.NetworkModule_ProvideRetrofitFactory;
import ru.jalvenia.poison.core.module.RealmModule;
import ru.jalvenia.poison.core.module.RealmModule_ProvideRealmFactory;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.common.Utils_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.CategoryPresenter;
import ru.jalvenia.poison.mvp.presenters.CategoryPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.ComplaintPresenter;
import ru.jalvenia.poison.mvp.presenters.LocationPresenter;
import ru.jalvenia.poison.mvp.presenters.LoginPresenter;
import ru.jalvenia.poison.mvp.presenters.LoginPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.MapPresenter;
import ru.jalvenia.poison.mvp.presenters.MapPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter;
import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.PlacePhotoPresenter;
import ru.jalvenia.poison.mvp.presenters.PlacePhotoPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.PlacePresenter;
import ru.jalvenia.poison.mvp.presenters.PlacePresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.ProfilePresenter;
import ru.jalvenia.poison.mvp.presenters.ProfilePresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.RestorePasswordPresenter;
import ru.jalvenia.poison.mvp.presenters.RestorePasswordPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.ReviewPresenter;
import ru.jalvenia.poison.mvp.presenters.ReviewPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.SearchPresenter;
import ru.jalvenia.poison.mvp.presenters.SearchPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.SignInPresenter;
import ru.jalvenia.poison.mvp.presenters.SignInPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.SignUpPresenter;
import ru.jalvenia.poison.mvp.presenters.SignUpPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.UserPresenter;
import ru.jalvenia.poison.mvp.presenters.UserPresenter_MembersInjector;
import ru.jalvenia.poison.mvp.presenters.VotePresenter;
import ru.jalvenia.poison.mvp.presenters.VotePresenter_MembersInjector;
import ru.jalvenia.poison.remote.typeadapters.UserFullDeserializer;
import ru.jalvenia.poison.remote.typeadapters.UserFullDeserializer_MembersInjector;
import ru.jalvenia.poison.ui.activity.ChooseAddressActivity;
import ru.jalvenia.poison.ui.activity.ChooseAddressActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.ComplaintActivity;
import ru.jalvenia.poison.ui.activity.ComplaintActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.LoginActivity;
import ru.jalvenia.poison.ui.activity.LoginActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.MapActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.PlaceActivity;
import ru.jalvenia.poison.ui.activity.PlaceActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.PlaceAddActivity;
import ru.jalvenia.poison.ui.activity.PlaceAddActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.PlacePhotoActivity;
import ru.jalvenia.poison.ui.activity.PlacePhotoActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.PlaceReviewAddActivity;
import ru.jalvenia.poison.ui.activity.PlaceReviewAddActivity_MembersInjector;
import ru.jalvenia.poison.ui.activity.PlaceSearchActivity;
import ru.jalvenia.poison.ui.adapter.CategoriesAdapter;
import ru.jalvenia.poison.ui.adapter.CategoriesAdapter_MembersInjector;
import ru.jalvenia.poison.ui.adapter.CategoriesPriceAdapter;
import ru.jalvenia.poison.ui.adapter.CategoriesPriceAdapter_MembersInjector;
import ru.jalvenia.poison.ui.adapter.PlaceCardAdapter;
import ru.jalvenia.poison.ui.adapter.PlaceCardAdapter_MembersInjector;
import ru.jalvenia.poison.ui.adapter.ReviewsAdapter;
import ru.jalvenia.poison.ui.adapter.ReviewsAdapter_MembersInjector;
import ru.jalvenia.poison.ui.fragment.PlacePhotoFragment;
import ru.jalvenia.poison.ui.fragment.PlacePhotoFragment_MembersInjector;
import ru.jalvenia.poison.utils.LocationHelper;
import ru.jalvenia.poison.utils.LocationHelper_MembersInjector;

/**
 * Every field is assigned once in initialize and never reassigned. They therefore act as final
 * once the private constructor returns, and no inject method can observe a null field.
 */
public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Scoped: the first get() builds the Gson through NetworkModule and later calls return that same
   * object. The Retrofit factory receives this provider too, so both see one Gson.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Scoped Retrofit.Builder built with the shared Gson; within this component only the ApiFactory
   * provider consumes it.
   */
  private Provider<Retrofit.Builder> provideRetrofitProvider;

  /**
   * Scoped OkHttpClient.Builder that depends on nothing but the network module itself.
   */
  private Provider<OkHttpClient.Builder> provideOkHttpClientProvider;

  /**
   * Scoped ApiFactory combining the Retrofit and OkHttp builders. It is handed to fourteen
   * presenter injectors plus the Utils injector.
   */
  private Provider<ApiFactory> provideApiFactoryProvider;

  /**
   * Not wrapped in ScopedProvider, so each get() reaches RealmModule again. Whether that yields a
   * new or reused Realm is decided by the module, not here.
   */
  private Provider<Realm> provideRealmProvider;

  private MembersInjector<MapPresenter> mapPresenterMembersInjector;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private MembersInjector<PlaceEditPresenter> placeEditPresenterMembersInjector;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<PlacePresenter> placePresenterMembersInjector;

  /**
   * Scoped analytics object shared by PlacePhotoFragment, PlacePhotoActivity, PlaceActivity and
   * ReviewsAdapter, so all four see one instance within this component.
   */
  private Provider<PoisonAnalytics.PlaceView> providePlaceViewProvider;

  private MembersInjector<PlacePhotoFragment> placePhotoFragmentMembersInjector;

  private MembersInjector<PlacePhotoActivity> placePhotoActivityMembersInjector;

  private MembersInjector<ReviewPresenter> reviewPresenterMembersInjector;

  private MembersInjector<PlacePhotoPresenter> placePhotoPresenterMembersInjector;

  private MembersInjector<Utils> utilsMembersInjector;

  /**
   * Scoped analytics object shared by LocationHelper, PlaceCardAdapter and MapActivity.
   */
  private Provider<PoisonAnalytics.Map> provideMapProvider;

  private MembersInjector<LocationHelper> locationHelperMembersInjector;

  private MembersInjector<PlaceCardAdapter> placeCardAdapterMembersInjector;

  /**
   * Scoped analytics object shared by MapActivity and PlaceAddActivity.
   */
  private Provider<PoisonAnalytics.PlaceAdd> providePlaceAddProvider;

  private MembersInjector<MapActivity> mapActivityMembersInjector;

  private MembersInjector<PlaceAddActivity> placeAddActivityMembersInjector;

  /**
   * Scoped analytics object used only by ChooseAddressActivity.
   */
  private Provider<PoisonAnalytics.AddressSelect> provideAddressSelectProvider;

  private MembersInjector<ChooseAddressActivity> chooseAddressActivityMembersInjector;

  private MembersInjector<PlaceActivity> placeActivityMembersInjector;

  private MembersInjector<ReviewsAdapter> reviewsAdapterMembersInjector;

  /**
   * Scoped analytics object used only by LoginActivity.
   */
  private Provider<PoisonAnalytics.Auth> provideAuthProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Scoped analytics object shared by PlaceReviewAddActivity and ComplaintActivity.
   */
  private Provider<PoisonAnalytics.ReviewView> provideReviewViewProvider;

  private MembersInjector<PlaceReviewAddActivity> placeReviewAddActivityMembersInjector;

  private MembersInjector<ComplaintActivity> complaintActivityMembersInjector;

  private MembersInjector<CategoryPresenter> categoryPresenterMembersInjector;

  private MembersInjector<CategoriesAdapter> categoriesAdapterMembersInjector;

  private MembersInjector<CategoriesPriceAdapter> categoriesPriceAdapterMembersInjector;

  private MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;

  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private MembersInjector<SignInPresenter> signInPresenterMembersInjector;

  private MembersInjector<RestorePasswordPresenter> restorePasswordPresenterMembersInjector;

  private MembersInjector<UserFullDeserializer> userFullDeserializerMembersInjector;

  private MembersInjector<UserPresenter> userPresenterMembersInjector;

  private MembersInjector<VotePresenter> votePresenterMembersInjector;

  /**
   * Reached only from Builder.build after all three modules have been checked. The assert takes
   * effect only when the JVM runs with assertions enabled, so build is the real guard.
   */
  private DaggerCoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each returned Builder starts with all three modules null, so every setter must be called
   * before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each factory call reads the provider fields at
   * this moment. A field still null would be captured as null. For example, assigning the Retrofit
   * provider before the Gson one would give the Retrofit factory no Gson provider to call on first
   * use.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider defers creating the Gson until the first get() and then caches it for this
    // component's lifetime.
    this.provideGsonProvider =
        ScopedProvider.create(NetworkModule_ProvideGsonFactory.create(builder.networkModule));

    // Relies on provideGsonProvider having been assigned by the statement above.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideGsonProvider));

    this.provideOkHttpClientProvider =
        ScopedProvider.create(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule));

    // Needs both the Retrofit and OkHttp providers, so it must come after both of those
    // assignments.
    this.provideApiFactoryProvider =
        ScopedProvider.create(
            NetworkModule_ProvideApiFactoryFactory.create(
                builder.networkModule, provideRetrofitProvider, provideOkHttpClientProvider));

    // Unlike the scoped providers, whose get() returns a cached instance, every get() on this one
    // calls RealmModule again.
    this.provideRealmProvider = RealmModule_ProvideRealmFactory.create(builder.realmModule);

    // Injectors from here on are given the provider objects rather than the values they produce.
    // Presenters therefore share the same scoped ApiFactory and Realm source.
    this.mapPresenterMembersInjector =
        MapPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.placeEditPresenterMembersInjector =
        PlaceEditPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.placePresenterMembersInjector =
        PlacePresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    // The first analytics provider is created just before its first consumer. The same
    // provider-before-consumer order repeats for Map, PlaceAdd, AddressSelect, Auth and
    // ReviewView.
    this.providePlaceViewProvider =
        ScopedProvider.create(
            AnalyticsModule_ProvidePlaceViewFactory.create(builder.analyticsModule));

    // The fragment needs Realm and PlaceView but not ApiFactory.
    this.placePhotoFragmentMembersInjector =
        PlacePhotoFragment_MembersInjector.create(provideRealmProvider, providePlaceViewProvider);

    this.placePhotoActivityMembersInjector =
        PlacePhotoActivity_MembersInjector.create(provideRealmProvider, providePlaceViewProvider);

    this.reviewPresenterMembersInjector =
        ReviewPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.placePhotoPresenterMembersInjector =
        PlacePhotoPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    // Utils is given only the API factory, with no Realm provider.
    this.utilsMembersInjector = Utils_MembersInjector.create(provideApiFactoryProvider);

    this.provideMapProvider =
        ScopedProvider.create(AnalyticsModule_ProvideMapFactory.create(builder.analyticsModule));

    // LocationHelper receives only the Map analytics provider.
    this.locationHelperMembersInjector = LocationHelper_MembersInjector.create(provideMapProvider);

    this.placeCardAdapterMembersInjector =
        PlaceCardAdapter_MembersInjector.create(provideMapProvider, provideRealmProvider);

    this.providePlaceAddProvider =
        ScopedProvider.create(
            AnalyticsModule_ProvidePlaceAddFactory.create(builder.analyticsModule));

    // MapActivity takes two analytics providers, so both Map and PlaceAdd must already be assigned
    // above.
    this.mapActivityMembersInjector =
        MapActivity_MembersInjector.create(provideMapProvider, providePlaceAddProvider);

    this.placeAddActivityMembersInjector =
        PlaceAddActivity_MembersInjector.create(providePlaceAddProvider);

    this.provideAddressSelectProvider =
        ScopedProvider.create(
            AnalyticsModule_ProvideAddressSelectFactory.create(builder.analyticsModule));

    this.chooseAddressActivityMembersInjector =
        ChooseAddressActivity_MembersInjector.create(provideAddressSelectProvider);

    // Reuses the Realm and PlaceView providers created earlier instead of making new ones, keeping
    // the PlaceView instance shared.
    this.placeActivityMembersInjector =
        PlaceActivity_MembersInjector.create(provideRealmProvider, providePlaceViewProvider);

    // The adapter takes only PlaceView analytics, the same instance as the place screens.
    this.reviewsAdapterMembersInjector =
        ReviewsAdapter_MembersInjector.create(providePlaceViewProvider);

    this.provideAuthProvider =
        ScopedProvider.create(AnalyticsModule_ProvideAuthFactory.create(builder.analyticsModule));

    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(provideAuthProvider);

    this.provideReviewViewProvider =
        ScopedProvider.create(
            AnalyticsModule_ProvideReviewViewFactory.create(builder.analyticsModule));

    // ReviewView is also given to ComplaintActivity below, so both screens share one instance.
    this.placeReviewAddActivityMembersInjector =
        PlaceReviewAddActivity_MembersInjector.create(provideReviewViewProvider);

    this.complaintActivityMembersInjector =
        ComplaintActivity_MembersInjector.create(provideReviewViewProvider);

    this.categoryPresenterMembersInjector =
        CategoryPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    // Both category adapters take only the Realm provider.
    this.categoriesAdapterMembersInjector =
        CategoriesAdapter_MembersInjector.create(provideRealmProvider);

    this.categoriesPriceAdapterMembersInjector =
        CategoriesPriceAdapter_MembersInjector.create(provideRealmProvider);

    this.signUpPresenterMembersInjector =
        SignUpPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.profilePresenterMembersInjector =
        ProfilePresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.signInPresenterMembersInjector =
        SignInPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.restorePasswordPresenterMembersInjector =
        RestorePasswordPresenter_MembersInjector.create(
            provideApiFactoryProvider, provideRealmProvider);

    // The deserializer receives only the Realm provider.
    this.userFullDeserializerMembersInjector =
        UserFullDeserializer_MembersInjector.create(provideRealmProvider);

    this.userPresenterMembersInjector =
        UserPresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);

    this.votePresenterMembersInjector =
        VotePresenter_MembersInjector.create(provideApiFactoryProvider, provideRealmProvider);
  }

  /**
   * Fills the presenter's injected members through the injector built with the ApiFactory and
   * Realm providers. Calling it again on the same object re-runs that injection.
   */
  @Override
  public void inject(MapPresenter mapPresenter) {
    mapPresenterMembersInjector.injectMembers(mapPresenter);
  }

  @Override
  public void inject(SearchPresenter searchPresenter) {
    searchPresenterMembersInjector.injectMembers(searchPresenter);
  }

  /**
   * Uses Dagger's no-op injector, so the presenter is left untouched; this component supplies no
   * members to LocationPresenter.
   */
  @Override
  public void inject(LocationPresenter locationPresenter) {
    MembersInjectors.<LocationPresenter>noOp().injectMembers(locationPresenter);
  }

  @Override
  public void inject(PlaceEditPresenter placeEditPresenter) {
    placeEditPresenterMembersInjector.injectMembers(placeEditPresenter);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(PlacePresenter placePresenter) {
    placePresenterMembersInjector.injectMembers(placePresenter);
  }

  /**
   * Fills the fragment from the Realm and shared PlaceView providers.
   */
  @Override
  public void inject(PlacePhotoFragment placePhotoFragment) {
    placePhotoFragmentMembersInjector.injectMembers(placePhotoFragment);
  }

  @Override
  public void inject(PlacePhotoActivity placePhotoActivity) {
    placePhotoActivityMembersInjector.injectMembers(placePhotoActivity);
  }

  @Override
  public void inject(ReviewPresenter reviewPresenter) {
    reviewPresenterMembersInjector.injectMembers(reviewPresenter);
  }

  @Override
  public void inject(PlacePhotoPresenter placePhotoPresenter) {
    placePhotoPresenterMembersInjector.injectMembers(placePhotoPresenter);
  }

  /**
   * Fills Utils from the ApiFactory provider only.
   */
  @Override
  public void inject(Utils utils) {
    utilsMembersInjector.injectMembers(utils);
  }

  /**
   * Fills the helper from the shared Map analytics provider only.
   */
  @Override
  public void inject(LocationHelper locationHelper) {
    locationHelperMembersInjector.injectMembers(locationHelper);
  }

  @Override
  public void inject(PlaceCardAdapter placeCardAdapter) {
    placeCardAdapterMembersInjector.injectMembers(placeCardAdapter);
  }

  /**
   * No-op injector: PlaceSearchActivity is passed through without any members being set.
   */
  @Override
  public void inject(PlaceSearchActivity placeSearchActivity) {
    MembersInjectors.<PlaceSearchActivity>noOp().injectMembers(placeSearchActivity);
  }

  /**
   * Injects the Map and PlaceAdd analytics objects, the same ones other screens of this component
   * receive.
   */
  @Override
  public void inject(MapActivity mapActivity) {
    mapActivityMembersInjector.injectMembers(mapActivity);
  }

  @Override
  public void inject(PlaceAddActivity placeAddActivity) {
    placeAddActivityMembersInjector.injectMembers(placeAddActivity);
  }

  /**
   * Receives the AddressSelect analytics object, whose only consumer is this activity.
   */
  @Override
  public void inject(ChooseAddressActivity chooseAddressActivity) {
    chooseAddressActivityMembersInjector.injectMembers(chooseAddressActivity);
  }

  @Override
  public void inject(PlaceActivity placeActivity) {
    placeActivityMembersInjector.injectMembers(placeActivity);
  }

  @Override
  public void inject(ReviewsAdapter reviewsAdapter) {
    reviewsAdapterMembersInjector.injectMembers(reviewsAdapter);
  }

  /**
   * Receives the Auth analytics object, used by no other type here.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(PlaceReviewAddActivity placeReviewAddActivity) {
    placeReviewAddActivityMembersInjector.injectMembers(placeReviewAddActivity);
  }

  @Override
  public void inject(ComplaintActivity complaintActivity) {
    complaintActivityMembersInjector.injectMembers(complaintActivity);
  }

  /**
   * No-op injector: ComplaintPresenter receives nothing, unlike ComplaintActivity, which gets the
   * ReviewView analytics.
   */
  @Override
  public void inject(ComplaintPresenter complaintPresenter) {
    MembersInjectors.<ComplaintPresenter>noOp().injectMembers(complaintPresenter);
  }

  @Override
  public void inject(CategoryPresenter categoryPresenter) {
    categoryPresenterMembersInjector.injectMembers(categoryPresenter);
  }

  /**
   * Fills the adapter from the Realm provider only.
   */
  @Override
  public void inject(CategoriesAdapter categoriesAdapter) {
    categoriesAdapterMembersInjector.injectMembers(categoriesAdapter);
  }

  @Override
  public void inject(CategoriesPriceAdapter categoriesPriceAdapter) {
    categoriesPriceAdapterMembersInjector.injectMembers(categoriesPriceAdapter);
  }

  @Override
  public void inject(SignUpPresenter signUpPresenter) {
    signUpPresenterMembersInjector.injectMembers(signUpPresenter);
  }

  @Override
  public void inject(ProfilePresenter profilePresenter) {
    profilePresenterMembersInjector.injectMembers(profilePresenter);
  }

  @Override
  public void inject(SignInPresenter signInPresenter) {
    signInPresenterMembersInjector.injectMembers(signInPresenter);
  }

  @Override
  public void inject(RestorePasswordPresenter restorePasswordPresenter) {
    restorePasswordPresenterMembersInjector.injectMembers(restorePasswordPresenter);
  }

  /**
   * Fills the deserializer from the Realm provider only, without any network dependency.
   */
  @Override
  public void inject(UserFullDeserializer userFullDeserializer) {
    userFullDeserializerMembersInjector.injectMembers(userFullDeserializer);
  }

  @Override
  public void inject(UserPresenter userPresenter) {
    userPresenterMembersInjector.injectMembers(userPresenter);
  }

  /**
   * Fills the presenter from the ApiFactory and Realm providers, like the other presenters with
   * injectors.
   */
  @Override
  public void inject(VotePresenter votePresenter) {
    votePresenterMembersInjector.injectMembers(votePresenter);
  }

  /**
   * Collects the three modules. Setters return this for chaining, and calling one again replaces
   * the earlier module, so the last value wins.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private RealmModule realmModule;

    private AnalyticsModule analyticsModule;

    private Builder() {}

    /**
     * Checks the modules in a fixed order, so when several are missing the message names the
     * network module first. With only realmModule set, the exception names NetworkModule. Calling
     * build twice yields two components, each with its own scoped instances over the same module
     * objects.
     */
    public CoreComponent build() {
      if (networkModule == null) {
        throw new IllegalStateException(
            NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (realmModule == null) {
        throw new IllegalStateException(RealmModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        throw new IllegalStateException(
            AnalyticsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCoreComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument. The null check in
     * build therefore only catches a setter that was never called.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Same immediate null rejection as the network setter.
     */
    public Builder realmModule(RealmModule realmModule) {
      this.realmModule = Preconditions.checkNotNull(realmModule);
      return this;
    }

    /**
     * Same immediate null rejection; this module feeds all six scoped analytics providers.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }
  }
}
