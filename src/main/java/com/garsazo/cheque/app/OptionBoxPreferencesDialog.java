/*
 * Shows a modal dialog of five check boxes whose states are stored as TRUE or FALSE under the keys
 * OPTBOX_NOTES, OPTBOX_TL, OPTBOX_BL, OPTBOX_TR and OPTBOX_BR. The constructor only wires up
 * Escape and the listeners. display builds the panel, which loads the settings, and then adds Save
 * and Cancel. Save is enabled only if all five settings loaded, and it writes all five before
 * committing, rolling back on any failure. Cancel and Escape dispose the dialog without writing.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 <code>OptionBoxPreferencesDialog</code> is a class for creating an options panel
 dialog box interface for the program user.
 */

public final class OptionBoxPreferencesDialog extends JDialog {
   
/**
 Constructs the options panel dialog for the program user.
 @param owner - the parent frame of this dialog.
 @param messages - the message bundle to use to obtain the file tags.
 */
   
   public OptionBoxPreferencesDialog(final JFrame owner, final Messages messages) {
      // The dialog is modal; its empty title is replaced from the message bundle in display.
      super(owner, "", true);
      final JRootPane rootPane = getRootPane();
            
      //Escape key mapped to closing the dialog...
      final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      final ActionMap actions = rootPane.getActionMap();
      actions.put("escape", new PreferencesEscapeAction(this));
   
      // Both listeners are made once here and attached to the buttons that display builds.
      saveListener = new PreferencesSaveListener(this);
      cancelListener = new PreferencesCancelListener(this);
            
      frame = owner;
      this.messages = messages;
   }/* End of OptionBoxPreferencesDialog constructor */
	
/**
 Displays the option box preferences dialog on the screen to the user.
 */
   
   public final void display() {
      setTitle(messages.getString("preferencesFrame.optionBox"));
      // buildOptionPanel runs before the Save button is made, so settingsLoaded already holds the
      // load result when the button's enabled state is set.
      getContentPane().add(buildOptionPanel(), BorderLayout.CENTER);
      final Container contentPane = getContentPane();
      final JPanel buttonPanel = new JPanel();
      final JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
      final JButton saveButton = new JButton(messages.getString("button.save"));
      saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
      saveButton.addActionListener(saveListener);
      // After a failed load Save stays off, so boxes left unchecked are not written back as FALSE.
      saveButton.setEnabled(settingsLoaded);
      buttonGrid.add(saveButton);
      final JButton cancelButton = new JButton(messages.getString("button.cancel"));
      cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
      cancelButton.addActionListener(cancelListener);
      buttonGrid.add(cancelButton);
      buttonPanel.add(buttonGrid);
      contentPane.add(buttonPanel, BorderLayout.SOUTH);
      pack();
      setResizable(false);
      // Centers on the screen using the frame's size; the setLocationRelativeTo call that follows
      // sets the final position.
      setLocation(frame.getToolkit().getScreenSize().width/2 - frame.getWidth()/2,
	frame.getToolkit().getScreenSize().height/2 - frame.getHeight()/2);
      setLocationRelativeTo(frame);
      // The dialog is modal, so this call blocks until save, Cancel or Escape disposes it.
      setVisible(true);
   }/* End of OptionBoxPreferencesDialog.display() method */
	
/**
 Builds the option box panel, selecting the boxes whose stored setting is TRUE.
 @return the option box panel
 */
   
   private JPanel buildOptionPanel() {
      final JPanel panel = new JPanel();
      // Three rows of two: notes beside a blank label, then top-left and top-right, then
      // bottom-left and bottom-right.
      panel.setLayout(new GridLayout(3, 2));
      TitledBorder border = BorderFactory.createTitledBorder(messages.getString(
	"preferencesFrame.newPaymentVoucher"));
      panel.setBorder(BorderFactory.createCompoundBorder(
	BorderFactory.createEmptyBorder(5, 5, 5, 5), border));
   
      notesBox = new JCheckBox(messages.getString("preferencesFrame.optionBoxNotes"));
      topLeftBox = new JCheckBox(messages.getString("preferencesFrame.optionBoxTL"));
      bottomLeftBox = new JCheckBox(messages.getString("preferencesFrame.optionBoxBL"));
      topRightBox = new JCheckBox(messages.getString("preferencesFrame.optionBoxTR"));
      bottomRightBox = new JCheckBox(messages.getString("preferencesFrame.optionBoxBR"));
   
      // Reset before loading; it becomes true only after all five keys are read without an
      // exception.
      settingsLoaded = false;
      try (final Connection conn = ConnectionFactory.getConnection()) {
         // One AppPaths object is reused: each setKey and load pair replaces its value before the
         // check.
         AppPaths appPaths = new AppPaths();
         appPaths.setKey("OPTBOX_NOTES");
         appPaths.load(conn);
         // Only the exact text TRUE checks a box; any other value, such as FALSE or true, leaves
         // it unchecked.
         if (appPaths.getValue().equals("TRUE")) notesBox.setSelected(true);
         appPaths.setKey("OPTBOX_TL");
         appPaths.load(conn);
         if (appPaths.getValue().equals("TRUE")) topLeftBox.setSelected(true);
         appPaths.setKey("OPTBOX_BL");
         appPaths.load(conn);
         if (appPaths.getValue().equals("TRUE")) bottomLeftBox.setSelected(true);
         appPaths.setKey("OPTBOX_TR");
         appPaths.load(conn);
         if (appPaths.getValue().equals("TRUE")) topRightBox.setSelected(true);
         appPaths.setKey("OPTBOX_BR");
	 appPaths.load(conn);
         if (appPaths.getValue().equals("TRUE")) bottomRightBox.setSelected(true);
         settingsLoaded = true;
   
      } catch (final SQLException | ChequeException sqle) {
         // After a failure the panel still shows, with only the boxes read before the failure
         // checked.
         sqle.printStackTrace();
       }
										
      panel.add(notesBox);
      panel.add(new JLabel(""));
      panel.add(topLeftBox);
      panel.add(topRightBox);
      panel.add(bottomLeftBox);
      panel.add(bottomRightBox);
      return panel;
   }/* End of OptionBoxPreferencesDialog.buildOptionPanel() method */
       
/**
 Stores the state of each option box and closes the dialog.
 */
   
   final void save() {
      // Declared outside the try so the catch can roll back and close a connection that was
      // opened.
      Connection conn = null;
      try {
         conn = ConnectionFactory.getConnection();
         final AppPaths appPaths = new AppPaths();
         // Each key gets TRUE for a checked box and FALSE otherwise, so every save writes all five
         // keys.
         appPaths.setKey("OPTBOX_NOTES");
         if (notesBox.isSelected()) {
            appPaths.setValue("TRUE");
         } else {
            appPaths.setValue("FALSE");
         }
         appPaths.update(conn);
         appPaths.setKey("OPTBOX_TL");
         if (topLeftBox.isSelected()) {
            appPaths.setValue("TRUE");
         } else {
            appPaths.setValue("FALSE");
         }
         appPaths.update(conn);
         appPaths.setKey("OPTBOX_BL");
         if (bottomLeftBox.isSelected()) {
            appPaths.setValue("TRUE");
         } else {
            appPaths.setValue("FALSE");
         }
         appPaths.update(conn);
         appPaths.setKey("OPTBOX_TR");
         if (topRightBox.isSelected()) {
            appPaths.setValue("TRUE");
         } else {
            appPaths.setValue("FALSE");
         }
         appPaths.update(conn);
         appPaths.setKey("OPTBOX_BR");
         if (bottomRightBox.isSelected()) {
            appPaths.setValue("TRUE");
         } else {
            appPaths.setValue("FALSE");
         }
         appPaths.update(conn);
   
	 // Commit, close and dispose run only after all five updates succeed; on failure the dialog
	 // stays open.
	 conn.commit();
	 conn.close();
         dispose();
      } catch (final Exception e) {
         e.printStackTrace();
         // conn is null only if getConnection failed, in which case there is nothing to undo.
         if (conn != null) rollbackAndClose(conn);
      }
   }/* End of OptionBoxPreferencesDialog.save() method */

   /**
    * Rollback and close each have their own try, so close still runs when rollback fails; errors
    * are only printed.
    */
   private static void rollbackAndClose(final Connection conn) {
      try {
         conn.rollback();
      } catch (final SQLException e) {
         e.printStackTrace();
      }
      try {
         conn.close();
      } catch (final SQLException e) {
         e.printStackTrace();
      }
   }
	
//==========================================================================
   
   private JFrame frame; // The parent frame of this dialog...
   private Messages messages; // Message bundle to read for file-dependent tags...
   /**
    * These initial boxes are replaced in buildOptionPanel, and save reads the replacements.
    */
   private JCheckBox notesBox = new JCheckBox();
   private JCheckBox topLeftBox = new JCheckBox();
   private JCheckBox bottomLeftBox = new JCheckBox();
   private JCheckBox topRightBox = new JCheckBox();
   private JCheckBox bottomRightBox = new JCheckBox();
   private boolean settingsLoaded; // Whether every stored option was read...
     private ActionListener saveListener;
   private ActionListener cancelListener;
	
}// End of class OptionBoxPreferencesDialog
