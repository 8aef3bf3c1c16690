import javax.microedition.lcdui.Graphics;

/**
 * A screen the game drives: one tick per frame, a paint, and the key codes the handset sends.
 */
public interface Screen {
	void tick();
	void paint(Graphics g);
	/**
	 * key is the raw Canvas key code. The handset's soft and arrow keys send negative codes.
	 */
	void handleKey(int key);
}
