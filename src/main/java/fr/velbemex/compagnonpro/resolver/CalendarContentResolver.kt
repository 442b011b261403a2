/*
 * Keeps trip events in the Android calendar provider in step with trips, through one
 * application-wide ContentResolver, with each read or write path first checking the matching
 * calendar permission. The public Trajet entry point reads the chosen calendar id and alarm delay
 * from shared preferences. The private overload then looks up an existing event by its UID_2445
 * value, which holds the trip ref, and either updates that row or inserts a new event plus an
 * alert reminder. listeCalendrier lists the calendars a user can pick from, and migration deletes
 * non-deleted events whose title starts with the app's agenda title prefix.
 */
package fr.velbemex.compagnonpro.resolver

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log

import androidx.core.content.ContextCompat

import app.calendar.data.model.CalendarBean

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.persistance.model.Trajet

import org.threeten.bp.ZonedDateTime

/**
 * contient les méthodes d'accès au provider externe de gestion des agendas
 */
object CalendarContentResolver {
    private val TAG = CalendarContentResolver::class.java.name

    /**
     * Captured once, when the object is first initialized, from the application context, so
     * CompagnonProApplication.instance must already be set before any member of this object is
     * touched.
     */
    private val contentResolver: ContentResolver =
            CompagnonProApplication.instance.applicationContext.contentResolver

    /**
     * Reminder lead time in minutes, used when no userAgendaAlarmDelay preference is stored.
     */
    val delaiAlarmeParDefaut = 30

    private fun ajouteEvenement(contenuEvenement: ContentValues, delai: Int): Long? =
            if (ContextCompat.checkSelfPermission(
                            CompagnonProApplication.instance.applicationContext,
                            Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                val uri: Uri? = contentResolver.insert(CalendarContract.Events.CONTENT_URI, contenuEvenement)
                val eventId: Long? = uri?.lastPathSegment?.toLong()
                if (eventId != null) {
                    // The reminder row is linked to the new event through eventId and is only
                    // created on insert, never on update.
                    contentResolver.insert(CalendarContract.Reminders.CONTENT_URI,
                            getContentAlarm(eventId, delai))
                }
                eventId
            } else {
                null
            }


    /**
     * Collects the ids that migration deletes; the list is empty when READ_CALENDAR is missing or
     * the query returns no cursor.
     */
    private fun getAllIdsEvent(): List<Long> {
        val result = ArrayList<Long>()
        if (ContextCompat.checkSelfPermission(
                        CompagnonProApplication.instance.applicationContext,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            val uri = CalendarContract.Events.CONTENT_URI
            val projection = arrayOf("_id")
            // LIKE with the agenda_title_start string plus "%" matches titles beginning with that
            // prefix; DELETED != 1 skips rows the provider has only flagged as deleted.
            val selection: String = CalendarContract.Events.TITLE + " LIKE ?" + " AND " + CalendarContract.Events.DELETED + " != 1"
            val selectionArgs = arrayOf(CompagnonProApplication.instance.applicationContext.resources.getString(R.string.agenda_title_start) + "%")
            contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id: Long = cursor.getLong(cursor.getColumnIndex("_id"))
                    result.add(id)
                }
                cursor.close()
            }
        }
        return result
    }

    /**
     * Builds an alert reminder fired delai minutes before the event starts, e.g. 30 minutes with
     * the default delay.
     */
    private fun getContentAlarm(eventId: Long, delai: Int): ContentValues {
        val contentValues = ContentValues()
        contentValues.apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            put(CalendarContract.Reminders.MINUTES, delai)
        }
        return contentValues
    }

    /**
     * Start and end are stored as epoch milliseconds, so the instant is kept whatever zone the
     * ZonedDateTime carries, while EVENT_TIMEZONE is always written as Europe/Paris. HAS_ALARM is
     * set on every event. UID_2445 receives the trip ref, which is what recupereIdEvenement later
     * searches on to find the same event.
     */
    private fun getContentEvent(idCalendrier: Long, dateDebut: ZonedDateTime,
                                dateFin: ZonedDateTime, titre: String?,
                                description: String?, uidEvenement: String?): ContentValues {
        val evenementValue = ContentValues()
        evenementValue.apply {
            put(CalendarContract.Events.CALENDAR_ID, idCalendrier)
            put(CalendarContract.Events.DTSTART, dateDebut.toInstant().toEpochMilli())
            put(CalendarContract.Events.DTEND, dateFin.toInstant().toEpochMilli())
            put(CalendarContract.Events.TITLE, titre)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.HAS_ALARM, "1")
            put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Paris")
            put(CalendarContract.Events.UID_2445, uidEvenement)
        }
        return evenementValue
    }

    /**
     * Overwrites the event's columns in place and returns the id it was given, without checking
     * the updated row count; reminders already attached stay as they are.
     */
    private fun metAJourEvenement(idEvenement: Long, contenuEvenement: ContentValues): Long {
        val updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idEvenement)
        contentResolver.update(updateUri, contenuEvenement, null, null)
        return idEvenement
    }

    /**
     * Returns null when READ_CALENDAR is missing, the query gives no cursor, or no non-deleted
     * event has this uid.
     */
    private fun recupereIdEvenement(uid: String?): Long? {
        var idEvenement: Long? = null
        if (ContextCompat.checkSelfPermission(
                        CompagnonProApplication.instance.applicationContext,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            val uri = CalendarContract.Events.CONTENT_URI
            val projection = arrayOf("_id")
            val selection: String? = "${CalendarContract.Events.UID_2445} = ?" + " AND " + CalendarContract.Events.DELETED + " != 1"
            val selectionArgs = arrayOf(uid)

            contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
                idEvenement = if (cursor.moveToFirst())
                    cursor.getLong(cursor.getColumnIndex("_id"))
                else
                    null
                cursor.close()
            }
        }
        Log.d(TAG, "Recupère idEvenement pour uid : $uid return idEvenement : $idEvenement")
        return idEvenement
    }

    /**
     * Returns null without touching the calendar when either the departure or the arrival date is
     * missing.
     */
    fun ajouteOuMetAAjourEvenement(trajet: Trajet): Long? {
        // The calendar id falls back to 0 when userAgendaId is unset, which makes the overload
        // write nothing. The delay falls back to 30 minutes, and a null ref becomes an empty uid.
        return if (trajet.trajetEntity.dateDepart != null && trajet.trajetEntity.dateArrivee != null) ajouteOuMetAAjourEvenement(
                CompagnonProApplication.instance.applicationContext?.let { context ->
                    context.getSharedPreferences("tgvpro-prefs",
                            Context.MODE_PRIVATE)?.getLong("userAgendaId", 0)
                } ?: 0,
                trajet.trajetEntity.dateDepart!!,
                trajet.trajetEntity.dateArrivee!!,
                trajet.agendaEvenementTitre,
                trajet.agendaEvenementDescription,
                trajet.trajetEntity.ref ?: "",
                CompagnonProApplication.instance.applicationContext?.let { context ->
                    context.getSharedPreferences("tgvpro-prefs",
                            Context.MODE_PRIVATE)?.getInt("userAgendaAlarmDelay", delaiAlarmeParDefaut)
                } ?: 0
        )
        else null
    }

    /**
     * Upsert keyed by uid: a ref that already has event 42 updates row 42 and returns 42, while an
     * unknown ref inserts a new event with a reminder and returns its new id. Any exception is
     * logged and leaves the result null.
     */
    private fun ajouteOuMetAAjourEvenement(idCalendrier: Long,
                                           dateDebut: ZonedDateTime,
                                           dateFin: ZonedDateTime,
                                           titre: String?,
                                           description: String?,
                                           uidEvenement: String?,
                                           delai: Int): Long? {
        var idEvenement: Long? = null
        try {
            Log.d(TAG, "Ajoute ou met à jour évènement idCalendrier: $idCalendrier | titre: $titre | uidEvenement : $uidEvenement")
            // A calendar id of 0 or below means no calendar is chosen, so nothing is written and
            // null is returned.
            if (idCalendrier > 0) {
                // Looking up first makes repeated calls for the same trip update the one event
                // instead of adding duplicates.
                val liveUuid: Long? = recupereIdEvenement(uidEvenement)
                val contenuEvenement = getContentEvent(idCalendrier, dateDebut, dateFin, titre, description, uidEvenement)
                idEvenement = if (liveUuid != null)
                    metAJourEvenement(liveUuid, contenuEvenement)
                else
                    ajouteEvenement(contenuEvenement, delai)
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
        return idEvenement
    }

    /**
     * Returns the id and display name of each calendar row the provider exposes, or an empty list
     * when READ_CALENDAR is not granted.
     */
    fun listeCalendrier(): List<CalendarBean> {
        val listeCalendrier: MutableList<CalendarBean> = ArrayList()
        if (ContextCompat.checkSelfPermission(
                        CompagnonProApplication.instance.applicationContext,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME), null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    val id: Long = c.getLong(c.getColumnIndex(CalendarContract.Calendars._ID))
                    val displayName = c.getString(c.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME))
                    listeCalendrier += CalendarBean(id, displayName)
                }
                c.close()
            }
        }
        return listeCalendrier
    }

    /**
     * Runs only when a calendar has been chosen and both READ_CALENDAR and WRITE_CALENDAR are
     * granted; otherwise it does nothing.
     */
    fun migration() {
        Log.d(TAG, "Migration v16.5 to 17.0 >")
        val userAgendaId = CompagnonProApplication.instance.applicationContext?.let { context ->
            context.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.getLong("userAgendaId", 0)
        }
                ?: 0L
        if (userAgendaId > 0 && ContextCompat.checkSelfPermission(
                        CompagnonProApplication.instance.applicationContext,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                        CompagnonProApplication.instance.applicationContext,
                        Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // Each id is deleted separately, so a failure on one is logged inside
            // supprimeEvenement and the loop moves on to the rest.
            getAllIdsEvent().forEach {
                supprimeEvenement(it)
            }
        }
    }


    /**
     * Deletes the event row by id; any exception is logged rather than thrown, so callers get no
     * result to check.
     */
    fun supprimeEvenement(idEvenement: Long) {
        try {
            Log.d(TAG, "Supprime évènement id : $idEvenement")
            val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idEvenement)
            contentResolver.delete(deleteUri, null, null)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }
}
