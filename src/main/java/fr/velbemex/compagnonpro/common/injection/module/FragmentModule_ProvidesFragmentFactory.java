/*
 * Exposes FragmentModule's fragment method as a Provider. Both get and the static providesFragment
 * call the module on every call and hand back its fragment without caching.
 */
package fr.velbemex.compagnonpro.common.injection.module;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class FragmentModule_ProvidesFragmentFactory implements Provider {
  private final FragmentModule module;

  public FragmentModule_ProvidesFragmentFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    return providesFragment(module);
  }

  public static FragmentModule_ProvidesFragmentFactory create(FragmentModule module) {
    return new FragmentModule_ProvidesFragmentFactory(module);
  }

  public static Fragment providesFragment(FragmentModule instance) {
    // Rejects a null fragment with NullPointerException and this message, so callers never receive
    // null.
    return Objects.requireNonNull(instance.providesFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
