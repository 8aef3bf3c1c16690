/*
 * Wraps a text into lines and shows them in a bordered panel that scrolls a page of visibleRows
 * rows at a time. handleKey sets a scroll target one page up or down, tick moves scrollOffset
 * toward it by scrollSpeed pixels per call, and paint draws the lines shifted by that offset,
 * clipped to the panel, with blinking arrows while the target can still move. The panel position
 * and size fields are static, so setX, setY and widen change every instance. setRowCount has to
 * come before setItems, which derives the page step from visibleRows.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollMenu extends Ticker {
	
	private boolean scrollEnabled = true;
	
	private int panelColor = 12693902;
	
	private static int panelX = 15;
	private static int panelY = 28;
	private static int panelWidth = 146;
	private static int panelHeight = 73;
	
	private static int textX = 21;
	
	private int borderSize = 2;
	/**
	 * setItems overwrites this with 176 minus twice textX, which is 134 for the default textX of
	 * 21.
	 */
	private static int itemWidth = panelWidth-6;
	
	private int itemHeight = -1;
	private int textColor = Layout.textColor;
	private int visibleRows = 5;
	
	private int arrowMargin = 6;
	private int upArrowX = -1;
	/**
	 * Computed once from the static panel values at construction; setY and setRowCount recompute
	 * them.
	 */
	private int upArrowY = panelY-arrowMargin;
	private int downArrowX = -1;
	private int downArrowY = panelY+panelHeight+2;
	private boolean scrollingDown = false;
	private boolean scrollingUp = false;
	private int scrollOffset = 0;
	private int scrollTarget = 0;
	private int rowStep = 0;
	private int scrollSpeed = 5;
	private int maxScroll = 0;
	private byte pageCount = 0;
	private String[] items = null;
	private int itemCount = -1;
	private Image arrowUpImage = null;
	private Image arrowDownImage = null;
	
	public ScrollMenu(){
		
	}
	
	public ScrollMenu(BitmapFont f, byte ft){
		super.font = f;
		super.fontType = ft;
		itemHeight = BitmapFont.glyphHeights[super.fontType];
		loadImages();
	}
	
	public final void setItems(String textStr, boolean scroll){
		itemWidth = 176 - (textX<<1);
		items = super.font.splitLines(textStr, itemWidth, super.fontType, 200);
		itemCount = items.length;
		scrollEnabled = scroll;
		// Example: 5 rows of height 10 with spacing 2 give rowStep 60; 12 lines give pageCount
		// (12-1)/5 = 2 and so maxScroll 120.
		rowStep = visibleRows*(itemHeight+BitmapFont.spacing[super.fontType]);
		pageCount = (byte)((itemCount-1)/visibleRows);
		maxScroll = pageCount*rowStep;
		scrollingDown = false;
		scrollingUp = false;
		scrollOffset = 0;
		scrollTarget = 0;
		super.ticks = 0;
	}
	
	public final void onShow(){
		
	}
	
	public final void tick(){
		// ticks is copied from the shared frame counter rather than counted here.
		super.ticks = Timing.frameTicks;
		if(scrollingDown){
			if(scrollOffset >= scrollTarget){
				scrollingDown = false;
				return;
			}
			scrollOffset += scrollSpeed;
			// Clamping stops exactly on the target; a 60-pixel page at speed 5 takes 12 ticks.
			if(scrollOffset >= scrollTarget){
				scrollOffset = scrollTarget;
				scrollingDown = false;
			}
			return;
		}
		if(scrollingUp){
			if(scrollOffset <= scrollTarget){
				scrollingUp = false;
				return;
			}
			scrollOffset -= scrollSpeed;
			if(scrollOffset <= scrollTarget){
				scrollOffset = scrollTarget;
				scrollingUp = false;
			}
			return;
		}
	}
	
	public final void loadImages(){
		arrowUpImage = GfxUtil.loadImage("/CommonInterface/arrow_up.png");
		arrowDownImage = GfxUtil.loadImage("/CommonInterface/arrow_down.png");
		upArrowX = (176-arrowUpImage.getWidth())/2;
		downArrowX = (176-arrowDownImage.getWidth())/2;
	}
	
	public final void paint(Graphics g){
		
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		
		//draw body
		
		g.setColor(0);
		g.fillRect(panelX, panelY, panelWidth, panelHeight);
		// Clipping to the inner band hides lines scrolled above or below the panel; the saved clip
		// is restored after the lines are drawn.
		g.setClip(panelX, panelY+borderSize, panelWidth, panelHeight-(borderSize<<1));
		g.setColor(panelColor);
		g.fillRect(panelX+borderSize, panelY+borderSize, panelWidth-(borderSize<<1), panelHeight-(borderSize<<1));
		g.setColor(textColor);
		
		int listHeight = itemCount*(itemHeight+BitmapFont.spacing[super.fontType]);
		// Short lists are centred vertically; from visibleRows lines on they start just under the
		// top border.
		int startY = panelY+(borderSize<<1)+((panelHeight-listHeight)/2);
		
		if(itemCount >= visibleRows){
			startY = panelY+borderSize+BitmapFont.spacing[super.fontType]+1;
		}
		
		for(int i = 0; i < itemCount; i++){
			// scrollEnabled only picks centred or left-aligned drawing here; handleKey scrolls
			// either way.
			if(scrollEnabled){
				super.font.drawText(g, items[i], panelX, (startY+((itemHeight+BitmapFont.spacing[super.fontType])*i))-scrollOffset, panelWidth, BitmapFont.CENTER, super.fontType);
			} else {
				super.font.drawText(g, items[i], textX, (startY+((itemHeight+BitmapFont.spacing[super.fontType])*i))-scrollOffset, panelWidth, BitmapFont.LEFT, super.fontType);
			}
		}
		
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		
		if(super.ticks%20 == 0){
			return;
		}
		
		// The arrows follow the target rather than the current offset, so they change as soon as a
		// scroll starts.
		if(scrollTarget > 0){
			g.drawImage(arrowUpImage, upArrowX, upArrowY, Graphics.TOP|Graphics.LEFT);
		}
		
		if(scrollTarget < maxScroll){
			g.drawImage(arrowDownImage, downArrowX, downArrowY, Graphics.TOP|Graphics.LEFT);
		}
		
	}
	
	public final void handleKey(int key){
		
		if(key == -1 || key == 50){
			if(scrollingUp) return;
			// Ignored when the offset is already at most 1, that is, at the top.
			if(scrollOffset-1 <= 0) return;
			scrollingUp = true;
			scrollingDown = false;
			scrollTarget = scrollOffset-rowStep;
			if(scrollTarget < 0){
				scrollTarget = 0;
			}
		}
		
		if(key == -6 || key == 56){
		    if(scrollingDown) return;
		    scrollingDown = true;
		    scrollingUp = false;
		    // No check at the bottom: the target clamps to maxScroll and tick then stops at once.
		    scrollTarget = scrollOffset+rowStep;
		    if(scrollTarget > maxScroll){
		    	scrollTarget = maxScroll;
		    }
		}
		
	}
	
	public static void widen(){
		panelWidth = 156;
	}
	
	public final void setX(int x){
		panelX = x;
		// All three font types give the same inset; any other type leaves textX as it was.
		switch(super.fontType){
			case 0:
				textX = panelX+borderSize+2;
				break;
			case 1:
				textX = panelX+borderSize+2;
				break;
			case 2:
				textX = panelX+borderSize+2;
				break;
		}
		panelWidth = 176-(panelX<<1);
		itemWidth = panelWidth-6;
	}
	
	public final void setY(int y){
		panelY = y;
		upArrowY = panelY-arrowMargin;
		downArrowY = panelY+panelHeight+2;
	}
	
	public final void setRowCount(int count){
		visibleRows = count;
		// Example: glyph height 10, spacing 2 and 5 rows give 60, plus 4 for the spacing and 4 for
		// the border, so 68.
		panelHeight = (BitmapFont.glyphHeights[super.fontType]+BitmapFont.spacing[super.fontType])*visibleRows;
		panelHeight += (BitmapFont.spacing[super.fontType]<<1)+(borderSize<<1); 
		downArrowY = panelY+panelHeight;
	}
	
}
