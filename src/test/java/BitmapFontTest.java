/*
 * Checks BitmapFont on the same three glyph sets Game loads: text widths, line splitting at
 * newlines and at the width, hyphenation of an over-long word, left, centre and right alignment,
 * and whether a set keeps its sheet colours or takes the Graphics colour. Each check draws into an
 * offscreen image and reads back pixels or widths.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BitmapFontTest {
	/**
	 * Host.game() is called first so that Host's static setup runs, which the lcdui images below
	 * need.
	 */
	private final Game game = Host.game();
	private final BitmapFont font = new BitmapFont();

	public BitmapFontTest() {
		font.loadGlyphSet(0, "Fonts/list", (byte) 1, (byte) 4, (byte) 7, (short) 80, (byte) 1);
		font.loadGlyphSet(1, "Fonts/pause", (byte) 1, (byte) 4, (byte) 7, (short) 80, (byte) 0);
		font.loadGlyphSet(2, "Fonts/code", (byte) 2, (byte) 8, (byte) 14, (short) 0, (byte) 1);
	}

	@Test
	public void measureTextAddsSpacingBetweenGlyphsAndTheSpaceWidth() {
		assertEquals(5, font.measureText("A", 0));
		assertEquals(5 + 1 + 5, font.measureText("AB", 0));
		// The expected sums read as glyph 5, spacing 1 and space 4 in set 0; set 2's glyph and
		// spacing are twice as wide.
		assertEquals(5 + 1 + 4 + 5, font.measureText("A B", 0));
		assertEquals(10 + 2 + 10, font.measureText("AB", 2));
	}

	@Test
	public void splitLinesBreaksAtNewlinesAndWidth() {
		assertArrayEquals(new String[] {"AB CD", "EF"}, font.splitLines("AB CD\nEF", 100, 0, 10));
		// At width 30 the break falls after CD, because adding EF would pass the limit.
		assertArrayEquals(new String[] {"AB CD", "EF"}, font.splitLines("AB CD EF", 30, 0, 10));
		// the last word counts whole, and a closing newline ends the last line
		assertArrayEquals(new String[] {"AB", "CD"}, font.splitLines("AB CD", font.measureText("AB CD", 0), 0, 10));
		assertArrayEquals(new String[] {"AB", ""}, font.splitLines("AB\n", 100, 0, 10));
	}

	@Test
	public void splitLinesHyphenatesAWordWiderThanTheLine() {
		String[] lines = font.splitLines("ABCDEFGHIJKL MN", 40, 0, 10);
		assertTrue(lines.length >= 2);
		assertTrue(lines[0].endsWith("-"));
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			// Each line must be strictly narrower than the 40-pixel width, hyphen included.
			assertTrue(lines[i], font.measureText(lines[i], 0) < 40);
			all.append(lines[i]);
		}
		// Dropping the hyphens and the doubled spaces gives back the text, so splitting only
		// inserts characters and never loses any.
		assertEquals("ABCDEFGHIJKL MN", all.toString().replace("-", "").replace("  ", " "));
	}

	@Test
	public void drawTextAlignsLeftCentreAndRight() {
		assertEquals(10, inkLeft(BitmapFont.LEFT));
		// The centre case expects x + width / 2 - glyph / 2 with whole halves: 10 + 50 - 2 = 58;
		// the right case expects 10 + 100 - 5 = 105.
		assertEquals(10 + 50 - 2, inkLeft(BitmapFont.CENTER));
		assertEquals(10 + 100 - 5, inkLeft(BitmapFont.RIGHT));
	}

	@Test
	public void sheetGlyphsKeepTheirInkAndRunGlyphsTakeTheColour() {
		Image img = Image.createImage(40, 20);
		Graphics g = img.getGraphics();
		g.setColor(0xff0000);
		font.drawText(g, "I", 0, 0, 40, BitmapFont.LEFT, 1);
		font.drawText(g, "I", 20, 0, 20, BitmapFont.LEFT, 0);
		// Set 1, loaded with a final 0, keeps the sheet's own ink despite the red colour; set 0,
		// loaded with a final 1, paints in the red.
		assertEquals(0x480808, Host.pixel(img, 2, 3));
		assertEquals(0xff0000, Host.pixel(img, 22, 3));
	}

	/** The leftmost inked column of an "A" drawn at x 10 in a 100-pixel box. */
	private int inkLeft(int flag) {
		Image img = Image.createImage(120, 10);
		font.drawText(img.getGraphics(), "A", 10, 0, 100, flag, 0);
		// Scans columns from the left over the glyph's 7 rows and stops at the first pixel that is
		// not the white of a new image; -1 means nothing was drawn.
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 7; y++) {
				if (Host.pixel(img, x, y) != 0xffffff) return x;
			}
		}
		return -1;
	}
}
