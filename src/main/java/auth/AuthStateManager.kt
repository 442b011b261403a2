package auth

import android.content.Context
import android.content.SharedPreferences
import net.openid.appauth.AuthState
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * Holds the AppAuth state in memory and in the "AuthState" preferences file (key "state").
 */
class AuthStateManager(context: Context) {

    companion object {
        val instanceRef = AtomicReference(WeakReference<AuthStateManager>(null))
    }

    val prefs: SharedPreferences = context.getSharedPreferences("AuthState", Context.MODE_PRIVATE)
    val prefsLock = ReentrantLock()
    val currentAuthStateRef = AtomicReference<AuthState>()

    /**
     * Stores the state, then makes it the current one.
     */
    fun replace(state: AuthState): AuthState {
        prefsLock.lock()
        try {
            prefs.edit().putString("state", state.jsonSerializeString()).apply()
        } finally {
            prefsLock.unlock()
        }
        currentAuthStateRef.set(state)
        return state
    }
}
