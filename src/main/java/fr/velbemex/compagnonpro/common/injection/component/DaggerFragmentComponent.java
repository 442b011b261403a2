/*
 * Builds a fragment-level component from an AppComponent. The builder requires that component and
 * accepts a fragment module only to check that it is non-null. The component keeps no state, and
 * its inject methods leave the given fragments unchanged.
 */
package fr.velbemex.compagnonpro.common.injection.component;

import fr.velbemex.compagnonpro.android.ui.feature.myaccount.AccountFragment;
import fr.velbemex.compagnonpro.android.ui.feature.myaccount.fidelity.FidelityFragment;
import fr.velbemex.compagnonpro.common.injection.module.FragmentModule;

import dagger.internal.Preconditions;

import java.util.Objects;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison",
    "ProtoStringFieldSetUtf8",
    "ProtoDuration"
})
public final class DaggerFragmentComponent implements FragmentComponent {
  private final DaggerFragmentComponent fragmentComponent = this;

  private DaggerFragmentComponent(AppComponent appComponentParam) {

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AccountFragment fragment) {
  }

  @Override
  public void inject(FidelityFragment fragmentActivity) {
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      // The module is checked for null and then dropped; nothing from it reaches the component.
      Objects.requireNonNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Objects.requireNonNull(appComponent);
      return this;
    }

    public FragmentComponent build() {
      // Throws IllegalStateException if appComponent was never set; a null argument already fails
      // inside appComponent().
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new fr.velbemex.compagnonpro.common.injection.component.DaggerFragmentComponent(appComponent);
    }
  }
}
