import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Yes/no pause prompt over an optional wrapped message; pauseState holds the selection, done marks
 * a decision.
 */
public final class PauseDialog extends Ticker{

 // 0: YES selected, 1: NO selected
 private        byte    pauseState  =  0;
 private        boolean boxNeeded   = false;
 private        byte    fontNdx     =  -1;
 
 //   layout for YES/NO
 private        int     noX         = Layout.menuX;
 private        int     noY         = Layout.menuY;
 private        int     noWidth     = Layout.menuWidth;
 private        int     noHeight    = Layout.menuHeight;
 private        int     nextY       = Layout.menuSpacing;
 private        int     nextX       = Layout.menuX;
 /**
  * Top of the second option: one option height plus spacing below the first.
  */
 private        int     secondY     = noY + noHeight + nextY;
 
 //   popup message box layout
 private static int     boxX        = Layout.popupX;
 private static int     boxY        = Layout.popupY;
 private static int     boxW        = Layout.popupWidth;
 private static int     boxH        = Layout.popupHeight;
 private        int     borderWidth = 2;
 /**
  * Wrap width is 20 pixels narrower than the box, leaving margin inside the border.
  */
 private static int     transpWidth = boxW - 20;
 private static int     blinkTicks  = 10;
 
 //   message text properties
 private        int     gHeight    = -1;
 private        int     lineSpace   = 2;
 private        int     reflect     = 10;
 private        String  message     = "YES";
 private        String  message2    = "NO";
 private        String  message3    = "MESSAGE";
 private        String  wrappedMessage3[] = null;

 private        int     lines       = -1;
 private        boolean done       = false;
        
        public PauseDialog()
        {
        }
        
        public PauseDialog(BitmapFont font,GfxUtil utility)
        {
         // Uses glyph set 1 for both the message and the options.
         super(font,1);
         this.font   = font;
         boxNeeded   = true;
         fontNdx     = 1;
         textFont    = 1;
                
         //   Set text height
         gHeight  = BitmapFont.glyphHeights[fontNdx];
        }
        
        public final void show(String sYesMessage, String sNoMessage, String s)
        { 
         boxNeeded = true;
         message   = sYesMessage;
         message2  = sNoMessage;
         message3  = s;
                
         if(boxNeeded)
         {
          // blinkTicks is passed as the line cap, so the message holds at most 10 lines.
          wrappedMessage3 = font.splitLines(message3, transpWidth, fontNdx, blinkTicks);
          lines  = wrappedMessage3.length;
         }
         done = false;
         loadWing();
        }
       
        public final void reset(){}
        
        public final void tick(){ticks++;}
        
        private Image wing = null;
        
        public final void loadWing(){wing = GfxUtil.loadImage("/Screens/Pause/wing_left.png"); }
           
        private void drawWings(Graphics g,int y)
        { 
         //  Left wing, filled middle, mirrored right wing
         GfxUtil.drawImage(g,wing,noX,y);
         GfxUtil.setColor(g,0xc1b18e);
         GfxUtil.fillRect(g,noX+wing.getWidth(),y,noWidth-(wing.getWidth()<<1),wing.getHeight());
         GfxUtil.drawRegion(g,wing,0,0,wing.getWidth(),wing.getHeight(),Sprite.TRANS_MIRROR,noX+wing.getWidth()+(noWidth-(wing.getWidth()<<1)),y);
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
          int center = (borderWidth<<1) + boxY + (boxH - (gHeight + lineSpace)*lines)/2;
          for(int i=0;i<lines;i++)
           font.drawText(g,wrappedMessage3[i],boxX,center+(i*(gHeight + lineSpace)),boxW,BitmapFont.CENTER,fontNdx);
         }
                
                if(pauseState == 0)
                {
                 //   Highlight the first line (YES), blinking
                 drawWings(g,noY+nextY);
                 // The selected option is hidden one tick in every reflect (10), which makes it
                 // blink.
                 if(ticks%reflect != 0)
                 {        
                  g.setColor(Layout.textColor);
                  font.drawTextAligned(g, message, noX, noY, noWidth, noHeight,BitmapFont.CENTER,textFont);
                 }
                }
                else
                {       
                 //   Draw YES
                 g.setColor(Layout.textColor);
                 font.drawTextAligned(g, message, noX, noY, noWidth, noHeight,BitmapFont.CENTER,textFont);
                }
                
                //-----------------------------------------------------------//
                
                if(pauseState == 1)
                {
                 //   Highlight the second line (NO), blinking
                 drawWings(g,secondY+nextY);
                 // On the hidden tick the NO text is skipped.
                 if(ticks%reflect == 0) return;
                }

                //    Draw NO default
                g.setColor(Layout.textColor);
                font.drawTextAligned(g, message2, nextX, secondY, noWidth, noHeight,BitmapFont.CENTER,textFont);
         return;
        }
        
         public final void handleKey(int j)
         {
           //   Up/down keys toggle the selection
           if (j == -1 || j == 50 || j == 114 ||
               j == -6 || j == 56 || j == 99)
           {
            if(pauseState == 0) pauseState = 1;
            else
             pauseState = 0;
           }
           if(j == -21) 
            done = true;
          
           // This key ends the dialog and forces NO whatever was selected.
           if(j == -22)
           {
            done = true;
            pauseState = 1;
            return;
           }

           // These keys confirm the current selection without changing it.
           if(j == -20 || j == 53 || j == 102)
           {
            done = true;
            return;
           }
           return;
          }      
         
         public final void setPauseState(byte b){pauseState = b;}
         
         public final void resetSelection(){pauseState = 0;}
    
         public final byte getPauseState(){return pauseState;}
         
         public final boolean isFinished(){return done;}
}
