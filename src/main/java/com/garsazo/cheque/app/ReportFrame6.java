/*
 * Holds the state behind a cheque status report window: a ChequeStatusReport model, the preset and
 * custom date-range radios, and six year, month and day text fields. The constructor loads a saved
 * report from the given file when it can, aliases the model and fields, and takes a snapshot of
 * the model's rendered XML in lastMode. generateReport checks the model, writes a header line plus
 * the model XML to reportFile, refreshes the main window's report view, takes a new snapshot and
 * schedules a one-shot clock update. ReportWindowCloseListener compares lastMode with a fresh
 * rendering to decide whether to ask about saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.ChequeStatusReport;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

public final class ReportFrame6 extends ReportFrame5
{
   ChequeStatusReport model;
   ActionListener dateRangeListener;
   JRadioButton customDatesRadio, anyDateRadio;
   JRadioButton customRadio, currentRadio, previousRadio, todayRadio, yesterdayRadio;
   JPanel panel;
   /**
    * Year fields are 4 columns wide, and month and day fields are 3. DateRangeRadioListener writes
    * into these same field objects.
    */
   JTextField startYearField = new JTextField(4);  
   JTextField startMonthField = new JTextField(3); 
   JTextField startDayField = new JTextField(3); 
   JTextField endYearField = new JTextField(4); 
   JTextField endMonthField = new JTextField(3); 
   JTextField endDayField = new JTextField(3);  
   // The report, name field and custom-range date fields under the names the builder's listeners use.
   ChequeStatusReport filter;
   JTextField searchField;
   JTextField fromYear, fromMonth, fromDay, toYear, toMonth, toDay;

   public ReportFrame6(JFrame frame, Messages bundle, File file) 
   {
      super(frame,bundle,file);

      // A default model is created first, so the frame still has one when the file is empty,
      // cannot be read, or does not parse to a single report.
      model = new ChequeStatusReport();
      closeListener = new ReportWindowCloseListener(this);
      dateRangeListener = new DateRangeRadioListener(this);

      try {
         String content = ChequeBook.readChequeText(file);
         if (content.length() > 0)
         {
            // The first line is the header that generateReport writes ahead of the XML (the title
            // followed by ":_:_:0"). It is cut off so that only the XML is parsed.
            content = content.substring(content.indexOf("\n")).trim();
            ArrayList list = ChequeStatusReport.parseReport(content);
            // Only a result of exactly one report is adopted; zero or several reports leave the
            // default model in place.
            if (list.size() == 1)
            {
               model = (ChequeStatusReport)list.get(0);
               model.setSource(content);
            }
         } }
      catch (IOException e) { }

      // These assignments come after the load, so every alias refers to the model actually in use
      // rather than the discarded default.
      reportData = filter = model;
      searchField = nameField;
      fromYear = startYearField; fromMonth = startMonthField; fromDay = startDayField;
      toYear = endYearField; toMonth = endMonthField; toDay = endDayField;

      // This rendering is the baseline that the close listener compares against to detect unsaved
      // changes.
      lastMode = model.renderXml(); 
   }

   public final void showLater()
   {
      // The runnable is queued for the Swing event thread rather than run on the calling thread.
      SwingUtilities.invokeLater(new ChequeStatusReportRunnable(this));
   }

   public final void saveReport()
   {
      generateReport(); 
   }

   public final void generateReport() 
   {
      String report, data;

      // The checks run in the order report name, account, show type, date order. The first one
      // that fails shows its message, clears busy and returns without writing anything.
      if (pathField.getText().trim().length() == 0)
      {
         String[] parms = new String[1];
         parms[0] = strings.getString2("reportFrame.nameRequired");
         ChequeRecord.showDialog(this,strings.getString2("reportFrame.report"),strings.getString2("reportFrame.report"),parms);

         busy = false;

         return;
      }

       
      if (model.getAccount() == null)
      {
         String[] parms = new String[1];
         parms[0] = strings.getString2("reportFrame.accountRequired");
         ChequeRecord.showDialog(this,strings.getString2("reportFrame.report"),strings.getString2("reportFrame.report"),parms);

         busy = false;

         return;
      }

      if (model.getShowType().length() == 0)
      {
         String[] parms = new String[1];
         parms[0] = strings.getString2("reportFrame.selectStatus");
         ChequeRecord.showDialog(this,strings.getString2("reportFrame.report"),strings.getString2("reportFrame.report"),parms);

         busy = false;

         return;
      }

      // The order check is skipped when either date is the zero timestamp, because that value
      // marks an unset date.
      if (model.getStartDate().getTime() != 0 &&
          model.getEndDate().getTime() != 0 &&
          model.getStartDate().after(model.getEndDate()))
      {
         String[] parms = new String[1];
         parms[0] = strings.getString2("reportFrame.dateConflict");
         ChequeRecord.showDialog(this,strings.getString2("reportFrame.report"),strings.getString2("reportFrame.report"),parms);

         busy = false;

         return;
      }

      timeLabel.setText("--");

      try 
      { 
         model.setCopies(0); 
         report = model.buildXml(false,false); 
         // The saved text is one header line (the title plus ":_:_:0"), a newline, then the XML.
         // The constructor strips this first line when it reads the file back.
         data = model.getTitle() + ":_:_:0" + "\n" + report; 

         if (!reportFile.exists())
            reportFile.createNewFile();

         setTitle(strings.getString2("reportFrame.chequeStatusReport"));

         if (model.getTitle().length() > 0)
            setTitle(strings.getString2("reportFrame.chequeStatusReport") + " - " + model.getTitle());
       
         ChequeBook.writeFile(reportFile,data);

         ((MainFrame)parent).reportView.refresh();
      }
      catch (IOException e) {
         e.printStackTrace();
         // The report was not written, so it is not taken as saved.
         busy = false;
         return;
      }

      // lastMode is refreshed only after a successful write, so a failed save still counts as a
      // change when the window closes.
      lastMode = model.renderXml(); 

      ClockUpdateTask clockUpdate = null;

      // The daemon timer runs the task once, 1000 ms later, on the timer's own thread.
      Timer timer = new Timer(true);
      clockUpdate = new ClockUpdateTask(this);
      timer.schedule(clockUpdate, 1000);

      // busy becomes true only on this success path; every early return above sets it false.
      busy = true;
   }
}
