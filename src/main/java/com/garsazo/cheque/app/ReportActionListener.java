/*
 * Handles the buttons of every report window and writes a report to disk without asking the user.
 * The constructor takes a report type code ("acr", "pyr", "csr", "crr", "pdc", "mns", "pvr"), and
 * both methods use it to pick the concrete window class that owner is cast to. actionPerformed
 * first refuses commands while a report is still being produced. Otherwise it queues a task for
 * the command on the event thread and passes that task this listener, so the task can reach the
 * same owner, messages and type. exportReport reads the static quick export settings from
 * MainFrame, builds a unique file name and calls the window's PDF, HTML or XLS export.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

public final class ReportActionListener implements ActionListener {

    /**
     * Writes the owner's report to a file with no dialog: quickExportFolder is the directory, quickExportType
     * the format and extension, quickExportOverwrite the overwrite rule.
     */
    public final void exportReport() {
        // These three static settings are shared by every report window, so one change to them
        // affects quick export from all of them.
        String folder = MainFrame.quickExportFolder;
        final String outputType = MainFrame.quickExportType;
        final String overwriteFlag = MainFrame.quickExportOverwrite;

        // If any setting is blank after trimming, the method returns without a file and without a
        // message.
        if ((outputType.trim().length() == 0) || (overwriteFlag.trim().length() == 0) || (folder.trim().length() == 0)) return;

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        final Calendar calendar = Calendar.getInstance();
        String fileName = sdf.format(calendar.getTime());
        String reportTitle = "";

        // The title comes from the name field of the window class that matches the type code. An
        // unknown code leaves the title empty, and the later export branches then do nothing.
        if (reportType.equalsIgnoreCase("acr")) {
            reportTitle = ((ReportFrame4) owner).nameField.getText();
        } else if (reportType.equalsIgnoreCase("pyr")) {
            reportTitle = ((ReportFrame2) owner).nameField.getText();
        } else if (reportType.equalsIgnoreCase("csr")) {
            reportTitle = ((ReportFrame6) owner).nameField.getText();
        } else if (reportType.equalsIgnoreCase("crr")) {
            reportTitle = ((ReportDialog) owner).nameField.getText();
        } else if (reportType.equalsIgnoreCase("pdc")) {
            reportTitle = ((PostDatedChequeReportFrame) owner).nameField.getText();
        } else if (reportType.equalsIgnoreCase("mns")) {
            reportTitle = ((ReportFrame) owner).nameField.getText();
        } else if (reportType.equalsIgnoreCase("pvr")) {
            reportTitle = ((ReportFrame3) owner).nameField.getText();
        }
        // Keeps only ASCII letters, digits, underscore and hyphen, so spaces and punctuation are
        // dropped from the file name. For example, "Cash report #3" becomes "Cashreport3" and
        // gives "Cashreport3-" followed by the eight-digit yyyyMMdd stamp. An empty title leaves a
        // name that starts with the hyphen.
        reportTitle = reportTitle.replaceAll("[^a-zA-Z0-9_-]", "");
        fileName = reportTitle + "-" + fileName;

        // The extension is the lowercased output type, so the setting "PDF" gives ".pdf".
        File outputFile = new File(folder, fileName + "." + outputType.toLowerCase());
        // without overwriting, append a counter until the file name is free
        if (overwriteFlag.equalsIgnoreCase("false")) {
            // Counting starts at 1. If "Name-stamp.pdf" exists, the loop tries "Name-stamp-1.pdf",
            // then "-2", and so on until a free name turns up. Any flag value other than "false"
            // (in any case) keeps the first name and overwrites it.
            int suffix = 1;
            while (outputFile.exists()) {
                outputFile = new File(folder, fileName + "-" + (suffix++) + "." + outputType.toLowerCase());
            }
        }

        try {
            // The type is matched without regard to case against PDF, HTML and XLS. Any other
            // value writes nothing and reports nothing.
            if (outputType.equalsIgnoreCase("PDF")) {
                if (reportType.equalsIgnoreCase("acr")) {
                    ((ReportFrame4) owner).exportPdf(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pyr")) {
                    ((ReportFrame2) owner).exportPdf(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("csr")) {
                    ((ReportFrame6) owner).exportPdf(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("crr")) {
                    ((ReportDialog) owner).exportPdf(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pdc")) {
                    ((PostDatedChequeReportFrame) owner).exportPdf(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("mns")) {
                    ((ReportFrame) owner).exportPdf(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pvr")) {
                    ((ReportFrame3) owner).exportPdf(outputFile.getAbsolutePath());
                }

            } else if (outputType.equalsIgnoreCase("HTML")) {
                if (reportType.equalsIgnoreCase("acr")) {
                    ((ReportFrame4) owner).exportHtml(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pyr")) {
                    ((ReportFrame2) owner).exportHtml(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("csr")) {
                    ((ReportFrame6) owner).exportHtml(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("crr")) {
                    ((ReportDialog) owner).exportHtml(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pdc")) {
                    ((PostDatedChequeReportFrame) owner).exportHtml(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("mns")) {
                    ((ReportFrame) owner).exportHtml(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pvr")) {
                    ((ReportFrame3) owner).exportHtml(outputFile.getAbsolutePath());
                }

            } else if (outputType.equalsIgnoreCase("XLS")) {
                if (reportType.equalsIgnoreCase("acr")) {
                    ((ReportFrame4) owner).exportXls(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pyr")) {
                    ((ReportFrame2) owner).exportXls(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("csr")) {
                    ((ReportFrame6) owner).exportXls(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("crr")) {
                    ((ReportDialog) owner).exportXls(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pdc")) {
                    ((PostDatedChequeReportFrame) owner).exportXls(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("mns")) {
                    ((ReportFrame) owner).exportXls(outputFile.getAbsolutePath());
                } else if (reportType.equalsIgnoreCase("pvr")) {
                    ((ReportFrame3) owner).exportXls(outputFile.getAbsolutePath());
                }
            }

        } catch (IOException e) {
            // Only an IOException from the export reaches the user, shown as its toString text in
            // a report dialog. Other exceptions propagate to the caller.
            final String[] message = { e.toString() };
            ChequeRecord.showDialog(owner, messages.getString2("ccFrame.report"), messages.getString2("ccFrame.report"), message);
        }
    }

    @Override
	public final void actionPerformed(final ActionEvent ev) {
        final String command = ev.getActionCommand();

        try {

            // A report counts as still processing when its time label still shows "--" and its
            // data holds no rows. Both must be true, so a finished report with no rows still
            // accepts commands once its time label is set. While processing, every command is
            // refused with a message.
            if (((reportType.equalsIgnoreCase("acr")) || (reportType.equalsIgnoreCase("pyr")) ||
                    (reportType.equalsIgnoreCase("pdc")) || (reportType.equalsIgnoreCase("csr")) ||
                    (reportType.equalsIgnoreCase("crr")) || (reportType.equalsIgnoreCase("mns")) ||
                    (reportType.equalsIgnoreCase("pvr"))) && (((ReportFrame5) owner).timeLabel.getText().equalsIgnoreCase("--")) &&
                    (((ReportFrame5) owner).reportData.getCount() == 0)) {
                final String[] message = { messages.getString2("reportFrame.reportProcessing") };
                ChequeRecord.showDialog(owner, messages.getString2("ccFrame.report"), messages.getString2("ccFrame.report"), message);
                return;
            }
            // Commands are compared case-sensitively. Each task is queued with invokeLater, so it
            // runs after the current event has finished instead of inside it. A command that
            // matches no branch does nothing.
            if (command.equals("CLOSE")) {
                SwingUtilities.invokeLater(new WindowCloseTask(this));

            } else if (command.equals("REGENERATE")) {
                SwingUtilities.invokeLater(new RegenerateReportTask(this));

            } else if (command.equals("QUICK_EXPORT")) {
                SwingUtilities.invokeLater(new ExportReportTask(this));

            } else if (command.equals("SAVE")) {
                SwingUtilities.invokeLater(new SaveReportTask(this));

            } else if (command.equals("PASSWORD")) {
                SwingUtilities.invokeLater(new SetPasswordTask(this));

            } else if (command.equals("PRINT_ADDRESS")) {
                SwingUtilities.invokeLater(new PdfSaveTask(this));

            } else if (command.equals("MAIL")) {
                SwingUtilities.invokeLater(new PdfWriteTask(this));

            } else if (command.equals("PREV")) {
                SwingUtilities.invokeLater(new PdfPrintTask(this));

            } else if (command.equals("NEXT")) {
                SwingUtilities.invokeLater(new PdfPreviewTask(this));

            } else if (command.equals("PRINT_ADDRESS")) {
                SwingUtilities.invokeLater(new PavRefreshTask(this));

            } else if (command.equals("PREVIEW")) {
                SwingUtilities.invokeLater(new ReportPreviewRunnable(this));

            } else if (command.equals("PRINT")) {
                SwingUtilities.invokeLater(new ReportPrintRunnable(this));

            } else if (command.equals("PAV_PDF")) {
                SwingUtilities.invokeLater(new PaymentVoucherExportRunnable(this));

            } else if (command.equals("PDF")) {
                SwingUtilities.invokeLater(new ReportExportRunnable(this));

            } else if (command.equals("XLS")) {
                SwingUtilities.invokeLater(new XlsExportAction(this));

            } else if (command.equals("HTML")) {
                SwingUtilities.invokeLater(new HtmlExportAction(this));
            }

        } catch (Exception e) {
            // Any exception from the guard or from queuing a task is printed, and the event is
            // otherwise dropped.
            e.printStackTrace();
        }
    }

    /**
     * owner must be an instance of the window class that matches reportType, because both methods
     * cast it to that class without checking.
     */
    public ReportActionListener(final JFrame owner, final Messages messages, final String reportType, final String title) {
        this.owner = owner;
        this.messages = messages;
        this.reportType = reportType;
        this.title = title;
    }

    /**
     * Package-private so the task classes queued above can read the owner, messages, type and
     * title through the listener they receive.
     */
    String reportType;
    JFrame owner;
    String title;
    Messages messages;
}
