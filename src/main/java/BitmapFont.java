import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Up to three glyph sets, each kept in static arrays, so every instance shares the same loaded
 * fonts.
 */
public final class BitmapFont{

 public static final int CENTER =  1;
 public static final int LEFT   =  4;
 public static final int RIGHT  =  8;

 private static  Image[]     glyphSheets;
 private static  byte[][]    glyphRuns;
 private static  String[]    glyphChars;
 private static  byte[][]    glyphWidths;
 private static  short[][]   glyphOffsets;
 public  static  byte[]      spacing;
 private static  byte[]      spaceWidths;
 public  static  byte[]      glyphHeights;
 private static  short[]     sheetRowWidths;
 //   0: glyphs drawn from an image, 1: glyphs drawn as filled rectangles
 private static  byte[]      renderTypes;

 public BitmapFont(){
  try{
   glyphSheets    = new Image[3];
   glyphRuns      = new byte[3][];
   glyphChars     = new String[3];
   glyphWidths    = new byte[3][];
   glyphOffsets   = new short[3][];
   spacing        = new byte[3];
   spaceWidths    = new byte[3];
   glyphHeights   = new byte[3];
   sheetRowWidths = new short[3];
   renderTypes    = new byte[3];
  }catch (Exception ignored){}
 }

 public final void loadGlyphSet(int nIndex,String font, byte nSpacing,byte nSpaceWidth, byte nHeight,short nRowWidth,byte nRenderType){
  try{
   // Type 0 draws glyphs from a PNG sheet; type 1 draws them as rectangle runs from a .bin file.
   if(nRenderType == 0)
    glyphSheets   [nIndex] =
     Image.createImage("/"+font+".png");
   else if(nRenderType == 1)
    glyphRuns     [nIndex] = readResource("/"+font+".bin");

   spacing        [nIndex] = nSpacing;    // Spacing between glyphs
   spaceWidths    [nIndex] = nSpaceWidth; // Spacing between words
   glyphHeights   [nIndex] = nHeight;     // Height of glyphs
   sheetRowWidths [nIndex] = nRowWidth;   // Width of a glyph row in the image, in pixels

   renderTypes    [nIndex] = nRenderType;
   //   Populate the character array, the glyph widths and offsets
   loadMetrics(nIndex,font);
  }catch (Exception ignored){}
 }//loadGlyphSet

 /**
  * Reads the glyph string, then one width byte per glyph, and builds each glyph's running offset
  * into the sheet.
  */
 private void loadMetrics(int nIndex,String font){
  short nBaseOffset = 0;
  try{
   InputStream in;
   in = getClass().getResourceAsStream("/"+font+".bmf");
   final DataInputStream ri = new DataInputStream(in);

   //   Get all the character we can draw
   glyphChars [nIndex] = ri.readUTF();

   //   Prepare the glyph width array
   glyphWidths[nIndex]  = new byte [glyphChars[nIndex].length()];

   //   Offset of each glyph in the png
   glyphOffsets [nIndex]  = new short[glyphChars[nIndex].length()];

   //   Build the glyph widths & offsets arrays
   for(int i = 0;i<glyphChars[nIndex].length();i++){
    glyphWidths[nIndex][i]    =   ri.readByte();
    // Offsets accumulate widths; e.g. widths 5, 6, 4 give offsets 0, 5, 11.
    glyphOffsets  [nIndex][i]   =    nBaseOffset;
    nBaseOffset       +=  glyphWidths[nIndex][i];
   }
   try{ri.close();}
   catch(IOException ignored){}

  }catch (Exception ignored){}
 }//loadMetrics

 public final void drawText(Graphics graphics, String text,int x, int y, int width, int flag,int nFaceIndex) {
  try{
   //   Handle the horizontal alignment
   if((flag == CENTER) || (flag == RIGHT)){
    int nLength = measureText(text,nFaceIndex);
    // Centring uses integer halves; e.g. width 100, text 41 moves x by 50 - 20 = 30.
    if(flag == CENTER)  x += (width/2)-(nLength/2);
    else if(flag == RIGHT)x += width - nLength;
   }
   int advance = 0;
   for(int i=0; i<text.length(); ++i){
    final char c = text.charAt(i);
    if(renderTypes[nFaceIndex] == 0)    advance += drawGlyph(graphics, c, x + advance, y,nFaceIndex);
    else if(renderTypes[nFaceIndex] == 1) advance += drawGlyphRuns(graphics, c, x + advance, y,nFaceIndex);
   }
  }catch(Exception ignored){};
 }

 //   Returns where the text should start in order to vertically center it
 public static int centerOffset(int y, int h, int nFaceIndex){
  int nUpper = y + (h - glyphHeights[nFaceIndex])/2;
  // An odd glyph height is pushed one pixel lower; e.g. y 10, h 20, height 9 gives 15 + 1 = 16.
  if ((glyphHeights[nFaceIndex]%2) > 0) nUpper++;
  return nUpper;
 }

 //   Like drawText but centers the text both ways inside the given rectangle; flag is not used
 public final void drawTextAligned(Graphics g, String sText, int x, int y, int width, int height,int flag,int nFaceIndex){

  final int nUpper = centerOffset(y, height, nFaceIndex);
  try{

   //   Calculate width
   int nLen = measureText(sText,nFaceIndex);

   x += (width/2)-(nLen/2);

   int nAdvance = 0;
   for(int i=0; i<sText.length(); ++i)
   {
    final char c = sText.charAt(i);
    if(renderTypes[nFaceIndex] == 0)   nAdvance += drawGlyph(g, c, x + nAdvance, nUpper,nFaceIndex);
    else if(renderTypes[nFaceIndex] == 1)nAdvance += drawGlyphRuns(g, c, x + nAdvance, nUpper,nFaceIndex);
   }
  }catch (Exception e){
  }
 }//drawTextAligned

 /* Draws a line of text that scrolls to the left when it is wider than nWidth.
    <code>nScrollDistance</code>  how far the text has scrolled so far
    <code>nGap</code>             gap between the repeated copies of the text
    <code>nOffset</code>          extra horizontal offset of the scrolling text
 */
 public final void drawScrolling(Graphics g,   String sText, int x, int y, int nWidth, int flag,int nFaceIndex,int nScrollDistance, int nGap, int nOffset){
  // Get sText's length to determine whether it needs to scroll
  int nTextLength = measureText(sText,nFaceIndex);

  // Save graphics context
  int clipX  = g.getClipX();
  int clipY  = g.getClipY();
  int clipW  = g.getClipWidth();
  int clipH  = g.getClipHeight();
        
  // Only text at least as wide as the box scrolls; the clip keeps it inside the box.
  if (nTextLength >= nWidth){
   g.setClip(x, y, nWidth,glyphHeights[nFaceIndex]);

   if (nScrollDistance > 0) // show scroller as text if it is too long
   {
    int nos = nTextLength + nGap; // distance between the two texts
    // Two copies nos apart, with the scroll taken modulo nos, so the second fills the gap as the
    // first slides out.
    for(int i=0; i<2; ++i){
     int  lx = i * nos + x + nOffset - (nScrollDistance % nos); // left x offset by scroller
     drawText(g, sText,lx, y, nWidth, LEFT,nFaceIndex);
    }
   }
   else // scroller is still at the beginning - draw the single text
   {
    int  lx = x + nOffset;
    drawText(g, sText,lx, y, nWidth, LEFT,nFaceIndex);
   }
  }
  else
  { // sText is short enough... draw normal line
   drawText(g, sText,x, y, nWidth, flag,nFaceIndex); // draw text without scrolling
  }

  // Restore graphics context
  g.setClip(clipX,clipY,clipW,clipH);
 }

 //   Renders the specified glyph at the given location, and returns an offset for next letter
 private int drawGlyph(Graphics g, char c, int x, int y,int nFaceIndex){
  int         cX = 0;
  int         cY = 0;

  //   Char valid?
  int nIndex = -1;
  if(isSpace(c)) return spaceWidths[nFaceIndex];
  if((nIndex  = glyphChars[nFaceIndex].indexOf(c))>= 0){
   // The offset is wrapped by the sheet row width; e.g. offset 130 with rows of 100 gives x 30 on
   // the second glyph row.
   cX = (glyphOffsets[nFaceIndex][nIndex]%sheetRowWidths[nFaceIndex]);
   cY = (glyphOffsets[nFaceIndex][nIndex]/sheetRowWidths[nFaceIndex])*glyphHeights[nFaceIndex];
   g.drawRegion(glyphSheets[nFaceIndex],cX,cY,glyphWidths[nFaceIndex][nIndex],glyphHeights[nFaceIndex],0,x,y,Graphics.TOP|Graphics.LEFT);
   return glyphWidths[nFaceIndex][nIndex] + spacing[nFaceIndex];
  }
  return 0;
 }

 private int drawGlyphRuns(Graphics g, char c, int x, int y,int nFaceIndex){
  //   Char valid?
  int nIndex = -1;
  if(isSpace(c)) return spaceWidths[nFaceIndex];
  if((nIndex  = glyphChars[nFaceIndex].indexOf(c))>= 0){
   //   Two-byte start of this glyph's run list; each run is a packed position/size pair
   int frameStart = ((glyphRuns[nFaceIndex][(nIndex<<1)]<<7) + glyphRuns[nFaceIndex][(nIndex<<1)+1]);
   for(int run=0,nWidth,nHeight,sX,sY;run < glyphRuns[nFaceIndex][frameStart];run++){
    // Each run is two bytes: high nibbles give x and y, low nibbles give width and height, all
    // 0..15.
    nWidth = (glyphRuns[nFaceIndex][2+frameStart+(run<<1)] 	 & 0x0f);
    nHeight = (glyphRuns[nFaceIndex][2+frameStart+(run<<1)+1] & 0x0f);
    sX = (glyphRuns[nFaceIndex][2+frameStart+(run<<1)] >> 4 & 0x0f) + x;
    sY = (glyphRuns[nFaceIndex][2+frameStart+(run<<1)+1]>> 4 & 0x0f) + y;
    g.fillRect(sX,sY,nWidth,nHeight);
   }
   return glyphWidths[nFaceIndex][nIndex] + spacing[nFaceIndex];
  }
  return 0;
 }

 // Returns the width of a char from the supplied font
 public static int glyphWidth( char c, int nFaceIndex) {
  int index = glyphChars[nFaceIndex].indexOf(c);
  return glyphWidths[nFaceIndex][index];
 }

 /*
     Returns the width of string s using the font supplied, taking into account the
     fact that whitespace may not have an associated glyph.
 */
 public final int measureText(String s, int nFaceIndex) {
  int     length    = 0;
  int     charIndex = 0;
  try{
   for(int i=0;i<s.length();i++){
    final char c;
    if(isSpace(c = s.charAt(i))) length += spaceWidths[nFaceIndex];
    else {
     charIndex = glyphChars[nFaceIndex].indexOf(c);
     if(charIndex >= 0) length += (glyphWidths[nFaceIndex][charIndex] + spacing[nFaceIndex]);
    }
   }
   // Removes the spacing after the last glyph; an empty string yields minus the spacing.
   length -= spacing[nFaceIndex];
  }catch (Exception e){}
  return length;
 }

 /**
  * A word at least nBounds wide is cut with "- " so that it fits, and the scan restarts at that
  * word.
  */
 private String breakLongWords(String s, int nBounds, int nFaceIndex){
  try{
   //   Split up words wider than the bounds with a hyphen
   int nStart = 0;
   for(int i=0; i<=s.length(); i++){
    if (i == s.length() || s.charAt(i)== ' ' || s.charAt(i) =='\n'){
     if (measureText(s.substring(nStart,i),nFaceIndex) >= nBounds){
      int nLastToken = nStart;
      while (measureText(s.substring(nStart,nLastToken) + "- ",nFaceIndex) < nBounds) nLastToken++;
      nLastToken--;
      s = s.substring(0,nLastToken) + "- " + s.substring(nLastToken);
      i = nStart;
     }else nStart = i + 1;
    }
   }
  }
  catch(Exception e){
   System.out.println("fixUnsplittableWords error:" + " : "+e);
  }
  return s;
 }//breakLongWords

 /*
     Break string s into wrapped lines for a given BitmapFont, based on the
     supplied maximum line width. How it works:
     1. At each space or newline, measure the text since the start of the line.
        If it is wider than the width, end the line at the previous space.
     2. A newline always ends the current line.
     3. After the last word, check once more and add the remaining text as the last line.
 */
 private static String lineBuffer[] = null;
 /**
  * The result holds only the lines produced; a null or empty input returns null, and more than
  * nMaxLines lines ends in an exception and a null result.
  */
 public final String[] splitLines(String string, int width, int nFaceIndex, int nMaxLines) {
  String fixed    =   breakLongWords(string,width,nFaceIndex);
  String lines[]  =   null;

  try{
   if(fixed == null || fixed.equals("")) return null;

   int     lastSpace       = 0;
   int     nStart          = 0;
   int     nLastToken      = 0;
   int     i               = 0;

   lineBuffer             = new String[nMaxLines];
   int     index           = 0;
   char    c;

   for(;i<fixed.length();i++){
    if ((c = fixed.charAt(i)) == ' ' || c == '\n'){
     nLastToken = i;
     if(c == '\n'){
      //   Add any word that has extended past allowed width
      if(measureText(fixed.substring(nStart,nLastToken),nFaceIndex) >= width){
       // The line ends at the last space before the word that overflowed.
       lineBuffer[index++]  = fixed.substring (nStart,lastSpace);
       nStart  = lastSpace + 1;
      }

      //   Add the text before the newline
      lineBuffer[index++] = fixed.substring(nStart, nLastToken);
      nStart      = nLastToken + 1;
     }
     else if ((measureText(fixed.substring(nStart,nLastToken),nFaceIndex) >= width)){
      lineBuffer[index++]  = fixed.substring (nStart,lastSpace);
      nStart      = lastSpace + 1;
     }
     lastSpace       = i;
    }//spaces
   }//loop

   //   Does the last word still overflow?
   if((measureText(fixed.substring(nStart),nFaceIndex)>=width)){
    lineBuffer[index++] = fixed.substring(nStart,lastSpace);
    nStart          = lastSpace +1;
   }

   // The remaining text after the last break is always added as the final line.
   lineBuffer[index++]  = fixed.substring(nStart);

   lines = new String[index];

   System.arraycopy(lineBuffer,0,lines,0,lines.length);
  }catch (Exception ignored){}

  return lines;
 }

 /**
  * Both the normal space and the non-breaking space (0xa0) count as word gaps.
  */
 private static boolean isSpace(char c){return c == 0x20 || c == 0xa0;}

 private  byte[] readResource(String resourceName) {
  byte[] byteArray = null;
  byte[] tmpBuf   = new byte[256];
  int    totalRead = 0;

  try {
   InputStream is = getClass().getResourceAsStream(resourceName);
   ByteArrayOutputStream os = new ByteArrayOutputStream();

   // Reads in 256-byte chunks until the stream ends, so any file size fits.
   while ((totalRead = is.read(tmpBuf)) > 0) {
    os.write(tmpBuf, 0,totalRead);
   }
   is.close();
   byteArray = os.toByteArray();
  }catch (Exception e) {
  }
  return byteArray;
 }
}
