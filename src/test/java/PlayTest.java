/*
 * Plays a level through Game's own ticks and keys, then checks that the map scrolls a pixel a
 * tick, that the first event spawns on its row at its x and moves down, and that the pause dialog
 * freezes the scroll and either quits or resumes it. firstEvent reads the start of a level's event
 * file, and BackgroundMapTest uses it too.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** PLAY through Game: the scrolling map, its events and the pause dialog. */
public class PlayTest {
	private final Game game = Host.game();

	/** The first event record of a level: its map row and its x. */
	static int[] firstEvent(int level) throws IOException {
		DataInputStream in = new DataInputStream(PlayTest.class.getResourceAsStream("/TileMetaData/Events/codes" + level));
		// A byte and an int come before the first event's map cell index, so they are skipped.
		in.readByte();
		in.readInt();
		int index = in.readInt();
		// The cell index counts 16 cells a row, each 11 pixels wide; for example index 37 gives
		// row 2 and x 5 * 11 = 55.
		return new int[] {index / 16, index % 16 * 11};
	}

	@Test
	public void playScrollsTheChosenLevelsMapAndSpawnsItsEventsAtTheirX() throws IOException {
		Game.level = 7;
		int[] first = firstEvent(7);
		// Select on the menu's first entry, PLAY; the tick inside press opens the level, so it
		// does not scroll yet.
		Host.press(game, -20);
		assertNull(game.screen);
		int[] before = pixels(Host.screenshot(game));
		Host.ticks(game, 1);
		int[] after = pixels(Host.screenshot(game));
		// the map fills the screen and moves down a pixel a tick
		for (int y = 1; y < 220; y++) {
			for (int x = 0; x < 176; x++) {
				// Each pixel row after the tick must equal the row above it before the tick, which
				// means a shift down of exactly one pixel.
				assertEquals(before[(y - 1) * 176 + x], after[y * 176 + x]);
			}
		}
		assertTrue(after[110 * 176 + 88] != 0);

		// Together with the single tick already taken, this leaves the scroll one tick short of
		// 292 - row whole rows of 11 pixels, so the next tick triggers the event.
		Host.ticks(game, (292 - first[0]) * 11 - 2);
		assertEquals(0, game.events.size());
		Host.ticks(game, 1);
		assertEquals(1, game.events.size());
		int[] event = (int[]) game.events.elementAt(0);
		assertEquals(first[1], event[0]);
		Host.ticks(game, 20);
		// An event enters at y -11 and gains a pixel on each later tick, so after 20 ticks it sits
		// at y 9.
		assertEquals(-11 + 20, event[1]);
		assertEquals(0xe03020, Host.pixel(Host.screenshot(game), event[0] + 5, event[1] + 5));
	}

	@Test
	public void pauseStopsTheMapAndYesReturnsToTheMenu() {
		Host.press(game, -20);
		Host.ticks(game, 5);
		Host.press(game, -21);
		assertTrue(game.screen instanceof PauseDialog);
		int pixel = game.scrollPixel;
		Host.ticks(game, 30);
		// Game only scrolls while no screen is shown, so scrollPixel stays the same under the
		// dialog.
		assertEquals(pixel, game.scrollPixel);
		// up selects YES, the left soft key confirms it
		Host.press(game, -1, -21);
		assertTrue(game.screen instanceof ScrollableList);
		PauseDialog pause = (PauseDialog) Host.field(game, "pause");
		pause.setPauseState((byte) 1);
		pause.resetSelection();
		// resetSelection brings the pause state back to 0 even after it has been set to 1.
		assertEquals(0, pause.getPauseState());
	}

	@Test
	public void noAndTheRightSoftKeyResumeWhereTheMapStopped() {
		Host.press(game, -20);
		Host.ticks(game, 5);
		Host.press(game, -22);
		int pixel = game.scrollPixel;
		Host.press(game, -20);
		assertNull(game.screen);
		assertEquals(pixel, game.scrollPixel);
		// Even after up has chosen YES, the right soft key resumes instead of quitting.
		Host.press(game, -21, -1, -22);
		assertNull(game.screen);
		Host.ticks(game, 1);
		// The next tick goes on from the pixel where the scroll stopped.
		assertEquals(pixel + 1, game.scrollPixel);
	}

	static int[] pixels(Image img) {
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return rgb;
	}
}
