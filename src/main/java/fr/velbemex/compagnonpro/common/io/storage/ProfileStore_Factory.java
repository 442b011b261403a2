/*
 * Supplies ProfileStore instances through javax.inject: get() obtains a Persistance<ProfileModel>
 * from the wrapped provider on every call and passes it to newInstance, which only invokes the
 * constructor. create() builds the factory around a provider.
 */
package fr.velbemex.compagnonpro.common.io.storage;

import fr.velbemex.compagnonpro.data.model.other.ProfileModel;

import javax.inject.Provider;

public final class ProfileStore_Factory implements Provider<ProfileStore> {
  private final Provider<Persistance<ProfileModel>> persistanceProvider;

  public ProfileStore_Factory(Provider<Persistance<ProfileModel>> persistanceProvider) {
    this.persistanceProvider = persistanceProvider;
  }

  @Override
  public ProfileStore get() {
    return newInstance(persistanceProvider.get());
  }

  public static ProfileStore_Factory create(Provider<Persistance<ProfileModel>> persistanceProvider) {
    return new ProfileStore_Factory(persistanceProvider);
  }

  public static ProfileStore newInstance(Persistance<ProfileModel> persistance) {
    return new ProfileStore(persistance);
  }
}
