/*
 * Supplies the ListGaresModel persistence from AppModule through a Provider. The app component
 * passes this factory to its cached ListGaresStore factory, so along that path the persistence is
 * drawn when the store is first built.
 */
package fr.velbemex.compagnonpro.common.injection.module;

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
public final class AppModule_ProvideListGaresPersistanceFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideListGaresPersistanceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Persistance<ListGaresModel> get() {
    return provideListGaresPersistance(module);
  }

  public static AppModule_ProvideListGaresPersistanceFactory create(AppModule module) {
    return new AppModule_ProvideListGaresPersistanceFactory(module);
  }

  public static Persistance<ListGaresModel> provideListGaresPersistance(AppModule instance) {
    // No caching here: each get calls the module again, and a null result throws
    // NullPointerException with this message.
    return Objects.requireNonNull(instance.provideListGaresPersistance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
