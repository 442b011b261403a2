/*
 * Wires the application's dependency graph from one AppModule. The constructor builds every
 * provider once. Each store provider is wrapped so that it builds its store on first request,
 * using the persistence object the module supplies, and then returns that same instance. The
 * getters and inject hand out those cached stores, while the context and profile persistence
 * getters call the module directly on each call. A component can only be obtained through the
 * builder, which requires a module.
 */
package fr.velbemex.compagnonpro.common.injection.component;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication;
import fr.velbemex.compagnonpro.common.injection.module.AppModule;
import fr.velbemex.compagnonpro.common.injection.module.AppModule_ProvideContextFactory;
import fr.velbemex.compagnonpro.common.injection.module.AppModule_ProvideListGaresPersistanceFactory;
import fr.velbemex.compagnonpro.common.injection.module.AppModule_ProvideUserProfilePersistanceFactory;
import fr.velbemex.compagnonpro.common.injection.module.AppModule_ProvideWebViewPersistanceFactory;
import fr.velbemex.compagnonpro.common.io.storage.ListGaresStore;
import fr.velbemex.compagnonpro.common.io.storage.ListGaresStore_Factory;
import fr.velbemex.compagnonpro.common.io.storage.Persistance;
import fr.velbemex.compagnonpro.common.io.storage.ProfileStore;
import fr.velbemex.compagnonpro.common.io.storage.ProfileStore_Factory;
import fr.velbemex.compagnonpro.common.io.storage.WebViewStore;
import fr.velbemex.compagnonpro.common.io.storage.WebViewStore_Factory;
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel;
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel_MembersInjector;
import fr.velbemex.compagnonpro.data.model.other.ListGaresModel;
import fr.velbemex.compagnonpro.data.model.other.ProfileModel;
import fr.velbemex.compagnonpro.data.model.other.WebViewModel;

import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  private final DaggerAppComponent appComponent = this;

  // Cached: each of the three store providers yields one instance per component, created on the
  // first get.
  private Provider<ProfileStore> profileStoreProvider;

  private Provider<WebViewStore> webViewStoreProvider;

  private Provider<ListGaresStore> listGaresStoreProvider;

  // Not cached: each get asks the module again, so along the store path the module is asked when
  // that store is first built.
  private Provider<Persistance<ProfileModel>> provideUserProfilePersistanceProvider;

  private Provider<Persistance<WebViewModel>> provideWebViewPersistanceProvider;

  private Provider<Persistance<ListGaresModel>> provideListGaresPersistanceProvider;

  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // Each persistence provider is assigned before the store factory that wraps it, because the
    // factory keeps the provider reference it is given. Swapping a pair would leave a store
    // factory holding null. DoubleCheck memoises the first result with locking, so concurrent
    // first calls still build one store.
    this.provideUserProfilePersistanceProvider = AppModule_ProvideUserProfilePersistanceFactory.create(appModuleParam);
    this.profileStoreProvider = dagger.internal.DoubleCheck.provider(ProfileStore_Factory.create(provideUserProfilePersistanceProvider));
    this.provideWebViewPersistanceProvider = AppModule_ProvideWebViewPersistanceFactory.create(appModuleParam);
    this.webViewStoreProvider = dagger.internal.DoubleCheck.provider(WebViewStore_Factory.create(provideWebViewPersistanceProvider));
    this.provideListGaresPersistanceProvider = AppModule_ProvideListGaresPersistanceFactory.create(appModuleParam);
    this.listGaresStoreProvider = dagger.internal.DoubleCheck.provider(ListGaresStore_Factory.create(provideListGaresPersistanceProvider));
  }

  @Override
  public void inject(CompagnonProApplication application) {
  }

  @Override
  public void inject(CompagnonProModel model) {
    // Sets the model's three store fields to the cached instances, so every injected model shares
    // the same stores.
    injectCompagnonProModel(model);
  }

  @Override
  public ProfileStore getProfileStore() {
    return profileStoreProvider.get();
  }

  @Override
  public WebViewStore getWebViewStore() {
    return webViewStoreProvider.get();
  }

  @Override
  public ListGaresStore getListGaresStore() {
    return listGaresStoreProvider.get();
  }

  @Override
  public Context getContext() {
    // Asks the module on every call; a null context throws NullPointerException.
    return AppModule_ProvideContextFactory.provideContext(appModule);
  }

  @Override
  public Persistance<ProfileModel> getUserProfilePersistance() {
    // Bypasses the cached ProfileStore and calls the module anew on each call.
    return AppModule_ProvideUserProfilePersistanceFactory.provideUserProfilePersistance(appModule);
  }

  @CanIgnoreReturnValue
  private CompagnonProModel injectCompagnonProModel(CompagnonProModel instance) {
    CompagnonProModel_MembersInjector.injectProfileStore(instance, profileStoreProvider.get());
    CompagnonProModel_MembersInjector.injectWebViewStore(instance, webViewStoreProvider.get());
    CompagnonProModel_MembersInjector.injectListGaresStore(instance, listGaresStoreProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here with NullPointerException.
      this.appModule = Objects.requireNonNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new fr.velbemex.compagnonpro.common.injection.component.DaggerAppComponent(appModule);
    }
  }
}
