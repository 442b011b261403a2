/*
 * Adapts the module's activity method to a Provider. Both get and the static provideActivity call
 * the module each time, with no caching, and reject a null result.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import android.app.Activity;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class ActivityModule_ProvideActivityFactory implements Provider {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    // A null activity from the module throws NullPointerException with this message instead of
    // being returned.
    return Objects.requireNonNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
