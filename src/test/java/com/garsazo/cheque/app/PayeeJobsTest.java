/*
 * Drives the payee features of the running program the way a user would, by issuing main-window
 * commands, filling dialogs and pressing buttons, then checks the outcome in the database, the
 * payee table or the files the program writes. All tests share one program session started once
 * for the class, so payees and categories created by one test stay visible to the others. Small
 * helpers find showing components depth-first, so text fields are addressed by their position
 * among the showing fields of a dialog. Imports are also run directly through PayeeFileImporter
 * and PayeeImporter, and prints are read back from the PDFs in ProgramSession.PDF_DIR.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Payee jobs from the main window's commands: payees, categories, import, export of the
 * list, address printing and label paper layouts; and the rules they rest on (category filter,
 * import of bad rows).
 */
public class PayeeJobsTest {

    /**
     * Main window of the shared session; the tests read its customerView table and payee list
     * directly.
     */
    private static MainFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        // The session is started once for every test in the class, and the payee list is shown
        // before any of them runs.
        frame = ProgramSession.start();
        ProgramSession.command("CUSTOMER_LIST");
        Thread.sleep(1000);
    }

    /**
     * Collects the showing text components in depth-first component order; hidden fields are
     * skipped, so the indexes used by the tests count only what the user can see.
     */
    static List<JTextComponent> fields(Container c) {
        List<JTextComponent> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (k instanceof JTextComponent && k.isShowing()) {
                out.add((JTextComponent) k);
            } else if (k instanceof Container) {
                out.addAll(fields((Container) k));
            }
        }
        return out;
    }

    /** Types into a field as a user does: the text, then the field's verifier as focus leaves. */
    static void type(JTextComponent f, String text) throws Exception {
        // The text is set and the verifier called on the event thread in one step; the verifier's
        // answer is ignored, so a refused value stays in the field.
        ProgramSession.onEdt(() -> {
            f.setText(text);
            if (f.getInputVerifier() != null) {
                f.getInputVerifier().shouldYieldFocus((JComponent) f);
            }
        });
    }

    /** Clicks the button whose caption or tooltip is exactly the text. */
    static void press(Container c, String textOrTip) throws Exception {
        // Only the first showing match is clicked; a caption or tooltip must match exactly, not as
        // a substring.
        for (AbstractButton b : ProgramSession.buttons(c)) {
            if (b.isShowing() && (textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText()))) {
                // invokeLater keeps this thread free when the click opens a modal dialog, which
                // would block the event thread until closed; the sleep gives the result time to
                // appear.
                SwingUtilities.invokeLater(b::doClick);
                Thread.sleep(500);
                return;
            }
        }
        // Fails the test at once rather than returning silently, since every later step depends on
        // this click.
        throw new AssertionError("no button " + textOrTip);
    }

    /** Waits for a plain message dialog (the program's notices) and returns it. */
    static JDialog message(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                // The exact-class check picks plain JDialog windows, such as notices and
                // confirmations, and skips the program's own dialog subclasses that may be open
                // behind them.
                if (w.getClass() == JDialog.class && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(200);
        }
        return null;
    }

    /**
     * Depth-first search returning the first showing component of the type, or null when none is
     * found.
     */
    static <T extends Component> T first(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && k.isShowing()) {
                return type.cast(k);
            }
            if (k instanceof Container) {
                T t = first((Container) k, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every JLabel below the container, one per line, so callers can look for a
     * phrase with contains.
     */
    static String texts(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component k : c.getComponents()) {
            if (k instanceof javax.swing.JLabel) {
                sb.append(((javax.swing.JLabel) k).getText()).append('\n');
            } else if (k instanceof Container) {
                sb.append(texts((Container) k));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the id of the category with exactly this name, creating it through the category
     * dialogs when the database has none.
     */
    static long category(String name) throws Exception {
        Connection con = DatabaseManager.getConnection();
        try {
            for (Object o : Category.loadAll(con)) {
                if (((Category) o).getName().equals(name)) {
                    return ((Category) o).getId();
                }
            }
        } finally {
            // The connection is closed before any dialog is driven, so the creation path below
            // does not hold it open.
            con.close();
        }
        CategoryListDialog list;
        ProgramSession.command("CUSTOMER_CATEGORY");
        list = ProgramSession.waitFor(CategoryListDialog.class, 5000);
        press(list, "New");
        CategoryEditDialog edit = ProgramSession.waitFor(CategoryEditDialog.class, 5000);
        type(fields(edit).get(0), name);
        press(edit, "Save");
        press(list, "Close");
        // Looks the new category up again, which returns its id from the database.
        return category(name);
    }

    /**
     * Reads every stored payee on a fresh connection, closed even when loading fails.
     */
    static List<Customer> payees() throws Exception {
        Connection con = DatabaseManager.getConnection();
        try {
            List<Customer> out = new ArrayList<>();
            for (Object o : Customer.loadAll(con)) {
                out.add((Customer) o);
            }
            return out;
        } finally {
            con.close();
        }
    }

    /**
     * Returns the first payee whose name equals the given one exactly, or null.
     */
    static Customer payee(String name) throws Exception {
        for (Customer c : payees()) {
            if (name.equals(c.getPayee())) {
                return c;
            }
        }
        return null;
    }

    /** New payee through the toolbar's command and the payee editor: name, first address line, category. */
    static void newPayee(String name, String address, String category) throws Exception {
        // Shows the payee list before asking for a new payee, the same order the class setup uses.
        ProgramSession.command("CUSTOMER_LIST");
        ProgramSession.command("NEW_CUSTOMER");
        PayeeEditDialog d = ProgramSession.waitFor(PayeeEditDialog.class, 5000);
        assertNotNull(d);
        JComboBox box = first(d, JComboBox.class);
        ProgramSession.onEdt(() -> {
            // Picks the last item whose text equals the category; with no match the editor's own
            // default stays selected.
            for (int i = 0; i < box.getItemCount(); i++) {
                if (box.getItemAt(i).toString().equals(category)) {
                    box.setSelectedIndex(i);
                }
            }
        });
        // By position among the editor's showing fields, index 1 takes the payee name and index 8
        // the first address line.
        List<JTextComponent> f = fields(d);
        type(f.get(1), name);
        type(f.get(8), address);
        press(d, "Save");
    }

    /**
     * Covers refusal of a nameless payee, creation, editing the contact, adding a list column and
     * deletion.
     */
    @Test
    public void managePayees() throws Exception {
        // a payee without a name is refused
        ProgramSession.command("NEW_CUSTOMER");
        PayeeEditDialog d = ProgramSession.waitFor(PayeeEditDialog.class, 5000);
        press(d, "Save");
        JDialog refused = message(5000);
        assertNotNull(refused);
        // Saving with an empty name shows a notice and the editor stays open behind it.
        assertTrue(texts(refused).contains("Payee required"));
        press(refused, "OK");
        assertTrue(d.isShowing());
        press(d, "Cancel");

        newPayee("Zed Trading", "5 Quay Street", "Uncategorized");
        Customer zed = payee("Zed Trading");
        assertNotNull(zed);
        ProgramSession.command("CUSTOMER_LIST");
        // The payee's index in customerView.payees is used as the table row to select.
        int row = frame.customerView.payees.indexOf(frame.customerView.payees.stream()
                .filter(p -> ((Customer) p).getPayee().equals("Zed Trading")).findFirst().get());
        ProgramSession.onEdt(() -> frame.customerView.payeeTable.setRowSelectionInterval(row, row));

        // edit: the contact is stored
        ProgramSession.command("EDIT_CUSTOMER");
        PayeeEditDialog edit = ProgramSession.waitFor(PayeeEditDialog.class, 5000);
        assertEquals("Zed Trading", fields(edit).get(1).getText());
        // Field 3 of the editor holds the contact person.
        type(fields(edit).get(3), "Zoe");
        press(edit, "Save");
        assertEquals("Zoe", payee("Zed Trading").getContact());

        // columns: ticking the e-mail column in the chooser shows it in the list
        int shown = frame.customerView.payeeTable.getColumnCount();
        ProgramSession.command("CUSTOMER_COLUMN");
        ColumnChooserDialog2 columns = ProgramSession.waitFor(ColumnChooserDialog2.class, 5000);
        assertNotNull(columns);
        press(columns, frame.strings.getString2("customerFrame.email"));
        press(columns, frame.strings.getString2("button.save"));
        ProgramSession.command("CUSTOMER_LIST");
        // The new e-mail column is appended after the existing ones, so its index equals the old
        // column count.
        assertEquals(shown + 1, frame.customerView.payeeTable.getColumnCount());
        assertEquals(frame.strings.getString2("customerFrame.email"),
                frame.customerView.payeeTable.getColumnName(shown));

        // delete after the confirmation
        ProgramSession.onEdt(() -> frame.customerView.payeeTable.setRowSelectionInterval(row, row));
        ProgramSession.command("DELETE_CUSTOMER");
        JDialog confirm = message(5000);
        assertNotNull(confirm);
        // The confirmation button is found by the program's own delete caption, so the test
        // follows the current language.
        press(confirm, frame.strings.getString("ccFrame.delete"));
        Thread.sleep(500);
        assertEquals(null, payee("Zed Trading"));
    }

    @Test
    public void categories() throws Exception {
        ProgramSession.command("CUSTOMER_CATEGORY");
        CategoryListDialog list = ProgramSession.waitFor(CategoryListDialog.class, 5000);
        press(list, "New");
        CategoryEditDialog edit = ProgramSession.waitFor(CategoryEditDialog.class, 5000);
        type(fields(edit).get(0), "Landlords");
        press(edit, "Save");
        JList shown = first(list, JList.class);
        boolean found = false;
        for (int i = 0; i < shown.getModel().getSize(); i++) {
            // The flag is ORed over every entry, so a name listed more than once still counts as
            // found.
            found |= shown.getModel().getElementAt(i).toString().equals("Landlords");
        }
        assertTrue(found);
        press(list, "Close");
    }

    @Test
    public void categoryFilterShowsOnlyThatCategory() throws Exception {
        // Fetches or creates the categories, so the test works whether or not earlier tests made
        // them.
        long suppliers = category("Suppliers");
        category("Staff");
        newPayee("Acme Supplies Ltd", "1 Main Street", "Suppliers");
        newPayee("Bolt Hardware", "22 Side Road", "Suppliers");
        newPayee("Carol Staff", "3 Elm Court", "Staff");
        ProgramSession.onEdt(() -> frame.openAccount("", suppliers));
        List<String> names = new ArrayList<>();
        for (Object o : frame.customerView.payees) {
            names.add(((Customer) o).getPayee());
            // Every listed payee must carry the Suppliers id, not just the three created here.
            assertEquals(suppliers, ((Customer) o).getCatId());
        }
        assertTrue(names.contains("Acme Supplies Ltd"));
        assertTrue(names.contains("Bolt Hardware"));
        assertFalse(names.contains("Carol Staff"));
        // Calls openAccount again with -1 in place of the Suppliers id, so the view does not stay
        // on that category's filter.
        ProgramSession.onEdt(() -> frame.openAccount("", -1L));
    }

    /**
     * Writes a legacy .xls workbook into the session's home with one sheet, every cell a string,
     * and the first row used as headers by the callers; an existing file is overwritten.
     */
    static File xls(String name, String[][] rows) throws Exception {
        File f = ProgramSession.home.resolve(name).toFile();
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            HSSFSheet s = wb.createSheet("Payees");
            for (int r = 0; r < rows.length; r++) {
                HSSFRow row = s.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }
        return f;
    }

    @Test
    public void importPayees() throws Exception {
        long suppliers = category("Suppliers");
        File file = xls("payees.xls", new String[][] {
            {"Category", "Payee", "Contact Person", "Phone", "Fax", "Email", "Address1", "Address2", "Address3"},
            {"Suppliers", "Delta Foods", "Dan", "555-0101", "", "dan@delta.example", "9 Harbour Rd", "Portside", ""},
            {"Staff", "Eve Worker", "", "555-0102", "", "", "4 Hill Lane", "", ""}});
        // Runs the import as a user would: the file path goes into the dialog's first field, then
        // Start.
        ProgramSession.command("IMPORT_CUSTOMER");
        ImportPayeeDialog d = ProgramSession.waitFor(ImportPayeeDialog.class, 5000);
        type(fields(d).get(0), file.getPath());
        press(d, "Start");
        JDialog done = message(15000);
        assertNotNull(done);
        assertTrue(texts(done).contains("Success"));
        press(done, "OK");
        Customer delta = payee("Delta Foods");
        assertNotNull(delta);
        // The sheet's category text is matched to the existing Suppliers category id.
        assertEquals(suppliers, delta.getCatId());
        assertEquals("9 Harbour Rd", delta.getAddress1());
        assertEquals("Portside", delta.getAddress2());
        assertNotNull(payee("Eve Worker"));
    }

    @Test
    public void importSkipsDuplicateRowsAndStoresUnknownCategoryAsNone() throws Exception {
        newPayee("Gamma Parts", "7 Mill Road", "Uncategorized");
        File file = xls("bad.xls", new String[][] {
            {"Category", "Payee", "Contact Person", "Phone", "Fax", "Email", "Address1", "Address2", "Address3"},
            {"No Such Category", "Gamma Parts", "", "", "", "", "7 Mill Road", "", ""},
            {"No Such Category", "Hotel Lux", "", "", "", "", "8 Bay Road", "", ""}});
        // The importer is driven without its dialog; the checks right after the constructor
        // returns rely on the import having finished inside that call.
        PayeeFileImporter importer = new PayeeFileImporter(file, false);
        new PayeeImporter(importer);
        assertTrue(importer.isDone());
        assertFalse(importer.hasFailed());
        // Only Hotel Lux counts as a result, because Gamma Parts was already stored by newPayee
        // above.
        assertEquals(1, importer.getResults().size());
        // A category name with no match is stored as id 0.
        assertEquals(0L, payee("Hotel Lux").getCatId());
        String log = new String(Files.readAllBytes(importer.getLogFile().toPath()));
        assertTrue(log.contains("1 records imported and 1 duplicate records skipped"));

        // a sheet without a Payee column is refused as a whole
        File noHeader = xls("noheader.xls", new String[][] {{"Name", "Phone"}, {"India Inc", "1"}});
        // This sheet has no Payee header, so the whole file fails and its row is never stored.
        PayeeFileImporter refused = new PayeeFileImporter(noHeader, false);
        new PayeeImporter(refused);
        assertTrue(refused.hasFailed());
        assertEquals(null, payee("India Inc"));
    }

    @Test
    public void importStartsAfterHeaderFoundPastARepeatedLabelRow() throws Exception {
        // The first row repeats a label but has no Payee column; the second row is the real header
        // and the third the only data row.
        File file = xls("repeated.xls", new String[][] {
            {"Phone", "Phone"},
            {"Payee", "Phone"},
            {"Juliet Co", "555-0199"}});
        PayeeFileImporter importer = new PayeeFileImporter(file, false);
        new PayeeImporter(importer);
        assertFalse(importer.hasFailed());
        assertEquals(1, importer.getResults().size());
        assertNotNull(payee("Juliet Co"));
        // The header row itself must not be imported as a payee.
        assertEquals(null, payee("Payee"));
    }

    /**
     * Runs an export command, enters the target path in the chooser's first field, and returns the
     * file after its completion notice and a non-empty size are confirmed.
     */
    static File export(String command, String name) throws Exception {
        File out = ProgramSession.home.resolve(name).toFile();
        ProgramSession.command(command);
        FileChooserDialog chooser = ProgramSession.waitFor(FileChooserDialog.class, 5000);
        type(fields(chooser).get(0), out.getPath());
        press(chooser, "Export");
        JDialog done = message(15000);
        assertNotNull(done);
        assertTrue(texts(done).contains("exported"));
        press(done, "OK");
        assertTrue(out.length() > 0);
        return out;
    }

    @Test
    public void exportPayeeList() throws Exception {
        newPayee("Kilo Export", "10 Dock Road", "Uncategorized");
        File pdf = export("EXPORT_CUSTOMER_PDF", "payees.pdf");
        try (PDDocument doc = PDDocument.load(pdf)) {
            // Extracts the PDF's text and looks for the payee name anywhere in it.
            assertTrue(new PDFTextStripper().getText(doc).contains("Kilo Export"));
        }
        File xls = export("EXPORT_CUSTOMER_XLS", "payees-list.xls");
        boolean inSheet = false;
        try (Workbook wb = WorkbookFactory.create(xls)) {
            DataFormatter f = new DataFormatter();
            for (Row r : wb.getSheetAt(0)) {
                for (org.apache.poi.ss.usermodel.Cell c : r) {
                    // Every cell of the first sheet is formatted as shown text and compared
                    // exactly with the name.
                    inSheet |= f.formatCellValue(c).equals("Kilo Export");
                }
            }
        }
        assertTrue(inSheet);
        File html = export("EXPORT_CUSTOMER_HTML", "payees.html");
        // Checks for a whole table cell, so any markup added inside the cell would fail the test.
        assertTrue(new String(Files.readAllBytes(html.toPath()), "UTF-8").contains("<td>Kilo Export</td>"));
    }

    /** Answers the system print dialog with Print and returns the text of the PDF the queue made. */
    static String printedPdf(long since, String expected) throws Exception {
        // Address prints are expected to reach this folder as PDFs, which this helper reads back.
        File pdfDir = ProgramSession.PDF_DIR;
        JDialog service = null;
        // Polls up to 50 times at 200 ms, about 10 seconds, for the JDK's print service dialog,
        // found by its class name.
        for (int i = 0; i < 50 && service == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getName().equals("sun.print.ServiceDialog")) {
                    service = (JDialog) w;
                }
            }
        }
        assertNotNull(service);
        press(service, "Print");
        String text = "";
        long end = System.currentTimeMillis() + 30000;
        // Polls every second for up to 30 seconds until a PDF holding the expected text is found;
        // on timeout the empty string is returned.
        while (!text.contains(expected) && System.currentTimeMillis() < end) {
            Thread.sleep(1000);
            // listFiles gives null when the folder cannot be listed, which the loop treats as no
            // files.
            File[] files = pdfDir.listFiles((dir, n) -> n.startsWith("Address_Printing"));
            for (File f : files == null ? new File[0] : files) {
                // Files older than the request are ignored, with one second of slack for coarse
                // file timestamps.
                if (f.lastModified() >= since - 1000) {
                    try (PDDocument doc = PDDocument.load(f)) {
                        String t = new PDFTextStripper().getText(doc);
                        if (t.contains(expected)) {
                            text = t;
                        }
                    } catch (Exception partial) {
                        // still being written
                    }
                }
            }
        }
        return text;
    }

    @Test
    public void printAllAddresses() throws Exception {
        newPayee("Lima Print", "11 Press Lane", "Uncategorized");
        // The time is taken before the command so the PDF it produces passes the age check in
        // printedPdf.
        long since = System.currentTimeMillis();
        ProgramSession.command("PRINT_ALL_ADDRESS");
        AddressPrintDialog2 d = ProgramSession.waitFor(AddressPrintDialog2.class, 5000);
        press(d, "Print");
        String text = printedPdf(since, "Lima Print");
        assertTrue(text.contains("Lima Print"));
        assertTrue(text.contains("11 Press Lane"));
    }

    @Test
    public void printAllAddressesKeepsTheSavedBoldStyle() throws Exception {
        Connection con = DatabaseManager.getConnection();
        DbPatch bold = new DbPatch();
        bold.setPatchName("SELECTED_LABEL_BOLD");
        bold.setPatchVersion("true");
        // The bold choice is stored and committed before the dialog opens, so the dialog starts
        // from it.
        bold.save(con);
        con.commit();
        con.close();
        newPayee("Mike Bold", "12 Style Street", "Uncategorized");
        long since = System.currentTimeMillis();
        ProgramSession.command("PRINT_ALL_ADDRESS");
        AddressPrintDialog2 d = ProgramSession.waitFor(AddressPrintDialog2.class, 5000);
        press(d, "Print");
        printedPdf(since, "Mike Bold");
        // the choices are saved after printing, then the dialog closes
        for (int i = 0; i < 50 && d.isDisplayable(); i++) {
            Thread.sleep(200);
        }
        // Up to 50 waits of 200 ms above let the dialog save its choices and close; the value is
        // read back only after that.
        con = DatabaseManager.getConnection();
        bold.insertPatch(con);
        String saved = bold.getPatchVersion();
        // plain style again for the other label jobs
        bold.setPatchVersion("false");
        bold.save(con);
        con.commit();
        con.close();
        // Asserted only after the plain style has been stored again, so a failing check does not
        // leave bold labels for other tests.
        assertEquals("true", saved);
    }

    @Test
    public void printOnePayeeOnAnEnvelope() throws Exception {
        newPayee("Mike Envelope", "12 Post Street", "Uncategorized");
        ProgramSession.command("CUSTOMER_LIST");
        int row = -1;
        for (int i = 0; i < frame.customerView.payeeTable.getRowCount(); i++) {
            // Column 2 of the payee table shows the payee name; the last matching row is kept.
            if ("Mike Envelope".equals(frame.customerView.payeeTable.getValueAt(i, 2))) {
                row = i;
            }
        }
        // The lambda needs an effectively final copy of the row index.
        final int r = row;
        ProgramSession.onEdt(() -> frame.customerView.payeeTable.setRowSelectionInterval(r, r));
        ProgramSession.command("PRINT_ADDRESS");
        AddressPrintDialog d = ProgramSession.waitFor(AddressPrintDialog.class, 5000);
        // The single-payee print dialog is filled from the selected payee: name in field 0, first
        // address line in field 1.
        assertEquals("Mike Envelope", fields(d).get(0).getText());
        assertEquals("12 Post Street", fields(d).get(1).getText());
        press(d, "Cancel");
        // Creates the paper layout before reopening the dialog, so the new layout is offered in
        // its paper list.
        newEnvelope("C5 Envelope");
        ProgramSession.command("PRINT_ADDRESS");
        d = ProgramSession.waitFor(AddressPrintDialog.class, 5000);
        JComboBox paper = first(d, JComboBox.class);
        ProgramSession.onEdt(() -> {
            for (int i = 0; i < paper.getItemCount(); i++) {
                if (paper.getItemAt(i).toString().equals("C5 Envelope")) {
                    paper.setSelectedIndex(i);
                }
            }
        });
        // The selection is checked because the loop leaves the default in place when no item
        // matches.
        assertEquals("C5 Envelope", paper.getSelectedItem().toString());
        long since = System.currentTimeMillis();
        press(d, "Print");
        String text = printedPdf(since, "Mike Envelope");
        assertTrue(text.contains("12 Post Street"));
        // Another payee's name must not appear, showing that only the selected payee was printed.
        assertFalse(text.contains("Lima Print"));
    }

    /** A new envelope layout through the label paper list (Settings, address label). */
    static List<String> newEnvelope(String name) throws Exception {
        // Opens the label paper list and counts its entries so the new layout can be detected by
        // the size change.
        ProgramSession.command("ADDRESS_LABEL");
        AddressLabelDialog list = ProgramSession.waitFor(AddressLabelDialog.class, 5000);
        int before = first(list, JList.class).getModel().getSize();
        press(list, "New");
        PaperSettingsDialog d = ProgramSession.waitFor(PaperSettingsDialog.class, 5000);
        List<JTextComponent> f = fields(d);
        type(f.get(0), name);
        press(d, "Envelope");
        // Eight values typed in order into the showing fields after the name field.
        String[] values = {"220", "110", "40", "0", "90", "0", "120", "50"};
        for (int i = 0; i < values.length; i++) {
            type(f.get(i + 1), values[i]);
        }
        press(d, "Save");
        // The editor closes on a successful save; if it stays open, the values were refused.
        assertFalse(d.isShowing());
        JList shown = first(list, JList.class);
        assertEquals(before + 1, shown.getModel().getSize());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < shown.getModel().getSize(); i++) {
            names.add(shown.getModel().getElementAt(i).toString());
        }
        press(list, "Close");
        return names;
    }

    @Test
    public void newEnvelopeLayout() throws Exception {
        // The returned names come from the paper list after the save, so this checks the list the
        // user sees.
        assertTrue(newEnvelope("DL Envelope").contains("DL Envelope"));
    }
}
