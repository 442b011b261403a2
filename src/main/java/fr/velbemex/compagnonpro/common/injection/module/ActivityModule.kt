/*
 * Holds one Activity and hands back that same object, both as an Activity and as a Context tagged
 * ActivityContext.
 */
package fr.velbemex.compagnonpro.common.injection.module

import android.app.Activity
import android.content.Context
import fr.velbemex.compagnonpro.common.injection.annotation.ActivityContext

class ActivityModule(val activity: Activity) {

    fun provideActivity(): Activity {
        return activity
    }

    @ActivityContext
    fun provideContext(): Context {
        return activity
    }
}
