package com.garsazo.cheque.app;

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

/**
 <code>TripleChoiceDialog</code> is a class for creating a three-button choice dialog
 to allow normal + default button and escape key access to each button.
 */

public final class TripleChoiceDialog extends JDialog {
   
/**
 Constructs a choice dialog instance.
 @param frameDialog - the parent frame of the confirmation dialog.
 @param message - the dialog's message panel text.
 @param title - the dialog's window frame title text.
 @param firstText - the text for the first button (leftmost widthwise, as it appears).
 @param firstIcon - the icon for the first button action.
 @param secondText - the text for the second button.
 @param secondIcon - the icon for the second button action.
 @param thirdText - the text for the third button.
 @param thirdIcon - the icon for the third button action.
 */
   
   public TripleChoiceDialog(final JFrame frameDialog, final String message, final String title,
	final String firstText, final ImageIcon firstIcon,
	final String secondText, final ImageIcon secondIcon,
	final String thirdText, final ImageIcon thirdIcon) {
      // showDialog displays the pane in a new dialog from createDialog, not in this one.
      super(frameDialog, "", true);
      this.frame = frameDialog;
      this.title = title;
      this.message = message;
   
      firstButton = new JButton(firstText);
      // A null icon leaves the button with text only.
      if (firstIcon != null)
	firstButton.setIcon(firstIcon);
      secondButton = new JButton(secondText);
      if (secondIcon != null)
	secondButton.setIcon(secondIcon);
      thirdButton = new JButton(thirdText);
      if (thirdIcon != null)
	thirdButton.setIcon(thirdIcon);
   
      // Buttons given as options are added as they are, so each listener must set the pane value
      // for the dialog to close.
      firstButton.addActionListener(new TripleChoiceFirstListener(this));
      secondButton.addActionListener(new TripleChoiceSecondListener(this));
      thirdButton.addActionListener(new TripleChoiceThirdListener(this));
   
      final JButton[] options = {firstButton, secondButton, thirdButton};
   
      optionPane = new JOptionPane(this.message, JOptionPane.INFORMATION_MESSAGE,
	JOptionPane.DEFAULT_OPTION, ImageLoader.loadIcon("images/info32.png"), options, null);
   
      //Escape key mapping to the third button...
      final InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // Escape works only while focus is inside the pane and picks the third button, returning 2.
      // No letter keys are mapped here.
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      final ActionMap actions = optionPane.getActionMap();
      actions.put("escape", new TripleChoiceEscapeAction(this));
   }// End of TripleChoiceDialog constructor
	
/**
 Presents the choice dialog instance to the user.
 @return int - the 0-based index of the button chosen (first from left, second, etc.).
 */
   
   public final int showDialog() {
      int retcode = -1;
      final JDialog dialog = optionPane.createDialog(frame, title);	
      // Blocks until the modal dialog is hidden.
      dialog.setVisible(true);
      // If the window is closed any other way, the value matches no button and -1 is returned,
      // which callers take as cancel.
      if (optionPane.getValue() == firstButton)
	retcode = 0;
      else if (optionPane.getValue() == secondButton)
	retcode = 1;
      else if (optionPane.getValue() == thirdButton)
	retcode = 2;
      return retcode;
   }/* End of TripleChoiceDialog.showDialog() method */
	
//==========================================================================
//==========================================================================
   
   private JFrame frame;
   private String title; // Dialog frame title...
   private String message; // General message text...
   /**
    * Package-private so the listener classes can reach them.
    */
   JOptionPane optionPane;
   JButton firstButton;
   JButton secondButton;
   JButton thirdButton;
	
}// End of class TripleChoiceDialog
