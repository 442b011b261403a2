/*
 * Sets the three store fields of a CompagnonProModel from its providers. injectMembers takes a
 * fresh value from every provider on each call and writes it into the public fields. The static
 * inject methods each set one field directly from a value the caller already holds, with no
 * provider involved.
 */
package fr.velbemex.compagnonpro.data.model.other;

import fr.velbemex.compagnonpro.common.io.storage.ListGaresStore;
import fr.velbemex.compagnonpro.common.io.storage.ProfileStore;
import fr.velbemex.compagnonpro.common.io.storage.WebViewStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds one provider per store, fixed at construction.
 */
public final class CompagnonProModel_MembersInjector implements MembersInjector<CompagnonProModel> {
  private final Provider<ProfileStore> profileStoreProvider;
  private final Provider<WebViewStore> webViewStoreProvider;
  private final Provider<ListGaresStore> listGaresStoreProvider;

  public CompagnonProModel_MembersInjector(Provider<ProfileStore> profileStoreProvider,
      Provider<WebViewStore> webViewStoreProvider, Provider<ListGaresStore> listGaresStoreProvider) {
    this.profileStoreProvider = profileStoreProvider;
    this.webViewStoreProvider = webViewStoreProvider;
    this.listGaresStoreProvider = listGaresStoreProvider;
  }

  /**
   * Static factory that just forwards the three providers to the constructor.
   */
  public static MembersInjector<CompagnonProModel> create(Provider<ProfileStore> profileStoreProvider, Provider<WebViewStore> webViewStoreProvider, Provider<ListGaresStore> listGaresStoreProvider) {
    return new CompagnonProModel_MembersInjector(profileStoreProvider, webViewStoreProvider, listGaresStoreProvider);
  }

  @Override
  public void injectMembers(CompagnonProModel instance) {
    instance.profileStore = profileStoreProvider.get();
    instance.webViewStore = webViewStoreProvider.get();
    instance.listGaresStore = listGaresStoreProvider.get();
  }

  public static void injectProfileStore(CompagnonProModel instance, ProfileStore profileStore) {
    instance.profileStore = profileStore;
  }

  public static void injectWebViewStore(CompagnonProModel instance, WebViewStore webViewStore) {
    instance.webViewStore = webViewStore;
  }

  public static void injectListGaresStore(CompagnonProModel instance, ListGaresStore listGaresStore) {
    instance.listGaresStore = listGaresStore;
  }
}
