package unnamed;

/**
 * Text for the time left of a server countdown (milliseconds, like CountdownChronometerMil's base).
 */
public class CountDownFormatter {

	public String format(long millis) {
		long seconds = Math.max(0, millis / 1000);
		return String.format("%d小时%02d分%02d秒", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public String formatCountDown(long millis) {
		return format(millis);
	}
}
