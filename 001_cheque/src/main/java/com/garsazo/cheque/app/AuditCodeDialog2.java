/*
 * Modal dialog that creates or edits audit codes and writes them to the database. A constructor
 * binds Escape and chooses the save and cancel listeners. layoutComponents then builds the form
 * and shows it, blocking until the dialog is disposed. saveAuditCode checks the name, inserts a
 * new record (one per non-blank line) or updates an existing one, commits, then sets saved and
 * disposes. Callers read isSaved and getAuditCode only after layoutComponents returns.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

final class AuditCodeDialog2 extends JDialog {
  JFrame parent;
  
  Messages messages;
  
  /**
   * Starts false; saveAuditCode sets it true after a successful commit, and the cancel and escape
   * handlers set it false.
   */
  boolean saved;
  
  /**
   * The record being edited; saveAuditCode reads its id and name to choose between insert and
   * update.
   */
  AuditCode auditCode;
  
  private ActionListener saveListener;
  
  private ActionListener cancelListener;
  
  private AuditCodeDialog owner;
  
  /**
   * Must run after a constructor, since it reads auditCode, messages and the listeners set there;
   * an id of -1 marks an unsaved record and selects the multi-line layout.
   */
  public final void layoutComponents() {
    setTitle(this.messages.getText("auditCodeFrame.auditCode"));
    JPanel fieldsPanel = new JPanel(new WrapLayout());
    fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JLabel label = null;
    JTextField field = null;
    // A new record gets an empty label and a hint line above the input.
    if (this.auditCode.getId() == -1L) {
      label = new JLabel();
      fieldsPanel.add(label);
      label = new JLabel(this.messages.getText("auditCodeFrame.multi"));
      fieldsPanel.add(label);
    } 
    label = new JLabel(String.valueOf(this.messages.getText("auditCodeFrame.auditCode")) + " : ");
    fieldsPanel.add(label);
    JTextArea area = null;
    FastScrollPane scrollPane = null;
    // New records take a 5-row, 30-column area so several codes can be typed one per line;
    // existing records get a single 20-column field.
    if (this.auditCode.getId() == -1L) {
      area = new JTextArea(5, 30);
      area.setText(this.auditCode.getName());
      area.getDocument().addDocumentListener(new AuditCodeAreaListener(this, area));
      scrollPane = new FastScrollPane(area);
      fieldsPanel.add(scrollPane);
    } else {
      field = new JTextField(20);
      field.setText(this.auditCode.getName());
      field.getDocument().addDocumentListener(new AuditCodeFieldListener(this, field));
      fieldsPanel.add(field);
    } 
    AuditCodeDialog2 accountCodeDialog = this;
    getContentPane().add(fieldsPanel, "Center");
    Container c = accountCodeDialog.getContentPane();
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton button1 = new JButton(accountCodeDialog.messages.getText("button.save"));
    button1.setIcon(IconLoader.loadIcon("images/ok24.png"));
    button1.addActionListener(accountCodeDialog.saveListener);
    panel2.add(button1);
    JButton button2 = new JButton(accountCodeDialog.messages.getText("button.cancel"));
    button2.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    button2.addActionListener(accountCodeDialog.cancelListener);
    panel2.add(button2);
    panel1.add(panel2);
    c.add(panel1, "South");
    // pack sizes the dialog to its content, then width and height are capped at the screen size
    // minus 20 and 30; for example, a 1400-pixel-wide pack on a 1366-pixel screen becomes 1346.
    pack();
    int w = getWidth();
    int h = getHeight();
    if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
      w = Toolkit.getDefaultToolkit().getScreenSize().width - 20; 
    if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
      h = Toolkit.getDefaultToolkit().getScreenSize().height - 30; 
    setBounds(0, 0, w, h);
    setResizable(true);
    setLocation(parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2, 
        parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);
    setLocationRelativeTo(parent);
    // Because the dialog is modal, this call returns only after dispose, which lets callers read
    // isSaved right after.
    setVisible(true);
  }
  
  public final boolean isSaved() {
    return this.saved;
  }
  
  public final AuditCode getAuditCode() {
    return this.auditCode;
  }
  
  /**
   * Plain variant: Escape runs AuditCodeCancelAction, and the buttons use AuditCodeSaveListener
   * and AuditCodeCancelListener.
   */
  public AuditCodeDialog2(AuditCodeDialog owner, JFrame parent, Messages messages, AuditCode auditCode) {
    super(parent, "", true);
    this.owner = owner;
    JRootPane rootpane = getRootPane();
    InputMap inputmap = rootpane.getInputMap(1);
    // Key code 27 is Escape, and input map condition 1 is when-ancestor-of-focused-component, so
    // the binding fires whichever child has focus.
    inputmap.put(KeyStroke.getKeyStroke(27, 0), "escape");
    ActionMap actionmap = rootpane.getActionMap();
    actionmap.put("escape", new AuditCodeCancelAction(this));
    this.saved = false;
    this.saveListener = new AuditCodeSaveListener(this);
    this.cancelListener = new AuditCodeCancelListener(this);
    this.parent = parent;
    this.messages = messages;
    this.auditCode = auditCode;
  }
  
  /**
   * The marker's value is never read; passing any byte only selects AuditCodeEscapeAction2,
   * AuditCodeSaveKeyListener and AuditCodeCloseListener.
   */
  public AuditCodeDialog2(AuditCodeDialog owner, JFrame parent, Messages messages, AuditCode auditCode, byte marker) {
    super(parent, "", true);
    this.owner = owner;
    JRootPane rootpane = getRootPane();
    InputMap inputmap = rootpane.getInputMap(1);
    inputmap.put(KeyStroke.getKeyStroke(27, 0), "escape");
    ActionMap actionmap = rootpane.getActionMap();
    actionmap.put("escape", new AuditCodeEscapeAction2(this));
    this.saved = false;
    this.saveListener = new AuditCodeSaveKeyListener(this);
    this.cancelListener = new AuditCodeCloseListener(this);
    this.parent = parent;
    this.messages = messages;
    this.auditCode = auditCode;
  }
  
  /**
   * On any exception the stack trace is printed and the connection is rolled back and closed; the
   * dialog stays open and this method leaves saved unset.
   */
  static void saveAuditCode(AuditCodeDialog2 dialog) {
    Connection connection = null;
    try {
      // A blank or whitespace-only name shows an information message and returns before any
      // connection is opened, keeping the dialog open.
      if (dialog.auditCode.getName().trim().equals("")) {
        String[] s = new String[1];
        s[0] = dialog.messages.getText("auditCodeFrame.nameRequired");
        MessageDialog messageDialog = new MessageDialog(dialog.parent, dialog.messages, 
            dialog.messages.getText("auditCodeFrame.auditCode"), 
            dialog.messages.getText("auditCodeFrame.auditCode"), 
            s, null, IconLoader.loadIcon("images/info32.png"));
        messageDialog.setVisible(true);
        return;
      } 
      connection = ConnectionManager.getConnection();
      if (dialog.auditCode.getId() == -1L) {
        // a new entry may hold several codes, one per non-blank line
        ArrayList<AuditCode> codeList = new ArrayList<>();
        // Lines are split on newline and blank ones are dropped, but kept lines are not trimmed.
        // For example, "A\n\nB\n C" gives the tokens "A", "B" and " C": "A" stays on the dialog's
        // record and the other two become new records.
        if (dialog.auditCode.getName().indexOf("\n") >= 0) {
          String[] record = dialog.auditCode.getName().split("\n");
          ArrayList<String> tokenList = new ArrayList<>();
          for (int i = 0; i < record.length; i++) {
            if (record[i].trim().length() > 0)
              tokenList.add(record[i]); 
          } 
          // At least one token exists, since the name has already passed the non-blank check.
          dialog.auditCode.setName(tokenList.get(0));
          for (int i = 1; i < tokenList.size(); i++) {
            AuditCode code = new AuditCode();
            code.setName(tokenList.get(i));
            codeList.add(code);
          } 
        } 
        // Each record, the dialog's own first, takes its own id from lookupId on the same
        // connection before it is saved.
        dialog.auditCode.setId(ChequeAppUtils.lookupId(connection, "AUDIT_CODE"));
        dialog.auditCode.save(connection);
        for (AuditCode na : codeList) {
          na.setId(ChequeAppUtils.lookupId(connection, "AUDIT_CODE"));
          na.save(connection);
        } 
      } else {
        AuditCode auditCode = dialog.auditCode;
        AuditCodeDao dao = new AuditCodeDao();
        dao.update(connection, auditCode);
      } 
      // One commit covers all the inserts or the update; saved is set and the dialog disposed only
      // after commit and close succeed.
      connection.commit();
      connection.close();
      dialog.saved = true;
      dialog.dispose();
    } catch (Exception e) {
      e.printStackTrace();
      if (connection != null) {
        try {
          connection.rollback();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        try {
          connection.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    } 
  }
}
