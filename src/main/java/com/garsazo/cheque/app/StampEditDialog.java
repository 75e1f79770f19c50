/*
 * Modal dialog for entering or editing a stamp's text. The constructor takes the starting text
 * from the given Account2, and display builds the form and blocks until save, cancel or Escape
 * disposes the dialog. Only save sets confirmed to true, after a non-blank check, and getStamp
 * then gives the trimmed text; after cancel or Escape it still gives the starting text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

final class StampEditDialog extends JDialog {
   private JFrame parentFrame;
   private Messages messages;
   boolean confirmed;
   /**
    * Holds the starting text until save succeeds, then the trimmed text from the field. It must be
    * non-null, because display measures its length.
    */
   private String stampText;
   private JTextField textField;
   private ActionListener saveListener = new StampSaveListener(this);
   private ActionListener cancelListener = new StampCancelListener(this);

   public final void display() {
      // Empty starting text means a new stamp; otherwise the title names the stamp, so "PAID"
      // gives the edit title followed by " - PAID".
      if (this.stampText.length() == 0) {
         this.setTitle(this.messages.getString2("stampFrame.new"));
      } else {
         String editTitle = this.messages.getString2("stampFrame.edit");
         this.setTitle(editTitle + " - " + this.stampText);
      }

      JPanel formPanel = new JPanel(new WrapLayout());
      formPanel.add(new JLabel(this.messages.getString2("stampFrame.stamp")));
      this.textField = new JTextField(20);
      this.textField.setText(this.stampText);
      formPanel.add(this.textField);
      this.getContentPane().add(NoteHelper.wrapComponent(formPanel), "Center");
      JButton saveButton;
      saveButton = new JButton(this.messages.getString2("button.save"));
      saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
      saveButton.addActionListener(this.saveListener);
      JButton cancelButton;
      cancelButton = new JButton(this.messages.getString2("button.cancel"));
      cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
      cancelButton.addActionListener(this.cancelListener);
      this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
      this.pack();
      this.setResizable(false);
      this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
      this.setLocationRelativeTo(this.parentFrame);
      this.setVisible(true);
   }

   public final boolean isConfirmed() {
      return this.confirmed;
   }

   /**
    * Called by the save button. Blank or spaces-only input shows a warning and keeps the dialog
    * open; " PAID " is stored as "PAID" and the dialog closes.
    */
   final void save() {
      if (this.textField.getText().trim().length() == 0) {
         String title = this.messages.getString2("stampFrame.stamp");
         String header = this.messages.getString2("stampFrame.stamp");
         String[] lines = new String[]{this.messages.getString2("stampFrame.stampRequired")};
         ChequeRecord.showDialog(new JFrame(), title, header, lines);
         this.confirmed = false;
      } else {
         try {
            this.stampText = this.textField.getText().trim();
            this.confirmed = true;
            // confirmed is set before dispose, so the value is already in place when display
            // returns.
            this.dispose();
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }
   }

   public final String getStamp() {
      return this.stampText;
   }

    public StampEditDialog(StampDialog owner, JFrame frame, Messages messages) {
        this(owner, frame, messages, new Account2());
    }
    
    /**
     * Also used for editing an existing stamp; only the stamp's name is read, and the object
     * itself is not kept.
     */
    StampEditDialog(StampDialog owner, JFrame frame, Messages messages, Account2 stamp) {
      super(frame, "", true);
      this.confirmed = false;
      this.parentFrame = frame;
      this.messages = messages;
      this.stampText = stamp.getName();
      JRootPane rootPane = this.getRootPane();
      InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      ActionMap actionMap = rootPane.getActionMap();
      actionMap.put("escape", new StampEditEscapeAction(this));
   }
}
