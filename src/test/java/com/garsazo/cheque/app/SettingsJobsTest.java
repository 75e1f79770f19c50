/*
 * Drives the running program's settings dialogs as a user would and checks what each save stores.
 * One program session is started for the whole class, and all tests share its main window and
 * database. Each test sends a menu command to open a dialog, edits its controls on the event
 * thread, clicks Save, and then reads the stored value back through setting(). Controls are found
 * by their position in the component tree, so the tests depend on the order in which each dialog
 * adds its combo boxes and fields.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.DatabaseManager;

/** Each setting is changed in its dialog, saved, and stored where the next start reads it. */
public class SettingsJobsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // If a main window is already showing, start() reuses it; on a headless machine it skips
        // the class through an assumption.
        ProgramSession.start();
    }

    /**
     * Hands the key to a DbPatch over a fresh connection and returns that patch's version string,
     * which the tests compare with what the dialog was given.
     */
    static String setting(String name) throws Exception {
        Connection con = DatabaseManager.getConnection();
        DbPatch p = new DbPatch();
        p.setPatchName(name);
        p.insertPatch(con);
        con.close();
        return p.getPatchVersion();
    }

    static String s(String key) {
        // Button captions come from the program's own string table, so they match whatever
        // language the program is using.
        return MainFrame.getInstance().strings.getString2(key);
    }

    /**
     * Walks the tree depth first, parent before children, so get(0) is the first matching control
     * in the order the dialog added it.
     */
    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                out.addAll(all((Container) k, type));
            }
        }
        return out;
    }

    /** Opens the dialog by its command, lets the test change it on the event thread, then clicks Save. */
    static <T extends Window> void change(String command, Class<T> type, java.util.function.Consumer<T> edit) throws Exception {
        ProgramSession.command(command);
        // waitFor returns null after 10 seconds, so the command name becomes the failure message.
        T d = ProgramSession.waitFor(type, 10000);
        assertNotNull(command, d);
        // invokeAndWait finishes the edits before Save is queued behind them.
        ProgramSession.onEdt(() -> edit.accept(d));
        boolean clicked = false;
        // Every button with the Save caption is clicked, not only the first, and the assertion
        // needs at least one.
        for (AbstractButton b : ProgramSession.buttons(d)) {
            if (s("button.save").equals(b.getText())) {
                SwingUtilities.invokeLater(b::doClick);
                clicked = true;
            }
        }
        assertTrue(clicked);
        // The click is only queued, so the pause gives the save time to finish before any dialog
        // still showing is closed.
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
    }

    /** The default printer, offset and paper feed. */
    @Test
    public void printerSetup() throws Exception {
        change("PRINTER_SETUP", PrinterSettingsDialog.class, d -> {
            JComboBox printers = all(d, JComboBox.class).get(0);
            printers.setSelectedItem("PDF");
            d.offset = 3;
        });
        assertEquals("PDF", setting("DEFAULT_PRINTER"));
        assertEquals("3", setting("PRINTER_OFFSET"));
        assertEquals("PDF", MainFrame.workspacePath);
    }

    /** The currency label (number system). */
    @Test
    public void currencyLabel() throws Exception {
        String before = setting("NUMBER_SYSTEM");
        change("CURRENCY_LABEL", NumberSystemDialog.class, d -> all(d, JComboBox.class).get(0).setSelectedIndex(1));
        String after = setting("NUMBER_SYSTEM");
        // The value at index 1 is not fixed here, so the test only checks that it is non-empty and
        // has changed.
        assertTrue(after.length() > 0 && !after.equals(before));
        assertEquals(after, MainFrame.numberStyle);
    }

    /** System preferences, default sorting by payee, ascending (the PDF viewer field is built on Windows and Mac only). */
    @Test
    public void preferencesAndSorting() throws Exception {
        change("SYSTEM_PREFERENCES", SystemPreferencesDialog.class, d -> {
            List<JComboBox> boxes = all(d, JComboBox.class);
            boxes.get(0).setSelectedIndex(1);
            boxes.get(1).setSelectedIndex(0);
        });
        assertEquals("PAYEE", setting("DEFAULT_SORTING"));
        assertEquals("ASCENDING", setting("DEFAULT_SORTING_ORDER"));
    }

    /** Zoom, language and theme. */
    @Test
    public void zoomLanguageTheme() throws Exception {
        change("ZOOM", ZoomSettingsDialog.class, d -> {
            List<JComboBox> boxes = all(d, JComboBox.class);
            boxes.get(0).setSelectedIndex(1);
            // The last entry of the third box is the language; the assertion below expects it to
            // be stored as FR in any case.
            boxes.get(2).setSelectedIndex(boxes.get(2).getItemCount() - 1);
            for (JRadioButton r : all(d, JRadioButton.class)) {
                // The dark theme button is found by its translated caption.
                if (r.getText().equals(s("zoomFrame.themeDark"))) {
                    r.setSelected(true);
                }
            }
        });
        assertEquals("DARK", setting("THEME"));
        assertEquals("FR", setting("LANG").toUpperCase());
        assertTrue(setting("ZOOM_FONT").length() > 0);
    }

    /** A new password that fails the length check is refused: closing the dialog then reports no change. */
    @Test
    public void shortPasswordNotConfirmed() throws Exception {
        ProgramSession.command("PASSWORD");
        SetPasswordDialog d = ProgramSession.waitFor(SetPasswordDialog.class, 10000);
        assertNotNull(d);
        ProgramSession.onEdt(() -> {
            List<javax.swing.JPasswordField> f = all(d, javax.swing.JPasswordField.class);
            // The second and third fields get the same three letters, so the entries match and
            // only the length check can refuse them.
            f.get(1).setText("abc");
            f.get(2).setText("abc");
        });
        assertTrue(ProgramSession.click(d, s("button.save")));
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
        // A second pass after a pause closes any dialog that appears after the first pass.
        Thread.sleep(500);
        ProgramSession.closeDialogs();
        // An empty SID1 means that no password was stored.
        assertEquals("", setting("SID1"));
        assertFalse("a refused password is taken as saved", d.isConfirmed());
    }
}
