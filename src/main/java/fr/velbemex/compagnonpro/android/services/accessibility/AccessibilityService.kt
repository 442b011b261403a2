/*
 * Sends spoken announcements to a screen reader through a lazily created singleton.
 * announceForAccessibility checks its inputs and the accessibility state, builds a
 * TYPE_ANNOUNCEMENT event, then dispatches it on the UI thread through the parent of the
 * activity's content view.
 */
package fr.velbemex.compagnonpro.android.services.accessibility

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

class AccessibilityService private constructor() {

    companion object {
        /**
         * Volatile with the double-checked lock in the getter makes the instance visible to all
         * threads once created.
         */
        @Volatile
        private var sInstance: AccessibilityService? = null

        @JvmStatic
        fun getInstance(): AccessibilityService = instance

        /**
         * The property getter would otherwise compile to getInstance(), clashing with the
         * JvmStatic function above.
         */
        @get:JvmName("instanceRef")
        val instance: AccessibilityService
            get() {
                if (sInstance == null) {
                    synchronized(AccessibilityService::class.java) {
                        if (sInstance == null) {
                            sInstance = AccessibilityService()
                        }
                    }
                }
                return sInstance!!
            }
    }

    fun announceForAccessibility(notifyText: String?, activity: Activity?) {
        // Returns silently on null or empty text, a null activity, or when screen reading is off.
        if ((notifyText == null || notifyText.isEmpty()) || activity == null || !isAccessibilityEnabled(activity)) return

        val accessibilityEventText = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        accessibilityEventText.text.add(notifyText)
        accessibilityEventText.isEnabled = isAccessibilityEnabled(activity)
        accessibilityEventText.className = accessibilityEventText.javaClass.name
        accessibilityEventText.packageName = activity.packageName
        // The event is built on the caller's thread but sent on the UI thread; if the content view
        // or its parent is null, nothing is sent.
        activity.runOnUiThread {
            val content = activity.findViewById<View>(android.R.id.content)
            content?.parent?.requestSendAccessibilityEvent(content, accessibilityEventText)
        }
    }

    /**
     * True only when accessibility and touch exploration are both on.
     */
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).run {
            isEnabled && isTouchExplorationEnabled
        }
}
