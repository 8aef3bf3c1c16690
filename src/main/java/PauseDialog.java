/*
 * Draws a modal YES/NO confirmation. show stores the two labels and the prompt, wraps the prompt
 * with BitmapFont.splitLines and loads the wing image. paint draws the bordered prompt box and
 * both options, with wings and blinking on the selected one. handleKey toggles pauseState between
 * 0 and 1 and sets done on confirm keys, so the caller polls isFinished and reads getPauseState.
 * tick advances the inherited ticks counter that drives the blink, and show must run before paint,
 * since paint relies on the lines and the image that show prepares.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PauseDialog extends Ticker{

 // 0: YES selected, 1: NO selected
 private        byte    pauseState  =  0;
 /**
  * The font constructor sets this to true and show sets it again, so the prompt box is drawn only
  * after one of them has run.
  */
 private        boolean boxNeeded   = false;
 /**
  * Stays -1 until the font constructor switches the prompt to face 1.
  */
 private        byte    fontNdx     =  -1;
 
 //   layout for YES/NO
 private        int     optionX       = Layout.menuX;
 private        int     optionY       = Layout.menuY;
 private        int     optionWidth   = Layout.menuWidth;
 private        int     optionHeight  = Layout.menuHeight;
 private        int     optionSpacing = Layout.menuSpacing;
 private        int     secondX       = Layout.menuX;
 /**
  * The NO option sits one option height plus the spacing below YES.
  */
 private        int     secondY       = optionY + optionHeight + optionSpacing;
 
 //   popup message box layout
 private static int     boxX        = Layout.popupX;
 private static int     boxY        = Layout.popupY;
 private static int     boxW        = Layout.popupWidth;
 private static int     boxH        = Layout.popupHeight;
 private        int     borderWidth = 2;
 /**
  * Wrapping 20 pixels narrower than the box keeps lines inside the border, because drawText
  * centres them across the full boxW.
  */
 private static int     wrapWidth   = boxW - 20;
 private static int     maxLines    = 10;
 
 //   message text properties
 private        int     glyphHeight = -1;
 private        int     lineSpace   = 2;
 private        int     blinkPeriod = 10;
 private        String  yesMessage  = "YES";
 private        String  noMessage   = "NO";
 private        String  prompt      = "MESSAGE";
 private        String  promptLines[] = null;

 /**
  * Holds the number of wrapped prompt lines; show sets it, and paint uses it both to centre the
  * block and to bound its loop.
  */
 private        int     lines       = -1;
 private        boolean done       = false;
        
        /**
         * Leaves fontNdx and glyphHeight at -1 and boxNeeded false.
         */
        public PauseDialog()
        {
        }
        
        /**
         * The BitmapFont arrays must already be allocated, and face 1 loaded, because glyphHeight
         * is read from glyphHeights[1] here.
         */
        public PauseDialog(BitmapFont font,GfxUtil utility)
        {
         super(font,1);
         this.font   = font;
         boxNeeded   = true;
         fontNdx     = 1;
         textFont    = 1;
                
         //   Set text height
         glyphHeight = BitmapFont.glyphHeights[fontNdx];
        }
        
        public final void show(String sYesMessage, String sNoMessage, String s)
        { 
         boxNeeded = true;
         yesMessage = sYesMessage;
         noMessage  = sNoMessage;
         prompt     = s;
                
         if(boxNeeded)
         {
          // The message holds at most maxLines (10) lines.
          promptLines = font.splitLines(prompt, wrapWidth, fontNdx, maxLines);
          lines  = promptLines.length;
         }
         // Clearing done lets the dialog be reused, and isFinished stays false until a confirm key
         // arrives.
         done = false;
         // Reloads the wing on every show, and drawWings needs it before the first paint.
         loadWing();
        }
       
        public final void reset(){}
        
        public final void tick(){ticks++;}
        
        private Image wing = null;
        
        public final void loadWing(){wing = GfxUtil.loadImage("/Screens/Pause/wing_left.png"); }
           
        /**
         * Example with optionWidth 120 and a 16-pixel wing: the left wing is at optionX, the fill
         * runs from optionX+16 for 88 pixels, and the mirrored wing is at optionX+104.
         */
        private void drawWings(Graphics g,int y)
        { 
         //  Left wing, filled middle, mirrored right wing
         GfxUtil.drawImage(g,wing,optionX,y);
         GfxUtil.setColor(g,0xc1b18e);
         GfxUtil.fillRect(g,optionX+wing.getWidth(),y,optionWidth-(wing.getWidth()<<1),wing.getHeight());
         GfxUtil.drawRegion(g,wing,0,0,wing.getWidth(),wing.getHeight(),Sprite.TRANS_MIRROR,optionX+wing.getWidth()+(optionWidth-(wing.getWidth()<<1)),y);
        }
 
        public final void paint(Graphics g)
        {   
         if(boxNeeded)
         {                       
          // Draw the dialog box
          g.setColor(0x000000);
          g.fillRect(boxX,boxY,boxW,boxH);
                
          g.setColor(0xc1b18e);
          g.fillRect(boxX+borderWidth,
                     boxY+borderWidth,
                     boxW-(borderWidth<<1),
                     boxH-(borderWidth<<1));
                
          g.setColor(Layout.textColor);
                                        
          //   Centralise vertically ...
          int center = (borderWidth<<1) + boxY + (boxH - (glyphHeight + lineSpace)*lines)/2;
          for(int i=0;i<lines;i++)
           font.drawText(g,promptLines[i],boxX,center+(i*(glyphHeight + lineSpace)),boxW,BitmapFont.CENTER,fontNdx);
         }
                
                if(pauseState == 0)
                {
                 //   Highlight the first line (YES), blinking
                 drawWings(g,optionY+optionSpacing);
                 // The selected option is hidden one tick in every blinkPeriod (10), which makes it
                 // blink.
                 if(ticks%blinkPeriod != 0)
                 {        
                  g.setColor(Layout.textColor);
                  font.drawTextAligned(g, yesMessage, optionX, optionY, optionWidth, optionHeight,BitmapFont.CENTER,textFont);
                 }
                }
                else
                {       
                 //   Draw YES
                 g.setColor(Layout.textColor);
                 font.drawTextAligned(g, yesMessage, optionX, optionY, optionWidth, optionHeight,BitmapFont.CENTER,textFont);
                }
                
                //-----------------------------------------------------------//
                
                if(pauseState == 1)
                {
                 //   Highlight the second line (NO), blinking
                 drawWings(g,secondY+optionSpacing);
                 // Returning here skips only the NO label, so NO blinks the same way YES does.
                 if(ticks%blinkPeriod == 0) return;
                }

                //    Draw NO default
                g.setColor(Layout.textColor);
                font.drawTextAligned(g, noMessage, secondX, secondY, optionWidth, optionHeight,BitmapFont.CENTER,textFont);
         return;
        }
        
         /**
          * -22 forces NO; -20, 53 and 102 keep the current choice. -21 sets done without
          * returning, then the later checks, none of which match it, still run; so a toggle key
          * and -21 never meet in one call.
          */
         public final void handleKey(int key)
         {
           //   Up/down keys toggle the selection
           if (key == -1 || key == 50 || key == 114 ||
               key == -6 || key == 56 || key == 99)
           {
            if(pauseState == 0) pauseState = 1;
            else
             pauseState = 0;
           }
           if(key == -21) 
            done = true;
          
           if(key == -22)
           {
            done = true;
            pauseState = 1;
            return;
           }

           if(key == -20 || key == 53 || key == 102)
           {
            done = true;
            return;
           }
           return;
          }      
         
         /**
          * There is no range check: a value other than 0 or 1 draws both labels steadily and no
          * wings.
          */
         public final void setPauseState(byte b){pauseState = b;}
         
         /**
          * Returns the selection to YES. show does not reset it, so an earlier choice carries over
          * unless this is called.
          */
         public final void resetSelection(){pauseState = 0;}
    
         public final byte getPauseState(){return pauseState;}
         
         public final boolean isFinished(){return done;}
}
