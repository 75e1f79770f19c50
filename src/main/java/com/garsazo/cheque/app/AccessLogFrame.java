/*
 * Window for setting how many days of access log to keep, stored as the ACCESS_LOG_DAYS
 * application setting. layoutComponents loads the stored value, fills in a default, shows it in a
 * verified text field and opens the frame. saveDaysToKeep writes the trimmed field text back and
 * disposes the frame. The frame keeps daysField so the save can read it, and saved reports whether
 * a save finished.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class AccessLogFrame extends JFrame {
  /**
   * Zero until layoutComponents loads the setting, and stays zero if loading fails before a value
   * is read.
   */
  int daysToKeep = 0;
  
  private JFrame owner;
  
  private Messages messages;
  
  JTextField daysField;
  
  /**
   * False from construction; only saveDaysToKeep sets it, after the setting is saved and the
   * connection closed.
   */
  boolean saved;
  
  private ActionListener saveListener;
  
  private ActionListener cancelListener;
  
  /**
   * Escape is bound on the root pane and works whichever child has focus. It runs
   * DialogCloser.
   */
  public AccessLogFrame(JFrame owner, Messages messages) {
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new DialogCloser(this));
    this.saved = false;
    this.saveListener = new ClosePanelListener(this);
    this.cancelListener = new DialogCloser(this);
    this.owner = owner;
    this.messages = messages;
  }
  
  /**
   * Reads the setting on its own connection, so a database failure only prints a trace and leaves
   * the field empty.
   */
  public final void layoutComponents() {
    setIconImages(TextUtils.getIconImages());
    setTitle(this.messages.getText("accessLogFrame.title"));
    JPanel formPanel = new JPanel();
    formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.PAGE_AXIS));
    JPanel labelPanel = ChequeAppUtils.createMessagePanel("accessLogFrame.daysToKeep1", null);
    formPanel.add(labelPanel);
    JPanel panel = new JPanel(new WrapLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JLabel label = null;
    JPanel fieldPanel = null;
    JTextField field = null;
    label = new JLabel(String.valueOf(this.messages.getText("accessLogFrame.days")) + " : ");
    panel.add(label);
    fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    field = new JTextField(5);
    // try-with-resources closes the connection even when load throws; on success the explicit
    // close below runs first, and closing a JDBC connection again has no effect.
    try (Connection conn = ConnectionManager.getConnection()) {
      AppSettings setting = new AppSettings();
      setting.setKey("ACCESS_LOG_DAYS");
      setting.load(conn);
      // falls back to 14 days when nothing is stored yet
      if (setting.getValue().length() == 0) {
        this.daysToKeep = 14;
      } else {
        // A stored value such as "30" gives 30; a non-numeric value makes parseInt throw
        // NumberFormatException, which neither catch below handles.
        this.daysToKeep = Integer.parseInt(setting.getValue());
      } 
      field.setText(String.valueOf(this.daysToKeep));
      conn.close();
    } catch (InputException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } 
    // Swing consults the input verifier when the field is about to lose focus.
    field.setInputVerifier(new IntegerInputVerifier(this));
    fieldPanel.add(field);
    // Kept on the frame because saveDaysToKeep reads the text from this field.
    this.daysField = field;
    panel.add(fieldPanel);
    formPanel.add(panel);
    getContentPane().add(formPanel, "Center");
    Container contentPane = this.getContentPane();
    JPanel buttonPanel1 = new JPanel();
    JPanel buttonPanel2 = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton saveButton = new JButton(this.messages.getText("button.save"));
    saveButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
    saveButton.addActionListener(this.saveListener);
    buttonPanel2.add(saveButton);
    JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    cancelButton.addActionListener(this.cancelListener);
    buttonPanel2.add(cancelButton);
    buttonPanel1.add(buttonPanel2);
    contentPane.add(buttonPanel1, "South");
    pack();
    setResizable(true);
    setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
        this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
    setLocationRelativeTo(this.owner);
    // A JFrame is not modal, so this returns at once and isSaved read right after is still false.
    setVisible(true);
  }
  
  public final boolean isSaved() {
    return this.saved;
  }
  
  // stores the entered number of days and closes the frame on success
  static void saveDaysToKeep(AccessLogFrame frame) {
    try (Connection conn = ConnectionManager.getConnection()) {
      AppSettings setting = new AppSettings();
      setting.setKey("ACCESS_LOG_DAYS");
      // Surrounding spaces are dropped, so " 30 " is stored as "30"; the text is not parsed here.
      setting.setValue(frame.daysField.getText().trim());
      setting.saveOrUpdate(conn);
      // Commits only when auto-commit is off; with auto-commit on, the change from saveOrUpdate
      // already stands.
      if (!conn.getAutoCommit())
        conn.commit(); 
      conn.close();
      frame.saved = true;
      frame.dispose();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
