/*
 * Runtime-retained marker annotation, placed on the application Context and the store providers.
 */
package fr.velbemex.compagnonpro.common.injection.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationContext
