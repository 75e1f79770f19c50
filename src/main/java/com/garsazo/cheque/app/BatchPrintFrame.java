/*
 * Builds and drives a batch print window for one account: the user enters a number range, and the
 * frame finds the matching cheques and hands them to a SequenceGenerator. A one-second timer polls
 * that generator's progress. Three panel builders share one layout and differ in which pair of
 * range fields and which message key they use. The mode field picks which pair runBatchPrint
 * reads: 0 for cheques, 1 for cheque backs, and any other value for payment vouchers.
 * startPrinting must run before the print or cancel listeners fire, because it creates the timer
 * that both use, and the timer's listener finishes the job and disposes the frame.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.WrapLayout;

public final class BatchPrintFrame extends JFrame
{
  /**
   * Parent window for the dialogs raised by this frame and by its timer listener.
   */
  JFrame owner;

  /**
   * Text lookup shared with the listeners; every label, title and dialog text comes from a
   * getString2 key.
   */
  com.garsazo.cheque.ui.Messages strings;

  /**
   * Cheque range fields, read by runBatchPrint only when mode is 0.
   */
  final JTextField bookFromField = new JTextField(10);

  private JTextField bookToField = new JTextField(10);

  /**
   * Cheque back range fields, read by runBatchPrint only when mode is 1.
   */
  final JTextField backFromField = new JTextField(10);

  private JTextField backToField = new JTextField(10);

  /**
   * Voucher range fields, read by runBatchPrint when mode is neither 0 nor 1.
   */
  final JTextField pvFromField = new JTextField(10);

  private JTextField pvToField = new JTextField(10);

  /**
   * Bar the timer listener updates each tick; createBookPanel and createBackPanel each replace it,
   * and runBatchPrint resets its maximum to the page count.
   */
  JProgressBar progressBar;

  private JProgressBar pvProgressBar;

  /**
   * Created in startPrinting and started only after cheques are found. It is stopped by the cancel
   * listener, by the error path of runBatchPrint and by the timer listener once the task finishes.
   */
  Timer progressTimer;

  /**
   * Print task built anew on each run; the timer listener reads its page counter, its finished
   * flag and its label texts.
   */
  SequenceGenerator printTask;

  // 0 = cheques, 1 = cheque backs, otherwise payment vouchers
  int mode = 0;

  /**
   * Template whose id comes from the account; it is loaded in runBatchPrint and later passed to
   * the print calls.
   */
  com.garsazo.cheque.report.ChequeTemplate chequeStore;

  /**
   * Cheques in the chosen range; replaced by the search result, and again by the task's items
   * after cheques print.
   */
  ArrayList selectedCheques;

  /**
   * Calls runBatchPrint on each click.
   */
  ActionListener printListener;

  /**
   * Stops the timer and disposes the frame.
   */
  ActionListener cancelListener;

  /**
   * Account being printed; it supplies the label text, account number, template id, id and
   * leading-zero settings.
   */
  com.garsazo.cheque.report.Account chequeBook;

  /**
   * Binds Escape anywhere inside the window to BatchPrintEscapeAction and creates both button
   * listeners; no panel is built here.
   */
  public BatchPrintFrame(JFrame owner, com.garsazo.cheque.ui.Messages strings, com.garsazo.cheque.report.Account chequeBook)
  {
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new BatchPrintEscapeAction(this));

    printListener = new PrintButtonListener(this);
    cancelListener = new CancelButtonListener3(this);

    this.chequeStore = new com.garsazo.cheque.report.ChequeTemplate();
    this.selectedCheques = new ArrayList();

    this.owner = owner;
    this.strings = strings;
    this.chequeBook = chequeBook;
  }

  /**
   * The timer is created but not started, and InitFrameTask is queued on the event dispatch thread
   * rather than run inline.
   */
  public final void startPrinting()
  {
    this.progressTimer = new Timer(1000, new ProgressTimerListener2(this));

    InitFrameTask initTask = new InitFrameTask(this);
    SwingUtilities.invokeLater(initTask);
  }

  /**
   * Builds the cheque range form: message panel, account label, the two range fields and a bar
   * whose 0 to 1000 range is replaced by the page count when printing starts.
   */
  final JPanel createBookPanel()
  {
    Vector bookList = null;

    JPanel basePanel = new JPanel();
    // Stacks the message panel above the form.
    basePanel.setLayout(new BoxLayout(basePanel, BoxLayout.PAGE_AXIS));

    String imageFile = "textMesg.batchPrint";
    JPanel messagePanel = SequenceGenerator.buildMessagePanel("textMesg.batchPrint", null);
    basePanel.add(messagePanel);

    setTitle(this.strings
        .getString2("batchPrintFrame.batchPrint"));

    JPanel formPanel = new JPanel(new WrapLayout());
    JPanel rangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JPanel progressPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JLabel label = new JLabel(this.strings
      .getString2("batchPrintFrame.chequeBook")+" : ");
    formPanel.add(label);

    bookList = new Vector();
    // The account list is loaded on its own connection. An AppException is only printed and the
    // form is still built, and finally closes the connection either way.
    Connection conn = null;
    try
    {
      conn = com.garsazo.cheque.ui.DatabaseManager.getConnection();
      bookList.addAll(com.garsazo.cheque.report.Account.loadAll(conn));
    }
    catch (com.garsazo.cheque.ui.AppException err) {
      err.printStackTrace();
    }
    finally {
      closeQuietly(conn);
    }
    // The label is the account's toString text followed by its number, so account number 12345
    // gives a label ending in "(A/C No.: 12345)".
    label = new JLabel(this.chequeBook.toString() + " (A/C No.: " + 
      this.chequeBook.getAccountNumber() + ")");
    formPanel.add(label);
    label = new JLabel(this.strings
      .getString2("batchPrintFrame.printRange")+" : ");
    formPanel.add(label);
    rangePanel.add(this.bookFromField);
    rangePanel.add(new JLabel(this.strings.getString2("batchPrintFrame.to")));
    rangePanel.add(this.bookToField);
    formPanel.add(rangePanel);
    label = new JLabel(this.strings
      .getString2("batchPrintFrame.progress")+" : ");
    formPanel.add(label);
    this.progressBar = new JProgressBar(0, 1000);
    this.progressBar.setValue(0);
    this.progressBar.setStringPainted(true);
    progressPanel.add(this.progressBar);
    formPanel.add(progressPanel);
    basePanel.add(formPanel);

    return basePanel; }

  /**
   * Same form as createBookPanel, but for cheque backs: it uses backFromField and backToField and
   * its own message key.
   */
  final JPanel createBackPanel() {
    Vector bookList = null;

    JPanel basePanel = new JPanel();
    basePanel.setLayout(new BoxLayout(basePanel, BoxLayout.PAGE_AXIS));

    String imageFile = "textMesg.batchPrintBack";
    JPanel messagePanel = SequenceGenerator.buildMessagePanel(
      "textMesg.batchPrintBack", null);
    basePanel.add(messagePanel);

    setTitle(this.strings
        .getString2("batchPrintFrame.batchPrint"));

    JPanel formPanel = new JPanel(new WrapLayout());
    JPanel rangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JPanel progressPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JLabel label = new JLabel(this.strings
      .getString2("batchPrintFrame.chequeBook")+" : ");
    formPanel.add(label);

    bookList = new Vector();
    Connection conn = null;
    try
    {
      conn = com.garsazo.cheque.ui.DatabaseManager.getConnection();
      bookList.addAll(com.garsazo.cheque.report.Account.loadAll(conn));
    }
    catch (com.garsazo.cheque.ui.AppException err) {
      err.printStackTrace();
    }
    finally {
      closeQuietly(conn);
    }
    label = new JLabel(this.chequeBook.toString() + " (A/C No.: " + 
      this.chequeBook.getAccountNumber() + ")");
    formPanel.add(label);
    label = new JLabel(this.strings
      .getString2("batchPrintFrame.printRange")+" : ");
    formPanel.add(label);
    rangePanel.add(this.backFromField);
    rangePanel.add(new JLabel(this.strings.getString2("batchPrintFrame.to")));
    rangePanel.add(this.backToField);
    formPanel.add(rangePanel);
    label = new JLabel(this.strings
      .getString2("batchPrintFrame.progress")+" : ");
    formPanel.add(label);
    this.progressBar = new JProgressBar(0, 1000);
    this.progressBar.setValue(0);
    this.progressBar.setStringPainted(true);
    progressPanel.add(this.progressBar);
    formPanel.add(progressPanel);
    basePanel.add(formPanel);

    // Placing the form in the North slot of a BorderLayout keeps it at its preferred height at the
    // top when the frame is taller.
    JPanel editorPanel = new JPanel(new BorderLayout());
    editorPanel.add(basePanel, "North");

    return editorPanel;
  }

  /**
   * Same form for payment vouchers, using pvFromField and pvToField; its bar is stored in
   * pvProgressBar.
   */
  final JPanel createPvPanel()
  {
    Vector bookList = null;

    JPanel basePanel = new JPanel();
    basePanel.setLayout(new BoxLayout(basePanel, BoxLayout.PAGE_AXIS));

    String imageFile = "textMesg.batchPrintPV";
    JPanel messagePanel = SequenceGenerator.buildMessagePanel("textMesg.batchPrintPV", null);
    basePanel.add(messagePanel);

    setTitle(this.strings
        .getString2("batchPrintFrame.batchPrint"));

    JPanel formPanel = new JPanel(new WrapLayout());
    JPanel rangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JPanel progressPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JLabel label = new JLabel(this.strings
      .getString2("batchPrintFrame.chequeBook")+" : ");
    formPanel.add(label);

    bookList = new Vector();
    Connection conn = null;
    try
    {
      conn = com.garsazo.cheque.ui.DatabaseManager.getConnection();
      bookList.addAll(com.garsazo.cheque.report.Account.loadAll(conn));
    }
    catch (com.garsazo.cheque.ui.AppException err) {
      err.printStackTrace();
    }
    finally {
      closeQuietly(conn);
    }
    label = new JLabel(this.chequeBook.toString() + " (A/C No.: " + 
      this.chequeBook.getAccountNumber() + ")");
    formPanel.add(label);
    label = new JLabel(this.strings
      .getString2("batchPrintFrame.printRange")+" : ");
    formPanel.add(label);
    rangePanel.add(this.pvFromField);
    rangePanel.add(new JLabel(this.strings.getString2("batchPrintFrame.to")));
    rangePanel.add(this.pvToField);
    formPanel.add(rangePanel);
    label = new JLabel(this.strings
      .getString2("batchPrintFrame.progress")+" : ");
    formPanel.add(label);
    this.pvProgressBar = new JProgressBar(0, 1000);
    this.pvProgressBar.setValue(0);
    this.pvProgressBar.setStringPainted(true);
    progressPanel.add(this.pvProgressBar);
    formPanel.add(progressPanel);
    basePanel.add(formPanel);

    JPanel editorPanel = new JPanel(new BorderLayout());
    editorPanel.add(basePanel, "North");

    return editorPanel;
  }

  /**
   * Closes the connection when there is one and ignores any SQLException, so a failure on close
   * cannot replace the caller's own outcome.
   */
  private static void closeQuietly(Connection conn)
  {
    if (conn != null) {
      try { conn.close(); } catch (SQLException e) { }
    }
  }

  /**
   * Validates the range, searches the cheques and launches the print task; each rejection is shown
   * in a dialog and returns before the timer starts.
   */
  final void runBatchPrint()
  {
    boolean isValidRange = true;
    long startNumber = 0L;
    long endNumber = 0L;

    try {
      try {
        // An empty field leaves its bound at 0, and text that is not a long marks the range
        // invalid.
        if (this.mode == 0) {
          if (!this.bookFromField.getText().trim().equals(""))
          {
            startNumber = Long.parseLong(
              this.bookFromField.getText().trim());
          }if (!this.bookToField.getText().trim().equals(""))
          {
            endNumber = Long.parseLong(
              this.bookToField.getText().trim());
          }
        }
        else
          if (this.mode == 1) {
            if (!this.backFromField.getText().trim().equals(""))
            {
              startNumber = Long.parseLong(
                this.backFromField.getText().trim());
            }if (!this.backToField.getText().trim().equals(""))
            {
              endNumber = Long.parseLong(
                this.backToField.getText().trim());
            }
          }
          else {
            if (!this.pvFromField.getText().trim().equals(""))
            {
              startNumber = Long.parseLong(
                this.pvFromField.getText().trim());
            }if (!this.pvToField.getText().trim().equals(""))
            {
              endNumber = Long.parseLong(
                this.pvToField.getText().trim());
            }
          }
      }
      catch (NumberFormatException err) {
        isValidRange = false;
      }

      // Order is checked only when both bounds are non-zero: from 120 to 100 is rejected, while an
      // empty start and an end of 100 passes with start 0. A typed 0 counts the same as an empty
      // field.
      if ((startNumber != 0L) && (endNumber != 0L) && 
        (startNumber > endNumber)) {
        isValidRange = false;
      }

      if (!isValidRange) {
        String message = this.strings
          .getString2("batchPrintFrame.invalidRange");
        String[] popupMessage = { message };
        ChequeRecord.showDialog(this.owner, 
          this.strings
          .getString2("batchPrintFrame.batchPrint"), 
          this.strings
          .getString2("batchPrintFrame.batchPrint"), 
          popupMessage);
        return;
      }

      // Both bounds at 0 means no range was entered, so the user is asked for one.
      if ((startNumber == 0L) && (endNumber == 0L)) {
        String message = this.strings
          .getString2("batchPrintFrame.rangeRequire");
        String[] popupMessage = { message };
        ChequeRecord.showDialog(this.owner, 
          this.strings
          .getString2("batchPrintFrame.batchPrint"), 
          this.strings
          .getString2("batchPrintFrame.batchPrint"), 
          popupMessage);
        return;
      }

      Connection conn = com.garsazo.cheque.ui.DatabaseManager.getConnection();
      try {
      // The template is loaded and the cheques are searched on one connection, committed together.
      this.chequeStore.setId(this.chequeBook.getTemplateId());
      this.chequeStore.load(conn);
      // Passes the account id and both bounds, either of which may be 0, with a fixed true flag.
      this.selectedCheques = com.garsazo.cheque.report.Cheque.searchCheques(conn, 
        this.chequeBook.getId(), 
        startNumber, 
        endNumber, 
        true);
      conn.commit();
      } finally {
        // The connection closes even when loading or searching throws; the exception then reaches
        // the outer catch.
        conn.close();
      }

      // An empty result returns here, before the cursor or the timer changes.
      if (this.selectedCheques.size() == 0) {
        String[] popupMessage = { this.strings
          .getString2("batchPrintFrame.noCheques") };

        ChequeRecord.showDialog(this.owner, 
          this.strings
          .getString2("batchPrintFrame.batchPrint"), 
          this.strings
          .getString2("batchPrintFrame.batchPrint"), 
          popupMessage);
        return;
      }

      // The finally block resets the cursor to the default on every exit, including the early
      // dialog returns.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      this.progressTimer.start();

      // The account's leading-zero pattern becomes the number format, which is handed to the task
      // together with the cheques and the mode.
      DecimalFormat numberFormat = 
        new DecimalFormat(this.chequeBook.getLeadingZeroPattern());
      this.printTask = new SequenceGenerator(this.selectedCheques, this.mode, numberFormat);
      // The bar's maximum becomes the task's page count, so the timer's setValue with the current
      // page fills the bar at the last page.
      this.progressBar.setMaximum(this.printTask.getPageCount());
      ChequeLoaderFactory printLauncher = new ChequeLoaderFactory(this.printTask);
      // From here the timer listener takes over: it polls the task each second and completes or
      // abandons the job.
      printLauncher.execute();
    }
    catch (Exception err) {
      // Any other failure stops the progress timer, is shown and the frame stays open.
      err.printStackTrace();
      this.progressTimer.stop();
      String[] popupMessage = { err.toString() };
      ChequeRecord.showDialog(this.owner, 
        this.strings
        .getString2("batchPrintFrame.batchPrint"), 
        this.strings
        .getString2("batchPrintFrame.batchPrint"), 
        popupMessage);
    } finally {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
