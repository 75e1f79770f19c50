/*
 * Top-level window for editing one payee report stored in a file. The constructor maps Escape to
 * the close path and creates the PayeeReport that the listeners and verifiers update. It replaces
 * that report with the file's contents when they parse to exactly one report; savedSnapshot holds
 * the criteria as loaded or last saved. save checks the name, date order and column choice, then
 * writes a header line plus the generated content, refreshes the main window's report list and
 * schedules a delayed task. print and the export methods run under a wait cursor, and the exports
 * set the exported flag on success.
 */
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
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.PayeeReport;
import com.garsazo.cheque.report.ReportHeader;

public final class ReportFrame2 extends JFrame
{
  public JFrame parentFrame;
  Messages messages;
  public File reportFile;
  /**
   * This is the model shared with every listener, reached as frame.report; the constructor swaps
   * it for the loaded report when the file parses to a single one.
   */
  PayeeReport report;
  /**
   * saved becomes true only at the end of a successful save, and each failed check or write sets
   * it back to false.
   */
  private boolean saved;
  private boolean exported;
  ReportHeader filter;
  public JTextField payeeField;
  /**
   * This is separate from payeeField: setPayee writes here, while the name check in save reads
   * payeeField.
   */
  final JTextField payeeInput = new JTextField(25);

  public JLabel statusLabel;
  protected WindowListener windowListener;
  ActionListener actionListener;

  JRadioButton customRadio;
  JRadioButton thisMonthRadio;
  JRadioButton previousMonthRadio;
  JRadioButton todayRadio;
  JRadioButton yesterdayRadio;
  JTextField fromYearField = new JTextField(4);
  JTextField fromMonthField = new JTextField(3);
  JTextField fromDayField = new JTextField(3);
  JTextField toYearField = new JTextField(4);
  JTextField toMonthField = new JTextField(3);
  JTextField toDayField = new JTextField(3);

  CloseListener closeListener;
  
  Timer autoSaveTimer;
  /**
   * Criteria XML as of the last load or successful save; it starts empty and is filled at the end
   * of the constructor.
   */
  String savedSnapshot = "";
  
  public ReportFrame2(JFrame parentFrame, Messages messages, File reportFile)
  {
    JRootPane rootPane = getRootPane();

    // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape fire from
    // whichever child has focus.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeAction6(this));

    // A default report exists before loading, so the snapshot below is taken even when the file is
    // empty, unreadable or holds other than one report.
    this.report = new PayeeReport();
    this.saved = false;
    this.exported = false;
    this.filter = new ReportHeader();
    this.payeeField = new JTextField(20);
    this.statusLabel = new JLabel();
    this.windowListener = new WindowCloseHandler2(this);
    this.actionListener = new DateRangeListener(this);
    this.parentFrame = parentFrame;
    this.messages = messages;
    this.reportFile = reportFile;  
    
    try
    {     
      // A read IOException is swallowed by the catch below, leaving the default report in place.
      String content = FileManager.readContent(reportFile);      
      
      if (content.length() > 0)
      {
        // skip the header line written by save()
        content = content.substring(content.indexOf("\n")).trim();
        // The header dropped above is the name:_:_:0 line that save writes first; the substring
        // starts at its newline, and trim removes it.
        ArrayList reports = PayeeReport.parseReports(content);
        
        // Only a result of exactly one report replaces the default; zero or several keep the blank
        // report.
        if (reports.size() == 1)
        {
          report = ((PayeeReport)reports.get(0));
          report.setCriteriaXml(content);
        }       
      }
    }
    catch (IOException ex)
    {
      
    }       
    
    // This runs after loading in every case, so the snapshot matches the report as opened.
    savedSnapshot = report.buildCriteriaXml();
  }

  public final void open()
  {
    // The builder runs later on the Swing event thread, so open returns before the panel is built.
    SwingUtilities.invokeLater(new PayeeReportBuilder(this));
  }

  public final boolean isSaved()
  {
    return this.saved;
  }

  public final void requestSave()
  {
    save();
  }

  public final void save()
  {
    // The checks run in order. The first failure shows one info dialog, clears saved and returns
    // before anything is written.
    if (payeeField.getText().trim().length() == 0)
    {
      String[] message = { messages.getString("reportFrame.nameRequired") };
      MessageDialog messageDialog = new MessageDialog(this, messages, messages.getString("reportFrame.report"), messages.getString("reportFrame.report"), message, null, ImageLoader.loadIcon("images/info32.png"));

      messageDialog.setVisible(true);

      this.saved = false;

      return;
    }

    // A zero timestamp marks an unset date, so the order check applies only when both ends are
    // set; a set start later than a set end is rejected.
    if ((this.report.getStartDate().getTime() != 0L) && (this.report.getEndDate().getTime() != 0L) && (this.report.getStartDate().after(this.report.getEndDate())))
    {
      String[] message = { messages.getString("reportFrame.dateConflict") };
      MessageDialog messageDialog = new MessageDialog(this, messages, messages.getString("reportFrame.report"), messages.getString("reportFrame.report"), message, null, ImageLoader.loadIcon("images/info32.png"));

      messageDialog.setVisible(true);

      this.saved = false;

      return;
    }

    // At least one of the seven column flags must be on for the report to be saved.
    if ((!this.report.isShowDate()) && (!this.report.isShowChequeNumber()) && (!this.report.isShowAccount()) && (!this.report.isShowAmount()) && (!this.report.isShowParticulars()) && (!this.report.isShowAuditCode()) && (!this.report.isShowStatus()))
    {
      String[] message = { messages.getString("reportFrame.atLeastOneColumn") };
      MessageDialog messageDialog = new MessageDialog(this, messages, messages.getString("reportFrame.report"), messages.getString("reportFrame.report"), message, null, ImageLoader.loadIcon("images/info32.png"));

      messageDialog.setVisible(true);

      this.saved = false;

      return;
    }

    this.statusLabel.setText("--");    

    try
    {
      this.report.setPage(0);

      String content = this.report.generate(false, false);

      // The file's first line is the report name followed by :_:_:0, which the constructor skips
      // when reloading.
      content = this.report.getName() + ":_:_:0" + "\n" + content;

      if (!this.reportFile.exists())
      {
        this.reportFile.createNewFile();
      }

      // The name is appended to the title only once; a title that already contains it is left
      // alone.
      if (getTitle().indexOf(this.report.getName()) < 0)
      {
        setTitle(getTitle() + this.report.getName());
      }

      // After the write, the main window's report list reloads, which requires parentFrame to be a
      // MainFrame for the cast.
      FileManager.writeText(this.reportFile, content);

      ((MainFrame)this.parentFrame).reportListPanel.reload();
    }
    catch (IOException ex)
    {
      // A failed create or write prints the trace, clears saved and skips both the snapshot update
      // and the timer.
      ex.printStackTrace();
      this.saved = false;
      return;
    }
    
    // The snapshot and saved flag are updated only when the write above succeeded.
    savedSnapshot = report.buildCriteriaXml();      
    
    // One-shot task 1000 ms later on a java.util.Timer thread, not the Swing thread; each save
    // creates a new daemon Timer, apart from autoSaveTimer, which the status refresh uses.
    Timer timer = new Timer(true);
    timer.schedule(new AutoSaveTask2(this), 1000L);

    this.saved = true;
  }

  public final void print()
  {
    // Predefined cursor 3 is Cursor.WAIT_CURSOR and 0 is Cursor.DEFAULT_CURSOR.
    setCursor(Cursor.getPredefinedCursor(3));
    this.report.print();
    setCursor(Cursor.getPredefinedCursor(0));
  }

  public final void exportPayeeReport(String fileName)
    throws IOException
  {
    File file = new File(fileName);

    setCursor(Cursor.getPredefinedCursor(3));

    // An IOException propagates after the cursor is restored and before exported is set.
    try
    {
      // The localized payee-report title is passed along with the target file.
      this.report.writePayeeReport(file, this.messages.getString("reportFrame.payeeReport"));
    }
    finally
    {
      setCursor(Cursor.getPredefinedCursor(0));
    }

    this.exported = true;
  }

  public final void exportReport(String fileName)
    throws IOException
  {
    // Only UnsupportedEncodingException is caught and printed here, leaving exported unchanged;
    // any other IOException goes to the caller.
    try
    {
      File file = new File(fileName);

      setCursor(Cursor.getPredefinedCursor(3));

      this.report.writeReport(file);

      setCursor(Cursor.getPredefinedCursor(0));

      this.exported = true;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }

  public final void exportSummary(String fileName)
  {
    // Unlike the other exports it declares no checked exception; an encoding failure is printed
    // and exported keeps its old value.
    try
    {
      File file = new File(fileName);

      setCursor(Cursor.getPredefinedCursor(3));

      this.report.writeSummary(file);

      setCursor(Cursor.getPredefinedCursor(0));

      this.exported = true;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }

  public final void setStatusFilter(String statusFilter)
  {
    this.report.setStatusFilter(statusFilter);
  }

  public final void setPayee(String payee)
  {
    // Both the visible input and the report's payee are set, so the two stay in step.
    this.payeeInput.setText(payee);
    this.report.setPayee(payee);
  }

  public final boolean isExported()
  {
    return this.exported;
  }
}
