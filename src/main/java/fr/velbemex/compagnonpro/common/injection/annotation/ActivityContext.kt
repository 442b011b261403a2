/*
 * Runtime-retained marker annotation, placed on the Context that ActivityModule returns from its
 * activity.
 */
package fr.velbemex.compagnonpro.common.injection.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
