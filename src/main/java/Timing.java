/**
 * The frame counter; the game loop advances it once per tick.
 */
public final class Timing {
	/**
	 * Never reset: every Game in the VM, tests included, shares this count.
	 */
	public static int frameTicks = 0;
}
