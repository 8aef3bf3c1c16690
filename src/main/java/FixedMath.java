/**
 * 16.16 fixed-point arithmetic.
 */
public final class FixedMath {
	public static final int ONE = 1 << 16;

	public static int toFixed(int i) {
		return i << 16;
	}

	public static int div(int a, int b) {
		// Widens to long before shifting so the high bits survive; example: div(toFixed(1),
		// toFixed(2)) gives 32768.
		return (int) (((long) a << 16) / b);
	}
}
