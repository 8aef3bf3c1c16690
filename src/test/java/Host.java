import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/** Sets up MicroEmulator's default device once, without a window, so that lcdui runs in tests. */
final class Host {
	static {
		try {
			// Reflection reaches Headless's private emulator, so the device is set up without
			// opening a window.
			Field f = Headless.class.getDeclaredField("emulator");
			f.setAccessible(true);
			Common common = (Common) f.get(new Headless());
			common.initParams(new ArrayList(), new DeviceEntry("Default device", null,
					"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
			// the host loads resources through the running MIDlet's class
			MIDletBridge.setCurrentMIDlet(new GameMIDlet());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new game as GameMIDlet makes it, its loop driven by the test. */
	static Game game() {
		// No thread is started: each test calls tick itself, so runs are repeatable.
		return new Game();
	}

	static Image screenshot(Game game) {
		Image img = Image.createImage(176, 220);
		game.paint(img.getGraphics());
		return img;
	}

	static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops alpha so pixels compare as plain 0xRRGGBB.
		return rgb[0] & 0xffffff;
	}

	/** A private field's value, for the state a job leaves in a part that shows no other sign. */
	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void ticks(Game game, int n) {
		for (int i = 0; i < n; i++) {
			game.tick();
		}
	}

	/**
	 * Each key is followed by one tick, so the screen acts on it before the next key.
	 */
	static void press(Game game, int... keys) {
		for (int key : keys) {
			game.keyPressed(key);
			game.tick();
		}
	}
}
