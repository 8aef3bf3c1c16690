import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
	private final Game game = Host.game();

	@Test
	public void keysMoveAndWrapTheSelectionAndSelectOpensTheEntry() {
		ScrollableList menu = (ScrollableList) game.screen;
		// Up from the first entry wraps to the last. Down from the last wraps to the first.
		Host.press(game, -1);
		assertEquals(3, menu.selected);
		Host.press(game, -6);
		assertEquals(0, menu.selected);
		// 56, the 8 key, moves down like -6.
		Host.press(game, 56, 56);
		assertEquals(2, menu.selected);
		Host.press(game, -1, -20);
		assertTrue(game.screen instanceof SpinnerScreen);
	}

	@Test
	public void menuDrawsTheSelectedRowRedAndTheRedFollowsTheSelection() {
		Host.ticks(game, 1);
		Image img = Host.screenshot(game);
		// the list background shows below the last row
		assertEquals(12693902, Host.pixel(img, 10, 150));
		assertEquals("RBBB", rowInk(img));
		Host.press(game, -6);
		assertEquals("BRBB", rowInk(Host.screenshot(game)));
	}

	/** For each menu row, R when its text is drawn red, B when black, - when it has no text. */
	private static String rowInk(Image img) {
		StringBuffer rows = new StringBuffer();
		for (int r = 0; r < 4; r++) {
			int red = 0, black = 0;
			// Rows start at y 60, 20 apart and 16 tall. x 30 to 145 lies inside the row that
			// starts at 28.
			for (int y = 60 + r * 20; y < 76 + r * 20; y++) {
				for (int x = 30; x < 146; x++) {
					int p = Host.pixel(img, x, y);
					if (p == 0xff0000) red++;
					if (p == 0) black++;
				}
			}
			// A row counts only with over 20 pixels of one ink and none of the other.
			rows.append(red > 20 && black == 0 ? 'R' : black > 20 && red == 0 ? 'B' : '-');
		}
		return rows.toString();
	}
}
