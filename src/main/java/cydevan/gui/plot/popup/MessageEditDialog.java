/*
 * Builds a Swing dialog that edits a message's styled text, font, colours, transparency and
 * orientation, working on the message model held by a MessagePanel. The constructor takes the
 * panel's model and its document, then builds the content through lazy getters: a grid of
 * controls, a text pane over the document, and OK/Cancel buttons. Each control's listener writes
 * its setting into the model at once and applies a StyledEditorKit action or background change to
 * the text pane. OK then stores the angle, plain text and document in the model and asks the panel
 * to redraw. OK, Cancel and closing the window all end in exit, which disposes the dialog.
 */
package cydevan.gui.plot.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import org.apache.log4j.Logger;

public class MessageEditDialog extends JDialog
{
   private static final long serialVersionUID = 1L;
   /**
    * The panel whose model is edited; OK writes the results back into its model and calls its
    * editMessage.
    */
   private MessagePanel msgPanel;
   private JTextPane messageText = null;
   private JButton okBtn = null;

   private JButton cancelBtn = null;
   private JPanel contentPanel = null;
   private JButton settingBtn = null;
   private JComboBox fontsCbx = null;
   private JComboBox fontSizeCbx = null;
   private JComboBox typefaceCbx = null;
   private JButton boldButton = null;
   private JButton italicButton = null;
   private JLabel rotationLbl = null;
   private JComboBox orientationCbx = null;   
   private JButton colorBtn = null;
   private JButton colorBgBtn = null;
   private JPanel parameterPanel = null;
   private JPanel textPanel = null;
   private JPanel buttonPanel = null;
   private JSlider transparencySlider = null;
   
   /**
    * The model's own document when it has one, so typing in the pane changes that document
    * directly, even if the dialog is later cancelled. If the model has no document, getMessageText
    * creates one here, and it reaches the model only through OK.
    */
   private AbstractDocument doc;
   private MessageModel model;
   
   /**
    * Text pane actions keyed by their Action.NAME value. Filled in getMessageText; null until the
    * text pane exists.
    */
   HashMap<Object,Action> actions ;
   
   final static Logger logger = Logger.getLogger(MessageEditDialog.class);

   public MessageEditDialog(JFrame prentFrame,MessagePanel msgPanel)
   {
      super(prentFrame);
      this.msgPanel = msgPanel;
      // The model and document must be set before getContentPanel runs, because the control
      // getters read the model and the text pane wraps this document.
      doc = msgPanel.getModel().getDoc();
      model = msgPanel.getModel();
      this.setTitle("Text parametres");
      this.setContentPane(getContentPanel());
      // Closing is routed through the listener below so that it goes through exit.
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);  
      addWindowListener(new WindowAdapter() {                  
         public void windowClosing(WindowEvent e) {
            super.windowClosing(e);
            exit();
         }
       });   
      this.pack();
           
   }
   
   public JPanel getContentPanel()
   {
      if (contentPanel == null)
      {
         // The parameter grid is built before the text pane, but its combo listeners call
         // getMessageText, so the pane may already be built by an initial selection event.
         contentPanel = new JPanel(new BorderLayout());         
         contentPanel.add(getParameterPanel(),BorderLayout.NORTH);  

         contentPanel.add(getTextPanel(),BorderLayout.CENTER);      
         
          contentPanel.add(getButonPanel(),BorderLayout.PAGE_END);
     
      }
      
      return contentPanel;      
   }
   
   /**
    * The second argument is an anchor (EAST) or a fill (BOTH, NONE); the last two become weightx and
    * weighty. The grid width and height stay at one cell.
    */
   void setGridBagConstraints(GridBagConstraints c, int anchor, int gridx, int gridy, int gridwidth, int gridheight)
   {
      // Relies on the constant values: CENTER is 10 and the anchors NORTH to NORTHWEST follow it,
      // while the fill values NONE, BOTH, HORIZONTAL and VERTICAL are 0 to 3. So EAST (13) sets
      // the anchor, and BOTH (1) or NONE (0) sets the fill.
      if (anchor >= GridBagConstraints.CENTER)
         c.anchor = anchor;
      else
         c.fill = anchor;
      c.gridx = gridx;
      c.gridy = gridy;
      // Example: (BOTH, 1, 0, 2, 1) gives weightx 2 and weighty 1, so the stretched controls in
      // column 1 take twice the spare width of a weight-1 column.
      c.weighty = gridheight;
      c.weightx = gridwidth;
   }
      
   public JPanel getParameterPanel()
   {
      if (parameterPanel == null)
      {
         // Four rows of label/control pairs: right-aligned labels in columns 0 and 2, with
         // stretched controls in column 1 and a second control in column 3. The last row holds
         // only the transparency slider.
         parameterPanel = new JPanel(new GridBagLayout());
         JLabel fontLbl = new JLabel("Font : ");
         GridBagConstraints c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.EAST, 0, 0, 1, 1);   
         parameterPanel.add(fontLbl,c );
         
         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.BOTH, 1, 0, 2, 1);         
         parameterPanel.add(getFontsCbx(), c);
         
         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.EAST, 2, 0, 1, 1);                
         JLabel fontSizeLbl = new JLabel("Size : ");
         parameterPanel.add(fontSizeLbl,c);

         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.BOTH, 3, 0, 1, 1);               
         parameterPanel.add(getFontSizeCbx(), c);

         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.EAST, 0, 1, 1, 1);                
        JLabel labelTypeface = new JLabel("Typeface : ");
        parameterPanel.add(labelTypeface,c);

         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.BOTH, 1, 1, 2, 1);         
         parameterPanel.add(getTypefaceCbx(), c); 

         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.EAST, 2, 1, 1, 1);                
         JLabel colorLbl = new JLabel("  Text Color : ");
         parameterPanel.add(colorLbl,c);

         c = new GridBagConstraints();         
         // NONE keeps the colour swatch at its preferred size instead of filling the cell.
         setGridBagConstraints(c, GridBagConstraints.NONE, 3, 1, 1, 1);    
          parameterPanel.add(getColorBtn(), c); 


         /// ligne 2
         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.EAST, 0, 2, 1, 1);                
         JLabel rotLabel = new JLabel("Orientation : ");
         parameterPanel.add(rotLabel,c);

         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.BOTH, 1, 2, 2, 1);                  
         parameterPanel.add( getOrientationCbx(),c);
         
         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.EAST, 2, 2, 1, 1);                
         JLabel colorBgld = new JLabel("Bg Color : ");
         parameterPanel.add(colorBgld,c);

         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.NONE, 3, 2, 1, 1);                
         parameterPanel.add(getColorBgBtn(),c); 

         /// ligne 3
         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.EAST, 0, 3, 1, 1);                
         JLabel transpLbl = new JLabel("Transparency : ");
         parameterPanel.add(transpLbl,c);
         
         c = new GridBagConstraints();         
         setGridBagConstraints(c, GridBagConstraints.BOTH, 1, 3, 2, 1);                
         parameterPanel.add(getTransparencySlider(), c); 
         
         parameterPanel.setBorder(BorderFactory.createEmptyBorder(10,1,10,1));
         
      }
      
      return parameterPanel;
   }
   
   
   public JPanel getTextPanel()
   {
      if (textPanel == null)
      {
         textPanel = new JPanel(new BorderLayout());
         textPanel.add(getMessageText(),BorderLayout.CENTER);
      }
      
      return textPanel;
   }
   public JButton getSettingBtn()
   {
      if (settingBtn == null)
      {
         settingBtn = new JButton("Setting");         
      }
      
      return settingBtn;
   }
   
   public JComboBox getFontsCbx()
   {
      if (fontsCbx == null)
      {
         // The list depends on the fonts installed on the machine, so a model font name missing
         // from it cannot be selected in this non-editable box.
         String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
         
         fontsCbx = new JComboBox<String>(fonts); 
         // The listener does not check the state change, so it runs for both the deselection of
         // the old item and the selection of the new one. Swing fires the deselection first, so
         // the new name is the last one written to the model. Using the text pane as the event
         // source makes the action style that pane rather than whichever component has focus.
         fontsCbx.addItemListener(new ItemListener(){
            
            public void itemStateChanged(ItemEvent ie){
               
               String s = (String)ie.getItem(); 
               model.setFontname(s);
               logger.info("Font "+ s+" selected");
               StyledEditorKit.FontFamilyAction fontAction = new StyledEditorKit.FontFamilyAction(s, s);
               fontAction.actionPerformed( new ActionEvent(getMessageText(), ie.getID(), s));
            }
       });           
      }
      // Runs on every call, not only at creation, re-selecting the model's font. When it differs
      // from the current item, this fires the listener above.
      if ( model.getFontname() != null) fontsCbx.setSelectedItem(model.getFontname());
      
      return fontsCbx;
   }
   
   public JComboBox getFontSizeCbx()
   {
      if (fontSizeCbx == null)
      {
         Integer[] sizes = {6,7,8,9,10,11,12,13,14,15,16,18,20,24,28,30,40};
         fontSizeCbx = new JComboBox<Integer>(sizes);
         // Editable, so sizes outside the list can be typed.
         fontSizeCbx.setEditable(true);
         fontSizeCbx.addItemListener(new ItemListener(){
            
            
            
            public void itemStateChanged(ItemEvent ie){
                                
               // an edited value arrives as a String
               Object selected = fontSizeCbx.getSelectedItem();
               // Reads the combo's current item rather than the event item, so the deselection and
               // selection events both apply the new size. Typed text such as " 22 " parses to 22.
               // Text that is not a whole number makes parseInt throw, and the model keeps its
               // previous size.
               int size = selected instanceof Integer ? (Integer)selected : Integer.parseInt(selected.toString().trim());
                  model.setFontSize(size);
                  logger.info("Font size "+ size+" selected");
                  StyledEditorKit.FontSizeAction a2 = new StyledEditorKit.FontSizeAction(Integer.toString(size), size);
                  a2.actionPerformed( new ActionEvent(getMessageText(), ie.getID(), Integer.toString(size)));
               
            }
       });       
         // The listener is already attached, so this initial selection applies the model size to
         // the text pane too. Example: the default 14 replaces the first entry 6 and fires the
         // listener. A size equal to the current item fires nothing.
         fontSizeCbx.setSelectedItem(model.getFontSize());
      }
      
      return fontSizeCbx;
   }
   
   public JButton getBoldButton()
   {
      if (boldButton == null)
      {
         boldButton = new JButton("B");
         Action a =  new StyledEditorKit.BoldAction();
         a.putValue(Action.NAME,"B");
         boldButton.setAction(a);
      }
      
      return boldButton;
   }
   
   public JButton getItalicButton()
   {
      if (italicButton == null)
      {
         italicButton = new JButton("I");
         Action a =  new StyledEditorKit.ItalicAction();
         a.putValue(Action.NAME,"I");
         italicButton.setAction(a);
         
      }
      
      return italicButton;
   }
   
   public JComboBox getTypefaceCbx()
   {
      if (typefaceCbx == null)
      {
         String[] styles = {"Bold",
                            "Italic",
                            "Underline",
                            "Bold Italic",
                            "Bold Underline",
                            "Italic Underline",
                            "Bold Italic Underline"};
         typefaceCbx = new JComboBox<String>(styles);
         typefaceCbx.addItemListener(new ItemListener(){
            
            public void itemStateChanged(ItemEvent ie){
               
               // Only SELECTED events act here, so each choice applies once.
               if ( ie.getStateChange() == ItemEvent.SELECTED)
               {
                  // Each word found in the choice runs the matching toggle action on the text
                  // pane's selection or input attributes. Styles not named are left as they are.
                  // For example, going from "Bold" to "Italic" adds italic and keeps bold. These
                  // choices change only the document, not the model's bold and italic flags.
                  String s = (String)typefaceCbx.getSelectedItem();
                  
                     // Bold
                     
                     if ( s.contains("Bold") )
                     {
                        new StyledEditorKit.BoldAction().actionPerformed( new ActionEvent(getMessageText(), ie.getID(), "Bold"));
                        }
                     //Italic
                     if ( s.contains("Italic"))
                     {
                        new StyledEditorKit.ItalicAction().actionPerformed( new ActionEvent(getMessageText(), ie.getID(), "Italic"));
                     }
                     // Underline
                     if (s.contains("Underline"))
                     {
                        new StyledEditorKit.UnderlineAction().actionPerformed( new ActionEvent(getMessageText(), ie.getID(), "Underline"));
                     }
                     
               }
            }
         });
      }
      
      return typefaceCbx;
   }   
   
   public JPanel getButonPanel()
   {
      if (buttonPanel == null)
      {
         buttonPanel= new JPanel(new FlowLayout(FlowLayout.RIGHT));
         
         buttonPanel.add(getOkBtn());
         buttonPanel.add(getCancelBtn());
         buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,1,10,1));
         
      }
      
      return buttonPanel;
   }   
   
   public JButton getOkBtn()
   {
      if (okBtn == null)
      {
         okBtn = new JButton("OK");
         okBtn.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent ae)
            {      
               // getText returns plain text only; the styling survives through the document stored
               // below.
               String newTxt = messageText.getText();
               // an edited value arrives as a String
               Object selected = getOrientationCbx().getSelectedItem();
               // The angle is parsed before exit, so typed text that is not a number throws here,
               // leaving the dialog open and the model unchanged. A typed "45" becomes 45.0.
               double angle = selected instanceof Double ? (Double)selected : Double.parseDouble(selected.toString().trim());
               // The new values are already held in locals, so the dialog can be disposed before
               // the model is updated and the panel redraws.
               exit(); 
               msgPanel.getModel().setCurrentAngle(angle);;
               msgPanel.getModel().setMessage(newTxt);                          
               msgPanel.getModel().setDoc( doc ); 
               
               msgPanel.editMessage();
               msgPanel.getModel().setVisiblePersitent( true ); 
               
            }
         });
      }
      
      return okBtn;
   }
   
   public JButton getCancelBtn()
   {
      if (cancelBtn == null)
      {
         cancelBtn = new JButton("Cancel");
         cancelBtn.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent ae)
            {
               // Only closes the dialog. Settings that listeners already wrote to the model (font,
               // size, colours, transparency) and edits made to a shared document stay in place.
               exit();               
            }
         });
      }
      
      return cancelBtn;
   }
   
   public JTextPane getMessageText()
   {
      if (messageText == null)
      {
         
         // With no document from the model, one is made from a throwaway JTextPane and filled with
         // the model's message in the default font and size.
         if ( doc == null ) {
            doc = (AbstractDocument)(new JTextPane().getStyledDocument());
              
            SimpleAttributeSet attributeSet = new SimpleAttributeSet();
            StyleConstants.setFontFamily(attributeSet, MessageModel.fontNameDefault);
            StyleConstants.setFontSize(attributeSet, MessageModel.fontSizeDefault);           
            try {
                
                // Inserting at the current length appends at the end, which is the valid position
                // in the new, empty document.
                doc.insertString(doc.getLength(), model.getMessage(), attributeSet); 
                
                } catch (BadLocationException ble) {
                System.err.println("Couldn't insert initial text.");
            }
         }
         
          messageText = new JTextPane((StyledDocument)doc);
          
          // Builds the background from the model's background colour, with the model transparency
          // as the alpha from 0 to 1. For example, white with 0.5 gives half-transparent white.
          float[] bgcolorTab = model.getBgColor().getRGBColorComponents(null);          
          messageText.setBackground( new Color(bgcolorTab[0], bgcolorTab[1], bgcolorTab[2], model.getTransparency()));
           
          // This table is what getActionByName reads.
          actions = createActionTable(messageText);
                    
      }
      
      return messageText;
   }

   HashMap<Object,Action> createActionTable( JTextComponent textComponent){
      HashMap<Object,Action> actions = new HashMap<Object,Action>();
      
      Action[] actionsArray = textComponent.getActions();

      for (int i = 0; i < actionsArray.length; i++) {
         Action a = actionsArray[i];
         // Actions sharing a name overwrite one another, so the last one in the array wins.
         actions.put(a.getValue(Action.NAME), a);
         }
      return actions;
   } 
   
   Action getActionByName( String name){
      // Returns null for an unknown name. actions must already have been built by getMessageText.
      return actions.get(name);     
   }  
   
   public JComboBox getOrientationCbx()
   {
      if (orientationCbx == null)
      {
         Double[] angles = {0.0, 90.0,180.0,270.0};
         orientationCbx = new JComboBox<Double>(angles);
         // Editable, so any angle can be typed; the value is read and parsed only by the OK
         // button.
         orientationCbx.setEditable(true);
         orientationCbx.setSelectedItem(model.getCurrentAngle());
      }
      
      return orientationCbx;
   } 
   
   public JButton getColorBtn()
   {
      if (colorBtn == null)
      {
         colorBtn = new JButton();
         // The button's background shows the current text colour.
         colorBtn.setBackground(model.getColor());
         colorBtn.addActionListener( new ActionListener(){
            
            public void actionPerformed(ActionEvent ae )
            {
               OptionPaneColor editor = new OptionPaneColor(model.getColor());
                JDialog dialog = editor.createDialog(MessageEditDialog.this, "Change the color parameter ");
                dialog.setVisible(true);
                // The editor's value is read once setVisible returns, and only the string "OK"
                // counts as confirmation. Any other value, including null, changes nothing.
                Object ret = editor.getValue();           
                Color c = null;
                if (ret != null && ret.equals("OK"))
                {
                   c = editor.getColor();
                   // When the model has a document, setColor recolours the first message-length
                   // characters of that document. The action below then also colours the text
                   // pane's selection or input attributes.
                   model.setColor(c);
                   if ( c != null)
                   {
                      new StyledEditorKit.ForegroundAction(c.toString(), c).actionPerformed(new ActionEvent(
                               getMessageText(),ae.getID(), c.toString()));
                   }
                   
                   
                   colorBtn.setBackground(c);
                }            
            }
         });
      }
      
      return colorBtn;      
   }   
      
   public JButton getColorBgBtn()
   {
      if (colorBgBtn == null)
      {
         colorBgBtn = new JButton("");
         colorBgBtn.setBackground(model.getBgColor());
         colorBgBtn.addActionListener( new ActionListener(){
            
            public void actionPerformed(ActionEvent ae )
            {
               // Same confirmation rule as the text colour. The new colour is combined with the
               // current transparency as alpha, just as in getMessageText.
               OptionPaneColor editor = new OptionPaneColor(model.getBgColor());
                JDialog dialog = editor.createDialog(MessageEditDialog.this, "Change the color parameter ");
                dialog.setVisible(true);
                Object ret = editor.getValue();           
                Color c = null;
                if (ret != null && ret.equals("OK"))
                {
                   c = editor.getColor();
                   model.setBgColor(c);
                   
                   float[] bgcolorTab = c.getRGBColorComponents(null);
                   
                   messageText.setBackground(new Color(bgcolorTab[0], bgcolorTab[1], bgcolorTab[2], model.getTransparency()));
                   
                   colorBgBtn.setBackground(c);
                   // Repaints the dialog so the new semi-transparent background is drawn.
                   repaint();
                }            
            }
         });
      }
      
      return colorBgBtn;      
   }    
   
   
   public AbstractDocument getDoc()
   {
      return doc;
   }

   public JLabel getRotationLbl()
   {
      if (rotationLbl == null)
      {
         rotationLbl = new JLabel("Rotation :");
      }
      
      return rotationLbl;
   }   
   
   
   void exit()
   {
      // Disposes the dialog, then asks the runtime for a garbage collection, logging free memory
      // before and after at debug level.
      logger.debug("before GC: " + Runtime.getRuntime().freeMemory());
      dispose();
      Runtime r = Runtime.getRuntime();
      r.gc();
      logger.debug("after GC: " + r.freeMemory());                 
   } 
   
   public JSlider getTransparencySlider()
   {
      if ( transparencySlider == null)
      {
         // Maps the model transparency (0 to 1) onto the slider's 0 to 10 scale by truncation. For
         // example, 0.75 gives 7, and moving the slider writes back 0.7, so values finer than
         // tenths are lost.
         int milieu = (int)(model.getTransparency()*10); // Modelisation on 0-10
         transparencySlider = new JSlider(0, 10, milieu);
         
         Hashtable<Integer,JLabel> labels = new Hashtable<Integer,JLabel>();
         labels.put(0, new JLabel("Transparent"));         
         labels.put(10, new JLabel("Opaque"));         
         transparencySlider.setLabelTable(labels);
         transparencySlider.setPaintLabels(true);
         transparencySlider.addChangeListener(new ChangeListener()
         {
            public void stateChanged(ChangeEvent ce)
            {
               // Example: slider at 3 gives 0.3. The background alpha is rebuilt from the model's
               // background colour, as in getMessageText.
               float newTrans = ((float)transparencySlider.getValue())/10;               
               model.setTransparency(newTrans);
               
               float[] bgcolorTab = model.getBgColor().getRGBColorComponents(null);
               
               messageText.setBackground(new Color(bgcolorTab[0], bgcolorTab[1], bgcolorTab[2], model.getTransparency()));
               
               repaint();
            }
         });
      }
      
      return transparencySlider;
   }
}
