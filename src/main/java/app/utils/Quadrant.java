package app.utils;

public class Quadrant {

	/**
	 * Points on the centre line count as the left or top half; integer division drops odd pixels.
	 */
	public static int quadrant(int screenWidth, int screenHeight, float x, float y) {

		// a b
		// c d
		if (screenWidth / 2 < x && screenHeight / 2 < y) {
			return 3;
			// d
		} else if (screenWidth / 2 >= x && screenHeight / 2 < y) {
			return 1;
			// c
		} else if (screenWidth / 2 < x && screenHeight / 2 >= y) {
			return 2;
			// b
		} else {
			return 0;
			// a
		}

	}
}
