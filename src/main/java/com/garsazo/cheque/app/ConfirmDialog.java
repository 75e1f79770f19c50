package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 <code>ConfirmDialog</code> is a class for creating a two-button confirmation dialog
 to allow normal + default button and escape key access to each button.
 */

public final class ConfirmDialog {
   
/**
 Constructs a confirmation dialog instance.
 @param frameDialog - the parent frame of the confirmation dialog.
 @param message - the dialog's message panel text.
 @param title - the dialog's window frame title text.
 @param yesText - the text for the yes button.
 @param noText - the text for the no button.
 @param yesIcon - the icon for the yes button.
 @param noIcon - the icon for the no button.
 @param messageIcon - the icon for the question dialog icon.
 */
   
   public ConfirmDialog(final JFrame frameDialog, final String message, final String title,
	final String yesText, final String noText,
	final ImageIcon yesIcon, final ImageIcon noIcon, final ImageIcon messageIcon) {
      // Buttons passed as options are placed in the pane as they are. Each one needs a listener
      // that sets the pane value, because setting it is what closes the dialog made by
      // createDialog.
      this.frame = frameDialog;
      this.title = title;
      this.message = message;
      yesButton = new JButton(yesText);
      yesButton.setIcon(yesIcon);
      yesButton.addActionListener(new ConfirmYesListener(this));
   
      noButton = new JButton(noText);
      noButton.setIcon(noIcon);
      noButton.addActionListener(new ConfirmNoListener(this));
   
      final JButton[] options = {yesButton, noButton};
   
      // The supplied icon is shown in place of the error icon.
      optionPane = new JOptionPane(this.message, JOptionPane.ERROR_MESSAGE,
	JOptionPane.DEFAULT_OPTION, messageIcon, options, null);
         
      //Escape key mapping to No...
      final InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // These keys act only while focus is inside the option pane. Y and N need no modifier, so a
      // plain keypress answers.
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      final ActionMap actions = optionPane.getActionMap();
      actions.put("escape", new ConfirmEscapeAction(this));
   
      //Y-Yes mapping to Yes...
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
      // getActionMap returns the same map each time, so actions, actions1 and actions2 all refer
      // to one map.
      final ActionMap actions1 = optionPane.getActionMap();
      actions1.put("yes", new ConfirmYesKeyAction(this));
   
      //N-No mapping to No...
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
      final ActionMap actions2 = optionPane.getActionMap();
      actions2.put("no", new ConfirmNoKeyAction(this));
   }// End of ConfirmDialog constructor
 
/**
 Constructs a confirmation dialog instance with additional button listeners.
 @param frameDialog - the parent frame of the confirmation dialog.
 @param message - the dialog's message panel text.
 @param title - the dialog's window frame title text.
 @param yesText - the text for the yes button.
 @param noText - the text for the no button.
 @param yesIcon - the icon for the yes button action.
 @param noIcon - the icon for the no button action.
 @param yesListener - the yes button action listener.
 @param noListener - the no button action listener.
 @param messageIcon - the icon for the question dialog icon.
 */
   
   public ConfirmDialog(final JFrame frameDialog, final String message, final String title,
	final String yesText, final String noText,
	final ImageIcon yesIcon, final ImageIcon noIcon,
	final ActionListener yesListener, final ActionListener noListener,
	final ImageIcon messageIcon) {
      // The caller's listeners are added next to the ones that set the pane value. The Y, N and
      // escape keys only set the value and never run the caller's listeners.
      this.frame = frameDialog;  
      this.title = title;
      this.message = message;
      yesButton = new JButton(yesText);
      yesButton.setIcon(yesIcon);
      yesButton.addActionListener(yesListener);
      yesButton.addActionListener(new ConfirmSuppliedYesListener(this));
   
      noButton = new JButton(noText);
      noButton.setIcon(noIcon);
      noButton.addActionListener(noListener);
      noButton.addActionListener(new ConfirmSuppliedNoListener(this));
   
      final JButton[] options = {yesButton, noButton};
      optionPane = new JOptionPane(this.message, JOptionPane.ERROR_MESSAGE,
	JOptionPane.DEFAULT_OPTION, messageIcon, options, null);
    //Escape key mapping to No...
      final InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      final ActionMap actions = optionPane.getActionMap();
      actions.put("escape", new ConfirmSuppliedEscapeAction(this));
   
      //Y-Yes mapping to Yes...
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
      final ActionMap actions1 = optionPane.getActionMap();
      actions1.put("yes", new ConfirmSuppliedYesKeyAction(this));
   
      //N-No mapping to No...
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
      final ActionMap actions2 = optionPane.getActionMap();
      actions2.put("no", new ConfirmNoAction(this));
   }// End of ConfirmDialog constructor
 
/**
 Constructs a confirmation dialog instance with button texts read from a message bundle.
 @param frameDialog - the parent frame of the confirmation dialog.
 @param bundle - the message bundle containing the file tags to be read.
 @param message - the dialog's message panel text.
 @param title - the dialog's window frame title text.
 */
   
   public ConfirmDialog(final JFrame frameDialog, final Messages bundle, final String message,
	final String title) {
      // A null bundle keeps the English texts "Yes" and "No". The icons are loaded by path from
      // images/.
      this.frame = frameDialog;
      this.title = title;
      this.message = message;
      yesButton = new JButton("Yes");
      if (bundle != null) yesButton = new JButton(bundle.getString("button.yes"));
      yesButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
      yesButton.addActionListener(new ConfirmDefaultYesListener(this));
    
      noButton = new JButton("No");
      if (bundle != null) noButton = new JButton(bundle.getString("button.no"));
      noButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
      noButton.addActionListener(new ConfirmDefaultNoListener(this));
   
      final JButton[] options = {yesButton, noButton};
   
      optionPane = new JOptionPane(this.message, JOptionPane.ERROR_MESSAGE,
	JOptionPane.DEFAULT_OPTION, ImageLoader.loadIcon("images/help32.png"),
	options, null);
        
      //Escape key mapping to No...
      final InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      final ActionMap actions = optionPane.getActionMap();
      actions.put("escape", new ConfirmDefaultEscapeAction(this));
   
      //Y-Yes mapping to Yes...
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
      final ActionMap actions1 = optionPane.getActionMap();
      actions1.put("yes", new ConfirmDefaultYesKeyAction(this));
   
      //N-No mapping to No...
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
      final ActionMap actions2 = optionPane.getActionMap();
      actions2.put("no", new ConfirmDefaultNoKeyAction(this));
   }// End of ConfirmDialog constructor
	
/**
 Presents the confirmation dialog instance to the user.
 @return int - (0) if affirmative, (1) if negative.
 */
   
   public final int showDialog() {
      int retcode = 0;
      final JDialog dialog = optionPane.createDialog(frame, title);
      // The window close button does nothing, so the dialog ends only through a button or the Y, N
      // or escape keys.
      dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      // Blocks until the dialog is hidden, because createDialog returns a modal dialog.
      dialog.setVisible(true);
      dialog.dispose();
      // The value is compared by identity with the button objects. Any other value also gives 0.
      if (optionPane.getValue() == yesButton)
	retcode = 0;
      else if (optionPane.getValue() == noButton)
	retcode = 1;
      return retcode;
   }/* End of ConfirmDialog.showDialog() method */

   /** Same as showDialog: 0 for yes (or no choice), 1 for no. */
   public final int showAndGetChoice() {
      return showDialog();
   }
	
//==========================================================================
//==========================================================================
   
/**
 @label Attributes
 */
   
   private JFrame frame;
   private String title;
   private String message;
   /**
    * Package-private so the listener and action classes can set the value and compare the buttons.
    */
   JOptionPane optionPane;
   JButton yesButton;
   JButton noButton;
	
}
