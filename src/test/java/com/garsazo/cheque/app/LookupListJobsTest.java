/*
 * Adds particulars, audit codes, back-side notes and items through their list dialogs, then loads
 * particulars, audit codes and notes into a cheque and an item into a payment voucher. All tests
 * share one program session. That session gets an account "LK" tied to a new layout in
 * `startProgram`, and `editor()` reuses one cheque window while it is still showing. `addEntry`
 * and `pick` hold the common steps: open a list, press New, type, Save, then select an entry and
 * press the load button. `entries` reads what a list dialog currently shows.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Lookup-list jobs: particulars, audit codes, back-side notes (with the import from .xls)
 * and items, each added through its list and the first three loaded into a cheque in the cheque
 * window.
 */
public class LookupListJobsTest {

    /**
     * Shared by every test in the class and disposed once in `closeEditor`.
     */
    private static ChequeEditor editor;

    @BeforeClass
    public static void startProgram() throws Exception {
        ProgramSession.start();
        // Creates a layout and a book, then stores the layout as the account's template before the
        // account is opened. New cheques in that account therefore use this layout.
        long layout = ProgramSession.newLayout("Lookup layout");
        Account a = ProgramSession.newBook("LK", 700);
        try (Connection con = DatabaseManager.getConnection()) {
            a.setTemplateId(layout);
            a.save(con);
        }
        // Opens the account by appending its id to the command after '~'; the sleep gives the main
        // window time to show it.
        ProgramSession.command("ACCOUNT_BOX~" + a.getId());
        Thread.sleep(1500);
    }

    @AfterClass
    public static void closeEditor() throws Exception {
        if (editor != null) {
            ProgramSession.onEdt(editor::dispose);
        }
    }

    static ChequeEditor editor() throws Exception {
        // A new cheque window is opened only when none exists or the last one has been closed.
        if (editor == null || !editor.isShowing()) {
            ProgramSession.command("NEW_CHEQUE");
            editor = ProgramSession.waitFor(ChequeEditor.class, 10000);
            assertNotNull("the cheque window opens", editor);
        }
        // Every caller starts from the details tab, even if an earlier test left another tab
        // selected.
        ProgramSession.onEdt(() -> editor.tabs.setSelectedIndex(0)); // the details tab
        Thread.sleep(300);
        return editor;
    }

    static List<String> entries(java.awt.Container c) {
        // Reads the first `JList` found in the container. If there is none, the result is an empty
        // list, so later `contains` checks fail instead of throwing.
        JList shown = PayeeJobsTest.first(c, JList.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; shown != null && i < shown.getModel().getSize(); i++) {
            out.add(shown.getModel().getElementAt(i).toString());
        }
        return out;
    }

    /** Opens a list from the main window's command and adds one entry through its New form. */
    static <L extends JDialog, E extends JDialog> L addEntry(String command, Class<L> listType, Class<E> editType,
            String text) throws Exception {
        // Each list is opened from the main window's command and filled through the first text
        // field of its New form.
        ProgramSession.command(command);
        L list = ProgramSession.waitFor(listType, 5000);
        assertNotNull(list);
        PayeeJobsTest.press(list, "New");
        E edit = ProgramSession.waitFor(editType, 5000);
        assertNotNull(edit);
        PayeeJobsTest.type(PayeeJobsTest.fields(edit).get(0), text);
        PayeeJobsTest.press(edit, "Save");
        // Checked straight after Save, so the list must show the new entry without being reopened.
        assertTrue(entries(list).contains(text));
        return list;
    }

    /** In a pick list opened from the cheque window, selects the entry and loads it. */
    static void pick(JDialog list, String text, String loadCaption) throws Exception {
        JList shown = PayeeJobsTest.first(list, JList.class);
        // `indexOf` gives -1 when the entry is absent, and the assertion stops the test before a
        // selection is attempted.
        int i = entries(list).indexOf(text);
        assertTrue(i >= 0);
        ProgramSession.onEdt(() -> shown.setSelectedIndex(i));
        PayeeJobsTest.press(list, loadCaption);
    }

    @Test
    public void particulars() throws Exception {
        JDialog list = addEntry("PARTICULARS_LIST", ParticularsListDialog.class, ParticularsEditDialog.class, "Office rent");
        PayeeJobsTest.press(list, "Close");
        ChequeEditor ed = editor();
        PayeeJobsTest.press(ed, ed.messages.getString2("particularsFrame.loadParticulars"));
        ParticularsListDialog pickList = ProgramSession.waitFor(ParticularsListDialog.class, 5000);
        pick(pickList, "Office rent", ed.messages.getString2("button.loadToDoc"));
        assertEquals("Office rent", ed.particularsField.getText());
    }

    @Test
    public void blankParticularsClosedUnsavedIsNotSaved() throws Exception {
        ProgramSession.command("PARTICULARS_LIST");
        ParticularsListDialog list = ProgramSession.waitFor(ParticularsListDialog.class, 5000);
        PayeeJobsTest.press(list, "New");
        ParticularsEditDialog edit = ProgramSession.waitFor(ParticularsEditDialog.class, 5000);
        PayeeJobsTest.press(edit, "Save");
        // Saving a blank entry must bring up a message dialog; it is dismissed before the form is
        // closed.
        JDialog warning = PayeeJobsTest.message(5000);
        assertNotNull(warning);
        PayeeJobsTest.press(warning, "OK");
        // Sends a window-closing event rather than pressing a button, like closing the window from
        // its title bar, and then checks that nothing was saved.
        ProgramSession.onEdt(() -> edit.dispatchEvent(new WindowEvent(edit, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(500);
        assertTrue(!edit.isSaved());
        PayeeJobsTest.press(list, "Close");
    }

    @Test
    public void particularsSavedAgainAfterAFailedSaveAreSplit() throws Exception {
        ProgramSession.command("PARTICULARS_LIST");
        ParticularsListDialog list = ProgramSession.waitFor(ParticularsListDialog.class, 5000);
        PayeeJobsTest.press(list, "New");
        ParticularsEditDialog edit = ProgramSession.waitFor(ParticularsEditDialog.class, 5000);
        // the second line is longer than the column holds, so the save fails
        PayeeJobsTest.type(PayeeJobsTest.fields(edit).get(0), "Water bill\n" + "x".repeat(33000));
        PayeeJobsTest.press(edit, "Save");
        JDialog error = PayeeJobsTest.message(5000);
        assertNotNull(error);
        PayeeJobsTest.press(error, "OK");
        // After the failed save, the same form is reused with two short lines.
        PayeeJobsTest.type(PayeeJobsTest.fields(edit).get(0), "Water bill\nGas bill");
        PayeeJobsTest.press(edit, "Save");
        assertTrue(edit.isSaved());
        // Each line of the text shows up as its own entry in the list.
        assertTrue(entries(list).toString(), entries(list).contains("Water bill") && entries(list).contains("Gas bill"));
        PayeeJobsTest.press(list, "Close");
    }

    @Test
    public void auditCodes() throws Exception {
        JDialog list = addEntry("AUDIT_CODE_LIST", AuditCodeListDialog.class, AuditCodeDialog.class, "AC-100");
        PayeeJobsTest.press(list, "Close");
        ChequeEditor ed = editor();
        PayeeJobsTest.press(ed, ed.messages.getString2("auditCodeFrame.loadAuditCode"));
        AuditCodeListDialog pickList = ProgramSession.waitFor(AuditCodeListDialog.class, 5000);
        pick(pickList, "AC-100", ed.messages.getString2("button.loadToDoc"));
        assertEquals("AC-100", ed.auditCodeField.getText());
    }

    @Test
    public void backSideNotesWithImport() throws Exception {
        NoteListDialog list = addEntry("BACKSIDE_NOTE", NoteListDialog.class, NoteEditDialog.class,
                "Deposit only to account of payee");
        File xls = ProgramSession.home.resolve("notes.xls").toFile();
        // Builds a one-sheet workbook with one note in column 0 of each of the first two rows; the
        // import is expected to give one entry per row.
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet s = wb.createSheet("Notes");
            s.createRow(0).createCell(0).setCellValue("Not negotiable");
            s.createRow(1).createCell(0).setCellValue("Payable at any branch");
            wb.write(out);
        }
        PayeeJobsTest.press(list, "Import note");
        ImportDialog in = ProgramSession.waitFor(ImportDialog.class, 5000);
        // The file path is typed into the import dialog's first field instead of being picked.
        PayeeJobsTest.type(PayeeJobsTest.fields(in).get(0), xls.getPath());
        PayeeJobsTest.press(in, "Start");
        JDialog done = PayeeJobsTest.message(15000);
        assertNotNull(done);
        assertTrue(PayeeJobsTest.texts(done).contains("Success"));
        PayeeJobsTest.press(done, "OK");
        Thread.sleep(500);
        assertTrue(entries(list).contains("Not negotiable"));
        assertTrue(entries(list).contains("Payable at any branch"));
        PayeeJobsTest.press(list, "Close");

        ChequeEditor ed = editor();
        // Notes are loaded from the back-side tab, and the load button there has its own caption,
        // `noteFrame.loadNote`.
        ProgramSession.onEdt(() -> ed.tabs.setSelectedIndex(1)); // the back side tab
        Thread.sleep(500);
        PayeeJobsTest.press(ed, ed.messages.getString2("chequeFrame.loadFromNoteStorage"));
        NoteListDialog pickList = ProgramSession.waitFor(NoteListDialog.class, 5000);
        pick(pickList, "Not negotiable", ed.messages.getString2("noteFrame.loadNote"));
        assertTrue(ed.backsideArea.getText().contains("Not negotiable"));
    }

    @Test
    public void noteImportWithNoDatabaseEndsAsFailed() throws Exception {
        // ImportTask takes its connection from the client/server settings, which a local start has not
        SpreadsheetImporter importer = new SpreadsheetImporter(
                PayeeJobsTest.xls("notes-no-db.xls", new String[][] {{"Not negotiable"}}), false);
        // The importer is checked right after the constructor returns, with no waiting. The task
        // has therefore run, and failed, inside the constructor.
        new ImportTask(importer);
        assertTrue(importer.isFinished());
        assertTrue(importer.hasFailed());
    }

    @Test
    public void backSideNoteIsStoredTrimmed() throws Exception {
        ProgramSession.command("BACKSIDE_NOTE");
        NoteListDialog list = ProgramSession.waitFor(NoteListDialog.class, 5000);
        PayeeJobsTest.press(list, "New");
        NoteEditDialog edit = ProgramSession.waitFor(NoteEditDialog.class, 5000);
        PayeeJobsTest.type(PayeeJobsTest.fields(edit).get(0), " Crossed cheque ");
        PayeeJobsTest.press(edit, "Save");
        // The note was typed with a leading and a trailing space, so this passes only if it is
        // stored trimmed.
        assertTrue(entries(list).toString(), entries(list).contains("Crossed cheque"));
        PayeeJobsTest.press(list, "Close");
    }

    @Test
    public void items() throws Exception {
        JDialog list = addEntry("ITEM_LIST", ItemListDialog.class, ItemEditDialog.class, "Consulting fee");
        PayeeJobsTest.press(list, "Close");

        // on the voucher of a saved cheque, the item is loaded as a line
        ChequeEditor ed = editor();
        ProgramSession.onEdt(() -> {
            ed.payeeField.setText("Acme Supplies Ltd");
            ed.amountField.setText("120");
            // Calling the verifier directly does what a focus change would, since `setText` alone
            // does not run an `InputVerifier`.
            ed.amountField.getInputVerifier().verify(ed.amountField);
        });
        PayeeJobsTest.press(ed, "Save");
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds until the editor reports it is saved and its cheque file
        // exists, since the voucher is for a saved cheque.
        while (!(ed.isSaved() && ed.chequeFile.exists()) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        PayeeJobsTest.press(ed, "Payment voucher");
        PaymentVoucherFrame voucher = ProgramSession.waitFor(PaymentVoucherFrame.class, 10000);
        assertNotNull(voucher);
        Thread.sleep(1000);
        // This caption comes from `getMessage`, whereas the other captions come from `getString2`.
        PayeeJobsTest.press(voucher, ed.messages.getMessage("button.loadItem"));
        ItemListDialog pickList = ProgramSession.waitFor(ItemListDialog.class, 5000);
        pick(pickList, "Consulting fee", ed.messages.getString2("button.loadToDoc"));
        boolean loaded = false;
        for (Object row : voucher.lineItemModel.getRows()) {
            // Each row is cast to `LineItem`; any row whose description matches sets the flag.
            loaded |= "Consulting fee".equals(((com.garsazo.cheque.report.LineItem) row).getDescription());
        }
        assertTrue(loaded);
        ProgramSession.onEdt(pickList::dispose);
        ProgramSession.onEdt(voucher::dispose);
    }
}
