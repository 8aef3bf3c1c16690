import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
	private final Game game = Host.game();

	@Test
	public void keysMoveAndWrapTheSelectionAndSelectOpensTheEntry() {
		ScrollableList menu = (ScrollableList) game.screen;
		Host.press(game, -1);
		assertEquals(3, menu.selected);
		Host.press(game, -6);
		assertEquals(0, menu.selected);
		Host.press(game, 56, 56);
		assertEquals(2, menu.selected);
		Host.press(game, -1, -20);
		assertTrue(game.screen instanceof SpinnerScreen);
	}

	@Test
	public void menuPaintsItsRowsOverTheListBackground() {
		Image img = Host.screenshot(game);
		// the list background shows below the last row, and the entries' glyphs in their rows
		assertEquals(12693902, Host.pixel(img, 10, 150));
		int ink = 0;
		for (int y = 60; y < 136; y++) {
			for (int x = 60; x < 120; x++) {
				if (Host.pixel(img, x, y) == 0x201008) ink++;
			}
		}
		assertTrue(ink > 40);
	}
}
