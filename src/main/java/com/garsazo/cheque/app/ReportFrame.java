/*
 * Window for editing one monthly statement report kept in a text file. The constructor loads the
 * file: the first line is a header and the rest is parsed into a MonthlyStatement. That statement
 * is shared with the superclass as reportData and rendered to XML into lastMode as the saved
 * baseline. validateAndSave checks the name, the account and the month range, then writes the
 * header line plus the statement XML back to the file. After the write it refreshes the main
 * window's reportView, resets lastMode and schedules ClockUpdateTask. ReportClosingAdapter uses
 * lastMode when the window closes to decide whether to ask about saving.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.MonthlyStatement;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

public final class ReportFrame extends ReportFrame5
{
  /**
   * Holds the same object as the inherited reportData; replacing one without the other would make
   * them refer to different statements.
   */
  MonthlyStatement reportData2;
  JRadioButton customRadio;
  JRadioButton currentMonthRadio;
  JRadioButton previousMonthRadio;
  JRadioButton fromRadio;
  JComboBox statementYearCombo;
  JComboBox statementMonthCombo;
  JComboBox yearCombo;
  JComboBox startYearCombo;
  JComboBox startMonthCombo;
  JComboBox endYearCombo;
  JComboBox endMonthCombo;
  JCheckBox showAllCheckBox;

  public ReportFrame(final JFrame parent, final Messages bundle, final File file) {
    super(parent, bundle, file);
    this.reportData2 = new MonthlyStatement();
    // Sets the inherited closeListener, so closing the window checks for unsaved changes first.
    this.closeListener = new ReportClosingAdapter(this);
    try {
      // An IOException is ignored and leaves the new, empty statement in place. Empty file text
      // does the same.
      final String rawText = ChequeBook.readChequeText(file);
      if (rawText.length() > 0) {
        // Everything from the first newline onwards, trimmed, is the statement text; the header
        // line before it is dropped.
        final String reportContent = rawText.substring(rawText.indexOf("\n")).trim();
        final ArrayList rList = MonthlyStatement.parseStatements(reportContent);
        // The parsed content is used only when exactly one statement comes back; zero or two
        // parsed statements keep the empty one.
        if (rList.size() == 1) {
          this.reportData2 = (MonthlyStatement)rList.get(0);
          this.reportData2.setOriginalText(reportContent);
        }
      }
    }
    catch (IOException ex) {}
    super.reportData = this.reportData2;
    // This baseline is what ReportClosingAdapter compares against on close.
    this.lastMode = this.reportData2.renderXml();
  }

  /**
   * Defers building the window contents to the Swing event thread through MonthlyStatementInit.
   */
  public final void showLater() {
    final MonthlyStatementInit reportInit = new MonthlyStatementInit(this);
    SwingUtilities.invokeLater(reportInit);
  }

  /**
   * ReportClosingAdapter calls this when the user chooses Save on close.
   */
  public final void saveReport() {
    this.validateAndSave();
  }

  /**
   * Each failed check shows a message, sets busy to false and returns without writing anything. A
   * successful save ends with busy set to true.
   */
  public final void validateAndSave() {
    if (this.pathField.getText().trim().length() == 0) {
      final String[] message = { this.bundle.getString2("reportFrame.nameRequired") };
      ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), message);
      this.busy = false;
      return;
    }
    if (this.reportData2.getAccount() == null) {
      final String[] message = { this.bundle.getString2("reportFrame.accountRequired") };
      ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), message);
      this.busy = false;
      return;
    }
    // Each end of the range is built as the year followed by a two-digit month, then compared as a
    // number. For example, year 5 with month 11 gives 511, and year 5 with month 9 gives 509. A
    // start of 511 with an end of 509 is refused.
    if (this.reportData2.isRangeFlag()) {
      String start = String.valueOf(this.reportData2.getRangeYear1());
      if (this.reportData2.getRangeMonth1() < 10) {
        start = String.valueOf(start) + "0";
      }
      start = String.valueOf(start) + this.reportData2.getRangeMonth1();
      String end = String.valueOf(this.reportData2.getRangeYear2());
      if (this.reportData2.getRangeMonth2() < 10) {
        end = String.valueOf(end) + "0";
      }
      end = String.valueOf(end) + this.reportData2.getRangeMonth2();
      if (Integer.parseInt(start) > Integer.parseInt(end)) {
        final String[] message = { this.bundle.getString2("reportFrame.dateConflict") };
        ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), message);
        this.busy = false;
        return;
      }
    }
    this.timeLabel.setText("--");
    try {
      // The generated flag is always 0 here, matching the ":0" written into the header line.
      this.reportData2.setCopies(0);
      final String attributesXml = this.reportData2.buildXml(false, false);
      // First line holds the label and period type, the rest the statement XML
      final String reportData = String.valueOf(this.reportData2.getLabel()) + ":_:_:0" + "\n" + attributesXml;
      // The file is created only when it is absent; writeFile then writes the whole text.
      if (!this.reportFile.exists()) {
        this.reportFile.createNewFile();
      }
      this.setTitle(this.bundle.getString2("reportFrame.monthlyStatement"));
      if (this.reportData2.getLabel().length() > 0) {
        // The label is added to the title only when it is non-empty.
        this.setTitle(String.valueOf(this.bundle.getString2("reportFrame.monthlyStatement")) + " - " + this.reportData2.getLabel());
      }
      ChequeBook.writeFile(this.reportFile, reportData);
      // Assumes the parent passed to the constructor is a MainFrame; any other parent throws
      // ClassCastException here.
      final MainFrame mainFrame = (MainFrame)this.parent;
      mainFrame.reportView.refresh();
    }
    catch (IOException ex) {
      ex.printStackTrace();
      // The report was not written, so it is not taken as saved, and the user is told.
      ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), new String[] { ex.toString() });
      this.busy = false;
      return;
    }
    // lastMode is reset only after a successful write, so after a failed save the window still
    // counts as changed when it closes.
    this.lastMode = this.reportData2.renderXml();
    // ClockUpdateTask runs once after one second on a new daemon Timer made for each save.
    final Timer timer = new Timer(true);
    timer.schedule(new ClockUpdateTask(this), 1000L);
    this.busy = true;
  }
}
