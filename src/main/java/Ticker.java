/**
 * Base of the screens: the shared font, the glyph set a screen draws with and its tick count.
 */
public abstract class Ticker implements Screen {
	protected BitmapFont font = null;
	protected int fontType = 0;
	protected int textFont = 0;
	protected int ticks = 0;

	public Ticker() {
	}

	/**
	 * type is kept as fontType. ListBase passes 0.
	 */
	public Ticker(BitmapFont f, int type) {
		font = f;
		fontType = type;
	}
}
