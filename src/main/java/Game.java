import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen game canvas: loads the glyph sets, runs the loop at about 20 ticks a second and
 * drives the current screen.
 */
public final class Game extends Canvas implements Runnable {
	/** The level PLAY starts, 1 to 10: a row of LevelConstants.tileTypes. */
	static int level = 1;
	/** The map row renderRows starts from. */
	static int animFrame = 0;

	private final BitmapFont font = new BitmapFont();
	private final GfxUtil gfx = new GfxUtil();
	private final String[] entries = {"PLAY", "LEVEL", "CODE", "HELP"};
	private final ScrollableList menu;
	/** The screen that ticks, paints and takes the keys. */
	Screen screen;

	public Game() {
		setFullScreenMode(true);
		// 0: lists, menus and help; 1: the pause dialog; 2: the code-entry screen
		font.loadGlyphSet(0, "Fonts/list", (byte) 1, (byte) 4, (byte) 7, (short) 80, (byte) 0);
		font.loadGlyphSet(1, "Fonts/pause", (byte) 1, (byte) 4, (byte) 7, (short) 80, (byte) 0);
		font.loadGlyphSet(2, "Fonts/code", (byte) 2, (byte) 8, (byte) 14, (short) 0, (byte) 1);
		menu = new ScrollableList(font, gfx);
		menu.loadArrows();
		menu.layout(entries);
		screen = menu;
	}

	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			tick();
			repaint();
			serviceRepaints();
			long rest = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 1 ? rest : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	synchronized void tick() {
		Timing.frameTicks++;
		screen.tick();
		if (screen == menu && menu.done) {
			menu.done = false;
			open(menu.selected);
		}
	}

	/** Opens the screen of a menu entry. */
	private void open(int entry) {
	}

	protected synchronized void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 176, 220);
		screen.paint(g);
	}

	protected synchronized void keyPressed(int key) {
		screen.handleKey(key);
	}

	void spawnEvent(int x, byte code) {
	}
}
