package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.AccountReport;
import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * This class implements the frame that prompts the user to add or edit an account report.
 *
 */
public final class ReportFrame5 extends JFrame {

  public JFrame parentFrame;
  Messages strings;
  public File reportFile;
  /**
   * Replaced in the constructor only when the file holds exactly one report; otherwise this empty
   * report is edited.
   */
  AccountReport report = new AccountReport();
  // Whether the report has been saved
  private boolean saved = false;
  private boolean exported = false;
  ChequeNumbering options = new ChequeNumbering();
  public JTextField nameField = new JTextField(20);
  public JTextField pathField = new JTextField(20);
  public JLabel statusLabel = new JLabel();
  // Listeners
  protected WindowListener windowListener = new ReportWindowListener2(this);
  ActionListener closeListener = new ReportFrameActionListener(this);
  JRadioButton optionRadio1;
  JRadioButton optionRadio2;
  JRadioButton optionRadio3;
  JRadioButton optionRadio4;
  JRadioButton optionRadio5;
  JPanel optionsPanel;

  JTextField startYearField = new JTextField(4);
  JTextField startMonthField = new JTextField(3);
  JTextField startDayField = new JTextField(3);
  JTextField endYearField = new JTextField(4);
  JTextField endMonthField = new JTextField(3);
  JTextField endDayField = new JTextField(3);

  ReportFrameCloseAction closeAction;

  Timer autoSaveTimer;
  /**
   * XML of the report as last loaded or saved; the window listener compares it with the current
   * XML to decide whether to prompt.
   */
  String lastSaved = "";


  /**
   * Constructor.
   */
  public ReportFrame5(JFrame frame, Messages strings, File file) {
    super();

    // Bind escape key with escape action
    JRootPane rootPane = this.getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escape, "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new ReportEscapeAction(this));

    this.parentFrame = frame;
    this.strings = strings;
    this.reportFile = file;

    // Load contents, if any
    // Read from the file
    String xml = FileManager.readContent(file);
    if (xml.length() > 0) {
      // Drops the first line, which is the list-panel header written by saveReport, e.g.
      // "Rent:_:_:0"; the rest is the report XML.
      String content = xml.substring(xml.indexOf("\n")).trim();
      // Parse into an array of account reports
      ArrayList<AccountReport> reports = AccountReport.parseReports(content);
      // Zero or several parsed reports leave the default empty report in place.
      if (reports.size() == 1) {
        report = (AccountReport) reports.get(0);
        report.setContent(content);
      }
    }

    // Set comparison base
    lastSaved = report.toXml();
  }


  /**
   * Displays GUI for this frame.
   */
  public final void showLater() {
    // Builds and shows the frame on the Swing event thread.
    SwingUtilities.invokeLater(new ShowReportTask(this));
  }


  /**
   * Returns whether this frame has been marked as saved.
   *
   * @return <b>true</b> if the report frame has been successfully saved;
   *         <b>false</b> otherwise
   */
  public final boolean isSaved() {
    return saved;
  }


  /**
   * Saves report and informs listener to add an entry to the report list.
   */
  public final void save() {
    saveReport();
  }


  /**
   * Saves report and informs listener to add an entry to the report list.
   */
  public final void saveReport() {
    // Ensure report has an account name
    if (nameField.getText().trim().length() == 0) {
      String[] messages = { this.strings.getString("reportFrame.nameRequired") };
      MessageDialog dialog = new MessageDialog(this, strings, strings.getString("reportFrame.report"),
                                               strings.getString("reportFrame.report"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      saved = false;
      return;
    }
    // Ensure report has an account selected
    else if (this.report.getAccount() == null) {
      String[] messages = { this.strings.getString("reportFrame.accountRequired") };
      MessageDialog dialog = new MessageDialog(this, strings, strings.getString("reportFrame.report"),
                                               strings.getString("reportFrame.report"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      saved = false;
      return;
    }
    // Ensure report has a start date set that is not after the end date
    if (report.getStartDate().getTime() != 0 && report.getEndDate().getTime() != 0
        && report.getStartDate().after(report.getEndDate())) {
      String[] messages = { this.strings.getString("reportFrame.dateConflict") };
      MessageDialog dialog = new MessageDialog(this, strings, strings.getString("reportFrame.report"),
                                               strings.getString("reportFrame.report"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      saved = false;
      return;
    }
    // Ensure that at least one column is selected
    else if (!report.isShowDate() && !report.isShowChequeNumber() && !report.isShowPayee()
             && !report.isShowAmount() && !report.isShowParticulars() && !report.isShowAuditCode()
             && !report.isShowStatus()) {
      String[] messages = { this.strings.getString("reportFrame.atLeastOneColumn") };
      MessageDialog dialog = new MessageDialog(this, strings, strings.getString("reportFrame.report"),
                                               strings.getString("reportFrame.report"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      saved = false;
      return;
    }

    statusLabel.setText("--");

    // Save to file
    try {
      // Saved definitions always carry sort order 0.
      this.report.setSortOrder(0);
      // Generate an xml report definition
      String contents = this.report.generate(false, false);
      // Add reserved report entries used by list panel
      contents = report.getReportName() + ":_:_:0" + "\n" + contents;
      // Create a new file, if necessary
      if (!reportFile.exists()) {
        this.reportFile.createNewFile();
      }
      // Appends the name only when it is not already in the title, so repeated saves don't grow
      // it.
      if (this.getTitle().indexOf(this.report.getReportName()) < 0) {
        this.setTitle(this.getTitle() + report.getReportName());
      }
      // Update with xml string
      FileManager.writeText(reportFile, contents);
      // Refresh the report list
      ((MainFrame) parentFrame).reportView.reloadTable();
    }
    catch (IOException exc) {
      // Error
      exc.printStackTrace();
      saved = false;
      return;
    }
    // Resets the comparison base, so closing right after this save does not prompt.
    lastSaved = this.report.toXml();

    Timer timer = new Timer(true);
    // Each save schedules one AutoSaveTask on a new daemon timer thread, about one second later.
    timer.schedule(new AutoSaveTask(this), 1000);
    // Record the saved state
    this.saved = true;
  }


  /**
   * Sorts all records in the report.
   */
  public final void sortRecords() {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    this.report.sort();
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }


  /**
   * Exports this report to a text file.
   *
   * @param path  The path of the file to export to
   */
  public final void exportToFile(String path) throws IOException {
    // File at the given path
    File exportFile = new File(path);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // Export to text
    report.export(exportFile, strings.getString("reportFrame.accountReport"));
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    // Mark as exported
    this.exported = true;
  }


  /**
   * Hands the file at the given path to the report and marks it as exported.
   *
   * @param path  The path of the file
   */
  public final void openFile(String path) throws IOException {
    try {
      // File at the given path
      File importFile = new File(path);
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Opening and importing set the same exported flag as exportToFile.
      this.report.open(importFile);
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // Mark as exported
      this.exported = true;
    }
    catch (UnsupportedEncodingException exc) {
      exc.printStackTrace();
    }
  }


  /**
   * Hands the file at the given path to the report and marks it as exported.
   *
   * @param path  The path of the file
   */
  public final void importFile(String path) {
    // File at the given path
    File importFile = new File(path);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    this.report.importFrom(importFile);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    // Mark as exported
    this.exported = true;
  }


  /**
   * Sets the name of the account that this report is based on.
   *
   * @param name  The account name
   */
  public final void setAccountName(String name) {
    this.report.setAccountName(name);
  }


  /**
   * Returns whether this account report has been exported to a file.
   *
   * @return <b>true</b> if this report has been exported to a file;
   *         <b>false</b> otherwise
   */
  public final boolean isExported() {
    return exported;
  }

}
