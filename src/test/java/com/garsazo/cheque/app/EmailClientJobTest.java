/*
 * Drives the running program like a user to check that the chosen e-mail client survives a
 * restart, and that a draft with a malformed recipient yields no file. `setting` reads stored
 * values from the database, `all` walks the Swing component tree, and `pickMenu` and `open` reach
 * the settings dialog from the menu bar. The restart test depends on the static
 * `MainFrame.mailClient` and `MainFrame.mailClientPath` fields, which the new start fills in
 * again.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.DatabaseManager;

/** The e-mail client is chosen from the Settings menu, saved, and read back after a restart. */
public class EmailClientJobTest {

    /**
     * Looks up the value stored under a setting name: it gives a named `DbPatch` to `insertPatch`
     * on a fresh connection, then returns the patch's version. The test compares that version with
     * the saved client and path.
     */
    static String setting(String name) throws Exception {
        Connection con = DatabaseManager.getConnection();
        DbPatch p = new DbPatch();
        p.setPatchName(name);
        p.insertPatch(con);
        con.close();
        return p.getPatchVersion();
    }

    /**
     * Depth-first search that returns matches at every depth, each parent before its children. A
     * matching container is still searched, so nested matches are found too.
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

    /** Clicks the main window's menu item that sends the command, as a user picks it. */
    static void pickMenu(MainFrame frame, String command) throws Exception {
        // Scans every item of every menu, and the last item whose action command matches wins. A
        // null menu or item, such as a separator slot, is skipped.
        JMenuItem found = null;
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && command.equals(item.getActionCommand())) {
                    found = item;
                }
            }
        }
        assertNotNull("menu item " + command, found);
        // The click is queued on the event thread, so the test thread is not blocked while the
        // dialog it opens is showing, and can go on to wait for it.
        SwingUtilities.invokeLater(found::doClick);
    }

    static ActionDialog open(MainFrame frame) throws Exception {
        pickMenu(frame, "EMAIL_CLIENT");
        // Waits up to 10000 ms for the dialog to appear; the assertion fails if it never does.
        ActionDialog d = ProgramSession.waitFor(ActionDialog.class, 10000);
        assertNotNull(d);
        return d;
    }

    @Test
    public void chooseMailClientKeptAfterRestart() throws Exception {
        MainFrame frame = ProgramSession.start();
        ActionDialog d = open(frame);
        ProgramSession.onEdt(() -> {
            for (JRadioButton r : all(d, JRadioButton.class)) {
                r.setSelected("Thunderbird".equals(r.getText()));
            }
            // The path is typed with a leading and a trailing space, and the label reads
            // "Thunderbird". The assertions below therefore also check that the saved path is
            // trimmed and the client is stored as "thunderbird".
            all(d, JTextField.class).get(0).setText(" /opt/mail/thunderbird ");
        });
        assertTrue(ProgramSession.click(d, MainFrame.getInstance().strings.getString2("button.save")));
        // Gives the save time to reach the database before the values are read back.
        Thread.sleep(1000);
        assertEquals("thunderbird", setting("MAIL_CLIENT"));
        assertEquals("/opt/mail/thunderbird", setting("MAIL_CLIENT_PATH"));

        // Restart: the new start reads both values back into the fields io/NoteDao.openMailClient uses.
        MainFrame.mailClient = "";
        // With both static fields blanked, the checks after the restart can only pass if the new
        // start loads the values again.
        MainFrame.mailClientPath = "";
        ProgramSession.command("RESTART");
        // Polls every half second for up to 60 seconds until a different main window is showing
        // with its menu bar. Dialogs that appear during startup are closed on each pass so they
        // cannot hold the wait.
        long end = System.currentTimeMillis() + 60000;
        while ((MainFrame.getInstance() == frame || MainFrame.getInstance() == null
                || !MainFrame.getInstance().isShowing() || MainFrame.getInstance().getJMenuBar() == null)
                && System.currentTimeMillis() < end) {
            ProgramSession.closeDialogs();
            Thread.sleep(500);
        }
        Thread.sleep(1500);
        ProgramSession.closeDialogs();
        // Fails if the loop above only timed out and the old frame is still the instance.
        assertTrue("no new main window", MainFrame.getInstance() != frame);
        assertEquals("thunderbird", MainFrame.mailClient);
        assertEquals("/opt/mail/thunderbird", MainFrame.mailClientPath);

        ActionDialog again = open(MainFrame.getInstance());
        boolean thunderbird = false;
        for (AbstractButton r : all(again, JRadioButton.class)) {
            // Accumulates over all radio buttons, so one selected Thunderbird button is enough.
            thunderbird |= "Thunderbird".equals(r.getText()) && r.isSelected();
        }
        assertTrue(thunderbird);
        assertEquals("/opt/mail/thunderbird", all(again, JTextField.class).get(0).getText());
        ProgramSession.closeDialogs();
    }

    /** A draft whose recipient is mistyped cannot be made: no file is returned for it. */
    @Test
    public void draftWithBadRecipientGivesNoFile() throws Exception {
        ProgramSession.start();
        // The recipient has a doubled '@'. The assertion passes only if `createEmailFile` returns
        // null for it.
        assertNull(com.garsazo.cheque.io.NoteDao.createEmailFile("john@@example.com", "", "Cheque", "Paid", new ArrayList()));
    }
}
