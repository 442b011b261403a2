/*
 * Builds styled text for display: one extension turns a string into an indented bullet line whose
 * placeholder character is drawn as a tinted drawable, the other parses HTML with the call suited
 * to the running API level.
 */
package fr.velbemex.compagnonpro.android.extension

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R

fun String.spannableBullet(context: Context, resources: Resources, @ColorRes bulletColor: Int? = null): SpannableString {
    // mutate() gives this drawable its own state, so tinting it does not recolor other users of
    // the same resource.
    val color = resources.getDrawable(R.drawable.circle_frenchberry_8, null)?.mutate()
    bulletColor?.let {
        color?.setTint(ContextCompat.getColor(context, it))
    }
    // ImageSpan draws nothing sensible without bounds, so the intrinsic size is set first.
    color?.setBounds(0, 0, color.intrinsicWidth, color.intrinsicHeight)
    // The leading newline starts each bullet on a new line when spans are concatenated, and the
    // three spaces separate the bullet from the text.
    val span = SpannableString("\nb   " + this)
    // The character at index 1 is drawn as the bullet image
    color?.let {
        span.setSpan(ImageSpan(color, ImageSpan.ALIGN_BASELINE), 1, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // The 20 dp margin, scaled by system density, applies to the first and wrapped lines alike and
    // covers the whole span.
    span.setSpan(
        LeadingMarginSpan.Standard(
            (20f * Resources.getSystem().displayMetrics.density).toInt(),
            (20f * Resources.getSystem().displayMetrics.density).toInt()
        ), 0, span.length, SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return span
}

fun String.toHtml(): Spanned {
    // FROM_HTML_MODE_LEGACY, available from API 24, matches the old single-argument behavior.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}
