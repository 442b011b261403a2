/*
 * Serves calendar, event and reminder rows under the CalendarContract authority from an in-memory
 * SQLite database, so code that goes through a ContentResolver works in Robolectric tests. install
 * has Robolectric create the provider, which runs onCreate to build the tables, then seeds one
 * calendar row per name. Each query, insert, update or delete maps the uri's first path segment to
 * a table and, when an id follows, narrows the selection to that row.
 */
package fr.velbemex.compagnonpro.testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/**
 * The phone's calendar for the tests: a plain provider for CalendarContract (calendars, events,
 * reminders) kept in an in-memory SQLite database. [install] registers it with the calendars given.
 */
class CalendarStandIn : ContentProvider() {

    /**
     * Set only in onCreate, so no call can reach the database before Robolectric has created the
     * provider.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_displayName TEXT)")
        // Rows start with deleted = 0, and the events listing skips any row where it is set.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, title TEXT, description TEXT, hasAlarm INTEGER, eventTimezone TEXT, uid2445 TEXT, deleted INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, method INTEGER, minutes INTEGER)")
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[0].also { require(it in listOf("calendars", "events", "reminders")) { "unknown $uri" } }

    /** The selection, narrowed to the row id when the uri names one. */
    private fun where(uri: Uri, selection: String?): String? =
        if (uri.pathSegments.size > 1) "_id = ${ContentUris.parseId(uri)}" + (selection?.let { " AND ($it)" } ?: "") else selection

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder)

    /**
     * insertOrThrow raises on failure instead of returning -1, so the returned uri always ends in
     * a real row id.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, where(uri, selection), selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        if (table(uri) == "events") {
            // Removes the matching events' reminders first, because the subselect needs those
            // events still present; "1" matches every event when no selection is given.
            db.delete("reminders", "event_id IN (SELECT _id FROM events WHERE ${where(uri, selection) ?: "1"})", selectionArgs)
        }
        return db.delete(table(uri), where(uri, selection), selectionArgs)
    }

    override fun getType(uri: Uri): String? = null

    /**
     * The events listing joins reminders, so an event with two reminders appears twice, and one
     * with none has null minutes.
     */
    companion object {
        fun install(vararg calendars: String): CalendarStandIn =
            Robolectric.setupContentProvider(CalendarStandIn::class.java, CalendarContract.AUTHORITY).apply {
                calendars.forEach { name -> db.insert("calendars", null, ContentValues().apply { put("calendar_displayName", name) }) }
            }

        /** The live events: calendar id, title, reminder minutes (or null). */
        fun CalendarStandIn.events(): List<Triple<Long, String, Int?>> =
            db.rawQuery("SELECT e.calendar_id, e.title, r.minutes FROM events e LEFT JOIN reminders r ON r.event_id = e._id WHERE e.deleted = 0 ORDER BY e.dtstart", null).use { c ->
                generateSequence { if (c.moveToNext()) Triple(c.getLong(0), c.getString(1), if (c.isNull(2)) null else c.getInt(2)) else null }.toList()
            }
    }
}
