import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** LEVEL, CODE and HELP, opened from the menu and driven through Game. */
public class MenuScreensTest {
	private final Game game = Host.game();

	@Test
	public void levelSpinsAndConfirmSetsTheLevel() {
		// Down to LEVEL, then select.
		Host.press(game, -6, -20);
		assertTrue(game.screen instanceof SpinnerScreen);
		// the wheel's box stays white, and its middle row, the selection, carries the wings
		Image img = Host.screenshot(game);
		assertEquals(0xffffff, Host.pixel(img, 10, 90));
		// The wings' red sits on the middle row at y 110. An offset of 10 shifts them to 114.
		assertEquals(0xb02010, Host.pixel(img, 29, 110));
		// an offset moves the wings as far as the rows
		((SpinnerScreen) game.screen).setYOffset(10);
		img = Host.screenshot(game);
		assertEquals(0xffffff, Host.pixel(img, 29, 113));
		assertEquals(0xb02010, Host.pixel(img, 29, 114));
		// Two downs, then ten ticks for the wheel to stop. Index 2 confirms as level 3.
		Host.press(game, -6, -6);
		Host.ticks(game, 10);
		Host.press(game, -20);
		assertEquals(3, Game.level);
		assertTrue(game.screen instanceof ScrollableList);
	}

	@Test
	public void codeTakesLettersDeletesAndFinishesOntoTheMenu() {
		// Two downs reach CODE.
		Host.press(game, -6, -6, -20);
		assertTrue(game.screen instanceof CodeEntryScreen);
		Host.screenshot(game);
		// Up makes B, which is written twice. The right soft key deletes one, and down goes back
		// to A, giving BA.
		Host.press(game, -1, -20, -20, -22, -6, -20);
		// blank slots are skipped when the entered letters are painted
		Image img = Host.screenshot(game);
		assertEquals(0xffffff, Host.pixel(img, 70, 101));
		Host.press(game, -21);
		assertTrue(game.screen instanceof ScrollableList);
		assertEquals("CODE BA", ((ScrollableList) game.screen).items[2]);
	}

	@Test
	public void helpScrollsAPageAtATimeAndStopsAtTheLastPage() {
		// Up from PLAY wraps to HELP.
		Host.press(game, -1, -20);
		assertTrue(game.screen instanceof ScrollMenu);
		Image first = withArrows();
		Host.press(game, -6);
		Host.ticks(game, 40);
		Image last = withArrows();
		Host.press(game, -6);
		Host.ticks(game, 40);
		assertFalse(same(first, last));
		// A second page turn changes nothing: the last page has been reached.
		assertTrue(same(last, withArrows()));
		// the down arrow shows on the first page only, the up arrow on the last
		assertEquals(0xf0d060, Host.pixel(first, 88, 176));
		assertEquals(0, Host.pixel(last, 88, 176));
		assertEquals(0xf0d060, Host.pixel(last, 88, 38));
		Host.press(game, -22);
		assertTrue(game.screen instanceof ScrollableList);
	}

	/** A frame of the help screen on which its blinking arrows show. */
	private Image withArrows() {
		// Ticks at least once, and again while the tick count is a multiple of 20, when the arrows
		// are hidden.
		do {
			game.tick();
		} while (Timing.frameTicks % 20 == 0);
		return Host.screenshot(game);
	}

	private static boolean same(Image a, Image b) {
		int[] pa = new int[176 * 220];
		int[] pb = new int[176 * 220];
		a.getRGB(pa, 0, 176, 0, 0, 176, 220);
		b.getRGB(pb, 0, 176, 0, 0, 176, 220);
		return java.util.Arrays.equals(pa, pb);
	}
}
