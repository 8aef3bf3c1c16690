/*
 * Thin static wrappers over lcdui Graphics that the screens draw through, all anchoring images and
 * regions at the top-left corner. It also has a resource image loader that turns a failed load
 * into null, and a big-endian byte-to-int helper.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static drawing helpers the screens share.
 */
public final class GfxUtil {

	public static void setColor(Graphics g, int rgb) {
		g.setColor(rgb);
	}

	public static void setColor(Graphics g, int r, int gr, int b) {
		g.setColor(r, gr, b);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public static void drawRect(Graphics g, int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	/** Outlines a list row in a dark brown that shows on the list background. */
	public static void drawFrame(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x5a4525);
		// drawRect strokes a box one pixel wider and taller than its arguments, so passing w - 1
		// and h - 1 makes the outline cover exactly w by h pixels.
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void drawImage(Graphics g, Image img, int x, int y) {
		g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Same as drawRegion: sx, sy, sw and sh pick the source area of the sheet, and transform is
	 * applied before it is placed at x, y.
	 */
	public static void drawImage(Graphics g, Image img, int sx, int sy, int sw, int sh, int transform, int x, int y) {
		drawRegion(g, img, sx, sy, sw, sh, transform, x, y);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int sw, int sh, int transform, int x, int y) {
		g.drawRegion(img, sx, sy, sw, sh, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			// An image that cannot be read comes back as null instead of an exception, so callers
			// have to check for it.
			return null;
		}
	}

	/** Four bytes, big-endian, to an int. */
	public static int toInt(byte[] b) {
		// The & 0xff stops each signed byte from sign-extending; example: {0, 0, 1, 0xff} gives
		// 256 + 255 = 511.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
