package sapphire.reports;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** Time-zone conversions between a user's zone and the server's. */
public class TimezoneUtils {

	/**
	 * The user's time of day (today, in the user's zone, e.g. "Asia/Kolkata" or "+05:30") as the
	 * server's time of day, in seconds since midnight.
	 */
	public static int getSystemHourInSeconds(int hour, int minute, String userTimezone) {
		ZoneId userZone = ZoneId.of(userTimezone);
		// Today's date in the user's zone fixes the offsets on daylight-saving days. Out-of-range
		// hour or minute, or an unknown zone, throws DateTimeException.
		ZonedDateTime userTime = ZonedDateTime.of(LocalDate.now(userZone), LocalTime.of(hour, minute), userZone);
		// For 9:30 at "+05:30" with the server at UTC: 04:00, so 14400. The result is always
		// within 0 to 86399.
		return userTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalTime().toSecondOfDay();
	}
}
