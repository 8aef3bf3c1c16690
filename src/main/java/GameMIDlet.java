import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the game canvas, starts its loop and shows it.
 */
public final class GameMIDlet extends MIDlet {
	private Game game = null;

	protected void startApp() {
		// startApp runs again after a pause. Only the first call builds the game and starts its
		// thread.
		if (game == null) {
			game = new Game();
			new Thread(game).start();
		}
		Display.getDisplay(this).setCurrent(game);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
