/*
 * Exposes the module's context method as a Provider. get delegates to the static provideContext,
 * which calls the module on every call and keeps nothing between calls.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class ActivityModule_ProvideContextFactory implements Provider {
  private final ActivityModule module;

  public ActivityModule_ProvideContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ActivityModule_ProvideContextFactory create(ActivityModule module) {
    return new ActivityModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ActivityModule instance) {
    // Rejects a null context with a NullPointerException carrying this message, so callers never
    // receive null.
    return Objects.requireNonNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
