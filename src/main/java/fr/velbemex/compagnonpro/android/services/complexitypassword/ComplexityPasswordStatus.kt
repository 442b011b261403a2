/*
 * Gives each complexity level an acceptance flag, a bar weight, and string and color resources for
 * display.
 */
package fr.velbemex.compagnonpro.android.services.complexitypassword

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import fr.velbemex.compagnonpro.android.R

/**
 * Only MOYEN and FORT mark a password as acceptable; the bar weight rises in steps of 25 from 25
 * to 100.
 */
enum class ComplexityPasswordStatus private constructor(var isPasswordOk: Boolean, var complexityBarWeight: Int, @StringRes var complexityText: Int, @ColorRes var complexityColor: Int) {
    INSUFFISANT(false, 25, R.string.validate_create_account_complexity_password_red, R.color.complexity_password_red),
    FAIBLE(false, 50, R.string.validate_create_account_complexity_password_yellow, R.color.complexity_password_yellow),
    MOYEN(true, 75, R.string.validate_create_account_complexity_password_blue, R.color.complexity_password_blue),
    FORT(true, 100, R.string.validate_create_account_complexity_password_green, R.color.complexity_password_green)
}
