/*
 * Supplies the ProfileModel persistence from AppModule through a Provider. The app component uses
 * the static method two ways: through this factory to build its cached ProfileStore, and directly
 * in getUserProfilePersistance. Each direct call asks the module again.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import fr.velbemex.compagnonpro.common.io.storage.Persistance;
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
public final class AppModule_ProvideUserProfilePersistanceFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideUserProfilePersistanceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Persistance<ProfileModel> get() {
    return provideUserProfilePersistance(module);
  }

  public static AppModule_ProvideUserProfilePersistanceFactory create(AppModule module) {
    return new AppModule_ProvideUserProfilePersistanceFactory(module);
  }

  public static Persistance<ProfileModel> provideUserProfilePersistance(AppModule instance) {
    // A null result throws NullPointerException carrying this message rather than being returned.
    return Objects.requireNonNull(instance.provideUserProfilePersistance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
