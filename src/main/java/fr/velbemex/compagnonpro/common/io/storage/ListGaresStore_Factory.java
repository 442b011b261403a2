/*
 * Supplies ListGaresStore instances through javax.inject: get() asks the wrapped provider for a
 * Persistance<ListGaresModel> and passes it to newInstance, which only calls the store
 * constructor. create() wraps a provider in a new factory.
 */
package fr.velbemex.compagnonpro.common.io.storage;

import fr.velbemex.compagnonpro.data.model.other.ListGaresModel;

import javax.inject.Provider;

public final class ListGaresStore_Factory implements Provider<ListGaresStore> {
  private final Provider<Persistance<ListGaresModel>> persistanceProvider;

  public ListGaresStore_Factory(Provider<Persistance<ListGaresModel>> persistanceProvider) {
    this.persistanceProvider = persistanceProvider;
  }

  @Override
  public ListGaresStore get() {
    // The provider is queried on every call, so each store receives whatever Persistance that
    // provider returns at that moment.
    return newInstance(persistanceProvider.get());
  }

  public static ListGaresStore_Factory create(Provider<Persistance<ListGaresModel>> persistanceProvider) {
    return new ListGaresStore_Factory(persistanceProvider);
  }

  public static ListGaresStore newInstance(
      Persistance<ListGaresModel> persistance) {
    return new ListGaresStore(persistance);
  }
}
