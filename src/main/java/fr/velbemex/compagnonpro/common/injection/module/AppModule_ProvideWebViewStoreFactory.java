/*
 * Builds a WebViewStore by asking AppModule, after first drawing a WebViewModel persistence object
 * from the supplied provider. Each get draws a fresh value and calls the module again.
 * Single-instance behaviour must come from wrapping this factory or from the providers it is
 * given.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import fr.velbemex.compagnonpro.common.io.storage.Persistance;
import fr.velbemex.compagnonpro.common.io.storage.WebViewStore;
import fr.velbemex.compagnonpro.data.model.other.WebViewModel;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class AppModule_ProvideWebViewStoreFactory implements Provider {
  private final AppModule module;

  // Read on every get rather than once at construction, so what the store receives depends on this
  // provider's caching.
  private final Provider<Persistance<WebViewModel>> webViewPersistanceProvider;

  public AppModule_ProvideWebViewStoreFactory(AppModule module,
      Provider<Persistance<WebViewModel>> webViewPersistanceProvider) {
    this.module = module;
    this.webViewPersistanceProvider = webViewPersistanceProvider;
  }

  @Override
  public WebViewStore get() {
    return provideWebViewStore(module, webViewPersistanceProvider.get());
  }

  public static AppModule_ProvideWebViewStoreFactory create(AppModule module,
      Provider<Persistance<WebViewModel>> webViewPersistanceProvider) {
    return new AppModule_ProvideWebViewStoreFactory(module, webViewPersistanceProvider);
  }

  public static WebViewStore provideWebViewStore(AppModule instance,
      Persistance<WebViewModel> webViewPersistance) {
    // A null store from the module throws NullPointerException with this message instead of being
    // returned.
    return Objects.requireNonNull(instance.provideWebViewStore(webViewPersistance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
