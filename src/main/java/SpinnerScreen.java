/*
 * Lets the user pick one item from a list. When all items fit in Layout.fitRows, up and down move
 * the selection with wrap-around. Otherwise the list is drawn as a wheel of Layout.wheelRows rows,
 * and a key press starts a spin: handleKey sets key flag 32 plus 8 or 16 and a step count, and
 * tick slides spinOffset 5 pixels per call, changing selectedIndex at each full row until the
 * count runs out. The selected row is drawn between wing images and blinks. layout turns the wings
 * off when wingImage is still null, so loadImages should run before it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpinnerScreen extends ListBase implements Screen {
	
	private Image arrowUpImage = null;
	private Image arrowDownImage = null;
	private Image arrowUpHighlight = null;
	private Image arrowDownHighlight = null;
	private Image wingImage = null;
	/**
	 * Static, so the wheel's pixel shift is shared by all instances.
	 */
	private static int spinOffset = 0;
	private byte rowSpacing = 0;
	private byte spinThreshold = 0;
	/**
	 * Rows still to spin; tick releases the key flags when this reaches 0.
	 */
	private byte spinStep = 0;
	/**
	 * Vertical shift added to every drawn row, box and arrow.
	 */
	private int yOffset = 0;
	
	/** True while every item fits between the two wing images. */
    private static boolean wingsValid = true;
	
    /**
     * Create Spinner
     */
	public SpinnerScreen() {
	  rowSpacing = (byte)(Layout.rowHeight+Layout.rowGap);
	  // One row height plus gap is the distance that moves the selection by one item.
	  spinThreshold = rowSpacing;
	}
	
    /**
     * Create Spinner
     */
	public SpinnerScreen(BitmapFont f, GfxUtil u){
		super(f, u);
		rowSpacing = (byte)(Layout.rowHeight+Layout.rowGap);
		spinThreshold = rowSpacing;
		confirmed = false;
	}
	
    /**
     * Layout Spinner
     */
	@Override
	public final void layout(final String[] s){
		super.layout(s);
		wingsValid = true;
		// Example: listWidth 150 and a 20-pixel wing leave 110 pixels for text; any longer item
		// turns the wings off for the whole list.
		for(int i = 0; i < count; i++){
			if((wingImage == null) || (font.measureText(items[i], fontType) > Layout.listWidth-(wingImage.getWidth()<<1))){
				wingsValid = false;
			}
		}
	}
	
    /**
     * Reset Spinner
     */
	public final void onShow(){
		selectedIndex = 0;
		count = 0;
		ticks = 0;
		spinStep = 0;
		items = null;
		confirmed = false;
		System.gc();
		yOffset = 0;
	}
	
    /**
     * Update Spinner
     */
	public final void tick(){
		ticks++;
		// Flag 32 marks a spin in progress; with 8 the rows slide down and the selection moves
		// back, with 16 the reverse.
		if(isKeyHeld((byte) 32)){
			if(isKeyHeld((byte) 8)){
				spinOffset += 5;
				// Example: rowSpacing 20 takes 4 ticks per row; each row decrements spinStep and
				// wraps selectedIndex from 0 to count-1.
				if(spinOffset >= spinThreshold){
					spinStep--;
					if(spinStep < 0) spinStep = 0;
					if(spinStep == 0) {
						releaseKey((byte) 32);
						releaseKey((byte) 8);
					}
					spinOffset = 0;
					spinThreshold = rowSpacing;
					selectedIndex--;
					if(selectedIndex < 0) selectedIndex = (byte)(count-1);
				}
			}
			if(isKeyHeld((byte) 16)){
				spinOffset -= 5;
				if(spinOffset <= -spinThreshold){
					spinStep--;
					if(spinStep < 0) spinStep = 0;
					if(spinStep == 0) {
						releaseKey((byte) 32);
						releaseKey((byte) 16);
					}
					spinOffset = 0;
					spinThreshold = rowSpacing;
					selectedIndex++;
					if(selectedIndex >= count) selectedIndex = 0;
				}
			}
		}
	}
	
    /**
     * Paint Spinner
     */
	public final void paint(final Graphics g){
		GfxUtil.setColor(g, 0xFFFFFF);
		// White band behind the rows, starting one row below listY as the rows do and lengthened
		// by yOffset.
		GfxUtil.fillRect(g, 0, Layout.listY+Layout.rowHeight+BitmapFont.spacing[fontType], 176, (Layout.fitRows*(Layout.rowHeight+Layout.rowGap))-BitmapFont.spacing[fontType]+yOffset);
		GfxUtil.setColor(g, Layout.rowColor);
		if(count <= Layout.fitRows){
			// Normal listbox rendering
			try {
	            for(int i = 0; i < count; i++){
	                boolean paintIt = true;
	                GfxUtil.setColor(g, Layout.rowColor);
	                if(i == selectedIndex){
	                    // Rows are drawn from one row below listY, hence i+1.
	                    int bgStart = (Layout.listY+((i+1)*(Layout.rowHeight+Layout.rowGap)));
	                    drawWings(g, BitmapFont.centerOffset(bgStart, Layout.rowHeight, fontType)-1);
	                    // Hiding the selected text every 20th tick makes it blink.
	                    if(ticks%20 == 0) paintIt = false;
	                    GfxUtil.setColor(g, Layout.textColor);
	                }
	                if(paintIt) font.drawTextAligned(g, items[i], Layout.listX, Layout.listY+((i+1)*(Layout.rowHeight+Layout.rowGap))+yOffset, Layout.listWidth, Layout.rowHeight, BitmapFont.CENTER, fontType);
	            }
			} catch(Exception e) {
			}
		} else {
			// Infinite spinner-wheel rendering
			drawRows(g);
		}
		// Resets the clip to the full 176 by 220 area before the arrows are drawn.
		g.setClip(0, 0, 176, 220);
		if(count > Layout.fitRows){
			// Arrows appear only in wheel mode, highlighted while their direction flag is set.
			if(isKeyHeld((byte) 8)) GfxUtil.drawImage(g, arrowUpHighlight, Layout.arrowUpX, Layout.arrowUpY+yOffset);
			else GfxUtil.drawImage(g, arrowUpImage, Layout.arrowUpX, Layout.arrowUpY+yOffset);
			if(isKeyHeld((byte) 16)) GfxUtil.drawImage(g, arrowDownHighlight, Layout.arrowDownX, Layout.arrowDownY+yOffset);
			else GfxUtil.drawImage(g, arrowDownImage, Layout.arrowDownX, Layout.arrowDownY+yOffset);	
		}
	}
	
    /**
     * draw wings for spinner
     */
	private void drawWings(final Graphics g, final int y){
	    if(!wingsValid){
	        GfxUtil.setColor(g, 12693902);
	        // Without valid wings the selection is an outline one glyph height plus 2 tall.
	        GfxUtil.drawRect(g, Layout.listX, y+yOffset, Layout.listWidth, BitmapFont.glyphHeights[fontType]+2);
	        return;
	    }
	    GfxUtil.drawImage(g, wingImage, Layout.listX, y+yOffset);
	    GfxUtil.setColor(g, 12693902);
	    GfxUtil.drawRect(g, Layout.listX+wingImage.getWidth(), y+yOffset, Layout.listWidth-(wingImage.getWidth()<<1), wingImage.getHeight());
	    // The right wing is the left image mirrored and placed after the middle gap.
	    GfxUtil.drawImage(g, wingImage, 0, 0, wingImage.getWidth(), wingImage.getHeight(), Sprite.TRANS_MIRROR, Layout.listX+wingImage.getWidth()+(Layout.listWidth-(wingImage.getWidth()<<1)), y+yOffset);
	}
	
    /**
     * Draw Spinner rows
     */
	private void drawRows(final Graphics g){
		// Any exception skips the remaining rows for this frame.
		try {
			int j;
			if(count < Layout.wheelRows){
				// Row i shows item (selectedIndex-3+i) wrapped by the count, so the selected item
				// lands on row 3; with count 10 and selection 1 the rows read 8, 9, 0, 1, 2 and
				// on. With fewer items than wheel rows the index wraps at wheelRows-1 instead, and
				// the start of wheelRows-4 again puts the selection on row 3.
				j = (Layout.wheelRows-4)+selectedIndex;
				if(j >= Layout.wheelRows-1)j -= Layout.wheelRows-1;
			} else {
				j = (count-3)+selectedIndex;
				if(j >= count) j -= count;
			}
			for(int i = 0; i < Layout.wheelRows; i++){
				boolean paintIt = true;
				GfxUtil.setColor(g, Layout.rowColor);
				if(i == Layout.centerRow + 1){
					int bgStart = Layout.listY+(i*(Layout.rowHeight+Layout.rowGap));
					drawWings(g, BitmapFont.centerOffset(bgStart, Layout.rowHeight, fontType)-1);
					if(ticks%20 == 0) paintIt = false;
					GfxUtil.setColor(g, Layout.textColor);
				}
				// spinOffset shifts every row, so the wheel slides smoothly between selection
				// changes.
				if(paintIt) font.drawTextAligned(g, items[j], Layout.listX, Layout.listY+(i*(Layout.rowHeight+Layout.rowGap))+spinOffset+yOffset, Layout.listWidth, Layout.rowHeight, BitmapFont.CENTER, fontType);
				j++;
				if(count < Layout.wheelRows){
				  if(j >= Layout.wheelRows-1)j = 0;
				} else {
				  if(j >= count) j -= count;
				}
			}
		} catch (Exception e) {
		}
	}
	
    /**
     * Load images for Spinner
     */
	public final void loadImages(){
		arrowUpImage = GfxUtil.loadImage("/CommonInterface/arrow_up.png");
		arrowDownImage = GfxUtil.loadImage("/CommonInterface/arrow_down.png");
		arrowUpHighlight = GfxUtil.loadImage("/CommonInterface/arrow_up_highlight.png");
		arrowDownHighlight = GfxUtil.loadImage("/CommonInterface/arrow_down_highlight.png");
		wingImage = GfxUtil.loadImage("/Screens/Pause/wing_left.png");
	}
	
    /**
     * Handle Keys for Spinner
     */
	public final void handleKey(final int key){
		// Plain mode: up and down wrap the selection, and select confirms at once.
		if(count <= Layout.fitRows){
			if(key == -1 || key == 50){
				selectedIndex--;
				if(selectedIndex < 0){ 
					selectedIndex = (byte)(count-1);
				}
				return;
			}
			
			if(key == -6 || key == 56){
			    selectedIndex++;
			    if(selectedIndex >= count){ 
			    	selectedIndex = 0;
			    }
			}
			
			if(key == -20 || key == 53){
				confirmed = true;
				return;
			}
			
			if(key == -20 || key == 53){
				confirmed = true;
				return;
			}
			
			return;
		}
		
		// A first press starts a one-row spin; further presses while spinning add rows, up to 4
		// pending, and a press against the current direction sets spinStep to 0, so tick stops at
		// the next row boundary.
		if(key == -1 || key == 50){
			if(!isKeyHeld((byte) 32)){
				pressKey((byte) 32);
				pressKey((byte) 8);
				spinOffset = 0;
				spinStep++;
			} else {
				if(spinStep+1 < 5) spinStep++;
				if(isKeyHeld((byte) 16)){
					spinStep = 0;
					return;
				}
			}
		}
            
		if(key == -6 || key == 56){
		    if(!isKeyHeld((byte) 32)){
		        pressKey((byte) 32);
		        pressKey((byte) 16);
		        spinOffset = 0;
		        spinStep++;
		    } else {
		    	if(spinStep+1 < 5) spinStep++;
				if(isKeyHeld((byte) 8)) spinStep = 0;
			}
		}
        
		if(key == -20 || key == 53){
			// Selection is ignored while a spin is running.
			if(!isKeyHeld((byte) 32)) confirmed = true;
		}
	}
	
    /**
     * set y axis for Spinner
     */
	public final void setYOffset(final int y){
		yOffset = y;
	}
}
