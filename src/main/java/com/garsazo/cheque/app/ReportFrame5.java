/*
 * Report window whose methods wrap an XslReport: refresh and print call printReport under a wait
 * cursor, and the export methods write PDF, HTML or Excel files and then set ready. The
 * constructor binds Escape to ReportEscapeAction and points the alias fields at the same objects.
 * reportData is not assigned here, so it must be set before any method that uses it.
 * ClockUpdateTask and BackupStampTask read and change this frame's fields from a timer thread.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Timer;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.report.XslReport;
import com.garsazo.cheque.ui.Messages;

public class ReportFrame5
  extends JFrame
{
  JFrame parent;
  Messages bundle;
  /**
   * File that ClockUpdateTask writes the report text to and BackupStampTask reads back.
   */
  File reportFile;
  XslReport reportData;
  boolean busy;
  /**
   * Starts true and is set true again after each export that completes.
   */
  boolean ready;
  ChequeNumbering reportState;
  JTextField nameField;
  JTextField pathField;
  WindowListener closeListener;
  ReportActionListener closeAction;
  /**
   * Timer running the report tasks; BackupStampTask cancels and purges it.
   */
  Timer timer;
  /**
   * Holds what renderXml returned on the last ClockUpdateTask run; starts empty.
   */
  String lastMode;
  JLabel timeLabel;
  // Names the builders, listeners and tasks of the report windows use for the fields above.
  JFrame parentFrame;
  JFrame owner;
  Messages strings;
  Messages messages;
  JLabel lastGeneratedLabel;
  JLabel resultField;
  JLabel displayField;
  ChequeNumbering reportSetup;
  ChequeNumbering dataHelper;
  ChequeNumbering helper;
  ChequeNumbering dataStore;
  ReportActionListener reportActionListener;
  ReportActionListener actionListener;
  boolean exported;
  
  public ReportFrame5(JFrame owner, Messages messages, File archive)
  {
    this.busy = false;
    this.ready = true;
    this.lastMode = "";
    this.reportState = new ChequeNumbering();
    
    this.pathField = new JTextField(20);
    // nameField and pathField are the same text field.
    this.nameField = this.pathField;
    this.timeLabel = new JLabel();
    this.parent = owner;
    this.bundle = messages;
    this.reportFile = archive;
    // The alias fields point at the same objects as parent, bundle, timeLabel and reportState;
    // reassigning one name later does not update the others.
    this.parentFrame = this.owner = owner;
    this.strings = this.messages = messages;
    this.lastGeneratedLabel = this.resultField = this.displayField = this.timeLabel;
    this.reportSetup = this.dataHelper = this.helper = this.dataStore = this.reportState;
    
    JRootPane pane = getRootPane();
    InputMap map;
    map = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    map.put(
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 
      0), 
      "escape");
    
    ActionMap actions = pane.getActionMap();
    actions.put("escape", new ReportEscapeAction(this));
  }
  
  public final void refresh()
  {
    // The wait cursor brackets the print.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    this.reportData.printReport();
    
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
  
  public final void exportReport(String filePath)
    throws IOException
  {
    File file = new File(filePath);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    String reportSubject = this.bundle.getString("reportFrame.report");
    // The XSL name, compared without regard to case, picks the PDF subject: for example "PYR"
    // gives reportFrame.payeeReport, and an unknown name keeps the generic reportFrame.report.
    if (this.reportData.getXslName().equalsIgnoreCase("acr")) {
      reportSubject = this.bundle.getString("reportFrame.accountReport");
    } else if (this.reportData.getXslName().equalsIgnoreCase("pyr")) {
      reportSubject = this.bundle.getString("reportFrame.payeeReport");
    } else if (this.reportData.getXslName().equalsIgnoreCase("pdc")) {
      reportSubject = this.bundle.getString("reportFrame.postDatedChequeReport");
    } else if (this.reportData.getXslName().equalsIgnoreCase("csr")) {
      reportSubject = this.bundle.getString("reportFrame.chequeStatusReport");
    } else if (this.reportData.getXslName().equalsIgnoreCase("crr")) {
      reportSubject = this.bundle.getString("reportFrame.chequeRegister");
    } else if (this.reportData.getXslName().equalsIgnoreCase("mns")) {
      reportSubject = this.bundle.getString("reportFrame.monthlyStatement");
    } else if (this.reportData.getXslName().equalsIgnoreCase("pvr")) {
      reportSubject = this.bundle.getString("reportFrame.paymentVoucherReport");
    }
    this.reportData.exportPdf(file, reportSubject);
    // If exportPdf throws, the cursor reset and ready are skipped and the IOException reaches the
    // caller.
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    this.ready = true;
  }
  
  public final void loadFile(String filePath)
    throws IOException
  {
    try
    {
      File file = new File(filePath);
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Writes the report as HTML; UnsupportedEncodingException, a subclass of IOException, is
      // printed here instead of reaching the caller, and ready is then not set, while other
      // IOExceptions propagate.
      this.reportData.exportHtml(file);
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      this.ready = true;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Writes the report as an Excel file to filePath.
   */
  public final void saveFile(String filePath)
    throws IOException
  {
    {
      File file = new File(filePath);
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      this.reportData.exportExcel(file);
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      this.ready = true;
    }
  }
  
  /**
   * Writes the report as PDF to filePath and marks it exported.
   */
  public final void exportPdf(String filePath)
    throws IOException
  {
    exportReport(filePath);
    this.exported = true;
  }

  public final void exportToPdf(String filePath)
    throws IOException
  {
    exportPdf(filePath);
  }

  public final void exportHtml(String filePath)
    throws IOException
  {
    loadFile(filePath);
    // exported is set whenever loadFile returns, which includes the case where it printed an
    // encoding failure.
    this.exported = true;
  }

  public final void exportXls(String filePath)
    throws IOException
  {
    saveFile(filePath);
    // Set only when saveFile returns without an exception.
    this.exported = true;
  }

  /**
   * Prints the report through the print dialog.
   */
  public final void print()
  {
    refresh();
  }

  /**
   * Sets the password the report is saved with; an empty one clears it.
   */
  public final void setPassword(String password)
  {
    // Forwards to the report object; this class keeps no copy.
    this.reportData.setPassword(password);
  }

  public final void selectFile(String groupTitle)
  {
    // groupTitle becomes the report's subtitle.
    this.reportData.setSubtitle(groupTitle);
  }
}
