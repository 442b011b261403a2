/*
 * Train is a subclass of SWGTrain that adds no members.
 */
package fr.velbemex.compagnonpro.data.model.train

import fr.velbemex.compagnonpro.data.model.swagger.SWGTrain

class Train : SWGTrain()
