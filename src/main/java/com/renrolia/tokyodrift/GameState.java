package com.renrolia.tokyodrift;

/**
 * What the player has: the selected car, money, the current map and the best lap of each map.
 */
public final class GameState
{
	public static CarStats selectedCar = new CarStats(50, 50, 50);
	public static int money = 0;
	public static int currentMap = 0;
	/** Best lap of each map in milliseconds, 0 while none was driven. */
	public static final long[] bestLapTimes = new long[4];

	public static long bestLapTime(int map)
	{
		// map must be 0 to 3, the length of bestLapTimes.
		return bestLapTimes[map];
	}

	/**
	 * Minutes:seconds.hundredths, e.g. 65320 ms gives "1:05.32".
	 */
	public static String formatTime(long time)
	{
		// Fractions are cut, not rounded, and minutes never wrap: 5079 ms gives "0:05.07".
		long seconds = time / 1000 % 60;
		long hundredths = time / 10 % 100;
		return new StringBuffer().append(time / 60000).append(seconds < 10 ? ":0" : ":").append(seconds).append(hundredths < 10 ? ".0" : ".").append(hundredths).toString();
	}
}
