/*
 * Edits a cheque numbering pattern and start number, then saves them. display creates the
 * ChequeNumbering, loads it through a database connection and builds the form. While the modal
 * dialog is open, PatternDocumentListener and NumberInputVerifier write the user's edits straight
 * into numbering. Save calls save, which writes numbering and commits; Cancel and Escape only
 * dispose. display must run before save or any listener fires, because numbering and the fields
 * are created there.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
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
import javax.swing.SwingConstants;

import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Dialog for editing the cheque numbering pattern and start number.
 */
public final class NumberingDialog extends JDialog {

  private JFrame parent;
  private Messages messages;

  /**
   * The editable new-start field, read by NumberInputVerifier. The read-only current-start field
   * built in display is a separate local of the same name.
   */
  JTextField startField;
  /**
   * Read-only; filled from numbering's current number and overwritten by the verifier with each
   * accepted start value.
   */
  JTextField nextField;
  JTextField patternField;

  /**
   * Null until display runs; the listeners, the verifier and save all dereference it.
   */
  ChequeNumbering numbering;

  /**
   * Passed to setExt before load, so the load runs with this pattern already set.
   */
  private String initialPattern;

  private ActionListener saveListener = new SaveListener2(this);
  private ActionListener cancelListener = new CloseListener4(this);

  /**
   * Escape is bound on the root pane for any focused descendant, so it closes the dialog from any
   * field without saving.
   */
  public NumberingDialog(JFrame parent, Messages messages, String initialPattern) {
    // Modal, so the setVisible call at the end of display blocks until the dialog is disposed.
    super(parent, "", true);

    // "Escape" to close dialog
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    final KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escape, "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeCloseAction5(this));

    this.parent = parent;
    this.messages = messages;
    this.initialPattern = initialPattern;
  }

  public void display() {
    numbering = new ChequeNumbering();
    
    // try-with-resources closes the connection once the load finishes, whether or not it
    // succeeded.
    try (Connection conn = DatabaseManager.getConnection()) {
      numbering.setExt(initialPattern);
      // If setExt or load throws AppException or SQLException, the error is swallowed and the form
      // shows whatever numbering already holds.
      numbering.load(conn);
    } catch (AppException | SQLException e) {
      // On failure the dialog shows the default values.
    }
    
    setTitle(messages.getString("documentFrame.numbering"));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

    String description = "textMesg.numbering";

    mainPanel.add(SequenceGenerator.buildMessagePanel(description, (String[]) null));

    JPanel panel = new JPanel(new WrapLayout());

    // The rename text is inserted into HTML so the label renders it bold and underlined.
    panel.add(
      new JLabel(
        "<html><b><u><span style='font-family:arial'>" +
        numbering.getRename() +
        "</span></u></b></html>"));
    // Rows are added as a caption followed by a value; this blank label and the empty ones before
    // each hint panel keep that pairing.
    panel.add(new JLabel(" "));

    String labelText = messages.getString("documentFrame.numberPattern") + " : ";
    panel.add(new JLabel(labelText));

    patternField = new JTextField(15);
    patternField.setHorizontalAlignment(SwingConstants.TRAILING);
    // The text is set before the document listener is attached, so this initial fill is not sent
    // back to setNumberPattern.
    patternField.setText(numbering.getNumberPattern());

    // From now on, every edit copies the whole field text into numbering, and save writes whatever
    // the field last held.
    patternField.getDocument().addDocumentListener(new PatternDocumentListener(this));
    
    JPanel patternPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    patternPanel.add(patternField);
    panel.add(patternPanel);

    JPanel patternHintPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    JLabel label = new JLabel(messages.getString("documentFrame.leadingZero"));
    label.setFont(Theme.italicFont);
    patternHintPanel.add(label);

    label = new JLabel(messages.getString("documentFrame.patterning"));
    label.setFont(Theme.italicFont);
    patternHintPanel.add(label);

    panel.add(new JLabel(""));
    panel.add(patternHintPanel);

    JPanel chequeNumberHintPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    label = new JLabel(messages.getString("documentFrame.patternChequeNumber"));
    label.setFont(Theme.italicFont);
    chequeNumberHintPanel.add(label);

    panel.add(new JLabel(""));
    panel.add(chequeNumberHintPanel);

    JPanel yearHintPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    label = new JLabel(messages.getString("documentFrame.patternYYYY"));
    label.setFont(Theme.italicFont);
    yearHintPanel.add(label);

    label = new JLabel(messages.getString("documentFrame.patternYY"));
    label.setFont(Theme.italicFont);
    yearHintPanel.add(label);

    panel.add(new JLabel(""));
    panel.add(yearHintPanel);

    JPanel monthHintPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    label = new JLabel(messages.getString("documentFrame.patternM"));
    label.setFont(Theme.italicFont);
    monthHintPanel.add(label);

    panel.add(new JLabel(""));
    panel.add(monthHintPanel);

    labelText = messages.getString("documentFrame.startFrom") + " : ";
    panel.add(new JLabel(labelText));

    // Shows the start number as loaded. It is never updated afterwards, because the verifier
    // writes to this.startField instead.
    JTextField startField = new JTextField(15);
    startField.setHorizontalAlignment(SwingConstants.TRAILING);
    startField.setEditable(false);
    startField.setText("" + numbering.getInitNumber());
    
    JPanel currentStartPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    currentStartPanel.add(startField);
    panel.add(currentStartPanel);

    labelText = messages.getString("documentFrame.newStartFrom") + " : ";
    panel.add(new JLabel(labelText));

    this.startField = new JTextField(15);
    this.startField.setHorizontalAlignment(SwingConstants.TRAILING);
    // The verifier runs when focus tries to leave; valid input updates numbering and nextField,
    // and invalid input keeps focus here.
    this.startField.setInputVerifier(new NumberInputVerifier(this));

    JPanel newStartPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    newStartPanel.add(this.startField);
    panel.add(newStartPanel);

    labelText = messages.getString("documentFrame.next") + " : ";
    panel.add(new JLabel(labelText));
    this.nextField = new JTextField(15);
    this.nextField.setHorizontalAlignment(SwingConstants.TRAILING);
    this.nextField.setEditable(false);
    // Shows the current number as loaded until the verifier replaces it with a newly accepted
    // start value.
    if (numbering != null) {
      this.nextField.setText("" + numbering.getCurrNumber());
    }

    JPanel nextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    nextPanel.add(this.nextField);
    panel.add(nextPanel);

    mainPanel.add(panel);

    getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

    // Save and Cancel buttons.
    JButton saveButton = new JButton(messages.getString("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    saveButton.addActionListener(saveListener);

    JButton cancelButton = new JButton(messages.getString("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelListener);

    getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), BorderLayout.SOUTH);

    pack();
    // The packed size is capped to the screen: for example, a 1400-pixel width on a 1366-pixel
    // screen becomes 1346, and heights keep a 30-pixel margin.
    int cappedWidth = getWidth();
    int cappedHeight = getHeight(); 
      
    if(cappedWidth>Toolkit.getDefaultToolkit().getScreenSize().width-20) {
      cappedWidth = Toolkit.getDefaultToolkit().getScreenSize().width-20;
    }
    
    if(cappedHeight>Toolkit.getDefaultToolkit().getScreenSize().height-30) {
      cappedHeight = Toolkit.getDefaultToolkit().getScreenSize().height-30;
    }
    
    // The position set here is provisional; the calls below move the dialog.
    setBounds(0, 0, cappedWidth, cappedHeight);
    setResizable(true);

    this.setLocation(
      parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2,
      parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);

    // Centers the dialog over the parent, or on the screen if the parent is not showing.
    setLocationRelativeTo(parent);

    setVisible(true);
  }

  /**
   * Save the numbering settings to the database.
   */
  final void save() {
    // Saves and commits on one connection that is closed afterwards; dispose is reached only if
    // both steps succeed.
    try (Connection conn = DatabaseManager.getConnection()) {
      numbering.save(conn);
      conn.commit();
      dispose();
    } catch (Exception e) {
      // On any failure the trace is printed and the dialog stays open, so the user can retry or
      // cancel.
      e.printStackTrace();
    }
  }
}
