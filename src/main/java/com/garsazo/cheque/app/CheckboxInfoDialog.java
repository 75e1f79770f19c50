package com.garsazo.cheque.app;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import com.garsazo.cheque.io.ImageLoader;

public final class CheckboxInfoDialog extends JDialog {
/**
 Constructs a checkbox dialog instance.
 @param owner - the parent frame of this dialog.
 @param text - the message text to display in the dialog.
 @param checkBoxText - the display text of the check box.
 @param title - the title of the dialog frame.
 @param okText - the text for the default close button.
 @param okIcon - the default close button icon.
 */
   
   public CheckboxInfoDialog(final JFrame owner, final String text, final String checkBoxText,
	final String title, final String okText, final ImageIcon okIcon) {
      // showAndReturnChecked displays the pane in a new dialog from createDialog, not in this one.
      super(owner, "", true);
            
      this.frame = owner;
      this.title = title;
      this.message = text;
   
      checkBox = new JCheckBox(checkBoxText);
   
      okButton = new JButton(okText);
      if (okIcon != null)
	okButton.setIcon(okIcon);
      okButton.addActionListener(new CheckboxInfoOkListener(this));
   
      final JButton[] options = {okButton};
      // The message and the check box are stacked as the pane's content, message first.
      final Object[] content = {this.message, checkBox};
   
      optionPane = new JOptionPane(content, JOptionPane.INFORMATION_MESSAGE,
	JOptionPane.DEFAULT_OPTION, ImageLoader.loadIcon("images/info32.png"),
	options, null);
   }// End of CheckboxInfoDialog constructor
   
/**
 Displays the info dialog.
 @return boolean - the status of the dialog check box.
 */
   
   public final boolean showAndReturnChecked() {
      final JDialog dialog = optionPane.createDialog(frame, title);	
      dialog.setVisible(true);
      // The check box state is returned however the dialog was closed, including the window close
      // button, since no close operation is changed here.
      return checkBox.isSelected();
   }/* End of CheckboxInfoDialog.showAndReturnChecked() method */
	
//==========================================================================
//==========================================================================
   
   private JFrame frame;
   private String title;
   private String message;
   JOptionPane optionPane;
   JButton okButton;
   private JCheckBox checkBox;
	
}// End of CheckboxInfoDialog class
