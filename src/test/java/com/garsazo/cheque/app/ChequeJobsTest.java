/*
 * Drives the cheque list and the cheque window of the running program through their Swing
 * components and commands. Results are checked in the list, the saved cheque files and the CHEQUE
 * table. Setup opens the book Chq starting at 100 and writes three cheques, numbered 100 to 102.
 * Tests run in name order and share that book and the list's state; for example, test e deletes
 * Peter Lee and writes him again so that test f can open him. Most steps post work to the event
 * thread and then sleep a fixed time, so each check assumes the program has finished within that
 * wait.
 */
package com.garsazo.cheque.app;

import static com.garsazo.cheque.app.ChequeBookJobsTest.find;
import static com.garsazo.cheque.app.ChequeBookJobsTest.leave;
import static com.garsazo.cheque.app.ProgramSession.buttons;
import static com.garsazo.cheque.app.ProgramSession.click;
import static com.garsazo.cheque.app.ProgramSession.closeDialogs;
import static com.garsazo.cheque.app.ProgramSession.command;
import static com.garsazo.cheque.app.ProgramSession.onEdt;
import static com.garsazo.cheque.app.ProgramSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.DatabaseManager;

/** Open a book and filter it; the cheque window; delete/status/colour/total; export the list. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChequeJobsTest {

    /**
     * The book under test. Its id filters the SQL queries.
     */
    static Account book;

    @BeforeClass
    public static void startProgram() throws Exception {
        MainFrame f = ProgramSession.start();
        book = openBookWithLayout("Chq", 100);
        writeCheques(new String[][] {{"John Smith", "1234.56"}, {"Mary Jones", "75"}, {"Peter Lee", "300.10"}});
        // Three rows in the list confirm that the new book is the one shown.
        assertEquals(3, f.chequeTable.getRowCount());
    }

    /** A book on a layout of its own, opened as the sidebar's book button does. */
    static Account openBookWithLayout(String name, long init) throws Exception {
        // The layout is created first so the book can point at it. Saving persists that link
        // before the book is opened.
        long layout = ProgramSession.newLayout(name + " layout");
        Account a = ProgramSession.newBook(name, init);
        try (Connection con = DatabaseManager.getConnection()) {
            a.setTemplateId(layout);
            a.save(con);
        }
        // Opens the book by its id. The pause lets the list load.
        command("ACCOUNT_BOX~" + a.getId());
        Thread.sleep(1500);
        return a;
    }

    /** Presses a cheque-window toolbar button by its command (SAVE, NEW, PREV, PRINT...). */
    static void press(Container c, String cmd) throws Exception {
        // The click is queued with invokeLater, which returns at once. A modal prompt the click
        // opens therefore cannot hold up the test thread, which later finds the prompt among the
        // windows.
        for (AbstractButton b : buttons(c)) {
            if (cmd.equals(b.getActionCommand())) {
                SwingUtilities.invokeLater(b::doClick);
                Thread.sleep(1200);
                return;
            }
        }
        // No button with that command fails the test.
        throw new AssertionError("no button " + cmd);
    }

    /** Writes one cheque per payee/amount pair in the cheque window, then closes it. */
    static void writeCheques(String[][] rows) throws Exception {
        command("NEW_CHEQUE");
        ChequeEditor ed = waitFor(ChequeEditor.class, 10000);
        assertNotNull("the cheque window opens", ed);
        for (int i = 0; i < rows.length; i++) {
            final String[] r = rows[i];
            // The first pair fills the window that NEW_CHEQUE opened. Each later pair starts a new
            // cheque with NEW.
            if (i > 0) {
                press(ed, "NEW");
            }
            onEdt(() -> {
                ed.payeeField.setText(r[0]);
                ed.amountField.setText(r[1]);
                leave(ed.amountField);
            });
            press(ed, "SAVE");
        }
        // Closed as the title bar would close it, once the last save is done.
        onEdt(() -> ed.dispatchEvent(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1500);
    }

    /** Reads a saved cheque file the way the cheque window does. */
    static Cheque readCheque(File f) throws Exception {
        String raw = ChequeBook.readChequeText(f);
        // Drops the first line. The next substring keeps everything from the second newline on, so
        // two leading lines are skipped. For example, "A\nB\n<x/>" becomes "B\n<x/>", then
        // "\n<x/>", then "<x/>" after trim.
        String body = raw.substring(raw.indexOf("\n") + 1);
        return (Cheque) Cheque.parseXmlList(body.substring(body.indexOf("\n")).trim()).get(0);
    }

    /**
     * Returns the first row whose column 1 (payee) equals the name exactly, case included, or -1
     * if none does.
     */
    static int row(String payee) {
        MainFrame f = MainFrame.getInstance();
        for (int r = 0; r < f.chequeTable.getRowCount(); r++) {
            if (payee.equals(String.valueOf(f.chequeTable.getValueAt(r, 1)))) {
                return r;
            }
        }
        return -1;
    }

    /**
     * Collects the label text of every showing dialog, for checking the messages the program
     * shows.
     */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                for (JLabel l : find(w, JLabel.class)) {
                    out.add(String.valueOf(l.getText()));
                }
            }
        }
        return out;
    }

    @Test
    public void b_chequeWindowSavesNumbersInTurnAndGoesBack() throws Exception {
        try (Connection con = DatabaseManager.getConnection();
                ResultSet rs = con.createStatement().executeQuery(
                        "SELECT CHQ_NUMBER FROM CHEQUE WHERE CHQ_ACT_ID = " + book.getId() + " ORDER BY CHQ_NUMBER")) {
            // The three setup cheques must hold numbers 100, 101 and 102, in turn.
            for (long n = 100; n <= 102; n++) {
                assertTrue(rs.next());
                assertEquals(n, rs.getLong(1));
            }
        }
        command("NEW_CHEQUE");
        ChequeEditor ed = waitFor(ChequeEditor.class, 10000);
        // The next cheque offers 103.
        assertEquals("103", ed.chequeNumberField.getText());
        // the number button and the date chooser, then a save under the chosen number and date
        AbstractButton numberButton = null;
        AbstractButton dateButton = null;
        for (AbstractButton b : buttons(ed)) {
            if ("Edit cheque number".equals(b.getToolTipText())) {
                numberButton = b;
            } else if ("Pick date".equals(b.getToolTipText())) {
                dateButton = b;
            }
        }
        SwingUtilities.invokeLater(numberButton::doClick);
        ChequeNumberDialog nd = waitFor(ChequeNumberDialog.class, 5000);
        // The first text field of the number dialog takes the new number.
        onEdt(() -> find(nd, JTextField.class).get(0).setText("150"));
        click(nd, "OK");
        Thread.sleep(800);
        assertEquals("150", ed.chequeNumberField.getText());
        // The date before the change, for comparing once the cheque is saved.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTime(ed.cheque.getChequeDate());
        SwingUtilities.invokeLater(dateButton::doClick);
        com.garsazo.cheque.ui.DateChooserDialog dc = waitFor(com.garsazo.cheque.ui.DateChooserDialog.class, 5000);
        // twelve months on, past December into January, is the same month next year
        for (AbstractButton b : buttons(dc)) {
            if (">".equals(b.getText())) {
                for (int m = 0; m < 12; m++) {
                    // Each click is run on the event thread, one month at a time.
                    onEdt(b::doClick);
                }
            }
        }
        for (AbstractButton b : buttons(dc)) {
            if ("25".equals(b.getText())) {
                // Clicks the button labelled 25, using invokeLater since choosing a day can close
                // the dialog.
                SwingUtilities.invokeLater(b::doClick);
            }
        }
        Thread.sleep(800);
        onEdt(() -> {
            ed.payeeField.setText("Ned Numbered");
            ed.amountField.setText("10");
            leave(ed.amountField);
        });
        press(ed, "SAVE");
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime(ed.cheque.getChequeDate());
        // Expected: day 25, the same month, one year on.
        assertEquals(25, day.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(start.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.MONTH));
        assertEquals(start.get(java.util.Calendar.YEAR) + 1, day.get(java.util.Calendar.YEAR));
        try (Connection con = DatabaseManager.getConnection();
                ResultSet rs = con.createStatement().executeQuery(
                        "SELECT CHQ_DATE FROM CHEQUE WHERE CHQ_NUMBER = 150 AND CHQ_ACT_ID = " + book.getId())) {
            // The cheque is stored under the chosen number 150.
            assertTrue(rs.next());
        }
        press(ed, "PREV");
        // From the saved cheque 150, PREV is expected to load Peter Lee.
        assertEquals("Peter Lee", ed.payeeField.getText());
        // Edit on another row loads it into the open window; it saves under its own number
        int john = row("John Smith");
        onEdt(() -> MainFrame.getInstance().chequeTable.setRowSelectionInterval(john, john));
        Thread.sleep(500);
        command("VIEW_CHEQUE");
        Thread.sleep(1000);
        assertEquals("John Smith", ed.payeeField.getText());
        onEdt(() -> ed.remarksField.setText("Edited from the list"));
        press(ed, "SAVE");
        // The file is read back to prove the remarks were saved to John Smith's cheque.
        assertEquals("Edited from the list", readCheque(ed.chequeFile).getRemarks());
        closeDialogs();
        onEdt(() -> ed.dispatchEvent(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1000);
        closeDialogs();
    }

    /** Closes the cheque window, answering its save prompt with Don't save. */
    static void closeWithoutSaving(ChequeEditor ed) throws Exception {
        // Queued with invokeLater so that a modal save prompt cannot block the test thread. Don't
        // save is then clicked in whatever dialog shows.
        SwingUtilities.invokeLater(() -> ed.dispatchEvent(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1500);
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                click(w, "Don't save");
            }
        }
        Thread.sleep(1000);
        closeDialogs();
    }

    @Test
    public void c_anEditOfLetterCaseOnlyAsksBeforeTheNextCheque() throws Exception {
        ChequeEditor ed = ChequePrintJobsTest.openCheque("Mary Jones");
        // Only the letter case changes, which must still count as an edit.
        onEdt(() -> ed.payeeField.setText("MARY JONES"));
        press(ed, "NEW");
        boolean asked = false;
        for (Window w : Window.getWindows()) {
            // click returns whether it pressed the button, so asked becomes true once any showing
            // dialog offered Don't save.
            asked |= w instanceof Dialog && w.isShowing() && click(w, "Don't save");
        }
        Thread.sleep(1000);
        closeDialogs();
        onEdt(() -> ed.dispatchEvent(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1000);
        closeDialogs();
        assertTrue("the save prompt comes before the new cheque", asked);
    }

    @Test
    public void d_anEditOfLetterCaseOnlyAsksBeforeTheWindowCloses() throws Exception {
        ChequeEditor ed = ChequePrintJobsTest.openCheque("Mary Jones");
        onEdt(() -> ed.payeeField.setText("MARY JONES"));
        SwingUtilities.invokeLater(() -> ed.dispatchEvent(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1500);
        boolean asked = false;
        for (Window w : Window.getWindows()) {
            asked |= w instanceof Dialog && w.isShowing() && click(w, "Don't save");
        }
        Thread.sleep(1000);
        closeDialogs();
        assertTrue("the save prompt comes before the window closes", asked);
        // row matches case exactly, so finding "Mary Jones" also shows the upper-case edit was not
        // stored.
        assertEquals("Don't save keeps the stored payee", "Mary Jones", String.valueOf(
                MainFrame.getInstance().chequeTable.getValueAt(row("Mary Jones"), 1)));
    }

    @Test
    public void k_aTitleBarCloseOfTheSavePromptBeforeTheNextChequeSavesNothing() throws Exception {
        ChequeEditor ed = ChequePrintJobsTest.openCheque("Mary Jones");
        File file = ed.chequeFile;
        onEdt(() -> ed.payeeField.setText("Mary Closed"));
        press(ed, "NEW");
        boolean asked = false;
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                asked = true;
                // The prompt is closed through its title bar rather than a button.
                onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
            }
        }
        Thread.sleep(1000);
        String shown = ed.payeeField.getText();
        // The stored payee is read from the file before the window is closed.
        String stored = readCheque(file).getPayee();
        closeWithoutSaving(ed);
        assertTrue("the save prompt comes before the new cheque", asked);
        assertEquals("closing the prompt saves nothing", "Mary Jones", stored);
        assertEquals("closing the prompt keeps the edited cheque", "Mary Closed", shown);
    }

    @Test
    public void l_aSaveWhoseChequeFileCannotBeWrittenSaysSo() throws Exception {
        ChequeEditor ed = ChequePrintJobsTest.openCheque("Mary Jones");
        File file = ed.chequeFile;
        File kept = new File(file.getPath() + ".kept");
        // The cheque file is moved aside and a directory is put at its path, so the save cannot
        // write there.
        assertTrue(file.renameTo(kept) && file.mkdir());
        List<String> shown;
        try {
            onEdt(() -> ed.payeeField.setText("Mary Failed"));
            press(ed, "SAVE");
            shown = dialogTexts();
            closeDialogs();
        } finally {
            // Restores the file even when a step above fails, so later tests still find Mary
            // Jones' cheque.
            assertTrue(file.delete() && kept.renameTo(file));
        }
        closeWithoutSaving(ed);
        // The dialog must carry the system's error text for writing to a directory.
        assertTrue(shown.toString(), shown.toString().contains("Is a directory"));
    }

    @Test
    public void a_payeeFilterNarrowsTheOpenBooksList() throws Exception {
        MainFrame f = MainFrame.getInstance();
        onEdt(() -> {
            f.payeeUserField.setText("Mary");
            // postActionEvent fires the field's action as Enter would, which applies the filter.
            f.payeeUserField.postActionEvent();
        });
        Thread.sleep(1500);
        try {
            assertEquals(1, f.chequeTable.getRowCount());
            assertEquals("Mary Jones", f.chequeTable.getValueAt(0, 1));
        } finally {
            onEdt(() -> {
                f.payeeUserField.setText("");
                f.payeeUserField.postActionEvent();
            });
            Thread.sleep(1500);
        }
        assertEquals(3, f.chequeTable.getRowCount());
    }

    @Test
    public void e_totalStatusColourAndDeleteOfSelectedCheques() throws Exception {
        MainFrame f = MainFrame.getInstance();
        int a = row("John Smith");
        int b = row("Mary Jones");
        onEdt(() -> {
            f.chequeTable.clearSelection();
            f.chequeTable.addRowSelectionInterval(a, a);
            f.chequeTable.addRowSelectionInterval(b, b);
        });
        Thread.sleep(500);
        // A copy keeps the two files chosen here for the checks at the end, whatever happens to
        // the selection later.
        File[] chosen = f.selectedFiles.clone();
        assertEquals(2, chosen.length);
        command("CALC_CHEQUE");
        Thread.sleep(1000);
        // 1234.56 + 75 = 1309.56. The thousands comma is optional.
        assertTrue(dialogTexts().toString(), dialogTexts().toString().matches(".*Number cheques 2.*Amount : 1,?309\\.56.*"));
        closeDialogs();
        command("CHANGE_STATUS-CLEAR");
        Thread.sleep(2500);
        // the list is read again after the status change, which clears its selection: select again
        onEdt(() -> {
            f.chequeTable.clearSelection();
            f.chequeTable.addRowSelectionInterval(row("John Smith"), row("John Smith"));
            f.chequeTable.addRowSelectionInterval(row("Mary Jones"), row("Mary Jones"));
        });
        Thread.sleep(500);
        command("CHANGE_COLOR-" + MainFrame.colorCodes[1]);
        Thread.sleep(2500);
        closeDialogs();
        // the list row shows the colour
        java.awt.Color[] shown = new java.awt.Color[1];
        onEdt(() -> {
            javax.swing.JTable t = MainFrame.getInstance().chequeTable;
            t.clearSelection();
            int r = row("John Smith");
            // The selection is cleared first so the selection colour does not hide the row's own
            // colour in the payee cell.
            shown[0] = t.prepareRenderer(t.getCellRenderer(r, 1), r, 1).getBackground();
        });
        // The colour code is stored without "#", so "#" is added before converting.
        assertEquals(com.garsazo.cheque.ui.ChequeUtils.hexToColor("#" + MainFrame.colorCodes[1]), shown[0]);
        for (File c : chosen) {
            Cheque q = readCheque(c);
            assertEquals("CLEAR", q.getStatus());
            assertEquals(MainFrame.colorCodes[1], q.getColorCode());
        }
        // view mode "Clear" lists the two cleared cheques only
        onEdt(() -> {
            // Index 4 is taken as the Clear view. The action event reloads the list.
            f.statusBox.setSelectedIndex(4);
            f.payeeUserField.postActionEvent();
        });
        Thread.sleep(1500);
        assertEquals(2, MainFrame.getInstance().chequeTable.getRowCount());
        assertEquals(-1, row("Peter Lee"));
        onEdt(() -> {
            // Index 0 brings back the full list for the delete below.
            f.statusBox.setSelectedIndex(0);
            f.payeeUserField.postActionEvent();
        });
        Thread.sleep(1500);
        int p = row("Peter Lee");
        onEdt(() -> f.chequeTable.setRowSelectionInterval(p, p));
        Thread.sleep(500);
        File gone = f.selectedFiles[0];
        // The file and the row count are taken before the delete.
        int rows = chequeRows();
        command("DELETE_CHEQUE");
        Thread.sleep(1000);
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                // Confirms the delete prompt.
                click(w, "Delete");
            }
        }
        Thread.sleep(2000);
        closeDialogs();
        assertTrue(!gone.exists());
        assertEquals(-1, row("Peter Lee"));
        assertEquals(rows - 1, chequeRows());
        // Peter Lee is written again so that test f can open him. He gets a new number.
        writeCheques(new String[][] {{"Peter Lee", "300.10"}});
    }

    /** The book's rows in table CHEQUE. */
    static int chequeRows() throws Exception {
        try (Connection con = DatabaseManager.getConnection();
                ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM CHEQUE WHERE CHQ_ACT_ID = " + book.getId())) {
            // COUNT(*) always returns one row, so next() is not checked.
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void f_unvoidGivesTheAmountBackOnABookWithoutBalance() throws Exception {
        ChequeEditor ed = ChequePrintJobsTest.openCheque("Peter Lee");
        assertEquals("300.10", ed.amountField.getText());
        javax.swing.JCheckBox voidBox = null;
        for (javax.swing.JCheckBox b : find(ed, javax.swing.JCheckBox.class)) {
            if ("Void".equals(b.getText())) {
                voidBox = b;
            }
        }
        javax.swing.JCheckBox v = voidBox;
        onEdt(v::doClick);
        // Ticking Void shows 0.00. Unticking it must restore 300.10 in both the field and the
        // cheque.
        assertEquals("0.00", ed.amountField.getText());
        onEdt(v::doClick);
        assertEquals("300.10", ed.amountField.getText());
        assertEquals(300.10, ed.cheque.getAmount(), 0.001);
        press(ed, "SAVE");
        onEdt(() -> ed.dispatchEvent(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1000);
        closeDialogs();
    }

    @Test
    public void g_deleteAfterTheSelectionIsClearedDeletesNothing() throws Exception {
        MainFrame f = MainFrame.getInstance();
        int m = row("Mary Jones");
        onEdt(() -> f.chequeTable.setRowSelectionInterval(m, m));
        Thread.sleep(500);
        // The file of the row selected before the selection is cleared.
        File kept = f.selectedFiles[0];
        onEdt(() -> f.chequeTable.clearSelection());
        Thread.sleep(500);
        command("DELETE_CHEQUE");
        Thread.sleep(1000);
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                click(w, "Delete");
            }
        }
        Thread.sleep(2000);
        closeDialogs();
        // With nothing selected, the delete must leave the file and its row.
        assertTrue(kept.exists());
        assertTrue(row("Mary Jones") >= 0);
    }

    @Test
    public void h_exportListWritesTheShownRowsToCsv() throws Exception {
        // A file of this name was also written by the import tests. The export overwrites it.
        File out = new File(ProgramSession.home.toFile(), "cheques.csv");
        command("EXPORT_LIST");
        ExportDialog d = waitFor(ExportDialog.class, 5000);
        JTextField path = find(d, JTextField.class).get(0);
        onEdt(() -> path.setText(out.getPath()));
        click(d, "Export");
        Thread.sleep(2000);
        // read while the done message is still up
        String csv = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        closeDialogs();
        Thread.sleep(1000);
        // The export starts with its own header line.
        assertTrue(csv, csv.startsWith("Cheque number,Payee,Amount,Date"));
        assertTrue(csv, csv.contains("Mary Jones"));
        assertTrue(csv, csv.contains("1234.56"));
    }

    @Test
    public void i_exportToAnUpperCaseCsvNameWritesThatFile() throws Exception {
        File out = new File(ProgramSession.home.toFile(), "CHEQUES.CSV");
        command("EXPORT_LIST");
        ExportDialog d = waitFor(ExportDialog.class, 5000);
        JTextField path = find(d, JTextField.class).get(0);
        onEdt(() -> path.setText(out.getPath()));
        click(d, "Export");
        Thread.sleep(2000);
        closeDialogs();
        Thread.sleep(1000);
        assertTrue(out.exists());
        // An upper-case .CSV name must not get a second ".csv" appended.
        assertTrue(!new File(out.getPath() + ".csv").exists());
    }

    @Test
    public void j_columnChooserAddsTheStatusColumn() throws Exception {
        MainFrame f = MainFrame.getInstance();
        int before = f.chequeTable.getColumnCount();
        command("CHEQUE_COLUMN");
        ColumnChooserDialog d = waitFor(ColumnChooserDialog.class, 5000);
        assertNotNull(d);
        onEdt(() -> {
            for (javax.swing.JCheckBox b : find(d, javax.swing.JCheckBox.class)) {
                // Status is ticked only when it is unticked, since a click on a ticked box would
                // remove the column.
                if ("Status".equals(b.getText()) && !b.isSelected()) {
                    b.doClick();
                }
            }
        });
        click(d, "Save");
        Thread.sleep(2000);
        assertEquals(before + 1, MainFrame.getInstance().chequeTable.getColumnCount());
        // The new column is appended last, at the old column count.
        assertEquals("Status", MainFrame.getInstance().chequeTable.getColumnName(before));
    }
}
