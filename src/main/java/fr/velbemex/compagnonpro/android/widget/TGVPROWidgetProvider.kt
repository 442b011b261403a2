/*
 * Shows the next train trip that has not yet arrived on the home-screen widget, or a fallback
 * layout with add-trip and account buttons when there is none. onUpdate picks the trip and lets
 * chargementDonnees fill the instance fields with times and seat. It then renders those fields
 * into RemoteViews, wires the click intents and schedules an alarm that comes back through
 * WidgetAlarm as an update broadcast. When the PIV toggle is on, a background request later writes
 * the platform and disturbance markers into the same RemoteViews and pushes them to every widget
 * again.
 */
package fr.velbemex.compagnonpro.android.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.ui.feature.splashcreen.SplashScreenActivity
import fr.velbemex.compagnonpro.data.model.FeatureToggleLegacy
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.Placement
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.repository.PivRepository
import fr.velbemex.compagnonpro.repository.TrainRepository

import i.d.a.DateUtils
import date.format.DateFormatPattern
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import java.util.Locale

class TGVPROWidgetProvider : AppWidgetProvider() {

    /**
     * Set from the first PIV result that carries an origin platform; while null the widget shows
     * "--".
     */
    private var platformValue: String? = null
    /**
     * "--" placeholders stay on screen until chargementDonnees overwrites them for a chosen trip.
     */
    private var departureTime = "--"
    private var arrivalTime = "--"
    private var trainNumber = "--"
    /**
     * Stay "--" when the trip has no tickets, and become "libre" when the matching ticket has no
     * fixed placement.
     */
    private var placeNumber = "--"
    private var coachNumber = "--"
    /**
     * True when any matched train has a stop with a disturbance; displayPivInformations only acts
     * on true and never clears the markers.
     */
    private var disturbances: Boolean = false

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.d(LOG_TAG, "Called onUpdate()")
        // Two layouts: the full one for a trip and the empty one whose buttons lead to adding a
        // trip or to the account.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget)
        val emptyView = RemoteViews(context.packageName, R.layout.widget_empty)

        val trajets = AppDatabase.getDatabase().trajetDao().trajets
        // Sorting by departure and then taking the first trip whose arrival is still ahead means a
        // trip already under way wins. Example: at 11:00, trip A (10:00 to 12:00) is chosen over
        // trip B leaving at 14:00.
        val prochainTrajet = trajets?.sortedBy { it.trajetEntity.dateDepart }
                ?.firstOrNull { it.dateArriveeAfterCurrentDate }

        if (prochainTrajet != null) {
            // Must run before display, which reads the fields filled here.
            chargementDonnees(prochainTrajet)
            // The same remoteViews is passed so the asynchronous callback can patch what display
            // fills in below.
            updateDonneesPiv(prochainTrajet, appWidgetManager, appWidgetIds, remoteViews)
        }

        val widgetMainPendingIntent: PendingIntent
        val widgetAddTripPendingIntent: PendingIntent
        val widgetAccountPendingIntent: PendingIntent

        val widgetMainIntent = Intent(context, SplashScreenActivity::class.java)
        widgetMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        widgetMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        val widgetQrCodeIntent = Intent(context, SplashScreenActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("LAUNCH_TYPE", "WDGET_QR_CODE")
        }

        val widgetAddTripIntent = Intent(context, SplashScreenActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("LAUNCH_TYPE", "WIDGET_ADD_TRIP")
        }

        val widgetAccountIntent = Intent(context, SplashScreenActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("LAUNCH_TYPE", "WIDGET_ACCOUNT")
        }

        // Distinct request codes (1 to 4) keep these PendingIntents apart, because they target the
        // same activity and differ only by extras, which PendingIntent matching ignores.
        widgetMainPendingIntent = PendingIntent.getActivity(context, 2, widgetMainIntent, PendingIntent.FLAG_IMMUTABLE)
        widgetAddTripPendingIntent = PendingIntent.getActivity(context, 3, widgetAddTripIntent, PendingIntent.FLAG_IMMUTABLE)
        widgetAccountPendingIntent = PendingIntent.getActivity(context, 4, widgetAccountIntent, PendingIntent.FLAG_IMMUTABLE)
        emptyView.setOnClickPendingIntent(R.id.widgetAddTrip, widgetAddTripPendingIntent)
        emptyView.setOnClickPendingIntent(R.id.widgetMyAccount, widgetAccountPendingIntent)

        appWidgetIds.forEach { appWidgetId ->
            appWidgetManager.updateAppWidget(appWidgetId, emptyView)
            if (prochainTrajet != null) {
                // Runs once per widget id, but the fixed request code and FLAG_CANCEL_CURRENT make
                // each call replace the previous alarm, so only the last one remains.
                planificationRafraichissementWidget(context, prochainTrajet)
                display(remoteViews, prochainTrajet, context)
                // FLAG_UPDATE_CURRENT refreshes the extras of any existing pending intent with
                // request code 1.
                val widgetQrCodePendingIntent = PendingIntent.getActivity(context, 1, widgetQrCodeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                remoteViews.setOnClickPendingIntent(R.id.widget_imagebutton_billet, widgetQrCodePendingIntent)
                remoteViews.setOnClickPendingIntent(R.id.widgetLayout, widgetMainPendingIntent)
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                // One screen event is logged per widget id, either for the next train or for no
                // trip.
                CompagnonProApplication.getInstance().firebaseAnalytics.logEvent(
                        "screen",
                        Bundle().apply { putString("ecranRubrique", "widget"); putString("ecran", "widget / prochain_train") })
            } else {
                CompagnonProApplication.getInstance().firebaseAnalytics.logEvent(
                        "screen",
                        Bundle().apply { putString("ecranRubrique", "widget"); putString("ecran", "widget / aucun_voyage") })
            }
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // onEnabled runs when the first instance of this widget is placed, so this event marks the
        // install rather than each update.
        CompagnonProApplication.getInstance().firebaseAnalytics.eventGA("widget", "installation", "")
    }

    private fun display(remoteViews: RemoteViews, prochainTrajet: Trajet, context: Context) {
        val locale = Locale.getDefault()
        // Weekday and date of departure, with the first letter capitalized for the device locale.
        val date = DateUtils.formatZonedDateTime(prochainTrajet.trajetEntity.dateDepart, DateFormatPattern.EEEE_DD_MMMM).capitalize(locale)
        remoteViews.setTextViewText(R.id.widget_textview_date, date)
        val pnrSpan = SpannableString(prochainTrajet.trajetEntity.pnr)
        // A null PNR gives a span length of 0.
        pnrSpan.setSpan(StyleSpan(Typeface.BOLD), 0, prochainTrajet.trajetEntity.pnr?.length ?: 0, 0)
        val referenceDTextSpanString = SpannableStringBuilder().append(context.getString(R.string.widget_dossier)).append(pnrSpan)
        remoteViews.setTextViewText(R.id.widget_textview_referencedossier, referenceDTextSpanString)
        remoteViews.setTextViewText(R.id.widget_textview_heuredepart, departureTime)
        remoteViews.setTextViewText(R.id.widget_textview_gareorigine, prochainTrajet.trajetEntity.libelleOrigine)
        remoteViews.setTextViewText(R.id.widget_textview_heurearrivee, arrivalTime)
        remoteViews.setTextViewText(R.id.widget_textview_garedestination, prochainTrajet.trajetEntity.libelleDestination)
        // Coach and seat values are bolded and placed after their labels.
        val coachSpan = SpannableString(coachNumber)
        coachSpan.setSpan(StyleSpan(Typeface.BOLD), 0, coachNumber.length, 0)
        val placeSpan = SpannableString(placeNumber)
        placeSpan.setSpan(StyleSpan(Typeface.BOLD), 0, placeNumber.length, 0)
        val placementWidgetTextSpanString = SpannableStringBuilder().append(context.getString(R.string.widget_voiture))
                .append(coachSpan)
                .append(context.getString(R.string.widget_place))
                .append(placeSpan)
        remoteViews.setTextViewText(R.id.widget_textview_placement, placementWidgetTextSpanString)
        // Only the first segment of the trip decides the train information line.
        val premierLigne = prochainTrajet.segments?.firstOrNull()
        // A segment with a line shows train type, brand and a colored line badge; otherwise type
        // and train number are shown and the badge is hidden.
        if (premierLigne?.ligne != null) {
            val trainInfo = context.getString(R.string.widget_train_info_ter, premierLigne.libelleTypeTrain
                    ?: "", premierLigne.ligne.libelleMarque ?: "")
            remoteViews.setTextViewText(R.id.widget_textview_infotrain, SpannableStringBuilder(trainInfo))
            remoteViews.setTextViewText(R.id.widget_textview_ligne, premierLigne.ligne.libelle)
            // An unparseable or missing colour string makes parseColor throw, so the text falls
            // back to black and the background to transparent.
            remoteViews.setTextColor(R.id.widget_textview_ligne, try {
                Color.parseColor(premierLigne.ligne.couleurTexte)
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.message, e)
                Color.BLACK
            })
            remoteViews.setInt(R.id.widget_textview_ligne, "setBackgroundColor", try {
                Color.parseColor(premierLigne.ligne.couleurFond)
            } catch (e: Exception) {
                Log.e(LOG_TAG, e.message, e)
                Color.TRANSPARENT
            })
        } else {
            val trainInfo = context.getString(R.string.widget_train_info, premierLigne?.libelleTypeTrain
                    ?: "", premierLigne?.numeroTrain ?: "")
            remoteViews.setTextViewText(R.id.widget_textview_infotrain, SpannableStringBuilder(trainInfo))
        }
        // INVISIBLE keeps the badge's space in the layout.
        remoteViews.setViewVisibility(R.id.widget_textview_ligne, if (premierLigne?.ligne != null) View.VISIBLE else View.INVISIBLE)

        // Uses whatever the PIV fields hold now; the asynchronous callback applies them again once
        // data arrives.
        displayPivInformations(remoteViews)
    }

    private fun chargementDonnees(prochainTrajet: Trajet) {
        // Departure and arrival become compact hour-minute strings.
        departureTime = DateUtils.formatZonedDateTime(prochainTrajet.trajetEntity.dateDepart, DateFormatPattern.HH_MM_COMPACT)
        arrivalTime = DateUtils.formatZonedDateTime(prochainTrajet.trajetEntity.dateArrivee, DateFormatPattern.HH_MM_COMPACT)
        // Without tickets, the train, seat and coach fields keep their defaults.
        if (prochainTrajet.billets != null && prochainTrajet.billets!!.isNotEmpty()) {
            val premierLigneTrajet = prochainTrajet.segments?.firstOrNull()
            trainNumber = premierLigneTrajet?.numeroTrain ?: ""
            // The ticket is matched to the first segment by its segment reference; no match falls
            // through to "libre".
            val billet = prochainTrajet.billets!!.firstOrNull { it.refSegment == premierLigneTrajet?.ref }
            if (billet?.placement?.type == Placement.TypeEnum.FIXE) {
                placeNumber = billet.placement?.numeroSiege ?: ""
                coachNumber = billet.placement?.numeroVoiture ?: ""
            } else { // pas de placement fixe
                placeNumber = "libre"
                coachNumber = "libre"
            }
        }
    }

    private fun planificationRafraichissementWidget(context: Context, trajet: Trajet) {
        val minutes = DateUtils.minutesUntil(trajet.trajetEntity.dateDepart)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, WidgetAlarm::class.java)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent, so an alarm
        // holding it no longer fires.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        var instant: ZonedDateTime? = null
        // "now" is taken in the Paris zone.
        val now = ZonedDateTime.now(ZoneId.of("Europe/Paris"))
        // Branches are checked in order. Departure in 45 minutes sets the alarm 20 minutes before
        // departure. Departure in 12 minutes sets it 2 minutes from now. A trip that left 30
        // minutes ago and has not arrived sets it 15 minutes from now. Any other case sets no
        // alarm.
        when {

        // Si le départ du voyage n'est pas imminent
            minutes > 20 -> {
                // Nous déclenchons l'alarm 20 minutes avant le départ du voyage
                instant = trajet.trajetEntity.dateDepart?.minusMinutes(20L)
                // A null departure gives epoch 0, a time in the past, which AlarmManager delivers
                // right away.
                alarmManager.set(AlarmManager.RTC_WAKEUP, instant?.toInstant()?.toEpochMilli() ?: 0L, pendingIntent)
            }
        // Si le départ du voyage est imminent
            minutes in 0..20 -> {
                // Nous déclenchons l'alarm dans 2 minutes
                instant = now.plusMinutes(2L)
                alarmManager.set(AlarmManager.RTC_WAKEUP, instant.toInstant().toEpochMilli(), pendingIntent)
            }
        // Si nous sommes dans le voyage
            trajet.trajetEntity.dateDepart?.isBefore(now) == true && trajet.trajetEntity.dateArrivee?.isAfter(now) == true -> {
                // Nous déclenchons l'alarm dans 15 minutes
                instant = now.plusMinutes(15L)
                alarmManager.set(AlarmManager.RTC_WAKEUP, instant.toInstant().toEpochMilli(), pendingIntent)
            }
        }
        Log.d(LOG_TAG, "Now: ${DateUtils.formatZonedDateTime(now, DateFormatPattern.HH_MM_CLOCK)} |\u00a0Set an alarm for ${instant?.let { DateUtils.formatZonedDateTime(it, DateFormatPattern.HH_MM_CLOCK) } ?: ""}")
    }

    private fun updateDonneesPiv(prochainTrajet: Trajet, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, remoteViews: RemoteViews) {
        // PIV data is only requested when the feature toggle is on.
        if (FeatureToggleLegacy.PIV.isEnable()) {
            prochainTrajet.segments?.let { segments ->
                TrainRepository.perturbations(segments)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ infos ->
                            val dataByTrainIdAndDepartureDate = PivRepository.getDataByTrainIdAndDepartureDate(infos.keys.toList())
                            // Each visited entry receives its train info. The loop stops at the
                            // first entry whose origin platform is non-null, so that platform is
                            // the one shown and later entries are not visited.
                            for ((key, value) in dataByTrainIdAndDepartureDate) {
                                value.setValue(infos[key])
                                platformValue = infos[key]?.origin?.platform
                                if (platformValue != null) {
                                    break
                                }
                            }
                            // Checks every matched train, not just the one whose platform was
                            // kept.
                            disturbances = dataByTrainIdAndDepartureDate.any { (key, _) -> infos[key]?.stops?.any { it.disturbance != null } ?: false }
                            // The same remoteViews is patched and pushed; on error only a log is
                            // written and the widget keeps its current values.
                            refreshWidgetsPivInformations(appWidgetManager, appWidgetIds, remoteViews)
                        }, { t: Throwable ->
                            Log.d("WIDGET_DEBUG", "Error ${t.message}", t)
                        })
            }
        }
    }

    private fun displayPivInformations(remoteViews: RemoteViews) {
        // A null platform is shown as "--".
        remoteViews.setTextViewText(R.id.widget_textview_voiedepart, "${platformValue ?: "--"}")
        // Strike-through on both times and the warning icon are only ever added here; a freshly
        // built RemoteViews starts from the layout's own defaults.
        if (disturbances) {
            remoteViews.setInt(R.id.widget_textview_heuredepart, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG)
            remoteViews.setInt(R.id.widget_textview_heurearrivee, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG)
            remoteViews.setViewVisibility(R.id.widget_imageview_perturbations, View.VISIBLE)
        }
    }

    private fun refreshWidgetsPivInformations(appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, remoteViews: RemoteViews) {
        // The same view tree is pushed to every widget id.
        appWidgetIds.forEach { appWidgetId ->
            displayPivInformations(remoteViews)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    companion object {
        const val LOG_TAG = "WIDGET"

        /**
         * Sends the standard update broadcast carrying every placed instance's id, so onUpdate
         * refreshes all of them.
         */
        fun update(context: Context, extras: Bundle? = null) {
            val manager = AppWidgetManager.getInstance(context)
            val widget = ComponentName(context, TGVPROWidgetProvider::class.java)
            val widgetIds = manager.getAppWidgetIds(widget)
            val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(widget)
            extras?.let(update::putExtras)
            // Put after the caller's extras, so these ids replace any ids those extras carried.
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            context.sendBroadcast(update)
        }
    }
}
