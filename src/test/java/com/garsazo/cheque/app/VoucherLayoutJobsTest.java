/*
 * Drives the running program through its voucher layout commands and checks each saved setting
 * where it shows up. setUp starts the shared program session once, stores a cheque book and a
 * payee in the database, and opens a first voucher. The static voucher field holds the voucher
 * window that the PDF and XML checks read, and tests whose setting only shows on a new voucher
 * replace it through newVoucher. Each test opens a settings window with open, edits it on the
 * event thread with type or press, and save waits for that window to close before the result is
 * read. Settings stay stored between tests, so some tests set the default back in a finally block
 * or after their checks.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * The voucher layout settings, each opened by its main-window command (the Settings menu
 * sends them), changed, saved, and seen on a voucher: in its PDF, its XML or a new voucher.
 */
public class VoucherLayoutJobsTest {

    /**
     * The cheque book made in setUp; every cheque newVoucher creates is written against it.
     */
    static Account book;
    /**
     * The voucher whose PDF and XML the checks read; tests whose setting only applies to new
     * vouchers reassign it from newVoucher.
     */
    static PaymentVoucherFrame voucher;
    /**
     * Counts the cheques newVoucher has made, one per call.
     */
    static int cheques;

    @BeforeClass
    public static void setUp() throws Exception {
        ProgramSession.start();
        Connection con = DatabaseManager.getConnection();
        book = VoucherJobsTest.book(con, "Layouts", 500);
        VoucherJobsTest.payee(con, "Acme Supplies", "12 Harbour Road", "555-0101");
        con.close();
        voucher = newVoucher();
    }

    /** A new cheque, saved, and its voucher opened from the cheque window. */
    static PaymentVoucherFrame newVoucher() throws Exception {
        // Any voucher still showing is closed first, so the one returned here is the only voucher
        // window left open.
        for (Window w : Window.getWindows()) {
            if (w instanceof PaymentVoucherFrame && w.isShowing()) {
                // The close goes through a WINDOW_CLOSING event on the event thread, so the frame
                // runs its own close handling as if the user closed it; the pause lets any save
                // prompt appear.
                SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
                Thread.sleep(800);
                for (Window p : Window.getWindows()) {
                    // a voucher whose layout changed asks whether to save it
                    if (p.isShowing() && p != w && !(p instanceof MainFrame) && !(p instanceof ChequeEditor)) {
                        // Any other showing window apart from the main window and the cheque
                        // editor is taken as that prompt, and "Don't save" closes the voucher
                        // without storing it.
                        VoucherJobsTest.clickExact(p, "Don't save");
                    }
                }
                Thread.sleep(500);
            }
        }
        // A fresh cheque of 250.00 to the payee from setUp, so the new voucher picks up the layout
        // settings stored so far.
        ChequeEditor e = VoucherJobsTest.newCheque(book, "Acme Supplies", "250.00");
        cheques++;
        return VoucherJobsTest.openVoucher(e);
    }

    /** Sends the command and waits for its window. */
    static <T extends Window> T open(String command, Class<T> type) throws Exception {
        ProgramSession.command(command);
        T w = ProgramSession.waitFor(type, 10000);
        // Fails with the command name as its message when no window of the type appeared in time.
        assertNotNull(command, w);
        // A half-second pause before the caller looks up the window's fields.
        Thread.sleep(500);
        return w;
    }

    /**
     * Walks the container tree depth first and collects the showing components of the type in
     * layout order, so get(0) is the first showing match. A component that does not show is left
     * out, but its children are still searched; for a panel holding two showing text fields the
     * result is [first, second].
     */
    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && k.isShowing()) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                out.addAll(all((Container) k, type));
            }
        }
        return out;
    }

    /** Clicks (on the event thread, waiting) the button, radio button or check box with this text. */
    static void press(Container c, String text) throws Exception {
        // The first button whose text equals the given text exactly is clicked; if none matches,
        // an AssertionError names the missing text.
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                ProgramSession.onEdt(b::doClick);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static void save(Window w) throws Exception {
        VoucherJobsTest.clickExact(w, "Save");
        // Polls every 100 ms for up to 5 seconds; a dialog that refuses its input and stays open
        // fails the assertion below.
        long end = System.currentTimeMillis() + 5000;
        while (w.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue("dialog closed on save", !w.isShowing());
    }

    static void type(JTextField f, String text) throws Exception {
        // Set on the event thread, as with every Swing change in these tests.
        ProgramSession.onEdt(() -> f.setText(text));
    }

    static File pdf() throws Exception {
        // Each call writes a new temporary PDF under the session home folder from the current
        // voucher.
        File f = File.createTempFile("voucher", ".pdf", ProgramSession.home.toFile());
        voucher.exportToPdf(f.getPath());
        return f;
    }

    static String pdfText() throws Exception {
        return VoucherJobsTest.text(pdf());
    }

    @Test
    public void header() throws Exception {
        HeaderFrame d = open("PAV_HEADER", HeaderFrame.class);
        // The first showing text field of the header window is the header text.
        type(all(d, JTextField.class).get(0), "Garden Tools Co");
        save(d);
        assertTrue(pdfText().contains("Garden Tools Co"));
    }

    /** The header image's file name holds an "&": the voucher still renders. */
    @Test
    public void headerImageName() throws Exception {
        // The "&" in the file name is the case under test; the image is a 40 by 10 RGB picture
        // (type 1 is TYPE_INT_RGB).
        File png = new File(ProgramSession.home.toFile(), "R&D head.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 10, 1), "png", png);
        HeaderFrame d = open("PAV_HEADER", HeaderFrame.class);
        ProgramSession.onEdt(d.headerImageModeButton::doClick);
        type(d.headerImagePathField, png.getPath());
        save(d);
        try {
            // The payee name in the text shows that the voucher rendered with the image header.
            assertTrue(pdfText().contains("Acme Supplies"));
        } finally {
            // Image mode and the header text are set back even when the check fails, so later PDF
            // checks see the usual header.
            HeaderFrame back = open("PAV_HEADER", HeaderFrame.class);
            ProgramSession.onEdt(back.defaultModeButton::doClick);
            type(all(back, JTextField.class).get(0), "Garden Tools Co");
            save(back);
        }
    }

    @Test
    public void footer() throws Exception {
        FooterPreferencesDialog d = open("PAV_FOOTER", FooterPreferencesDialog.class);
        type(all(d, JTextField.class).get(0), "Thank you for your business");
        save(d);
        assertTrue(pdfText().contains("Thank you for your business"));
    }

    /** A letterhead height typed with a space is saved, and the header still loads. */
    @Test
    public void letterheadHeightWithSpace() throws Exception {
        HeaderFrame d = open("PAV_HEADER", HeaderFrame.class);
        ProgramSession.onEdt(d.letterheadModeButton::doClick);
        // The leading space in " 120" is the input under test.
        type(d.letterheadHeightField, " 120");
        try {
            save(d);
            // Building a Letterhead reads the saved height; a throw here fails the test.
            new com.garsazo.cheque.report.Letterhead();
            assertTrue(pdfText().contains("Acme Supplies"));
        } finally {
            HeaderFrame back = open("PAV_HEADER", HeaderFrame.class);
            ProgramSession.onEdt(back.defaultModeButton::doClick);
            // Clearing the height as well as going back to default mode leaves no stored
            // letterhead value for later tests.
            type(back.letterheadHeightField, "");
            type(all(back, JTextField.class).get(0), "Garden Tools Co");
            save(back);
        }
    }

    @Test
    public void numbering() throws Exception {
        NumberingDialog d = open("PAV_NUMBER", NumberingDialog.class);
        type(d.patternField, "PV-#");
        save(d);
        // The pattern only applies to vouchers made after saving, so a new voucher is opened;
        // "PV-#" gives numbers starting "PV-".
        voucher = newVoucher();
        assertTrue(voucher.voucherNumberField.getText(), voucher.voucherNumberField.getText().startsWith("PV-"));
    }

    @Test
    public void payToBox() throws Exception {
        PayToBoxDialog d = open("PAV_PAY_TO", PayToBoxDialog.class);
        // With "Phone" chosen, the pay-to box of a new voucher must hold the payee's phone next to
        // the address given in setUp.
        press(d, "Phone");
        save(d);
        voucher = newVoucher();
        String box = voucher.descriptionArea.getText();
        assertTrue(box, box.contains("12 Harbour Road") && box.contains("555-0101"));
    }

    @Test
    public void docLabel() throws Exception {
        LabelFrame d = open("PAV_LABEL", LabelFrame.class);
        for (JTextField f : all(d, JTextField.class)) {
            // Only the field whose current text is "Pay To" is renamed; every field is checked.
            if (f.getText().equals("Pay To")) {
                type(f, "Paid To Whom");
            }
        }
        save(d);
        assertTrue(pdfText().contains("Paid To Whom"));
    }

    @Test
    public void font() throws Exception {
        FontPreferencesDialog d = open("PAV_FONT", FontPreferencesDialog.class);
        JComboBox<?> fonts = all(d, JComboBox.class).get(0);
        ProgramSession.onEdt(() -> fonts.setSelectedItem("Times"));
        press(d, "Large");
        save(d);
        // The font change applies to the open voucher, so its XML is read without opening a new
        // one.
        String xml = voucher.voucher.loadVoucherXml(0, 0);
        assertTrue(xml, xml.contains("<font>Times</font>") && xml.contains("<font_size>LARGE</font_size>"));
    }

    @Test
    public void paperSize() throws Exception {
        PaperSizeDialog d = open("PAV_PAPER_SIZE", PaperSizeDialog.class);
        press(d, "A5 portrait");
        save(d);
        // Choosing A5 portrait switches the stylesheet name kept on MainFrame.
        assertEquals("pav-a5-port.xsl", MainFrame.voucherStylesheet);
        try (PDDocument doc = PDDocument.load(pdf())) {
            // A5: 148 x 210 mm
            assertEquals(148 / 25.4 * 72, doc.getPage(0).getMediaBox().getWidth(), 2);
            // Millimetres become points as mm / 25.4 * 72: 148 mm is about 419.5 pt and 210 mm
            // about 595.3 pt, each allowed 2 pt either way.
            assertEquals(210 / 25.4 * 72, doc.getPage(0).getMediaBox().getHeight(), 2);
        }
        // A4 portrait is chosen again after the checks so other tests render on that paper.
        PaperSizeDialog back = open("PAV_PAPER_SIZE", PaperSizeDialog.class);
        press(back, "A4 portrait");
        save(back);
    }

    @Test
    public void addressMargin() throws Exception {
        AddressMarginDialog d = open("ADDRESS_MARGIN", AddressMarginDialog.class);
        JSpinner s = all(d, JSpinner.class).get(0);
        // A spinner value of 20 must show up as address_margin 20 in the voucher XML.
        ProgramSession.onEdt(() -> s.setValue(20));
        save(d);
        assertTrue(voucher.voucher.loadVoucherXml(0, 0).contains("<address_margin>20</address_margin>"));
    }

    @Test
    public void dateFormat() throws Exception {
        DateFormatDialog d = open("PAV_DATE_FORMAT", DateFormatDialog.class);
        press(d, "DD/MM/YYYY");
        JComboBox<?> sep = all(d, JComboBox.class).get(0);
        ProgramSession.onEdt(() -> sep.setSelectedItem("-"));
        save(d);
        // DD/MM/YYYY with the "-" separator should print today's date as, for example, 05-03-2024,
        // which is what dd-MM-yyyy gives here.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String text = pdfText();
        assertTrue(text, text.contains(today));
    }

    @Test
    public void stamp() throws Exception {
        StampDialog d = open("PAV_STAMP", StampDialog.class);
        VoucherJobsTest.clickExact(d, "New");
        // The New button opens a separate edit window, found by its type.
        StampEditDialog e = ProgramSession.waitFor(StampEditDialog.class, 5000);
        assertNotNull(e);
        type(all(e, JTextField.class).get(0), "RECEIVED");
        VoucherJobsTest.clickExact(e, "Save");
        Thread.sleep(1000);
        VoucherJobsTest.clickExact(d, "Close");
        Connection con = DatabaseManager.getConnection();
        boolean found = false;
        // The saved stamp is looked for by name among every entry that listAccounts returns.
        for (Object o : Account2.listAccounts(con, false)) {
            found |= ((Account2) o).getName().equals("RECEIVED");
        }
        con.close();
        assertTrue(found);
    }

    /** A blank stamp is refused; closing its window afterwards adds no stamp. */
    @Test
    public void blankStampIsNotAdded() throws Exception {
        StampDialog d = open("PAV_STAMP", StampDialog.class);
        // Blank stamps are counted before and after, so blank entries left over from earlier runs
        // do not affect the result.
        int before = blankStamps();
        VoucherJobsTest.clickExact(d, "New");
        StampEditDialog e = ProgramSession.waitFor(StampEditDialog.class, 5000);
        assertNotNull(e);
        VoucherJobsTest.clickExact(e, "Save");
        Thread.sleep(1000);
        for (Window w : Window.getWindows()) {
            // the refusal message, then the stamp window
            if (w.isShowing() && w != d && w != e && w instanceof java.awt.Dialog) {
                // Each other showing dialog is closed through a WINDOW_CLOSING event, so no prompt
                // is left open.
                SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
            }
        }
        Thread.sleep(800);
        // Then the stamp window itself is closed; this close must not store the blank stamp
        // either.
        SwingUtilities.invokeLater(() -> e.dispatchEvent(new WindowEvent(e, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1000);
        VoucherJobsTest.clickExact(d, "Close");
        Thread.sleep(500);
        assertEquals(before, blankStamps());
    }

    /**
     * Counts stored stamps whose name is empty once trimmed, so a name of spaces only counts too.
     */
    static int blankStamps() throws Exception {
        Connection con = DatabaseManager.getConnection();
        int n = 0;
        for (Object o : Account2.listAccounts(con, false)) {
            n += ((Account2) o).getName().trim().isEmpty() ? 1 : 0;
        }
        con.close();
        return n;
    }

    @Test
    public void optionBox() throws Exception {
        OptionBoxDialog d = open("PAV_OPTION_BOX", OptionBoxDialog.class);
        // "Option box TL" must tick the flag box on a new voucher and set show_signbox1 in its
        // XML.
        press(d, "Option box TL");
        save(d);
        voucher = newVoucher();
        assertTrue(voucher.flagBoxH.isSelected());
        assertTrue(voucher.voucher.loadVoucherXml(0, 0).contains("<show_signbox1>true</show_signbox1>"));
    }
}
