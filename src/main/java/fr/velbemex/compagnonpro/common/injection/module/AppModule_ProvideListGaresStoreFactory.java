/*
 * Builds a ListGaresStore by asking AppModule, after first drawing a persistence object from the
 * supplied provider. Each get draws a fresh value from that provider and calls the module again.
 * Any single-instance behaviour must therefore come from wrapping this factory or from the
 * providers it is given.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import fr.velbemex.compagnonpro.common.io.storage.ListGaresStore;
import fr.velbemex.compagnonpro.common.io.storage.Persistance;
import fr.velbemex.compagnonpro.data.model.other.ListGaresModel;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class AppModule_ProvideListGaresStoreFactory implements Provider {
  private final AppModule module;

  // Read on every get rather than once at construction, so what the store receives depends on this
  // provider's own caching.
  private final Provider<Persistance<ListGaresModel>> listGaresPersistanceProvider;

  public AppModule_ProvideListGaresStoreFactory(AppModule module,
      Provider<Persistance<ListGaresModel>> listGaresPersistanceProvider) {
    this.module = module;
    this.listGaresPersistanceProvider = listGaresPersistanceProvider;
  }

  @Override
  public ListGaresStore get() {
    return provideListGaresStore(module, listGaresPersistanceProvider.get());
  }

  public static AppModule_ProvideListGaresStoreFactory create(AppModule module,
      Provider<Persistance<ListGaresModel>> listGaresPersistanceProvider) {
    return new AppModule_ProvideListGaresStoreFactory(module, listGaresPersistanceProvider);
  }

  public static ListGaresStore provideListGaresStore(AppModule instance,
      Persistance<ListGaresModel> listGaresPersistance) {
    // A null store from the module throws NullPointerException with this message instead of being
    // returned.
    return Objects.requireNonNull(instance.provideListGaresStore(listGaresPersistance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
