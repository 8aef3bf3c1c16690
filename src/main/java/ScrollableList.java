import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollableList extends ListBase {

	private Image upArrow = null;
	private Image downArrow = null;
	
	public ScrollableList() {
		done = false;
	}
	
	public ScrollableList(BitmapFont f, GfxUtil g) {
		super(f, g);
		ticks = 0;
	}	
	
	/**
	 * Clears the items and selection so the list can be reused with new strings.
	 */
	public void reset() {
		selected = 0;
		count = 0;
		ticks = 0;
		items = null;
		done = false;
		System.gc();
	}
	
	public void layout(String[] strs) {
		super.layout(strs);
		
		// Arrows must be loaded before layout, since their heights place both arrow positions.
		Layout.upArrowY = Layout.listTop + Layout.rowHeight - upArrow.getHeight() - 1;
		Layout.downArrowY = Layout.upArrowY + upArrow.getHeight() + 2 + (Layout.visibleRows * (Layout.rowHeight + Layout.rowSpacing));
	}
	
	public void tick() {
		ticks++;
	}
	
	public void paint(Graphics g) {
	// Paint the list background
		GfxUtil.setColor(g, 12693902);
		GfxUtil.fillRect(g,
			0,
			Layout.listTop + Layout.rowHeight,
			176,
			Layout.visibleRows * (Layout.rowHeight + Layout.rowSpacing));
		
	// Paint each row
		if (count <= Layout.visibleRows) {
			// Frames run from the header row through count, one more than the item rows.
			for (int i = 0; i <= count; i++) {
			// Row background frame
				GfxUtil.drawFrame(g,
					Layout.rowX,
					Layout.listTop + (i * (Layout.rowHeight + Layout.rowSpacing)),
					Layout.rowWidth,
					Layout.rowHeight);
			}
			
			GfxUtil.setColor(g, Layout.color);
			
			try {	// Just in case...
				for (int r = 0; r < count; r++) {
					boolean lit = true;		// Blinking animation
				// Draw the row text
					GfxUtil.setColor(g, Layout.color);
					
					if (r == selected) {	// This is the selected row
					// Animate the text
						if (ticks % 20 == 0) lit = !lit;
						GfxUtil.setColor(g, 16711680);	// red
					}

					if (lit) {	// Normal or blinking lit animation
						font.drawTextAligned(
							g,
							items[r],
							Layout.rowX,
							Layout.listTop + ((r + 1) * (Layout.rowHeight + Layout.rowSpacing)),
							Layout.rowWidth,
							Layout.rowHeight,
							BitmapFont.CENTER,
							fontType);
					}
				}
			} catch(Exception ex) { }			
		}
		else {	// Many more rows than we can see, must be "paged"
			// Paged mode: count exceeds the visible rows, so only a window of items centred on the
			// selection is drawn, wrapping round the ends of the list.
			for (int i = 0; i < Layout.maxRows; i++) {
			// Row background frame
				GfxUtil.drawFrame(g,
					Layout.rowX,
					Layout.listTop + (i * (Layout.rowHeight + Layout.rowSpacing)),
					Layout.rowWidth,
					Layout.rowHeight);
			}
			
			GfxUtil.setColor(g, Layout.color);
			
			int index = 0;		// Counter
			try {	// Just in case...
				// The first item drawn sits above the selection by the centre row offset; a
				// negative start wraps to the list end, e.g. count 10, selected 0, five rows gives
				// index 8.
				if (Layout.visibleRows == 3) {
					index = selected - 1;
					if (index < 0) index = count - Layout.centerRow;
				}
				else if (Layout.visibleRows == 5) {
					index = selected - 2;
					if (index < 0) index = count - (Layout.centerRow - selected);
				}

				for (int r = 0; r < Layout.visibleRows; r++) {
					boolean lit = true;		// Blinking animation
				// Draw the row text
					GfxUtil.setColor(g, Layout.color);
					
					// In paged mode the selection is always drawn in the centre row, not at its
					// own position.
					if (r == Layout.centerRow) {	// This is the selected row
					// Animate the text
						if (ticks % 20 == 0) lit = !lit;
						GfxUtil.setColor(g, 16711680);	// red
					}

					if (lit) {	// Normal or blinking lit animation
						font.drawTextAligned(
							g,
							items[index],
							Layout.rowX,
							Layout.listTop + ((r + 1) * (Layout.rowHeight + Layout.rowSpacing)),
							Layout.rowWidth,
							Layout.rowHeight,
							BitmapFont.CENTER,
							fontType);
					}
					
					index++;
					// Wrap to the first item so the window continues past the last one.
					if (index >= count) index = 0;
				}
			} catch (Exception ex) { }
		}
		
		g.setClip(0, 0, 176, 220);
		
	// Scrolling arrows if more than what we can show
		if (count > Layout.visibleRows) {
			GfxUtil.drawImage(g, upArrow, Layout.upArrowX, Layout.upArrowY);
			GfxUtil.drawImage(g, downArrow, Layout.downArrowX, Layout.downArrowY);
		}
	}
	
	public void loadArrows() {
		upArrow = GfxUtil.loadImage("/CommonInterface/arrow_up.png");
		downArrow = GfxUtil.loadImage("/CommonInterface/arrow_down.png");
	}	
	
	public void handleKey(int key) {
		switch (key) {
			case -1:	// up
			case 50:
				selected--;
				if (selected < 0) {
					// Moving up from the first item wraps to the last.
					selected = (byte) (count - 1);
					return;
				}
				
				break;
			case -6:	// down
			case 56:
				selected++;
				// Moving down past the last item wraps to the first.
				if (selected >= count) {
					selected = 0;
					return;
				}
				
				break;
			case -20:	// fire
			case 53:
				done = true;
				break;
		}
	}
	
}
