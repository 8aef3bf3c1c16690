import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
	private static final String HELP = "PLAY STARTS THE CHOSEN LEVEL: THE MAP SCROLLS AND ITS EVENTS APPEAR. "
			+ "EITHER SOFT KEY PAUSES: ANSWER YES TO QUIT OR NO TO GO ON.\n\n"
			+ "LEVEL PICKS ONE OF TEN LEVELS: UP AND DOWN SPIN THE WHEEL, SELECT TAKES THE LEVEL "
			+ "ONCE THE WHEEL STANDS STILL.\n\n"
			+ "CODE TAKES A SIX-LETTER CODE: UP AND DOWN CHANGE THE LETTER, SELECT WRITES IT, "
			+ "THE RIGHT SOFT KEY DELETES THE LAST ONE, THE LEFT SOFT KEY OR A SELECT AFTER THE "
			+ "SIXTH LETTER FINISHES.\n\n"
			+ "HELP: UP AND DOWN TURN THE PAGE, SELECT OR A SOFT KEY GOES BACK TO THE MENU.";
	private final String[] entries = {"PLAY", "LEVEL", "CODE", "HELP"};
	private final ScrollableList menu;
	private SpinnerScreen spinner;
	private CodeEntryScreen codeEntry;
	private ScrollMenu help;
	private final PauseDialog pause;
	/** The level music: one MIDI tune in one player slot, queued again when it ends. */
	final SoundPlayer sound = new SoundPlayer(1, 1, 4);
	/** The screen that ticks, paints and takes the keys; null while the level scrolls. */
	Screen screen;

	// PLAY: the level's map, scrolled a pixel a tick, and the events spawned on it
	private BackgroundMap map;
	private Image mapImage;
	int scrollPixel;
	private int rowsScrolled;
	/** The spawned events, each an int[] {x, y}. */
	final Vector events = new Vector();

	public Game() {
		setFullScreenMode(true);
		// 0: lists, menus and help; 1: the pause dialog; 2: the code-entry screen
		font.loadGlyphSet(0, "Fonts/list", (byte) 1, (byte) 4, (byte) 7, (short) 80, (byte) 1);
		font.loadGlyphSet(1, "Fonts/pause", (byte) 1, (byte) 4, (byte) 7, (short) 80, (byte) 0);
		font.loadGlyphSet(2, "Fonts/code", (byte) 2, (byte) 8, (byte) 14, (short) 0, (byte) 1);
		menu = new ScrollableList(font, gfx);
		menu.loadArrows();
		menu.layout(entries);
		pause = new PauseDialog(font, gfx);
		sound.setSounds(new byte[] {0}, new String[] {"music"}, new byte[] {0}, new byte[] {1});
		sound.setVolumes(new byte[] {100});
		sound.setMasterVolume((byte) 100);
		screen = menu;
	}

	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			tick();
			repaint();
			serviceRepaints();
			// Each tick gets a 50 ms budget. A tick that overruns still sleeps 1 ms so other
			// threads get a turn.
			long rest = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 1 ? rest : 1);
			} catch (InterruptedException e) {
				// An interrupt is the only way out of the loop.
				return;
			}
		}
	}

	/**
	 * Synchronized with paint and keyPressed, so neither ever sees screen halfway through a
	 * switch.
	 */
	synchronized void tick() {
		Timing.frameTicks++;
		sound.tick();
		if (screen == null) {
			scroll();
			return;
		}
		screen.tick();
		if (screen == menu && menu.done) {
			// Cleared before opening, or the menu would open the same entry again on the next
			// tick.
			menu.done = false;
			open(menu.selected);
		} else if (screen == spinner && spinner.confirmed) {
			level = spinner.selectedIndex + 1;
			screen = menu;
		} else if (screen == codeEntry && codeEntry.isDone()) {
			// The menu was laid out with this same array, so this renames its CODE row in place.
			entries[2] = "CODE " + codeEntry.getCode().trim();
			screen = menu;
		} else if (screen == pause && pause.isFinished()) {
			// State 0 is YES and quits to the menu. Any other state resumes the scroll.
			if (pause.getPauseState() == 0) {
				endPlay();
			} else {
				screen = null;
			}
		}
	}

	/** Moves the map and the events down a pixel; each whole row scrolled may spawn events. */
	private void scroll() {
		// Walks backwards so removing an element does not skip the next one.
		for (int i = events.size() - 1; i >= 0; i--) {
			int[] event = (int[]) events.elementAt(i);
			// An event is dropped once its top reaches y 220, the bottom of the screen.
			if (++event[1] >= 220) events.removeElementAt(i);
		}
		// A map row is 11 pixels, so a new row comes every 11 ticks.
		if (++scrollPixel == 11) {
			scrollPixel = 0;
			animFrame++;
			rowsScrolled++;
			map.triggerEvents(rowsScrolled);
			mapImage = map.renderRows(animFrame);
		}
	}

	private void startPlay() {
		// A new play starts at the map's first row with no leftover events.
		animFrame = 0;
		scrollPixel = 0;
		rowsScrolled = 0;
		events.removeAllElements();
		map = new BackgroundMap(this);
		map.loadBossBackgrounds();
		mapImage = map.renderRows(animFrame);
		sound.enqueue((byte) 0);
		screen = null;
	}

	private void endPlay() {
		sound.stopAll();
		map = null;
		mapImage = null;
		events.removeAllElements();
		screen = menu;
	}

	/** Opens the screen of a menu entry. */
	private void open(int entry) {
		switch (entry) {
			case 0:
				startPlay();
				break;
			case 1:
				spinner = new SpinnerScreen(font, gfx);
				spinner.onShow();
				spinner.loadImages();
				String[] levels = new String[10];
				for (int i = 0; i < levels.length; i++) {
					levels[i] = "LEVEL " + (i + 1);
				}
				spinner.layout(levels);
				screen = spinner;
				break;
			case 2:
				codeEntry = new CodeEntryScreen(font);
				codeEntry.loadImages();
				codeEntry.reset();
				screen = codeEntry;
				break;
			case 3:
				help = new ScrollMenu(font, (byte) 0);
				help.setY(40);
				help.setRowCount(16);
				help.setItems(HELP, true);
				screen = help;
				break;
		}
	}

	protected synchronized void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 176, 220);
		if (mapImage != null) {
			// the map image is two rows taller than the screen; it slides down a row, then moves on
			g.drawImage(mapImage, 0, 220 - mapImage.getHeight() + scrollPixel, Graphics.TOP | Graphics.LEFT);
			for (int i = 0; i < events.size(); i++) {
				int[] event = (int[]) events.elementAt(i);
				g.setColor(0xe03020);
				// The fill covers 11 by 11. drawRect paints w + 1 pixels, so 10 outlines the same
				// square.
				g.fillRect(event[0], event[1], 11, 11);
				g.setColor(0);
				g.drawRect(event[0], event[1], 10, 10);
			}
		}
		if (screen != null) screen.paint(g);
	}

	protected synchronized void keyPressed(int key) {
		if (screen == null) {
			// Only the soft keys pause. The dialog opens on NO, so a bare select resumes.
			if (key == -21 || key == -22) {
				pause.setPauseState((byte) 1);
				pause.show("YES", "NO", "QUIT GAME?");
				screen = pause;
			}
		} else if (screen == help && (key == -20 || key == 53 || key == -21 || key == -22)) {
			screen = menu;
		} else {
			screen.handleKey(key);
		}
	}

	/** An event enters at the top of the screen at x, then moves down with the map. */
	void spawnEvent(int x, byte code) {
		// y -11 puts the event one square above the screen so it slides in. code is not kept.
		events.addElement(new int[] {x, -11});
	}
}
