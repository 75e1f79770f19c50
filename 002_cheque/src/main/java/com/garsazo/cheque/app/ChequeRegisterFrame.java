/*
 * Edits one cheque register stored in a file whose first line is a header and whose remainder is
 * the register's XML. The constructor loads that file into the shared register field, and display
 * hands the rest of start-up to StartupTask on the Swing event thread. saveRegister validates the
 * register, writes the header line plus fresh XML back, refreshes the parent window's report view
 * and schedules an auto-save task. The export methods write the same register to other files and
 * raise fileLoaded, while reportReady and lastSavedState record the outcome of the latest save.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.ActionMap;
import javax.swing.InputMap;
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
import com.garsazo.cheque.report.ChequeRegister;
import com.garsazo.cheque.report.ChequeNumbering;

public final class ChequeRegisterFrame extends JFrame {

    public JFrame parentFrame;

    Messages messages;

    public File chequeFile;

    ChequeRegister register;

    /**
     * True only after saveRegister has written the file; every validation failure or write error
     * in saveRegister resets it to false.
     */
    private boolean reportReady;

    /**
     * Becomes true once any export call finishes writing; nothing shown here clears it.
     */
    private boolean fileLoaded;

    ChequeNumbering ledgerSettings;

    public JTextField nameField;

    public JLabel statusLabel;

    protected WindowListener windowListener;

    CloseListener closeListener;

    ActionListener radioListener;

    JRadioButton customRadio;

    JRadioButton currentMonthRadio;

    JRadioButton previousMonthRadio;

    JRadioButton todayRadio;

    JRadioButton yesterdayRadio;

    JPanel buttonPanel;

    JTextField fromYearField;

    JTextField fromMonthField;

    JTextField fromDayField;

    JTextField toYearField;

    JTextField toMonthField;

    JTextField toDayField;

    /**
     * Created on the first successful save and reused afterwards, so all auto-save tasks share one
     * daemon timer thread.
     */
    Timer autoSaveTimer;

    /**
     * Header XML of the register as loaded or as last saved; it starts empty and is replaced at
     * the end of the constructor.
     */
    String lastSavedState;

    public ChequeRegisterFrame(JFrame jframe, Messages messagebundle, File file) {
        fromYearField = new JTextField(4);
        fromMonthField = new JTextField(3);
        fromDayField = new JTextField(3);
        toYearField = new JTextField(4);
        toMonthField = new JTextField(3);
        toDayField = new JTextField(3);
        lastSavedState = "";
        JRootPane jrootpane;
        // Escape (key code 27, no modifiers) is bound in the root pane's
        // ancestor-of-focused-component map, so pressing it while any child has focus runs
        // EscapeAction10.
        InputMap inputmap;
        (inputmap = (jrootpane = getRootPane()).getInputMap(1))
                .put(KeyStroke.getKeyStroke(27, 0), "escape");
        ActionMap actionmap = jrootpane.getActionMap();
        actionmap.put("escape", new EscapeAction10(this));
        // Starts as an empty register so headerXml below still works when the file is empty,
        // unreadable or does not hold exactly one register.
        register = new ChequeRegister();
        reportReady = false;
        fileLoaded = false;
        ledgerSettings = new ChequeNumbering();
        nameField = new JTextField(20);
        statusLabel = new JLabel();
        windowListener = new WindowClosingAdapter(this);
        radioListener = new DateRangeListener2(this);
        parentFrame = jframe;
        messages = messagebundle;
        chequeFile = file;
        // A read failure is swallowed, leaving the empty default register in place.
        try {
            String text;
            // The first line is a header; the register XML follows it
            if ((text = FileManager.readContent(file)).length() > 0) {
                // The substring keeps the newline itself, which trim then drops; for the text
                // "Rent:_:_:0\n<xml>" the result is "<xml>".
                int start = text.indexOf("\n");
                String xml = text.substring(start);
                xml = xml.trim();
                ArrayList<ChequeRegister> registerList;
                // Only a single parsed register is adopted; zero or several results leave the
                // default register.
                if ((registerList = ChequeRegister.parseRegisters(xml)).size() == 1) {
                    register = (ChequeRegister) registerList.get(0);
                    register.setOriginalXml(xml);
                }
            }
        } catch (IOException ioexception) {
        }
        lastSavedState = register.headerXml();
    }

    /**
     * Returns at once; StartupTask runs later on the Swing event thread.
     */
    public final void display() {
        StartupTask t;
        SwingUtilities.invokeLater(t = new StartupTask(this));
    }

    public final boolean isReportReady() {
        return reportReady;
    }

    public final void save() {
        saveRegister();
    }

    /**
     * Checks run in the order name, account, then dates, and the first failure shows an info
     * dialog, clears reportReady and returns before anything is written.
     */
    public final void saveRegister() {
        if (nameField.getText().trim().length() == 0) {
            String[] messageLines = { messages.getString("reportFrame.nameRequired") };
            MessageDialog dialog = new MessageDialog(this, messages,
                    messages.getString("reportFrame.report"), messages.getString("reportFrame.report"),
                    messageLines, null, ImageLoader.getIcon("images/info32.png"));
            dialog.setVisible(true);
            reportReady = false;
            return;
        }
        if (register.getAccount() == null) {
            String[] messageLines = { messages.getString("reportFrame.accountRequired") };
            MessageDialog dialog = new MessageDialog(this, messages,
                    messages.getString("reportFrame.report"), messages.getString("reportFrame.report"),
                    messageLines, null, ImageLoader.getIcon("images/info32.png"));
            dialog.setVisible(true);
            reportReady = false;
            return;
        }
        // A start or end time of 0 ms counts as unset, so the order is checked only when both
        // dates are set; start after end fails, but equal dates pass because after returns false.
        if (register.getStartDate().getTime() != 0L && register.getEndDate().getTime() != 0L
                && register.getStartDate().after(register.getEndDate())) {
            String[] messageLines = { messages.getString("reportFrame.dateConflict") };
            MessageDialog dialog = new MessageDialog(this, messages,
                    messages.getString("reportFrame.report"), messages.getString("reportFrame.report"),
                    messageLines, null, ImageLoader.getIcon("images/info32.png"));
            dialog.setVisible(true);
            reportReady = false;
            return;
        }
        statusLabel.setText("--");
        try {
            // The mode is reset to 0 before serialising, on every save.
            register.setMode(0);
            String chequeXml = register.toXml(false, false);
            // Builds the same layout the constructor reads back: display name, ":_:_:", "0", a
            // newline, then the XML; a register shown as "Rent" gives the header line
            // "Rent:_:_:0".
            String text = new StringBuilder(String.valueOf(register.getDisplayName())).append(":_:_:")
                    .append("0").append("\n").append(chequeXml).toString();
            if (!chequeFile.exists())
                chequeFile.createNewFile();
            // The name is appended to the title only if the title does not already contain it, so
            // repeated saves do not grow the title.
            if (getTitle().indexOf(register.getDisplayName()) < 0) {
                setTitle(new StringBuilder(String.valueOf(getTitle())).append(
                        register.getDisplayName()).toString());
            }
            // After writing, the parent frame is cast to MainFrame to refresh its report view, so
            // this frame must be opened by a MainFrame or the cast throws ClassCastException.
            FileManager.writeText(chequeFile, text);
            ((MainFrame) parentFrame).reportView.refresh();
        } catch (IOException ioexception) {
            // On a write failure the trace is printed, lastSavedState stays as before and no
            // auto-save is scheduled.
            ioexception.printStackTrace();
            reportReady = false;
            return;
        }
        // Reached only after a successful write, so the snapshot matches the file.
        lastSavedState = register.headerXml();
        if (autoSaveTimer == null)
            autoSaveTimer = new Timer(true);
        // Each save schedules one more single-run AutoSaveTask3 one second (1000 ms) later on the
        // timer's own thread, not on the Swing event thread.
        autoSaveTimer.schedule(new AutoSaveTask3(this), 1000L);
        reportReady = true;
    }

    public final void generateReport() {
        // Predefined cursor 3 is the wait cursor and 0 the default, shown while the register
        // generates.
        setCursor(Cursor.getPredefinedCursor(3));
        register.generate();
        setCursor(Cursor.getPredefinedCursor(0));
    }

    /**
     * Writes the register with a localised title; an IOException propagates to the caller and
     * leaves fileLoaded unchanged.
     */
    public final void exportTitled(String s) throws IOException {
        File f = new File(s);
        setCursor(Cursor.getPredefinedCursor(3));
        register.writeTitledFile(f, messages.getString("reportFrame.chequeRegister"));
        setCursor(Cursor.getPredefinedCursor(0));
        fileLoaded = true;
    }

    /**
     * Only UnsupportedEncodingException is caught and printed here, leaving fileLoaded as it was;
     * other IOExceptions reach the caller.
     */
    public final void exportFile(String s) throws IOException {
        try {
            File f = new File(s);
            setCursor(Cursor.getPredefinedCursor(3));
            register.writeFile(f);
            setCursor(Cursor.getPredefinedCursor(0));
            fileLoaded = true;
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as exportFile with a different writer, and no other checked exception leaves
     * this method.
     */
    public final void exportEncoded(String s) {
        try {
            File f = new File(s);
            setCursor(Cursor.getPredefinedCursor(3));
            register.writeEncodedFile(f);
            setCursor(Cursor.getPredefinedCursor(0));
            fileLoaded = true;
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    public final void setRegisterName(String name) {
        register.setName(name);
    }

    public final boolean isFileLoaded() {
        return fileLoaded;
    }

}
