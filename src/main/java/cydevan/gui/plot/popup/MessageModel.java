package cydevan.gui.plot.popup;

import java.awt.Color;

import javax.swing.text.AbstractDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * State of one message on the plot: its text, its position, the fixed spectrum index and its
 * style. doc stays null until a dialog commits one.
 */
public class MessageModel
{
   private String message;
   private double xValue;
   private double yValue;
   private int currSpec;
   
   /**
    * Holds whatever the orientation combo yields; any double is accepted.
    */
   private double currentAngle= 0;
   private int zoom=100;
   
   private boolean visiblePersitent = false;
   private AbstractDocument doc = null;  
   private Color foreGroundColor = Color.BLACK;
   private Color bgColor = Color.WHITE;          
   
   /**
    * The font name and size of a new message, and of a fresh document in the edit dialog.
    */
   final static String fontNameDefault="Serif";
   final static int fontSizeDefault=14;
   /**
    * Used as an alpha value in 0..1, where 1 is opaque. Values outside this range make the dialog
    * throw when it builds the background colour.
    */
   private float transparency =  1;
   
   private int fontSize = fontSizeDefault;
   
   private String fontname=fontNameDefault;
   
   private boolean bold = false;
   private boolean italic = false;
   
   private boolean allowEdit = true;
   
   /**
    * currSpec has no setter, so the spectrum index is fixed for the object's lifetime.
    */
   public MessageModel( String msg, double x, double y, int currSpec)
   {
      message = msg;
      xValue = x;
      yValue = y;
      this.currSpec = currSpec;
   }
   
   public String getMessage()
   {
      return message;
   }
  
   public void setMessage(String msg)
   {
      message = msg;
   }
  
   public double getxValue()
   {
      return xValue;
   }
  
   public double getyValue()
   {
      return yValue;
   }
  
   public void setxValue(double x)
   {
      xValue = x;
   }
  
   public void setyValue(double y)
   {
      yValue = y;
   }

   /**
    * @return the currentAngle
    */
   public double getCurrentAngle()
   {
      return currentAngle;
   }

   /**
    * @param currentAngle the currentAngle to set
    */
   public void setCurrentAngle(double currentAngle)
   {
      this.currentAngle = currentAngle;
   }

   /**
    * @return the zoom
    */
   public int getZoom()
   {
      return zoom;
   }

   /**
    * @return the visiblePersitent
    */
   public boolean isVisiblePersitent()
   {
      return visiblePersitent;
   }

   /**
    * @return the doc
    */
   public AbstractDocument getDoc()
   {
      return doc;
   }

   /**
    * @return the foreGroundColor
    */
   public Color getColor()
   {
      return foreGroundColor;
   }

   /**
    * @return the fontSize
    */
   public int getFontSize()
   {
      return fontSize;
   }

   /**
    * @return the fontname
    */
   public String getFontname()
   {
      return fontname;
   }

   /**
    * @param zoom the zoom to set
    */
   public void setZoom(int zoom)
   {
      this.zoom = zoom;
   }

   /**
    * @param visiblePersitent the visiblePersitent to set
    */
   public void setVisiblePersitent(boolean visiblePersitent)
   {
      this.visiblePersitent = visiblePersitent;
   }

   /**
    * @param doc the doc to set
    */
   public void setDoc(AbstractDocument doc)
   {
      this.doc = doc;
   }

   /**
    * @param foreGroundColor the foreGroundColor to set
    */
   public void setColor(Color foreGroundColor)
   {
      // With a document set, the new foreground is applied over the first message.length()
      // characters. Passing replace=false keeps all other character attributes. doc must be a
      // StyledDocument here, or the cast throws.
      this.foreGroundColor = foreGroundColor;
      // update the document      
      if ( doc != null) {      
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setForeground(attr,foreGroundColor );
               ((StyledDocument)doc).setCharacterAttributes(0, message.length(), attr, false);                           
      }
   }

   /**
    * @return the bgColor
    */
   public Color getBgColor()
   {
      return bgColor;
   }

   /**
    * @param bgColor the bgColor to set
    */
   public void setBgColor(Color bgColor)
   {
      this.bgColor = bgColor;
   }

   /**
    * @param fontSize the fontSize to set
    */
   public void setFontSize(int fontSize)
   {
      this.fontSize = fontSize;
   }

   /**
    * @param fontname the fontname to set
    */
   public void setFontname(String fontname)
   {
      this.fontname = fontname;
   }

   /**
    * @return the bold
    */
   public boolean isBold()
   {
      return bold;
   }

   /**
    * @return the italic
    */
   public boolean isItalic()
   {
      return italic;
   }

   /**
    * @param bold the bold to set
    */
   public void setBold(boolean bold)
   {
      this.bold = bold;
   }

   /**
    * @param italic the italic to set
    */
   public void setItalic(boolean italic)
   {
      this.italic = italic;
   }

   /** 
    * @return the currSpec
    */
   public int getCurrentSpectrum()
   {
      return currSpec;
   }

   /**
    * @return the transparency
    */
   public float getTransparency()
   {
      return transparency;
   }

   /**
    * @param transparency the transparency to set
    */
   public void setTransparency(float transparency)
   {
      this.transparency = transparency;
   }
   
   public void setAllowEdit( boolean b)
   {
      allowEdit = b;
   }
   
   public boolean isEditAllowed()
   {
      return allowEdit;
   }
   
}
