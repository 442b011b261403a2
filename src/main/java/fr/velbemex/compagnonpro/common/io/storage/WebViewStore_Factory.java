/*
 * Supplies WebViewStore instances through javax.inject: get() obtains a Persistance<WebViewModel>
 * from the wrapped provider on every call and passes it to newInstance, which only invokes the
 * constructor. create() builds the factory around a provider.
 */
package fr.velbemex.compagnonpro.common.io.storage;

import fr.velbemex.compagnonpro.data.model.other.WebViewModel;

import javax.inject.Provider;

public final class WebViewStore_Factory implements Provider<WebViewStore> {
  private final Provider<Persistance<WebViewModel>> persistanceProvider;

  public WebViewStore_Factory(Provider<Persistance<WebViewModel>> persistanceProvider) {
    this.persistanceProvider = persistanceProvider;
  }

  @Override
  public WebViewStore get() {
    return newInstance(persistanceProvider.get());
  }

  public static WebViewStore_Factory create(Provider<Persistance<WebViewModel>> persistanceProvider) {
    return new WebViewStore_Factory(persistanceProvider);
  }

  public static WebViewStore newInstance(
      Persistance<WebViewModel> persistance) {
    return new WebViewStore(persistance);
  }
}
