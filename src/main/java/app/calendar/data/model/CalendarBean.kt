package app.calendar.data.model

/**
 * A device calendar: its provider id and display name. Two beans are equal when their ids are,
 * and the display name is what a list adapter shows.
 */
class CalendarBean(val id: Long, val displayName: String? = null) {

    override fun equals(other: Any?): Boolean = other is CalendarBean && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = displayName ?: ""
}
