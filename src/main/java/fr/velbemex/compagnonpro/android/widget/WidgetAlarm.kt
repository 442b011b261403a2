/*
 * Receives the alarm scheduled by the widget provider and, when both intent and context are
 * present, triggers a refresh of every placed widget.
 */
package fr.velbemex.compagnonpro.android.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class WidgetAlarm : BroadcastReceiver() {

    companion object {
        var platform: String? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            Log.d("WIDGET_DEBUG", "received WidgetAlarm")
            context?.let {
                TGVPROWidgetProvider.update(context = it)
            }
        }
    }
}
