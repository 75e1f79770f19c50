/*
 * Exports the current document to a randomly numbered PDF in the temp folder on its own thread,
 * then hands that file to a viewer. run picks the frame class from the type code in document.title
 * and casts document.frame to it. Where that frame offers an input check it runs it, and a failed
 * check ends the thread before any file is made. Which viewing step runs next depends on shared
 * MainFrame.pdfViewerPath and on exceptions: a started viewer process or a successful desktop open
 * ends run at once.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.AppSettings;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Background thread that exports the current document to a PDF in the temp folder and opens it. It
 * tries the viewer command in MainFrame.pdfViewerPath first, then the desktop default, then the
 * viewer settings dialog.
 */
final class DocumentOpener extends Thread
   {
     /**
      * Supplies the type code in title, the frame cast per type, and the translator passed to the
      * settings dialog.
      */
     private CommandListener document;
     
     DocumentOpener(CommandListener doc)
       {
         super();
         this.document = doc;
       }
     
     public final void run()
       {
         // Stays null for an unrecognised title, which skips all viewing below.
         File tempFile = null;         
         try
           {             
             //THIS WILL CREATE TEMPORARY FILE TO BE OPENED
             if (document.title.equalsIgnoreCase("acr"))
               {
                 boolean valid = ((ReportFrame3)document.frame).validateInput();
                 if (!valid)
                    return;
               
                 // The file name is a random int from 0 to 99999999. For example, Math.random() of
                 // 0.25 gives 24999999.75, which rounds to 25000000, so the file is
                 // temp/25000000.pdf.
                 int num = (int)Math.round(Math.random() * +99999999);
                 tempFile = new File(AppSettings.getPath("temp") + File.separator + num + ".pdf");
                 ((ReportFrame3)document.frame).exportAccountReport(tempFile.getAbsolutePath());
               }
             else if (document.title.equalsIgnoreCase("pyr"))
               {
                 boolean valid = ((ReportFrame)document.frame).validateInput();
                 if (!valid)
                    return;
               
                 int num = (int)Math.round(Math.random() * +99999999);
                 tempFile = new File(AppSettings.getPath("temp") + File.separator + num + ".pdf");
                 ((ReportFrame)document.frame).exportPayeeReport(tempFile.getAbsolutePath());
               }
             else if (document.title.equalsIgnoreCase("csr"))
               {
                  boolean valid = ((ReportFrame5)document.frame).checkInputs();
                  if (!valid)
                     return;
                  
                 int num = (int)Math.round(Math.random() * +99999999);
                 tempFile = new File(AppSettings.getPath("temp") + File.separator + num + ".pdf");
                 ((ReportFrame5)document.frame).exportReport(tempFile.getAbsolutePath());
               }
             else if (document.title.equalsIgnoreCase("crr"))
               {
                  boolean valid = ((ReportFrame4)document.frame).validateInput();
                  if (!valid)
                     return;
                  
                 int num = (int)Math.round(Math.random() * +99999999);
                 tempFile = new File(AppSettings.getPath("temp") + File.separator + num + ".pdf");
                 ((ReportFrame4)document.frame).exportRegisterFile(tempFile.getAbsolutePath());
               }
             else if (document.title.equalsIgnoreCase("mns"))
               {
                  boolean valid = ((MonthlyStatementFrame)document.frame).validateInput();
                  if (!valid)
                     return;
                  
                 int num = (int)Math.round(Math.random() * +99999999);
                 tempFile = new File(AppSettings.getPath("temp") + File.separator + num + ".pdf");
                 ((MonthlyStatementFrame)document.frame).exportMonthlyStatement(tempFile.getAbsolutePath());
               }
             else if (document.title.equalsIgnoreCase("pvr"))
               {
                 boolean valid = ((ReportFrame2)document.frame).validateInput();
                 if (!valid)
                    return;
               
                 int num = (int)Math.round(Math.random() * +99999999);
                 tempFile = new File(AppSettings.getPath("temp") + File.separator + num + ".pdf");
                 ((ReportFrame2)document.frame).saveVoucherFile(tempFile.getAbsolutePath());
               }
             else if (document.title.equalsIgnoreCase("pav"))
               {
                 // This type has no validation step before export.
                 int num = (int)Math.round(Math.random() * +99999999);
                 tempFile = new File(AppSettings.getPath("temp") + File.separator + num + ".pdf");
                 ((PaymentVoucherFrame)document.frame).exportPdf(tempFile.getAbsolutePath());
               }
           }
         catch (IOException ex)
           {
           }
         // An IOException thrown by an export is discarded above. Viewing goes ahead only if the
         // file exists on disk, whether or not the export finished.
         if (tempFile != null && tempFile.exists())
           {
             try
               {
                 // A configured viewer path is tried first: the command is that path with the
                 // file's absolute path as its only argument. A start failure is printed and falls
                 // through to the desktop attempt.
                 if ((MainFrame.pdfViewerPath.length() > 0))
                   {
                     ProcessBuilder pb = new ProcessBuilder(MainFrame.pdfViewerPath, tempFile.getAbsolutePath());
                     pb.start();
                     return;
                   }
               }
             catch (IOException ex)
               {
                 ex.printStackTrace();
               }
             try
               {
                 // Without desktop support run ends here, with the file written but not opened.
                 if (!Desktop.isDesktopSupported())
                   return;
                 Desktop desktop = Desktop.getDesktop();
                 desktop.open(tempFile);
                 return;
               }
             catch (IOException ioException)
               {
                 ioException.printStackTrace();
                 try
                   {
                     // The settings dialog is built only when no viewer is configured. The path is
                     // read again afterwards and used only if it is now non-empty.
                     if ((MainFrame.pdfViewerPath.length() == 0))
                       {
                         ViewerSettingsDialog settingsDialog = new ViewerSettingsDialog(document.frame, document.translator);
                         settingsDialog.buildUi();
                       }
                     
                     // If a viewer was configured from the start, this retries the same command
                     // after the desktop open has also failed.
                     if ((MainFrame.pdfViewerPath.length() > 0))
                       {
                         ProcessBuilder pb = new ProcessBuilder(MainFrame.pdfViewerPath, tempFile.getAbsolutePath());
                          
                         pb.start();
                       }
                   }
                 catch (Exception ex)
                   {
                     ex.printStackTrace();
                   }
               }
           }
       }
   }
