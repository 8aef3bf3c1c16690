import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** BackgroundMap's rules, on level 1's map (ocean). */
public class BackgroundMapTest {
	private final Game game = Host.game();
	private final BackgroundMap map;
	/**
	 * Each layer file is 416 bytes, one byte per map cell.
	 */
	private final byte[] back = read("/TileMetaData/Backgrounds/ocean_back_boss");
	private final byte[] mid = read("/TileMetaData/Backgrounds/ocean_mid_boss");
	private final Image sheet = GfxUtil.loadImage("/TileMetaData/Backgrounds/ocean.png");

	public BackgroundMapTest() {
		Game.level = 1;
		map = new BackgroundMap(game);
		map.loadBossBackgrounds();
	}

	@Test
	public void flipBitsChooseTheTransform() {
		Image img = map.renderRows(0);
		for (int flags = 0; flags < 4; flags++) {
			int cell = find(flags, -1);
			byte b = back[index(0, cell)];
			assertTrue("flags " + flags, sameCell(img, cell, tile(b, transform(b), null)));
		}
	}

	@Test
	public void theMidLayerSkipsTiles0And63AndDrawsTheOthersOverTheBack() {
		Image img = map.renderRows(0);
		// m takes 0, then 63: both mean there is no mid tile.
		for (int m = 0; m < 64; m += 63) {
			int cell = find(-1, m);
			assertTrue(sameCell(img, cell, tile(back[index(0, cell)], transform(back[index(0, cell)]), null)));
		}
		int cell = find(-1, 64);
		byte b = back[index(0, cell)];
		assertTrue(sameCell(img, cell, tile(b, transform(b), mid[index(0, cell)])));
	}

	@Test
	public void rowsWrapRoundThe416ByteMap() {
		// at origin row 20 the top row is drawn from byte 160 on, past the start of the map
		assertEquals(160, index(20, 0));
		Image img = map.renderRows(20);
		byte b = back[160];
		assertTrue(sameCell(img, 0, tile(b, transform(b), (mid[160] & 63) % 63 == 0 ? null : Byte.valueOf(mid[160]))));
		int[] first = PlayTest.pixels(map.renderRows(0));
		// The map is 416 / 16 = 26 rows long, so row 26 draws the same as row 0 and renderRows
		// sets animFrame back to 0.
		Game.animFrame = 26;
		assertTrue(Arrays.equals(first, PlayTest.pixels(map.renderRows(26))));
		assertEquals(0, Game.animFrame);
	}

	@Test
	public void anEventFiresOnlyOnItsRow() throws IOException {
		int[] first = PlayTest.firstEvent(1);
		// An event fires only when the rows scrolled equal 292 minus its map row, not before or
		// after.
		map.triggerEvents(292 - first[0] - 1);
		assertEquals(0, game.events.size());
		map.triggerEvents(292 - first[0]);
		assertEquals(1, game.events.size());
		assertEquals(first[1], ((int[]) game.events.elementAt(0))[0]);
		map.triggerEvents(292 - first[0] + 1);
		assertEquals(1, game.events.size());
	}

	/** The map byte drawn in a cell (0 to 351, row by row from the top) at an origin row. */
	private static int index(int originRow, int cell) {
		// Origin 0, cell 0 gives 64. Origin 20, cell 0 gives -256 % 416 = -256, plus 416 is 160.
		// The second modulo handles negative results.
		return ((16 * (cell / 16 - originRow) + cell % 16 + 64) % 416 + 416) % 416;
	}

	/**
	 * A cell at origin row 0 whose back tile has the flag bits 7 and 6 (-1: any) and whose mid
	 * tile is m (-1: 0 or 63, 64: any other).
	 */
	private int find(int flags, int m) {
		// 352 cells are 22 rows of 16, the whole rendered image.
		for (int cell = 0; cell < 352; cell++) {
			int i = index(0, cell);
			int low = mid[i] & 63;
			boolean midOk = m == 64 ? low != 0 && low != 63 : m < 0 ? low == 0 || low == 63 : mid[i] == m;
			if ((flags < 0 || (back[i] & 0xc0) >> 6 == flags) && midOk) return cell;
		}
		fail("no such cell");
		return -1;
	}

	/** Bit 6 mirrors a tile, bit 7 flips it upside down, both turn it half round. */
	private static int transform(byte b) {
		// Indexed by bits 7 and 6 of the tile byte, in that order.
		int[] byBits = {Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180};
		return byBits[(b & 0xc0) >> 6];
	}

	private Image tile(byte b, int transform, Byte over) {
		Image img = Image.createImage(11, 11);
		Graphics g = img.getGraphics();
		// The sheet has 8 tiles a row, each 11 pixels square. Tile 13 sits at x 55, y 11.
		g.drawRegion(sheet, (b & 63) % 8 * 11, (b & 63) / 8 * 11, 11, 11, transform, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (over != null) {
			int m = over.byteValue();
			g.drawRegion(sheet, (m & 63) % 8 * 11, (m & 63) / 8 * 11, 11, 11, transform((byte) m), 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		return img;
	}

	private static boolean sameCell(Image img, int cell, Image expected) {
		int[] a = new int[121];
		img.getRGB(a, 0, 11, cell % 16 * 11, cell / 16 * 11, 11, 11);
		return Arrays.equals(a, PlayTest.pixels(expected));
	}

	private static byte[] read(String path) {
		try {
			InputStream in = BackgroundMapTest.class.getResourceAsStream(path);
			byte[] b = new byte[416];
			// A single read must fill all 416 bytes; a short read fails the test.
			assertEquals(416, in.read(b));
			return b;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
