/*
 * Holds a service's HTTP suffix and JSON names; root defaults to jsonTitle followed by "Output".
 */
package fr.velbemex.compagnonpro.data

class Service @JvmOverloads constructor(val httpSuffixe : String, val jsonTitle : String, val root:String = "${jsonTitle}Output"){

    override fun toString(): String = jsonTitle
}
