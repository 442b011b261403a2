package fr.velbemex.compagnonpro.android.services.fcm

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.mitanix.dimelosdk.main.ChatActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.ui.activity.HomeActivity
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.repository.NotificationRepository

import app.attachment.Message
import i.d.a.DateUtils
import app.chat.adapter.Mitanix

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Service réceptionnant les push FireBase.
 *
 * Lancé par Firebase lors de la reception d'un push.
 * Reçoit en paramètre les données de la notification.
 * Affiche la notification reçue ou lance le Mitanix chat.
 */
class CustomFirebaseMessagingService : FirebaseMessagingService(), Mitanix.NotificationDisplayer {

	companion object {
		private val TAG = CustomFirebaseMessagingService::class.java.name
		private const val ARG_TYPE_PUSH = "type"
		private const val ARG_PNR = "pnr"
		const val ARG_MESSAGE = "message"

		/**
		 * A single fixed id, so each notification posted here replaces the previous one still
		 * shown.
		 */
		private const val FCM_PUSH_NOTIF_ID = 105
		private const val NOTIFICATION_CHANNEL_ALL_ID = "fr.velbemex.compagnonpro.android.CHANNEL_ALL"
		private const val NOTIFICATION_CHANNEL_ALL_LABEL = "Notifications TGV INOUI PRO"


		fun init(context: Context) {
			// Notification channels exist only from API 26; on older versions the channel id
			// passed to NotificationCompat is ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				val channelAll = NotificationChannel(
					NOTIFICATION_CHANNEL_ALL_ID,
					NOTIFICATION_CHANNEL_ALL_LABEL,
					NotificationManager.IMPORTANCE_HIGH
				)

				val notificationManager = context.getSystemService(NotificationManager::class.java)
				notificationManager?.createNotificationChannel(channelAll)
			}
		}
	}

	/**
	 * Routed as MITANIX, which always posts a system notification, even in the foreground.
	 */
	override fun displayNotification(context: Context, text: String) {
		sendNotification(TypePush.MITANIX, mapOf(Pair(ARG_MESSAGE, text)))
	}

	override fun onMessageReceived(message: RemoteMessage) {
		val data = message.data

		// Transmet la notification au SDK Mitanix
		val context = applicationContext
		// Empty data skips the Mitanix check entirely and is handled as an app push.
		val isMitanixPush = data.isNotEmpty() && consumeMitanixNotification(context, data)
		if (isMitanixPush) { //PUSH MITANIX

			val app = CompagnonProApplication.instance
			val activity = app.lastActivity
			// FCM delivers messages off the main thread, hence runOnUiThread; the menu is
			// refreshed only when HomeActivity is the visible activity.
			if (app.isForeground) {
				if (activity is HomeActivity) {
					activity.runOnUiThread { activity.updateMenu() }
				}
			}
		} else { //PUSH TGVInoui


			val message = data[ARG_MESSAGE] ?: ""


			// Affiche un message d'alerte
			try {

				if (context is Activity) {
					context.runOnUiThread {
						val alert = AlertDialog.Builder(context)
						alert.setTitle(getString(R.string.notification_title))
						alert.setMessage(message)
						alert.setPositiveButton(getString(R.string.common_valider), null)
						alert.show()
					}
				}
			} catch (e: Exception) {
				Log.e(TAG, "Impossible d'afficher le push", e)
			}

			// Affiche une notification
			sendNotification(TypePush.getByCode(data[ARG_TYPE_PUSH]), data)
		}
	}

	/**
	 * Transmet les données du push au SDK Mitanix.
	 *
	 * @return true si le push est destiné à Mitanix.
	 */
	private fun consumeMitanixNotification(context: Context, data: Map<String, String>): Boolean {
		val bundle = Bundle()
		for (key in data.keys) {
			bundle.putString(key, data[key])
		}
		// Without "appdata" the push is not for Mitanix, and the caller handles it as an app push.
		if (!bundle.containsKey("appdata")) {
			return false
		}
		if (Mitanix.instance == null) {
			Mitanix.setup(context)
		}
		val mitanix = Mitanix.instance
		DateUtils.log("Mitanix.consumeNotification entry point")
		val appData = bundle.getString("appdata")
		try {
			val json = JSONObject(appData)
			if (!bundle.containsKey("mitanix") && !json.has("mitanix")) {
				return false
			}
			// A "mitanix" value in the push data takes precedence over the one inside appdata.
			val version = if (bundle.containsKey("mitanix")) {
				bundle.getString("mitanix")
			} else {
				json.getString("mitanix")
			}
			// Versions above 1.999999 are rejected, e.g. "2" returns false while "1.5" passes; a
			// non-numeric version throws and is caught below.
			if (version == null || version.toDouble().compareTo("1.999999".toDouble()) > 0) {
				return false
			}
			// Le push doit viser l'utilisateur ou l'installation courante
			var accepted = false
			// Accepted when uid is absent, not a string, unknown locally or equal to mitanix.n;
			// with no uid, a string "i" must also equal mitanix.l, read under the mitanix lock.
			if (!json.has("uid") || json.get("uid") !is String || mitanix.userId == null || json.get("uid") == mitanix.userId) {
				if (json.has("uid") || !json.has("i") || json.get("i") !is String) {
					accepted = true
				} else {
					val installationId = json.get("i")
					val currentInstallationId = synchronized(mitanix) { mitanix.installationId }
					accepted = installationId == currentInstallationId
				}
			}
			if (!accepted) {
				DateUtils.log("Mitanix notification muted because of a userId/installationId mismatch")
				return false
			}
			mitanix.config.connection.userStore.update(json, null)
		} catch (e: JSONException) {
			DateUtils.log(e.localizedMessage)
			return false
		} catch (e: NumberFormatException) {
			DateUtils.log(e.localizedMessage)
			return false
		}

		// From here the method always returns true, even when nothing is displayed.
		val mitanixNotification = Message(bundle)
		if (mitanix.notifyOnMessage) {
			var isNew = true
			if (!mitanixNotification.hasAttachments && !mitanixNotification.structured && !mitanixNotification.hasAvatar) {
				val messages = mitanix.config.connection.messageStore
				// An already known message is neither stored again nor displayed again.
				if (messages.findMessage(mitanixNotification.uuid) != null) {
					isNew = false
				} else {
					try {
						val array = JSONArray()
						array.put(mitanixNotification.toJson())
						messages.parseMessages(array, null, mitanixNotification.hasAvatar, true)
					} catch (e: JSONException) {
						// A storing failure leaves isNew true, so the notification is still
						// displayed.
						e.printStackTrace()
					}
				}
			} else {
				// Not stored from the push: each open chat fetches it from the server.
				mitanix.messages.forEach { it.inputHelper?.schedule() }
			}
			if (isNew) {
				val listener = mitanix.listener
				// A listener override decides alone; otherwise the default visibility rule
				// applies.
				val shouldDisplay = if (listener != null && listener.isMitanixShouldDisplayNotificationWithTextOverridden()) {
					listener.mitanixShouldDisplayNotificationWithText(mitanix, mitanixNotification.text)
				} else {
					(ChatActivity.instanceCount.get() <= 0 || mitanix.countVisibleMessages() <= 0) && (mitanix.messages.isEmpty() || mitanix.countVisibleMessages() == 0)
				}
				if (shouldDisplay) {
					displayNotification(context, mitanixNotification.text)
				}
			}
		}
		return true
	}

	/**
	 * Envoie le token au serveur si un utilisateur est connecté.
	 *
	 * @param token The new token.
	 */
	private fun sendRegistrationToServer(token: String) {
		// The token is sent only when a userId is stored; otherwise it is only saved locally.
		val activeUserId = CompagnonProApplication.instance.applicationContext
			?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
			?.getString("userId", null)
		if (activeUserId != null) {
			Log.i(TAG, "Appel à updateToken")
			NotificationRepository.updateToken(token)
		} else {
			Log.i(TAG, "Appel à updateToken annulé - userId null")
		}
	}

	/**
	 * Envoie une notification.
	 *
	 * @param type  Le type générique de la notification.
	 * @param extra Les paramètres supplémentaires.
	 */
	private fun sendNotification(type: TypePush?, extra: Map<String, String>?) {

		// Stays null only for MEAL without a pnr, in which case nothing is shown or launched.
		val notifIntent: Intent?

		val launchFromFcm = CompagnonProApplication.instance.isForeground

		val message = extra?.get(ARG_MESSAGE) ?: ""

		when (type) {
			TypePush.MITANIX -> {
				notifIntent = Intent(this, HomeActivity::class.java)
				notifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
				notifIntent.putExtra("LAUNCH_TYPE", "MITANIX")
			}
			TypePush.MEAL -> {
				val pnr = extra?.get(ARG_PNR)
				if (pnr != null) {
					notifIntent = Intent(this, HomeActivity::class.java)
					// In the foreground the message is passed on; in the background the trip
					// detail opens.
					notifIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
					notifIntent.putExtra("param.trip.pnr.ref", pnr)
					if (launchFromFcm) {
						notifIntent.putExtra(ARG_MESSAGE, message)
						notifIntent.putExtra("LAUNCH_TYPE", "MEAL_NOTIFICATION")
					} else {
						notifIntent.putExtra("LAUNCH_TYPE", "GO_TRIP_DETAIL")
					}
				} else {
					notifIntent = null
				}
			}
			else -> {
				if (launchFromFcm) {
					notifIntent = Intent(this, HomeActivity::class.java)
					notifIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
					notifIntent.putExtra(ARG_MESSAGE, message)
					notifIntent.putExtra("LAUNCH_TYPE", "DEFAULT_NOTIFICATION")
				} else {
					notifIntent = Intent(this, SplashScreenActivity::class.java)
					notifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
				}
			}
		}

		if (notifIntent != null) {
			// Every call uses request code 0, and FLAG_CANCEL_CURRENT cancels a matching earlier
			// pending intent, so only the newest one stays valid.
			val pendingIntent = PendingIntent.getActivity(
				this,
				0,
				notifIntent,
				PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)

			// Mitanix or background pushes post a system notification; other foreground pushes open
			// HomeActivity directly without one.
			if (type == TypePush.MITANIX || !launchFromFcm) {
				val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ALL_ID)
					.setSmallIcon(R.drawable.icon_push)
					.setContentTitle(getString(R.string.app_name))
					.setContentIntent(pendingIntent)
					.setColor(ContextCompat.getColor(this, R.color.inoui_frenchberry))
					.setContentText(message)
					.setStyle(NotificationCompat.BigTextStyle().bigText(message))
					.setAutoCancel(true)
					.setPriority(Notification.PRIORITY_HIGH)

				val notificationManager = NotificationManagerCompat.from(this)
				notificationManager.notify(FCM_PUSH_NOTIF_ID, notificationBuilder.build())
			} else
				pendingIntent.send()

		}
	}

	/**
	 * Sauvegarde le token Firebase dans les préférences système.
	 */
	private fun saveTokenToSharedPref(token: String) {
		Log.d(TAG, "Save firebase token in sharedPreference")

		applicationContext
			?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
			?.edit()
			?.putString("firebase_token", token)
			?.apply()
	}

	/**
	 * on[New]Token = sauvegarde du token dans les préférences système et envoi au serveur.
	 */
	override fun onNewToken(token: String) {
		// The token is saved before the send attempt, so it is kept even when no user is logged
		// in.
		super.onNewToken(token)
		Log.d(TAG, "Refreshed token: $token")
		// sauvegarde le token dans les préférences système
		saveTokenToSharedPref(token)
		// si l'utilisateur est connecté, on envoie le token au serveur
		sendRegistrationToServer(token)
	}
}
