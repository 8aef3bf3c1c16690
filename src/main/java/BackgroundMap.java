/*
 * Loads a level's event table when built, and loads the boss background layers and tile sheet when
 * loadBossBackgrounds is called. renderRows draws 22 rows of 16 tiles, each 11 pixels square, from
 * a 416-byte map that wraps around, into one reusable image. The back layer is drawn first and the
 * middle layer on top of it. triggerEvents scans the event records and passes those on the row
 * that matches the scroll position to the game. Game.level chooses both the event file and the
 * background asset names. loadBossBackgrounds must run before renderRows, because the map arrays
 * and the tile sheet start out unset.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BackgroundMap implements LevelConstants{
  
  private Game  game;
  /**
   * Holds 416 tile bytes, which is 26 rows of 16. The low six bits pick one of 64 sheet tiles, and
   * the top two bits pick the transform through tileFlagIndex.
   */
  private byte backgroundBytes[];
  /**
   * Each event takes five bytes: four that GfxUtil.toInt turns into a map cell index, then the
   * code byte that is passed to spawnEvent.
   */
  private byte eventCodes[];
  /**
   * Uses the same 416-byte layout as backgroundBytes and is drawn over it in renderRows.
   */
  private byte midBytes[];
  /** The background's tile sheet: 8 by 8 tiles of 11 pixels. */
  private Image tiles;
  /**
   * The image is 176 by 242 pixels, that is 16 columns and mapYSize + 1 = 22 rows of 11-pixel
   * tiles, and each renderRows call redraws it in place.
   */
  private final Image mapBackground = Image.createImage(16 * 0xb, (mapYSize + 1) * 0xb);
  
  /**
   * Because this field is static, it already holds 21 when the instance initializer above reads
   * it; it is the tile row of the bottom line drawn.
   */
  private static int mapYSize = 21;
  
  BackgroundMap(Game g){
    game = g;
    eventCodes = loadEventCodes("/TileMetaData/Events/codes"+Game.level);
  }
  
  public final void loadBossBackgrounds(){ 
    backgroundBytes = loadMapData("/TileMetaData/Backgrounds/"+backgroundName()+"_back_boss");
    midBytes        = loadMapBytes("/TileMetaData/Backgrounds/"+backgroundName()+"_mid_boss");
    tiles           = GfxUtil.loadImage("/TileMetaData/Backgrounds/"+backgroundName()+".png");
    renderRows(0);
  }

  /**
   * Draws 352 map bytes (22 rows of 16), walking the indexes downward from offset, so the highest
   * index lands bottom-right at x 165, y 231. Example: originRow 10 gives offset 255 and end -97,
   * so indexes 255 down to -96 are drawn, and -96 wraps to 320.
   */
  public final Image renderRows(int originRow){
    //   draw the tiles in the map arrays onto the background image, starting
    //   at the given row
    Graphics         mapBGCanvas   = mapBackground.getGraphics();
    int              offset        = 415 - (originRow << 4),
                     end           = offset - 16*(mapYSize+1),
                     xCount        = 16,
                     yCount        = mapYSize,
                     mapIndex;

    // back layer
    for (int i = offset; i > end; i--){
      mapIndex = i;
      // wrap around the 416-byte map
      if(i < 0) mapIndex += 416;
   
      // The sheet column is tile % 8 and the sheet row is tile / 8, each times 11, so tile 13 is
      // read from (55, 11).
      GfxUtil.drawRegion(mapBGCanvas, tiles,
                 (backgroundBytes[mapIndex] & 63)%8 *0xb,(backgroundBytes[mapIndex] & 63)/8 *0xb, 0xb,0xb, tileFlagIndex(backgroundBytes[mapIndex]), xCount*0xb - 0xb, yCount*0xb);
      // After 16 cells the column counter restarts and drawing moves up one tile row.
      if(--xCount == 0) {xCount = 16;
      yCount--;}
    }

    // middle layer; tiles 0 and 63 are empty
    xCount = 16;
    // Resetting the counters makes the middle layer cover exactly the same cells as the back
    // layer.
    yCount = mapYSize;
    for (int i = offset; i > end; i--){
      mapIndex = i;
      if(i < 0) mapIndex += 416;

      if((midBytes[mapIndex] & 63) != 0 && (midBytes[mapIndex] & 63) != 63 )
        GfxUtil.drawRegion(mapBGCanvas, tiles,(midBytes[mapIndex] & 63)%8 * 0xb,(midBytes[mapIndex] & 63)/8 * 0xb, 0xb,0xb, tileFlagIndex(midBytes[mapIndex]), xCount*0xb - 0xb, yCount*0xb);  
      if(--xCount == 0) {xCount = 16;
      yCount--;}
    }
    if(Game.animFrame >= 26) Game.animFrame = 0;
    return mapBackground;
  }
  
  /**
   * An event fires when its row, index / 16, equals 292 - originRow, and its x is the column times
   * 11. Example: index 37 is row 2, column 5, so it spawns at x 55 when originRow is 290. Every
   * record is checked on each call.
   */
  public final void triggerEvents(int originRow){
    int             offset        = 292 - originRow;
    byte[]          bytes         = new byte[4];
    
    int nY,nX,nIndex;
    for(int i=0;i<eventCodes.length;i+=5){    
      bytes[0] = eventCodes[i];
      bytes[1] = eventCodes[i+1];
      bytes[2] = eventCodes[i+2];
      bytes[3] = eventCodes[i+3];
      nIndex = GfxUtil.toInt(bytes);    
      // Calculate X and Y locations for event
      nY     = nIndex / 16;
      nX     = (nIndex % 16) * 0xb;      
      if(nY == offset) game.spawnEvent(nX,eventCodes[i+4]);
    }
  }
  
  /**
   * Bit 7 alone gives 1, bit 6 alone gives 2, and both give 3. The & 128 test still works when the
   * byte is negative.
   */
  private static final int tileFlagIndex(byte h){
    int i = 0;
    if((h & 64) != 0 && (h & 128) != 0) i = 3;
    else if((h & 64) != 0) i = 2;
    else if((h & 128) != 0) i = 1;
    return i;
  }
  
  /**
   * Makes a single read of at most 416 bytes. If the resource is missing, the read throws, the
   * error is printed, and the freshly allocated zero array is returned.
   */
  private byte[] loadMapData(String sFile){
    InputStream in  = null;
    byte        out[] = null;
    
    try{  
      in  =  getClass().getResourceAsStream(sFile);
      out = new byte[416];
      in.read(out,0,out.length);
    }
    catch (Exception e){
      System.out.println("ioLoadMap: "+e);
    }
    finally{
      try{
        if(in!=null) in.close();
      }
      catch (Exception e){
        System.out.println("ioLoadMap - close: "+e);
      }
    }   
    return out;
  }
  
  /**
   * Follows the same steps as loadMapData and is used for the middle layer.
   */
  private byte[] loadMapBytes(String sFile){
    InputStream in  = null;
    byte        out[] = null;
    
    try{  
      in  =  getClass().getResourceAsStream(sFile);
      out = new byte[416];
      in.read(out,0,out.length);
    }
    catch (Exception e){
      System.out.println("ioLoadMap: "+e);
    }
    finally{
      try{
        if(in!=null) in.close();
      }
      catch (Exception e){
        System.out.println("ioLoadMap - close: "+e);
      }
    }   
    return out;
  }
    
  /**
   * The layout is one screen-count byte, then four bytes that GfxUtil.toInt turns into the record
   * count, then count × 5 record bytes. The eventCodes field is assigned directly as well as
   * returned.
   */
  private byte[] loadEventCodes(String sFile){
    InputStream  in     = null;
    eventCodes          = null;
    byte[]       word   = new byte[4];
    byte         nScreenCount = 0;
    int          nNumCodes = 0;
    
    try{
      in             = getClass().getResourceAsStream(sFile);
      nScreenCount   = (byte) in.read();  // Number of screens        
      word[0]        = (byte) in.read();  // Byte # 1 of number of codes
      word[1]        = (byte) in.read();  // Byte # 2 of number of codes
      word[2]        = (byte) in.read();  // Byte # 3 of number of codes
      word[3]        = (byte) in.read();  // Byte # 4 of number of codes
      nNumCodes      = GfxUtil.toInt(word); // Convert to integer
      // Collect the codes
      eventCodes      = new byte[nNumCodes * 5];
      in.read(eventCodes, 0, eventCodes.length);
    }
    catch(Exception e){
      new StringBuffer().append("ioLoadMapEvents: ").append(e).toString();
      new StringBuffer().append("Screen Count: ").append(nScreenCount).toString();
      new StringBuffer().append("Num Codes: ").append(nNumCodes).toString();
      new StringBuffer().append("Size: ").append(eventCodes.length).toString();
    }
    finally{
      try{
        if(in != null) in.close();
      }
      catch (Exception ignored){}
    }
    return eventCodes;
  }  
             
  /**
   * Pairs of tile types share one background set. A value outside 0 to 6, such as the -1 in row 0,
   * matches no case, so the initial name is kept.
   */
  private String backgroundName(){
       String
       backgroundName="";
       switch(tileTypes[Game.level][0]){
               case 0:
               case 1: backgroundName = "ocean"; break;        
               case 2: backgroundName = "river"; break;
               case 3:
               case 4: backgroundName = "harbour_day"; break;
               case 5:
               case 6: backgroundName = "city_day"; break;
       }
       return backgroundName;
  }
}
