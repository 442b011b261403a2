/*
 * Supplies the WebViewModel persistence from AppModule through a Provider. The app component
 * passes this factory to its cached WebViewStore factory, so along that path the persistence is
 * drawn when that store is first built.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import fr.velbemex.compagnonpro.common.io.storage.Persistance;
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
public final class AppModule_ProvideWebViewPersistanceFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideWebViewPersistanceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Persistance<WebViewModel> get() {
    return provideWebViewPersistance(module);
  }

  public static AppModule_ProvideWebViewPersistanceFactory create(AppModule module) {
    return new AppModule_ProvideWebViewPersistanceFactory(module);
  }

  public static Persistance<WebViewModel> provideWebViewPersistance(AppModule instance) {
    // No caching here: each get calls the module again, and a null result throws
    // NullPointerException.
    return Objects.requireNonNull(instance.provideWebViewPersistance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
