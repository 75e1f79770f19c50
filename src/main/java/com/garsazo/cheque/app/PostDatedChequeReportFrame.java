package com.garsazo.cheque.app;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.PdcReport;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

/**
 * Post dated cheque report frame.
 *
 */
public final class PostDatedChequeReportFrame extends ReportFrame5 {

    PdcReport settings = new PdcReport();
    // The report under the name the window's listeners use.
    PdcReport reportPanel;
    JRadioButton currentMonthButton;
    JRadioButton nextMonthButton;
    JRadioButton within3MonthButton;
    JRadioButton within6MonthButton;
    JRadioButton within12MonthButton;
    JRadioButton allButton;

    /**
     * Post dated cheque report frame constructor.
     *
     * @param parent The main frame.
     * @param bundle Resources.
     * @param reportFile The report file.
     */
    public PostDatedChequeReportFrame(final JFrame parent, final Messages bundle, final File reportFile) {
        super(parent, bundle, reportFile);
        // The initializer registers this listener once the password check passes, so it must exist
        // before initialization is scheduled.
        this.closeListener = new ReportFrameCloseListener(this);

        try {
            String source = ChequeBook.readChequeText(reportFile);
            if (source.length() > 0) {
                // The first line of the file is the header that generateReport writes, for example
                // "March:_:_:0"; the settings XML starts after the first newline.
                source = source.substring(source.indexOf("\n")).trim();
                ArrayList reports = PdcReport.parseReport(source);
                // The loaded settings replace the defaults only when the file holds exactly one
                // report. An empty file, any other count or a read failure keeps the defaults.
                if (reports.size() == 1) {
                    settings = (PdcReport) reports.get(0);
                    settings.setSource(source);
                }
            }
        } catch (IOException e) {
        }

        this.reportData = this.reportPanel = settings;
        // This is the baseline that the close listener compares against to detect unsaved changes.
        this.lastMode = settings.renderXml();
    }

    /**
     * Place initializer request in the Swing dispatch queue.
     */
    public final void scheduleInitialization() {
        final ReportFrameInitializer initializer = new ReportFrameInitializer(this);
        SwingUtilities.invokeLater(initializer);

    }

    /**
     * Saves the report.
     */
    public final void save() {
        generateReport();
    }

    /**
     * Generates the report to the underlying file.
     */
    public final void generateReport() {
        // validate the constraints
        if (pathField.getText().trim().length() == 0) {
            // An empty or blank name is rejected. busy is cleared before returning.
            final String[] errors = new String[]{strings.getString2("reportFrame.nameRequired")};

            ChequeRecord.showDialog(this, strings.getString2("reportFrame.report"), strings.getString2("reportFrame.report"), errors);
            busy = false;
            return;
        }
        // At least one of these seven columns must be shown. The backside, remarks, voucher number
        // and printed date flags do not count toward this check.
        if (!settings.getShowDate() && !settings.getShowChequeNumber() && !settings.getShowPayee()
                && !settings.getShowAmount() && !settings.getShowParticulars() && !settings.getShowAuditCode()
                && !settings.getShowStatus()) {
            final String[] errors = new String[]{strings.getString2("reportFrame.atLeastOneColumn")};

            ChequeRecord.showDialog(this, strings.getString2("reportFrame.report"), strings.getString2("reportFrame.report"), errors);
            busy = false;
            return;
        }
        // build report
        timeLabel.setText("--");
        try {
            settings.setCopies(0);
            final String settingsXml = settings.buildXml(false, false);

            // For the name "March" the header line is "March:_:_:0", followed by the settings XML
            // on the next lines.
            final String content = settings.getName() + ":_:_:0" + "\n" + settingsXml;
            if (!reportFile.exists()) {
                // create an empty file
                reportFile.createNewFile();
            }
            this.setTitle(strings.getString2("reportFrame.postDatedChequeReport"));
            if (settings.getName().length() > 0) {
                this.setTitle(strings.getString2("reportFrame.postDatedChequeReport") + " - " + settings.getName());
            }
            ChequeBook.writeFile(reportFile, content);
            (((MainFrame) parent).reportView).refresh();
            // The baseline is refreshed so that closing right after a save does not prompt again.
            lastMode = settings.renderXml();
        } catch (IOException e) {
            e.printStackTrace();
            // The report was not written, so it is not taken as saved.
            busy = false;
            return;
        }
        // run the clock update task after one second
        final Timer watcher = new Timer(true);
        final TimerTask clocker = new ClockUpdateTask(this);
        // A new one-shot daemon timer is created on each call, and its task runs once after 1000 ms.
        watcher.schedule(clocker, 1000l);
        watcher.schedule(new TimerTask() {
            public void run() {
                watcher.cancel();
            }
        }, 1001l);

        busy = true;
    }

}
