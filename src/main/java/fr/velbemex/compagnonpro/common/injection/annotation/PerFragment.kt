/*
 * Runtime-retained marker annotation carried by FragmentComponent; it declares no members.
 */
package fr.velbemex.compagnonpro.common.injection.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
