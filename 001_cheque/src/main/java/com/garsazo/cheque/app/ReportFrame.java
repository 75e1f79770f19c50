package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * Provides a user interface to manage a report.
 */
public final class ReportFrame extends JFrame {

    /**
     * The parent frame.
     */
    public JFrame parent;

    /**
     * The frames localizer.
     */
    Messages bundle;

    /**
     * The report represented by this frame.
     */
    ChequeReport report;

    /**
     * Flags if the document as been saved at least
     * once during the current session.
     */
    boolean saved;

    /**
     * Holds the preconfigured renaming options
     * of the document frame.
     */
    ChequeNumbering titles;

    /**
     * Field where users can input a name for a report.
     */
    JTextField nameField;

    /**
     * Field where users can provide a payee pattern.
     */
    final JTextField pathField = new JTextField(25);

    /**
     * Listens to close command.
     */
    protected WindowListener windowCloser;

    /**
     * Closes the frame.
     */
    ActionListener closeAction;

    JRadioButton firstRadio;

    JRadioButton secondRadio;

    JRadioButton thirdRadio;

    JRadioButton fourthRadio;

    JRadioButton fifthRadio;

    /**
     * Closes the frame and refreshes the parent after a lock conflict.
     */
    private ActionListener retryAction;

    /**
     * Field to show and capture year from date.
     */
    JTextField fromYear = new JTextField(4);

    /**
     * Field to show and capture month from date.
     */
    JTextField fromMonth = new JTextField(2);

    /**
     * Field to show and capture day from date.
     */
    JTextField fromDay = new JTextField(2);

    /**
     * Field to show and capture year to date.
     */
    JTextField toYear = new JTextField(4);

    /**
     * Field to show and capture month to date.
     */
    JTextField toMonth = new JTextField(2);

    /**
     * Field to show and capture day to date.
     */
    JTextField toDay = new JTextField(2);

    /**
     * Snapshot of the xml representation of the
     * report when the frame was opened.
     */
    String savedContent = "";
    
    /**
     * Sets properties for saving and printing form.
     *
     * @param aFrame        the parent frame
     * @param localizer     the frame localizer
     * @param reportId      the id of the report to load
     */
    public ReportFrame(final JFrame aFrame, final Messages localizer, 
            long reportId) {
        super();
        JRootPane rootPane = this.getRootPane();
        InputMap imap = rootPane.getInputMap(JRootPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = rootPane.getActionMap();
        amap.put("escape", new CloseFrameAction(this));
        report = new ChequeReport();
        // -99999L marks "no account chosen"; validateInput rejects a save while it remains and the
        // account id list is empty.
        report.setAccountId(-99999L);
        report.setReportId(reportId);
        // Load failures are only printed; the frame still opens with whatever the report held.
        try {
            Connection conn = ConnectionManager.getConnection();
            report.load(conn);
            conn.close();
        } catch (InputException bx) {
            bx.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Set after load so the loaded values are overridden: the frame always handles a "pyr"
        // report, and generated stays -1 until save sets 0.
        report.setGenerated(-1);
        report.setReportType("pyr");
        saved = false;
        titles = new ChequeNumbering();
        nameField = new JTextField(20);
        // The window closer compares savedContent with the report XML to decide whether to ask
        // about saving.
        windowCloser = new WindowCloseListener2(this);
        retryAction = new RetryListener2(this);
        // retryAction is handed to the lock-conflict message in save.
        closeAction = new ReportCloseListener(this);
        parent = aFrame;
        bundle = localizer;
    }

    /**
     * Builds the form later on the EDT.
     */
    public final void showLater() {
        // The form is built later on the event dispatch thread, so this returns before the
        // components exist.
        SwingUtilities.invokeLater(new PayeeReportBuilder(this));
    }

    /**
     * Checks if the document was saved.
     *
     * @return <code>true</code> if the document was saved
     * or <code>false</code> otherwise
     */
    public final boolean isSaved() {
        return saved;
    }

    /**
     * Saves the report.
     */
    public final void saveReport() {
        save();
    }

    /**
     * Checks all fields during save.
     *
     * @return <code>true</code> if validation passed or
     * <code>false</code> otherwise
     */
    public final boolean validateInput() {
        // Checks run in order and stop at the first failure, so the user sees one modal message at
        // a time.
        boolean validated = true;
        // Trimmed, so a name of only spaces counts as empty.
        if (nameField.getText().trim().length() == 0) {
            String[] messages = new String[]{
                bundle.getText("reportFrame.nameRequired")};
            MessageDialog message = new MessageDialog(this, bundle,
                bundle.getText("reportFrame.report"),
                bundle.getText("reportFrame.payeeReport"),
                messages, null, IconLoader.loadIcon("images/info32.png"));
            message.setVisible(true);
            validated = false;
            return validated;
        }
        // An account is required: either an id list or a single id other than the -99999L marker.
        if (report.getAccountIdList().length() == 0 
            && report.getAccountId() == -99999L) {
            String[] messages = new String[]{
                bundle.getText("reportFrame.accountRequired")};
            MessageDialog message = new MessageDialog(this, bundle,
                bundle.getText("reportFrame.report"),
                bundle.getText("reportFrame.payeeReport"),
                messages, null, IconLoader.loadIcon("images/info32.png"));
            message.setVisible(true);
            validated = false;
            return validated;
        }
        // A zero time means the date is unset; order is checked only when both ends are set, and
        // equal dates pass because after is strict.
        if (report.getStartDate().getTime() != 0 
            && report.getEndDate().getTime() != 0) {
            if (report.getStartDate().after(report.getEndDate())) {
                String[] messages = new String[]{
                    bundle.getText("reportFrame.dateConflict")};
                MessageDialog message = new MessageDialog(this, bundle,
                    bundle.getText("reportFrame.report"),
                    bundle.getText("reportFrame.payeeReport"),
                    messages, null, IconLoader.loadIcon("images/info32.png"));
                message.setVisible(true);
                validated = false;
                return validated;
            }
        }
        // At least one column must be shown for the report to be saved.
        if (!report.isShowDate() && !report.isShowChequeNumber()
            && !report.isShowAccount() && !report.isShowAmount()
            && !report.isShowParticulars() && !report.isShowAuditCode()
            && !report.isShowStatus()) {
            String[] messages = new String[]{
                bundle.getText("reportFrame.atLeastOneColumn")};
            MessageDialog message = new MessageDialog(this, bundle,
                bundle.getText("reportFrame.report"),
                bundle.getText("reportFrame.payeeReport"),
                messages, null, IconLoader.loadIcon("images/info32.png"));
            message.setVisible(true);
            // No early return here because this is the last check.
            validated = false;
        }
        return validated;
    }

    /**
     * Persists the document to the database.
     */
    public final void save() {
        // Failed validation returns before the snapshot, so savedContent still differs and closing
        // will prompt.
        if (!validateInput()) {
            saved = false;
            return;
        }
        Connection conn;
        try {
            conn = ConnectionManager.getConnection();
            // Generated 0 marks a stored report, replacing the -1 from the constructor; the report
            // date becomes the current time.
            report.setGenerated(0);
            report.setReportDate(new Timestamp(Calendar.getInstance()
                .getTimeInMillis()));
            // Id -1 means never stored: a new id is drawn from the REPORT sequence, the row is
            // created, then reloaded so the object matches it.
            if (report.getReportId() == -1L) {
                long documentId = SequenceGenerator.lookupId(conn, "REPORT");
                report.setReportId(documentId);
                report.create(conn);
                report.load(conn);
            } else {
                // A false result blocks the save and shows a message whose refresh button runs
                // retryAction, closing this frame and refreshing the main frame.
                if (!ChequeReport.existsOn(conn,
                    report.getReportId(),
                    report.getLastUpdate())) {
                    String[] messages = new String[]{
                        bundle.getText("ccFrame.dataLocked")};
                    MessageDialog message = new MessageDialog(this, bundle,
                        titles.getRename(),
                        titles.getRename(),
                        messages, retryAction, 
                        IconLoader.loadIcon("images/info32.png"),
                        bundle.getText("button.refresh"));
                    message.setVisible(true);
                    saved = false;
                    return;
                }
                report.update(conn);
                report.load(conn);
            }
            // JDBC throws on commit while auto-commit is on, hence the check.
            if (!conn.getAutoCommit()) {
                conn.commit();
            }
            conn.close();
            // The indexOf check keeps repeated saves from appending the user name more than once.
            if (getTitle().indexOf(report.getUserName()) < 0) {
                setTitle(getTitle() + report.getUserName());
            }
            saved = true;
        } catch (InputException | SQLException e) {
            e.printStackTrace();
            String[] messages = new String[]{e.toString()};
            MessageDialog message = new MessageDialog(this, bundle, titles.getRename(),
                titles.getRename(), messages, null, IconLoader.loadIcon("images/info32.png"));
            message.setVisible(true);
            saved = false;
            return;
        }
        // Reached only after a completed save; the validation, lock-conflict and failure paths
        // return before it.
        savedContent = report.toXml();
    }

    /**
     * Prints payee report using the pattern.
     */
    public final void print() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        report.printReport();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Exports payee report using the logic pattern
     * to PDF.
     *
     * @param anExport      the file
     * @throws IOException <code>if an error occurs</code>
     */
    public final void exportPayeeReport(final String anExport) throws IOException {
        File output = new File(anExport);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The localized report name is passed along with the output file.
        report.exportPdf(output, bundle.getText("reportFrame.payeeReport"));
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Exports payee report using the logic pattern
     * using HTML.
     * 
     * @param anExport      the file
     * @throws IOException <code>if an error occurs</code>
     */
    public final void exportReport(final String anExport) throws IOException {
        File output = new File(anExport);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        report.exportHtml(output);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Exports payee report using the logic pattern
     * to XLS.
     *
     * @param anExport      the file
     */
    public final void loadReport(final String anExport) {
        // Writes the report as XLS to the given path.
        File output = new File(anExport);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        report.exportXls(output);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Sets the payee pattern that users want to enter.
     *
     * @param aPayee        the abstracted name
     * information
     */
    public final void setDescription(String aPayee) {
        // The pattern is stored on the report through setPassword.
        report.setPassword(aPayee);
    }

    /**
     * Sets the path value.
     *
     * @param aPath     the new path
     */
    public final void setPath(final String aPath) {
        // Updates the field and the report together so they stay in step.
        pathField.setText(aPath);
        report.setPayee(aPath);
    }
}
