/**
 * Screen geometry and colours of the lists, the spinner and the pause dialog, for a 176x220
 * screen.
 */
public final class Layout {
	// ScrollableList: a header row, then visibleRows rows of rowHeight, rowSpacing apart
	public static final int listTop = 40;
	/**
	 * 28 + 120 = 148 leaves 28 pixels either side of the 176-pixel screen.
	 */
	public static final int rowX = 28;
	public static final int rowWidth = 120;
	/**
	 * Rows are 20 pixels apart (16 + 4). After the header the first item row starts at y 60.
	 */
	public static final int rowHeight = 16;
	public static final int rowSpacing = 4;
	public static final int visibleRows = 5;
	/** Frames drawn in paged mode: the header row and the visible rows. */
	public static final int maxRows = visibleRows + 1;
	/** The row of the five-row paged window that holds the selection. */
	public static final int centerRow = 2;
	public static final int upArrowX = 83;
	public static final int downArrowX = 83;
	/**
	 * Unlike the rest, these two are mutable and start at 0.
	 */
	public static int upArrowY = 0;
	public static int downArrowY = 0;
	public static final int color = 0x000000;

	// SpinnerScreen: fitRows rows inside the box, wheelRows rows drawn by the wheel
	public static final int listX = 28;
	public static final int listY = 40;
	public static final int listWidth = 120;
	public static final int rowGap = 4;
	public static final int fitRows = 5;
	public static final int wheelRows = 7;
	public static final int arrowUpX = 83;
	public static final int arrowUpY = 50;
	public static final int arrowDownX = 83;
	public static final int arrowDownY = 158;
	public static final int rowColor = 0x404040;
	public static final int textColor = 0x000000;

	// PauseDialog: the message box and the two options inside it
	public static final int popupX = 18;
	public static final int popupY = 30;
	public static final int popupWidth = 140;
	public static final int popupHeight = 120;
	public static final int menuX = 38;
	public static final int menuY = 112;
	public static final int menuWidth = 100;
	public static final int menuHeight = 16;
	public static final int menuSpacing = 2;
}
