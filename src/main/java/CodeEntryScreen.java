/*
 * Lets the user build a code of up to six letters A to Z, one slot at a time. handleKey cycles the
 * current letter, stores it at the cursor, deletes back or sets the done flag. paint shows the
 * timeout value, the blinking letter between two arrows and the stored letters centred on one row.
 * reset must run first, since it creates the code array that the other methods read.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CodeEntryScreen extends Ticker {

	private Image arrowUpImage = null;
	private Image arrowDownImage = null;
	
	private byte arrowOffset = 0;
	
	private byte currentLetter = 'A';
	
	private char[] code = null;
	private byte cursor = 0;
	
	private long timeoutMillis = 50000;
	
	/**
	 * Static, so every instance shares these positions; reset replaces them with 30, 64 and 100,
	 * letterY being statusY plus 70.
	 */
	private static int codeY = 158;
	private static int letterY = codeY+25;
	private static int statusY = codeY-41;
	
	private boolean done = false;
	
	public CodeEntryScreen(){
		
	}
	
	public CodeEntryScreen(BitmapFont f){
		super.font = f;
		super.fontType = 2;
		// The font's glyph height, used to put the down arrow just under the letter.
		arrowOffset = BitmapFont.glyphHeights[super.fontType];
	}
	
	public final void reset(){
		code = new char[6];
		for(byte i = 0; i < 6; i++){
			code[i] = ' ';
		}
		statusY = 30;
		codeY = 64;
		letterY = statusY+70;
		cursor = 0;
		done = false;
	}
	
	public final void onShow(){
		
	}
	
	public final void tick(){
		super.ticks++;
	}
	
	public final void loadImages(){
		arrowUpImage = GfxUtil.loadImage("/CommonInterface/arrow_up.png");
		arrowDownImage = GfxUtil.loadImage("/CommonInterface/arrow_down.png");
		GfxUtil.loadImage("/CommonInterface/arrow_up_highlight.png");
		GfxUtil.loadImage("/CommonInterface/arrow_down_highlight.png");
	}
	
	public final void paint(final Graphics g){
	    GfxUtil.setColor(g, 255, 255, 255);
		font.drawText(g, ""+timeoutMillis, 0, statusY, 176, BitmapFont.CENTER, super.fontType);
		GfxUtil.drawImage(g, arrowUpImage, (176-arrowUpImage.getWidth())/2, codeY-arrowUpImage.getHeight()-2);
		// Skipping every 20th tick makes the letter blink.
		if(super.ticks%20 != 0){
			if(cursor < 6){
				font.drawText(g, ""+(char)currentLetter, (176-BitmapFont.glyphWidth((char)currentLetter, super.fontType))/2, codeY, 176, BitmapFont.LEFT, super.fontType);
			} else {
				font.drawText(g, "]", (176-BitmapFont.glyphWidth(']', super.fontType))/2, codeY, 176, BitmapFont.LEFT, super.fontType);
			}
		}
		GfxUtil.drawImage(g, arrowDownImage, (176-arrowUpImage.getWidth())/2, codeY+arrowOffset+2);
		int totalWidth = 0;
		for(byte j = 0; j < 6; j++){
			// The width counts every slot except blank ones, and each one after the first adds
			// an 18-pixel gap.
			if(code[j] != ' '){
				if(j > 0){
					totalWidth += BitmapFont.glyphWidth(code[j], super.fontType)+18;
				} else {
					totalWidth += BitmapFont.glyphWidth(code[j], super.fontType);
				}
			}
		}
		// Each letter starts at the centred left edge plus the widths of the earlier slots plus 18
		// per earlier slot; two 10-pixel letters give totalWidth 38, so they start at x 69 and 97.
		for(byte j = 0; j < 6; j++){
			if(code[j] == ' '){
				continue;
			}
			int charOffset = 0;
			int preStart = 0;
			if(j > 0){
				for(int t2 = 0; t2 < j; t2++){
					charOffset += BitmapFont.glyphWidth(code[t2], super.fontType);
				}
				preStart = ((176-totalWidth)/2)+(charOffset+(j*18));
			} else {
				preStart = (176-totalWidth)/2;
			}
			font.drawText(g, ""+code[j], preStart, letterY, 176, BitmapFont.LEFT, super.fontType);
		}
	}
	
	public final void handleKey(final int key){
		
		if(key == -6 || key == 56){
			currentLetter--;
			// As a byte, one below 'A' is 64, so this check wraps round to 'Z'.
			if(currentLetter < 'A'){
				currentLetter = 'Z';
			}
		}
		
		if(key == -1 || key == 50){
			currentLetter++;
			if(currentLetter > 'Z'){
				currentLetter = 'A';
			}
		}
		
		if(key == -21){ 
			// Finishing needs at least one stored letter.
			if(cursor > 0) done = true; 
		}
		
		if(key == -22){
			if((cursor-1) >= 0){
				cursor--;
				code[cursor] = ' ';
			}
			done = false;
		}
		
		// With all six slots filled the cursor is 6, so select sets done instead of storing a
		// letter.
		if(key == -20 || key == 53){
			if((cursor+1) > 6){
				done = true;
			} else {
				code[cursor] = (char)currentLetter;
				cursor++;
				done = false;
			}
		}
	}
	
	public final void setTimeout(final long ms){
		timeoutMillis = ms;
	}
	
	public final boolean isDone(){
		return done;
	}
	
	public final String getCode(){
		// Unfilled slots stay as spaces, so a three-letter code comes back with three trailing
		// spaces.
		return new String(code);
	}

}
