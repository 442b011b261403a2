/*
 * Supplies Persistance<T> instances for any model type T through javax.inject. get() reads a
 * Context and a String key from their two providers and passes both to newInstance, which calls
 * the constructor. create() builds the factory around the two providers.
 */
package fr.velbemex.compagnonpro.common.io.storage;

import android.content.Context;

import javax.inject.Provider;

public final class Persistance_Factory<T> implements Provider<Persistance<T>> {
  private final Provider<Context> contextProvider;

  private final Provider<String> keyProvider;

  public Persistance_Factory(Provider<Context> contextProvider, Provider<String> keyProvider) {
    this.contextProvider = contextProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public Persistance<T> get() {
    // Both providers are queried anew on each call, context first and then key.
    return newInstance(contextProvider.get(), keyProvider.get());
  }

  public static <T> Persistance_Factory<T> create(Provider<Context> contextProvider, Provider<String> keyProvider) {
    return new Persistance_Factory<T>(contextProvider, keyProvider);
  }

  public static <T> Persistance<T> newInstance(Context context, String key) {
    return new Persistance<T>(context, key);
  }
}
