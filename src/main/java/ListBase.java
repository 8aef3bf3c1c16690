/**
 * Base of the list screens: the items, the selection and a byte of held-key bits.
 */
public abstract class ListBase extends Ticker {
	protected String[] items = null;
	protected int count = 0;
	/**
	 * Selections are bytes, so an index past 127 does not fit.
	 */
	protected byte selected = 0;
	protected byte selectedIndex = 0;
	protected boolean done = false;
	protected boolean confirmed = false;
	/**
	 * One bit per key, so at most eight keys can be tracked.
	 */
	private byte heldKeys = 0;

	public ListBase() {
	}

	public ListBase(BitmapFont f, GfxUtil g) {
		super(f, 0);
	}

	public void layout(String[] strs) {
		items = strs;
		// The array is kept, not copied: later writes to it show in the list.
		count = strs.length;
	}

	protected final boolean isKeyHeld(byte bit) {
		return (heldKeys & bit) != 0;
	}

	protected final void pressKey(byte bit) {
		heldKeys |= bit;
	}

	protected final void releaseKey(byte bit) {
		heldKeys &= ~bit;
	}
}
