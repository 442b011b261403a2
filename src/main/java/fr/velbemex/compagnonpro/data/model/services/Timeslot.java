/*
 * Formats a timeslot into French text, for example "du lundi au vendredi et lundi férié". The days
 * value is a decimal string parsed into a bitmask: bits 0 to 6 mark Monday to Sunday, and bits 7
 * to 13 mark the same days when they fall on a public holiday. parseWeekDays and parseHolidayDays
 * walk the bits by recursion, grouping runs of consecutive days into ranges. The add helpers
 * append each run to the text with a comma separator. The hour getters turn "HH:mm:ss" into
 * "HHhmm".
 */
package fr.velbemex.compagnonpro.data.model.services;

import fr.velbemex.compagnonpro.data.model.swagger.SWGTimeslot;

public class Timeslot extends SWGTimeslot {

	/**
	 * Indexed 0 to 6, in the same order as the mask bits.
	 */
	public String[]	Stringdays	= { "lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi", "dimanche" };

	public Timeslot(final com.peltezo.tgvpro.android.backws.generated.legacy.models.Timeslot timeslot) {
		super();

		setDays(timeslot.getDays());
		setBeginHour(timeslot.getBeginHour());
		setEndHour(timeslot.getEndHour());
	}

	/**
	 * Each add helper puts ", " before its text only if something has already been written.
	 */
	public String addDay(String result, final int index) {
		if (result.length() > 0)
			result = result + ", ";
		return result + Stringdays[index];
	}

	public String addHolidayDay(String result, final int index) {
		if (result.length() > 0)
			result = result + ", ";
		return result + Stringdays[index] + " f\u00e9ri\u00e9";
	}

	public String addHolidayRange(String result, final int fromIndex, final int untilIndex) {
		if (result.length() > 0)
			result = result + ", ";
		return result + "du " + Stringdays[fromIndex] + " au " + Stringdays[untilIndex] + " f\u00e9ri\u00e9s";
	}

	public String addRange(String result, final int fromIndex, final int untilIndex) {
		if (result.length() > 0)
			result = result + ", ";
		return result + "du " + Stringdays[fromIndex] + " au " + Stringdays[untilIndex];
	}

	@Override
	public String getBeginHour() {
		// "08:30:00" is cut at the last ':' to "08:30", which becomes "08h30"; a value with no ':'
		// is returned unchanged.
		if (super.getBeginHour().contains(":"))
			return super.getBeginHour().substring(0, super.getBeginHour().lastIndexOf(':')).replace(':', 'h');
		else
			return super.getBeginHour();
	}

	/**
	 * Example: days "159" is 128 + 31, so bits 0 to 4 and bit 7 are set; the result is "du lundi
	 * au vendredi et lundi férié".
	 */
	public String getDaysAsString() {
		String result = "";

		final int mask = getIntDays();
		result = parseWeekDays(result, mask, -1, 0);
		final int holidays = mask & 0b0011111110000000;
		// All seven holiday bits set give a fixed "jours fériés " text, with a trailing space,
		// instead of a range.
		if (holidays == 0b0011111110000000) {
			// C'est long à construire quand il s'agit de mettre jour 1, jour 2, jour 3, ..., jour 7
			if (result.length() > 0)
				result = result + " et ";
			result = result + "jours f\u00e9ri\u00e9s ";
		} else {
			// Réédite la même chose pour les jours fériés
			// Any holiday?
			final String holidayList = parseHolidayDays("", holidays, -1, 0);
			if (holidayList.length() > 0) {
				if (result.length() > 0)
					result = result + " et ";
				result = result + holidayList;
			}
		}
		return result;
	}

	@Override
	public String getEndHour() {
		if (super.getEndHour().contains(":"))
			return super.getEndHour().substring(0, super.getEndHour().lastIndexOf(':')).replace(':', 'h');
		else
			return super.getEndHour();
	}

	public int getIntDays() {
		// A non-numeric or null days string throws NumberFormatException.
		return Integer.parseInt(super.getDays());
	}

	public String parseHolidayDays(String result, final int mask, int inRange, final int index) {

		// Holiday bits sit 7 positions above the week day bits
		if (mask != 0 || inRange != -1) {
			final int bitPresence = 1 << (index + 7);
			final boolean isDay = (mask & bitPresence) == bitPresence;
			final int m = isDay ? mask - bitPresence : mask;
			if (isDay) {
				inRange = inRange == -1 ? index : inRange;
			} else if (inRange != -1) { // Sauvegarde de la plage ou du jour isolé
				// A run of exactly one day is written alone; a longer run is written as "du X au
				// Y".
				if (inRange == index - 1)
					result = Timeslot.this.addHolidayDay(result, index - 1);
				else
					result = Timeslot.this.addHolidayRange(result, inRange, index - 1);
				inRange = -1;
			}

			// At index 6 (Sunday) there is no next step to close a run, so a run still open is
			// flushed here.
			if (index < 6)
				result = parseHolidayDays(result, m, inRange, index + 1);
			else if (isDay)
				if (inRange == index)
					result = Timeslot.this.addHolidayDay(result, index);
				else
					result = Timeslot.this.addHolidayRange(result, inRange, index);
		}

		return result;
	}

	public String parseWeekDays(String result, final int mask, int inRange, final int index) {

		// Unlike the holiday walk, this always visits all seven indexes and ignores bits above 6;
		// a mask of 31 writes "du lundi au vendredi" when index 5 closes the run.
		final int bitPresence = 1 << index;
		final boolean isDay = (mask & bitPresence) == bitPresence;
		final int m = isDay ? mask - bitPresence : mask;
		if (isDay) {
			inRange = inRange == -1 ? index : inRange;
		} else if (inRange != -1) { // Sauvegarde de la plage ou du jour isolé
			if (inRange == index - 1)
				result = Timeslot.this.addDay(result, index - 1);
			else
				result = Timeslot.this.addRange(result, inRange, index - 1);
			inRange = -1;
		}

		// A lone Sunday bit opens and closes its run at index 6, giving "dimanche".
		if (index < 6)
			result = parseWeekDays(result, m, inRange, index + 1);
		else if (isDay)
			if (inRange == index)
				result = Timeslot.this.addDay(result, index);
			else
				result = Timeslot.this.addRange(result, inRange, index);

		return result;
	}
}
