/*
 * Builds a ProfileStore by asking AppModule, after first drawing a ProfileModel persistence object
 * from the supplied provider. Each get draws a fresh value from that provider and calls the module
 * again. Any single-instance behaviour must therefore come from wrapping this factory or from the
 * providers it is given.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import fr.velbemex.compagnonpro.common.io.storage.Persistance;
import fr.velbemex.compagnonpro.common.io.storage.ProfileStore;
import fr.velbemex.compagnonpro.data.model.other.ProfileModel;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class AppModule_ProvideProfileStoreFactory implements Provider {
  private final AppModule module;

  // Read on every get rather than once at construction, so what the store receives depends on this
  // provider's own caching.
  private final Provider<Persistance<ProfileModel>> userProfilePersistanceProvider;

  public AppModule_ProvideProfileStoreFactory(AppModule module,
      Provider<Persistance<ProfileModel>> userProfilePersistanceProvider) {
    this.module = module;
    this.userProfilePersistanceProvider = userProfilePersistanceProvider;
  }

  @Override
  public ProfileStore get() {
    return provideProfileStore(module, userProfilePersistanceProvider.get());
  }

  public static AppModule_ProvideProfileStoreFactory create(AppModule module,
      Provider<Persistance<ProfileModel>> userProfilePersistanceProvider) {
    return new AppModule_ProvideProfileStoreFactory(module, userProfilePersistanceProvider);
  }

  public static ProfileStore provideProfileStore(AppModule instance,
      Persistance<ProfileModel> userProfilePersistance) {
    // A null store from the module throws NullPointerException with this message instead of being
    // returned.
    return Objects.requireNonNull(instance.provideProfileStore(userProfilePersistance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
