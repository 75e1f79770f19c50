/*
 * Modal dialog that lets the user switch five cheque option flags on or off, stored through
 * DbPatch as named rows holding TRUE or FALSE. The constructor only wires the Escape, Save and
 * Cancel handlers. showDialog builds the panel, presets each checkbox from the database, then
 * packs and displays the dialog. Save writes every checkbox back under the same names, commits and
 * disposes, while Cancel and Escape dispose without writing. Loading and saving share the checkbox
 * fields, so showDialog must run before save.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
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

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

/**
 * Option Box Dialog
 */
public final class OptionBoxDialog extends JDialog {
  
  /** The parent frame. */
  private JFrame owner;

  /** The resource bundle. */
  private Messages bundle;

  /** Save Listener. */
  private ActionListener saveListener;

  /** Cancel Listener. */
  private ActionListener cancelListener;

  /** Show notes. */
  private JCheckBox notesBox = new JCheckBox ();

  /** Show top left option box. */
  private JCheckBox topLeftBox = new JCheckBox ();

  /** Show bottom left option box. */
  private JCheckBox bottomLeftBox = new JCheckBox ();

  /** Show top right option box. */
  private JCheckBox topRightBox = new JCheckBox ();

  /** Show bottom right option box. */
  private JCheckBox bottomRightBox = new JCheckBox ();
  
  /**
   * The title is left empty here and set in showDialog; because the dialog is modal, showDialog's
   * setVisible blocks the caller until the dialog is disposed.
   */
  public OptionBoxDialog (final JFrame owner, final Messages bundle) {
    super (owner, "", true);

    final JRootPane rootPane = getRootPane ();
    final InputMap inputMap = rootPane.getInputMap (JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire while focus is on any control inside
    // the dialog, not only on the root pane.
    inputMap.put (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), "escape");

    final ActionMap actionMap = rootPane.getActionMap ();

    actionMap.put ("escape", new CloseDialogAction (this));

    this.saveListener = new SaveAction (this);

    this.cancelListener = new CancelAction3 (this);
    
    this.owner = owner;
    
    this.bundle = bundle;
  }
  
  /**
   * Shows the Options dialog.
   */
  public final void showDialog () {
    // All content is built here rather than in the constructor, so stored option values are read
    // only when the dialog is about to be shown.
    setTitle (this.bundle.getString2 ("preferencesFrame.optionBox"));

    getContentPane ().add (NoteHelper.wrapComponent (buildOptionsPanel ()), BorderLayout.CENTER);

    final JButton saveButton = new JButton (this.bundle.getString2 ("button.save"));

    saveButton.setIcon (IconLoader.loadIcon ("images/ok16.png"));

    saveButton.addActionListener (this.saveListener);

    final JButton cancelButton = new JButton (this.bundle.getString2 ("button.cancel"));

    cancelButton.setIcon (IconLoader.loadIcon ("images/cancel16.png"));

    cancelButton.addActionListener (this.cancelListener);

    getContentPane ().add (NoteHelper.createButtonPanel (saveButton, cancelButton), BorderLayout.SOUTH);

    pack ();
    
    setResizable (false);
    
    setLocation (owner.getToolkit ().getScreenSize ().width / 2 - owner.getWidth () / 2,
        owner.getToolkit ().getScreenSize ().height / 2 - owner.getHeight () / 2);
    
    // Centres the dialog over the owner frame; as the last positioning call before display, it
    // decides where the dialog appears.
    setLocationRelativeTo (owner);
    
    setVisible (true);
  }
  
  /**
   * Builds the Options panel.
   * @return The checkbox options panel.
   */
  private JPanel buildOptionsPanel () {
    final JPanel optionPanel = new JPanel ();
    
    optionPanel.setLayout (new BoxLayout (optionPanel, BoxLayout.PAGE_AXIS));
    
    final String key = "preferencesFrame.newPaymentVoucher";
    
    optionPanel.add (SequenceGenerator.buildMessagePanel (key, (String[]) null));

    final JPanel checkBoxPanel = new JPanel ();
    
    // Three rows by two columns, filled left to right and top to bottom in the order of the add
    // calls below.
    checkBoxPanel.setLayout (new GridLayout (3, 2));
    
    // These replace the blank checkboxes from the field initialisers; save reads these new
    // instances, which is why it depends on this method having run.
    this.notesBox = new JCheckBox (this.bundle.getString2 ("preferencesFrame.optionBoxNotes"));
    this.topLeftBox = new JCheckBox (this.bundle.getString2 ("preferencesFrame.optionBoxTL"));
    this.bottomLeftBox = new JCheckBox (this.bundle.getString2 ("preferencesFrame.optionBoxBL"));
    this.topRightBox = new JCheckBox (this.bundle.getString2 ("preferencesFrame.optionBoxTR"));
    this.bottomRightBox = new JCheckBox (this.bundle.getString2 ("preferencesFrame.optionBoxBR"));

    // If the connection or any read throws, the remaining reads are skipped: a failure on
    // OPTBOX_BL keeps the notes and top-left states already loaded, while the bottom-left,
    // top-right and bottom-right boxes stay unchecked.
    try (final Connection connection = DatabaseManager.getConnection ()) {
      final DbPatch dbPatch = new DbPatch ();

      dbPatch.setPatchName ("OPTBOX_NOTES");
      dbPatch.insertPatch (connection);

      // Only the exact string TRUE selects a box; FALSE, any other text or a different letter case
      // leaves it unchecked.
      if (dbPatch.getPatchVersion ().equals ("TRUE")) {
        this.notesBox.setSelected (true);
      }
      
      dbPatch.setPatchName ("OPTBOX_TL");
      dbPatch.insertPatch (connection);

      if (dbPatch.getPatchVersion ().equals ("TRUE")) {
        this.topLeftBox.setSelected (true);
      }
      
      dbPatch.setPatchName ("OPTBOX_BL");
      dbPatch.insertPatch (connection);
      
      if (dbPatch.getPatchVersion ().equals ("TRUE")) {
        this.bottomLeftBox.setSelected (true);
      }

      dbPatch.setPatchName ("OPTBOX_TR");
      dbPatch.insertPatch (connection);
      
      if (dbPatch.getPatchVersion ().equals ("TRUE")) {
        this.topRightBox.setSelected (true);
      }

      dbPatch.setPatchName ("OPTBOX_BR");
      dbPatch.insertPatch (connection);
      
      if (dbPatch.getPatchVersion ().equals ("TRUE")) {
        this.bottomRightBox.setSelected (true);
      }
    } catch (SQLException | AppException sqle) {
      // ignore issues and default to false presets setup above
    }

    // Notes and an empty filler take the first row, so top-left/top-right and
    // bottom-left/bottom-right land in rows two and three, matching the corners they name.
    checkBoxPanel.add (this.notesBox);

    // add an empty label
    checkBoxPanel.add (new JLabel (""));

    checkBoxPanel.add (this.topLeftBox);
    checkBoxPanel.add (this.topRightBox);
    checkBoxPanel.add (this.bottomLeftBox);
    checkBoxPanel.add (this.bottomRightBox);

    optionPanel.add (checkBoxPanel);
    
    return optionPanel;
  }
  
  /**
   * Called by SaveAction. Reuses one DbPatch, setting the name and then the version before each
   * save, under the same five names that buildOptionsPanel reads.
   */
  final void save () {
    try (final Connection connection = DatabaseManager.getConnection ()) {
      final DbPatch dbPatch = new DbPatch ();

      dbPatch.setPatchName ("OPTBOX_NOTES");
      if (this.notesBox.isSelected ()) {
        dbPatch.setPatchVersion ("TRUE");
      } else  {
        dbPatch.setPatchVersion ("FALSE");
      }
      dbPatch.save (connection);
      
      dbPatch.setPatchName ("OPTBOX_TL");
      if (this.topLeftBox.isSelected ()) {
        dbPatch.setPatchVersion ("TRUE");
      } else  {
        dbPatch.setPatchVersion ("FALSE");
      }
      dbPatch.save (connection);      
      
      dbPatch.setPatchName ("OPTBOX_BL");
      if (this.bottomLeftBox.isSelected ()) {
        dbPatch.setPatchVersion ("TRUE");
      } else {
        dbPatch.setPatchVersion ("FALSE");
      }
      dbPatch.save (connection);      
      
      dbPatch.setPatchName ("OPTBOX_TR");
      if (this.topRightBox.isSelected ()) {
        dbPatch.setPatchVersion ("TRUE");
      } else {
        dbPatch.setPatchVersion ("FALSE");
      }
      dbPatch.save (connection);      
      
      dbPatch.setPatchName ("OPTBOX_BR");
      if (this.bottomRightBox.isSelected ()) {
        dbPatch.setPatchVersion ("TRUE");
      } else {
        dbPatch.setPatchVersion ("FALSE");
      }
      dbPatch.save (connection);
      
      // The commit runs only after all five saves succeed; if any save throws, control jumps to
      // the catch and the commit is skipped.
      connection.commit ();

      // The dialog is disposed only after a successful commit, so on any failure it stays open
      // with the user's selections intact.
      dispose ();
    } catch (final Exception e) {
      // Any exception, including a failure to connect, is only printed; nothing is shown to the
      // user.
      e.printStackTrace ();
    }
  }
}
