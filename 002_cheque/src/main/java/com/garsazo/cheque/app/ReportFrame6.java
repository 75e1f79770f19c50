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

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.ChequeStatusReport;
import com.garsazo.cheque.report.ReportHeader;

/**
 * The window for editing, saving and exporting a cheque
 * status report.
 */
public final class ReportFrame6 extends JFrame {
    /**
     * The parent of this frame.
     */
    public JFrame parentFrame;
    /**
     * The message bundle to use in this frame.
     */
    Messages bundle;
    /**
     * The file that contains this report.
     */
    public File reportFile;
    /**
     * The report maintained by the screen.
     */
    ChequeStatusReport report;
    /**
     * The generation status of the report.
     */
    private boolean generated;

    /**
     * Set true only after an export call completes. Read through isExported.
     */
    private boolean exported;
    /**
     * The report header of the frame.
     */
    ReportHeader settings;
    /**
     * The text field for name entry.
     */
    public JTextField nameField;
    /**
     * The label containing the report generation status.
     */
    public JLabel statusLabel;
    /**
     * The window close listener to use in this frame.
     */
    protected WindowListener windowListener;
    /**
     * The action listener of this frame.
     */
    ActionListener closeListener;
    /**
     * Radio button for showing custom date.
     */
    JRadioButton customRadio;
    /**
     * Radio button for showing status
     */
    JRadioButton statusRadio;
    /**
     * Radio button for particulars sorting
     */
    JRadioButton particularsRadio;
    /**
     * Radio button for audit code sorting.
     */
    JRadioButton auditRadio;
    /**
     * Radio button for all sorting.
     */
    JRadioButton allRadio;
    /**
     * The panel containing form contents.
     */
    JPanel contentPanel;
    /**
     * The textfield used to enter the starting year.
     */
    JTextField startYearField = new JTextField(4);
    /**
     * The textfield used to enter the starting month.
     */
    JTextField startMonthField = new JTextField(3);
    /**
     * The textfield used to enter the starting date.
     */
    JTextField startDayField = new JTextField(3);
    /**
     * The textfield used to enter the ending year.
     */
    JTextField endYearField = new JTextField(4);
    /**
     * The textfield used to enter the ending month.
     */
    JTextField endMonthField = new JTextField(3);
    /**
     * The textfield used to enter the ending date.
     */
    JTextField endDayField = new JTextField(3);
    /**
     * The report listener handling actions.
     */
    ActionHandler reportListener;
    /**
     * The timer executing tasks for the screen.
     */
    Timer timer;
    /**
     * The last parameters set used to validate if any changes have been made
     * to the state.
     */
    String lastSavedState = "";

    /**
     * Constructs a report frame for the given file.
     *
     * @param parentFrame The frame to which this frame belongs.
     * @param bundle      The message bundle to use in this frame.
     * @param reportFile  The file which corresponds to this frame.
     */
    public ReportFrame6(JFrame parentFrame, Messages bundle, File reportFile) {
        // associating window close action for the screen
        JRootPane rootPane = this.getRootPane();
        // Escape anywhere inside the window is routed to EscapeAction11, which sends the same
        // CLOSE command as the close control.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap map = rootPane.getActionMap();
        map.put("escape", new EscapeAction11(this));
        // The defaults are set before the file is read, so an empty file, an unreadable file or an
        // unparsable body still leaves a blank report.
        report = new ChequeStatusReport();
        generated = false;
        exported = false;
        settings = new ReportHeader();
        nameField = new JTextField(20);
        statusLabel = new JLabel();
        windowListener = new WindowCloseAdapter(this);
        closeListener = new ReportActionListener(this);
        // initializing data for the screen
        this.parentFrame = parentFrame;
        this.bundle = bundle;
        this.reportFile = reportFile;
        try {
            String content = FileManager.readContent(reportFile);
            if (content.length() > 0) {
                // The first line is the header, title and time. Only the text after it is parsed.
                String bodyText = content.substring(content.indexOf("\n")).trim();
                // initializing the report from the file
                ArrayList reportList = ChequeStatusReport.parseReport(bodyText);
                // Only a file holding exactly one report replaces the default. Zero or several
                // reports leave it blank.
                if (reportList.size() == 1) {
                    report = (ChequeStatusReport) reportList.get(0);
                    report.setSourceText(bodyText);
                }
            }
        } catch (IOException e) {
        }
        // This parameter snapshot is compared on close to detect unsaved changes. The same
        // snapshot is taken again after each save.
        lastSavedState = report.buildParamsXml();

    }

    /**
     * Schedules a refresh for this frame.
     */
    public final void scheduleRefresh() {
        // The refresh runs later on the Swing event thread.
        SwingUtilities.invokeLater(new ShowFrameTask(this));
    }

    /**
     * Returns true if the user has already generated the report.
     *
     * @return true if the user has already generated the report.
     */
    public final boolean isGenerated() {
        return (generated);
    }

    /**
     * Saves the report.
     */
    public final void save() {
        validateAndSave();
    }

    /**
     * Validate against a bundle of constraints and if passes, save
     * the report.
     */
    public final void validateAndSave() {
        // Applying the various check constraints on the data
        if (nameField.getText().trim().length() == 0) {
            // the report name has not been provided.
            String[] messages = new String[1];
            // Each failed check shows one message, clears the generated flag and returns before
            // anything is written. Checks run in order: name, account, status, dates.
            messages[0] = bundle.getString("reportFrame.nameRequired");
            MessageDialog dialog = new MessageDialog(this, bundle, bundle.getString("reportFrame.report"),
                    bundle.getString("reportFrame.report"), messages, null,  ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            this.generated = false;
            return;
        }
        if (report.getAccount() == null) {
            // no account specified for the report
            String[] messages = new String[1];
            messages[0] = bundle.getString("reportFrame.accountRequired");
            MessageDialog dialog = new MessageDialog(this, bundle, bundle.getString("reportFrame.report"),
                    bundle.getString("reportFrame.report"), messages, null,  ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            this.generated = false;
            return;
        }
        if (report.getShowType().length() == 0) {
            // show type cannot be empty
            String[] messages = new String[1];
            messages[0] = bundle.getString("reportFrame.selectStatus");
            MessageDialog dialog = new MessageDialog(this, bundle, bundle.getString("reportFrame.report"),
                    bundle.getString("reportFrame.report"), messages, null,  ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            this.generated = false;
            return;
        }
        // A zero timestamp leaves that end of the range open. The dates are compared only when
        // both are set, and equal dates pass.
        if (report.getStartDate().getTime() != 0 && report.getEndDate().getTime() != 0) {
            if (report.getStartDate().after(report.getEndDate())) {
                // wrong set of dates
                String[] messages = new String[1];
                messages[0] = bundle.getString("reportFrame.dateConflict");
                MessageDialog dialog = new MessageDialog(this, bundle, bundle.getString("reportFrame.report"),
                        bundle.getString("reportFrame.report"), messages, null,  ImageLoader.loadIcon("images/info32.png"));
                dialog.setVisible(true);
                this.generated = false;
                return;
            }
        }
        // The status shows "--" until the refresh reports a generation time.
        statusLabel.setText("--");
        // since all constraints are satisfied, save the file
        try {
            // Flag 0 marks a manual save. The header time is written as "0", not a real timestamp.
            report.setSaveFlag(0);
            // content of the file
            String reportContent = report.buildReport(false, false);
            // the report header
            String headerText = report.getTitleText() + ":_:_:" + "0" + "\n";
            // and now for the whole content
            String fileText = headerText + reportContent;
            if (!reportFile.exists()) {
                reportFile.createNewFile();
            }
            // The title is appended only when it is missing, so repeated saves do not stack it.
            if (getTitle().indexOf(report.getTitleText()) < 0) {
                // changing title of window since the register title has changed
                setTitle(getTitle() + report.getTitleText());
            }
            // saving the file
            FileManager.writeText(reportFile, fileText);
            ((AppSettings) parentFrame).reportListPanel.reload();
        } catch (IOException ioException) {
            // A write error is printed and the report is left marked as not generated. The
            // snapshot below is not updated.
            ioException.printStackTrace();
            this.generated = false;
            return;
        }
        lastSavedState = report.buildParamsXml();
        // scheduling the refresh task after one second
        Timer timer = new Timer(true);
        // A new one-shot daemon timer is made for each save, separate from the timer field, and
        // runs the refresh one second later.
        timer.schedule(new RefreshTask3(this), 1000L);
        // marking the report as generated
        this.generated = true;
    }

    /**
     * Prints the report associated with this screen.
     */
    public final void printReport() {
        // The wait cursor covers only the print call.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        report.print();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Exports the account report.
     *
     * @param path The path to which the account report is to be exported.
     * @throws IOException Input-Output error if any.
     */
    public final void exportAccountReport(String path) throws IOException {
        File exportFile = new File(path);
        // exporting to proper file format
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The localized title string is passed in as the account report's heading.
        report.writeAccountReportTo(exportFile, bundle.getString("reportFrame.accountReport"));
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Reached only when the write returns normally. Any IOException goes to the caller with
        // exported unchanged.
        this.exported = true;
    }

    /**
     * Exports the report.
     *
     * @param path The path to which the report is to be exported.
     * @throws IOException Input-Output error if any.
     */
    public final void exportReport(String path) throws IOException {
        // Only an encoding error is caught here. Any other IOException goes to the caller and
        // leaves exported false.
        try {
            File exportFile = new File(path);
            // exporting to proper file format
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            report.writeReportTo(exportFile);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.exported = true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exports the total summary.
     * @param path The path to which the summary is to be exported.
     */
    public final void exportSummary(String path) {
        // Only an encoding error is caught. When one occurs, exported stays as it was.
        try {
            File exportFile = new File(path);
            // exporting to proper file format
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            report.writeSummaryTo(exportFile);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.exported = true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the provided status to the report.
     *
     * @param statusText The status to apply to report.
     */
    public final void applyStatus(String statusText) {
        // setting the status
        report.setStatus(statusText);
    }

    /**
     * True once any of the three exports has completed without an exception.
     */
    public final boolean isExported() {
        return exported;
    }
}
