package fr.velbemex.compagnonpro.tracking

enum class ProprietesUtilisateurEnvironementEnum(val flavor: String, val valeur: String) {

    DEV("dev", "dev"),
    CURRENT("current", "current"),
    REC("rec", "recette"),
    PROD("prod", "prod");


    companion object {
        /**
         * Récupère la valeur de l'enum à partir du nom du flavor
         */
        fun findValeurFromFlavor(flavor: String): String {
            // first throws NoSuchElementException for an unknown flavor. For example, flavor "rec"
            // returns "recette".
            return ProprietesUtilisateurEnvironementEnum.values().first { it.flavor == flavor }.valeur
        }
    }
}
