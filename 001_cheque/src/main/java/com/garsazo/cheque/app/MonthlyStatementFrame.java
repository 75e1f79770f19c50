/*
 * Holds the state of one monthly statement report editor: the report object, its numbering loader
 * and the input controls. The constructor loads the report by id, binds Escape and prepares the
 * listeners, then scheduleInit builds the window on the event thread. Saving validates the input,
 * inserts a new report or updates an existing one after checking that nobody changed it since it
 * was loaded, and records the saved content state the close listener compares against. The
 * generate, export and import methods delegate to the report with a wait cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public final class MonthlyStatementFrame extends JFrame {

  /**
   * Owning window; the retry path casts it to MainFrame and asks it to refresh.
   */
  public JFrame frame;

  com.garsazo.cheque.ui.Messages messages;

  com.garsazo.cheque.model.ChequeReport statement;

  /**
   * Set by saveReport: true only after a completed save, false after any failure or retry.
   */
  boolean saved;

  /**
   * Loaded by the initializer; its title labels the lock-conflict dialog.
   */
  com.garsazo.cheque.model.ChequeNumbering loader;

  JTextField nameField;

  protected WindowListener windowListener;

  private ActionListener retryListener;

  JRadioButton customRadio;

  JRadioButton currentMonthRadio;

  JRadioButton previousMonthRadio;

  JRadioButton fromRadio;

  JComboBox fromYearCombo;

  JComboBox fromMonthCombo;

  JComboBox yearCombo;

  JComboBox toYearCombo;

  JComboBox toMonthCombo;

  JComboBox toYearCombo2;

  JComboBox toMonthCombo2;

  JCheckBox consolidatedBox;

  /**
   * Content state at the last load or save; the close listener prompts only when the current state
   * differs from it.
   */
  String savedState = "";

  public MonthlyStatementFrame(JFrame frame, com.garsazo.cheque.ui.Messages messages, long reportId) {
    super();
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // Escape is bound at the root pane for any focused child, so it works wherever focus is in the
    // window.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new MonthlyStatementEscapeAction(this));
    statement = new com.garsazo.cheque.model.ChequeReport();
    statement.setId(reportId);
    Connection connection = null;
    try {
      connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
      // A load failure is only printed; the frame is still built around the report object with
      // whatever state it holds.
      statement.load(connection);
      connection.close();
    } catch (com.garsazo.cheque.ui.InputException exception) {
      exception.printStackTrace();
    } catch (SQLException sqlException) {
      sqlException.printStackTrace();
    } finally {
      try {
        if (connection != null)
          connection.close();
      } catch (SQLException sqlException) {
        sqlException.printStackTrace();
      }
    }
    // Status -1 and report type "mns" mark the object as a monthly statement being edited;
    // saveReport sets status 0 before writing.
    statement.setStatus(-1);
    statement.setReportType("mns");
    saved = false;
    loader = new com.garsazo.cheque.model.ChequeNumbering();
    nameField = new JTextField(20);
    windowListener = new WindowCloseListener(this);
    retryListener = new RetryListener(this);
    this.frame = frame;
    this.messages = messages;
  }

  public final void scheduleInit() {
    SwingUtilities.invokeLater(new FrameInitializer(this));
  }

  public final boolean isSaved() {
    return saved;
  }

  public final void save() {
    saveReport();
  }

  /**
   * Checks the name, then the accounts, then the range order, and stops at the first failure, so
   * only one message is shown at a time.
   */
  public final boolean validateInput() {
    boolean valid = true;
    if (nameField.getText().trim().length() == 0) {
      String[] text = new String[1];
      text[0] = messages.getString("reportFrame.nameRequired");
      MessageDialog dialog = new MessageDialog(
          MonthlyStatementFrame.this,
          messages, messages.getString("reportFrame.report"),
          messages.getString("reportFrame.monthlyStatement"),
          text,
          null,
          com.garsazo.cheque.ui.IconLoader.getIcon("images/info32.png"));
      dialog.setVisible(true);
      valid = false;
    } else if (statement.getAccountIdList().length() == 0 && statement.getAccountId() == -1) {
      String text[] = new String[1];
      text[0] = messages.getString("reportFrame.accountRequired");
      MessageDialog dialog = new MessageDialog(
          MonthlyStatementFrame.this,
          messages, messages.getString("reportFrame.report"),
          messages.getString("reportFrame.monthlyStatement"),
          text,
          null,
          com.garsazo.cheque.ui.IconLoader.getIcon("images/info32.png"));
      dialog.setVisible(true);
      valid = false;
    } else if (statement.isMnsRangeFlag()) {
      // Builds year-then-month numbers with two-digit months so numeric order matches time order;
      // month 3 becomes "03", and without the padding it would give a five-digit number smaller
      // than month 10 of an earlier year.
      String start = statement.getMnsRangeYear1() + "";
      if (statement.getMnsRangeMonth1() < 10)
        start = start + "0";
      start = start + statement.getMnsRangeMonth1();
      String end = statement.getMnsRangeYear2() + "";
      if (statement.getMnsRangeMonth2() < 10)
        end = end + "0";
      end = end + statement.getMnsRangeMonth2();
      if (Integer.parseInt(start) > Integer.parseInt(end)) {
        String[] text = new String[1];
        text[0] = messages.getString("reportFrame.dateConflict");
        MessageDialog dialog = new MessageDialog(
            MonthlyStatementFrame.this,
            messages, messages.getString("reportFrame.report"),
            messages.getString("reportFrame.monthlyStatement"),
            text,
            null,
            com.garsazo.cheque.ui.IconLoader.getIcon("images/info32.png"));
        dialog.setVisible(true);
        valid = false;
      }
    }
    return valid;
  }

  public final void saveReport() {
    if (!validateInput()) {
      saved = false;
      return;
    }
    Connection connection = null;
    try {
      connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
      statement.setStatus(0);
      Timestamp nows = new Timestamp(Calendar.getInstance()
          .getTimeInMillis());
      statement.setUpdateTime(nows);
      // An id of -1 means the report has never been stored, so it gets a new id and is inserted,
      // then reloaded.
      if (statement.getId() == -1) {
        // Insert new report
        statement.setId(AppUtils.lookupId(connection, "REPORT"));
        statement.insert(connection);
        statement.load(connection);
      } else {
        // Optimistic check: the stored report must still carry the saved time read at load;
        // otherwise the user is offered a refresh instead of overwriting.
        if (!com.garsazo.cheque.model.ChequeReport.isUnchanged(connection, statement
            .getId(), statement.getSavedTime())) {
          String[] text = new String[1];
          text[0] = messages.getString("ccFrame.dataLocked");
          MessageDialog dialog = new MessageDialog(
              MonthlyStatementFrame.this,
              messages, loader.getTitle(),
              loader.getTitle(),
              text, retryListener,
              com.garsazo.cheque.ui.IconLoader.getIcon("images/info32.png"),
              messages.getString("button.refresh"));
          dialog.setVisible(true);
          saved = false;
          return;
        }
        statement.update(connection);
        statement.load(connection);
      }
      // Ensure the changes are committed.
      if (!connection.getAutoCommit()) {
        connection.commit();
      }
      connection.close();
      // The title is extended with the report name only if it does not already contain it.
      if (getTitle().indexOf(statement.getName()) < 0)
        setTitle(getTitle() + statement.getName());
      saved = true;
    } catch (com.garsazo.cheque.ui.InputException | SQLException exception) {
      exception.printStackTrace();
      String[] text = new String[1];
      text[0] = exception.toString();
      MessageDialog dialog = new MessageDialog(
          MonthlyStatementFrame.this,
          messages, messages.getString("reportFrame.report"),
          messages.getString("reportFrame.monthlyStatement"),
          text,
          null,
          com.garsazo.cheque.ui.IconLoader.getIcon("images/info32.png"));
      dialog.setVisible(true);
      saved = false;
      return;
    } finally {
      try {
        if (connection != null)
          connection.close();
      } catch (SQLException sqlException) {
        sqlException.printStackTrace();
      }
    }
    // Reached only after a completed save; the validation, lock-conflict and failure paths return
    // before it. The close prompt compares against this state.
    savedState = statement.getContentState();
  }

  public final void generateReport() {
    // The wait cursor covers the generation, which runs on the calling thread.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    statement.generate();
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public final void exportMonthlyStatement(String fileName) throws IOException {
    File file = new File(fileName);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    statement.exportReport(file, messages.getString("reportFrame.monthlyStatement"));
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public final void exportStatement(String fileName) throws IOException {
    File file = new File(fileName);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    statement.exportData(file);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public final void importStatement(String fileName) {
    File file = new File(fileName);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    statement.importData(file);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public final void setAccountFilter(String accountFilter) {
    statement.setAccountFilter(accountFilter);
  }
}
