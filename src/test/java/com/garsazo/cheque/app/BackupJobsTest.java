/*
 * Drives the running program through its BACKUP, RESTORE and REGULAR_BACKUP commands and checks
 * the results on disk, in the stored settings and in the rebuilt main window. One program session
 * and one book holding a single imported cheque are set up once, and the static book and dir are
 * shared by every test, so tests depend on what earlier ones leave: a_ leaves the book at one
 * cheque, which b_ counts on. Methods run in ascending name order, so c2_ runs before c_, because
 * '2' sorts before '_'. The rotation tests build BackupRotationThread directly on temporary
 * folders, and every wait is a bounded polling loop.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.DatabaseManager;

/** Back up to a zip, to Google Drive (the stand-in), restore both, backup on quit with rotation. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackupJobsTest {

    /**
     * The one book that all tests read and add cheques to; only setUp assigns it.
     */
    static Account book;
    /**
     * Temporary folder for the manual backup zips written by a_ and g_.
     */
    static File dir;

    @BeforeClass
    public static void setUp() throws Exception {
        // Starts the program once for the class; every command below goes to this running
        // instance.
        ProgramSession.start();
        book = ProgramSession.newBook("SafeBook", 500);
        // One cheque before any backup, so a backup followed by an added cheque gives two cheque
        // files, and a restore brings the count back to one.
        addCheque("Ann Kept");
        dir = Files.createTempDirectory("cheque-backups").toFile();
    }

    static void addCheque(String payee) {
        // Raw rows as the importer takes them: a header row of the three column captions, then one
        // data row with a date, this payee and an amount of 10.
        ArrayList rows = new ArrayList();
        rows.add(new ArrayList(Arrays.asList("Date (YYYY/MM/DD)", "Payee", "Amount")));
        rows.add(new ArrayList(Arrays.asList("2026/02/01", payee, "10")));
        assertTrue(new ChequeImporter2().importCheques(rows, book, false, false, "test", null).isSuccess());
    }

    static int chequeFiles() {
        // Counts the .chq files in the book's folder under the resolved Folder path; the tests
        // expect each imported cheque to add one such file.
        File[] fs = new File(DbPatch.resolvePath("Folder"), book.getFolder()).listFiles((d, n) -> n.endsWith(".chq"));
        // listFiles gives null when the folder is missing or unreadable, which counts as zero
        // cheques.
        return fs == null ? 0 : fs.length;
    }

    static String setting(String name) throws Exception {
        Connection con = DatabaseManager.getConnection();
        // While a backup's Shutdown rewrites the database files, no connection is had: not set yet.
        if (con == null) return "";
        // Looks a setting up by name: insertPatch is called with only the name set, and the stored
        // value is then read from getPatchVersion.
        DbPatch p = new DbPatch();
        p.setPatchName(name);
        p.insertPatch(con);
        // The connection is closed here, so each call opens its own.
        con.close();
        return p.getPatchVersion();
    }

    /** Clicks the button whose caption is exactly this text (queued). */
    static boolean clickExact(java.awt.Container c, String caption) {
        for (AbstractButton b : ProgramSession.buttons(c)) {
            // Buttons not on screen are skipped, so a same-captioned button that is hidden is
            // never clicked; the first showing match wins.
            if (caption.equals(b.getText()) && b.isShowing()) {
                // Queued rather than run now, because a click that opens a modal dialog would
                // block the test thread; true therefore means the click was queued, not that it
                // has run.
                javax.swing.SwingUtilities.invokeLater(b::doClick);
                return true;
            }
        }
        return false;
    }

    /** Clicks a button with this caption in whichever window shows one (e.g. a confirmation). */
    static boolean clickAny(String caption, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Every window is tried on each pass, since a confirmation can belong to any owner;
            // passes repeat every 200 ms until the deadline, and then false is returned.
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && ProgramSession.click(w, caption)) {
                    return true;
                }
            }
            Thread.sleep(200);
        }
        return false;
    }

    static String s(String key) {
        // Captions come from the current frame's strings, so the tests match whatever language is
        // loaded; after a restore this is the new frame.
        return MainFrame.getInstance().strings.getString2(key);
    }

    /** Waits until the main window was rebuilt after a restore (a new MainFrame showing). */
    static void waitForNewFrame(MainFrame old) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            ProgramSession.closeDialogs();
            MainFrame f = MainFrame.getInstance();
            // A different instance alone is not enough: it must also be showing and have its menu
            // bar, taken here as the sign that it is built; the same instance as old means no
            // restart yet.
            if (f != null && f != old && f.isShowing() && f.getJMenuBar() != null) {
                // A grace period after the frame appears, then a second sweep for dialogs shown
                // while it finishes starting.
                Thread.sleep(1500);
                ProgramSession.closeDialogs();
                return;
            }
            Thread.sleep(500);
        }
        throw new AssertionError("the program did not restart on the restored data");
    }

    static void restoreFrom(java.util.function.Consumer<RestoreDialog> choose) throws Exception {
        // Captured before the command so waitForNewFrame can tell the rebuilt frame from this one.
        MainFrame old = MainFrame.getInstance();
        ProgramSession.command("RESTORE");
        RestoreDialog d = ProgramSession.waitFor(RestoreDialog.class, 10000);
        assertNotNull(d);
        // The caller picks the source on the event thread, for example by setting a zip path in
        // the file field.
        ProgramSession.onEdt(() -> choose.accept(d));
        assertTrue(clickExact(d, s("button.restore")));
        // The restore asks for confirmation; Yes is looked for in any window for up to 10 s.
        assertTrue(clickAny(s("button.yes"), 10000));
        waitForNewFrame(old);
    }

    /** Back up to a zip, add a cheque and change the currency label, restore the zip: both are undone. */
    @Test
    public void a_zipBackupAndRestore() throws Exception {
        File zip = new File(dir, "mybackup.zip");
        ProgramSession.command("BACKUP");
        BackupDialog d = ProgramSession.waitFor(BackupDialog.class, 10000);
        assertNotNull(d);
        // The target path is set directly in the field instead of through the file chooser.
        ProgramSession.onEdt(() -> d.fileField.setText(zip.getAbsolutePath()));
        assertTrue(ProgramSession.click(d, s("button.backup")));
        long end = System.currentTimeMillis() + 30000;
        // The backup counts as done once MANUAL_BACKUP_FILE is written; until then setting returns
        // empty and the loop polls every 300 ms for up to 30 s, closing any message the backup
        // shows.
        while (System.currentTimeMillis() < end && setting("MANUAL_BACKUP_FILE").isEmpty()) {
            ProgramSession.closeDialogs();
            Thread.sleep(300);
        }
        assertTrue(zip.length() > 0);
        assertEquals(zip.getAbsolutePath(), setting("MANUAL_BACKUP_FILE"));

        addCheque("Bob Added");
        // The cheque from setUp plus this one.
        assertEquals(2, chequeFiles());
        String style = MainFrame.numberStyle;
        ProgramSession.command("CURRENCY_LABEL");
        NumberSystemDialog n = ProgramSession.waitFor(NumberSystemDialog.class, 10000);
        // The dialog's choice is set on its field directly; Save then applies it.
        ProgramSession.onEdt(() -> n.numberSystem = "German");
        assertTrue(ProgramSession.click(n, s("button.save")));
        // An empty task on the event thread lets the work Save queued there finish first, so
        // numberStyle is read after it changes.
        ProgramSession.onEdt(() -> { });
        assertEquals("German", MainFrame.numberStyle);
        restoreFrom(r -> r.fileField.setText(zip.getAbsolutePath()));
        // The restore undoes both changes: back to the single cheque and to the number style saved
        // before.
        assertEquals(1, chequeFiles());
        assertEquals(style, MainFrame.numberStyle);
    }

    static boolean standIn() {
        // True only if a TCP connection to that host on port 443 opens; try-with-resources closes
        // the socket at once.
        try (Socket s = new Socket("accounts.google.com", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Acts as the user's browser: opens the consent page once the program listens for the answer. */
    static Thread browser() {
        // Runs beside the test so this request and the program's connect step can overlap.
        Thread t = new Thread(() -> {
            try {
                long end = System.currentTimeMillis() + 30000;
                // Polls every 200 ms for up to 30 s until the local port named in the callback URL
                // accepts a connection; after the deadline the request is sent anyway.
                while (System.currentTimeMillis() < end) {
                    try (Socket s = new Socket("localhost", 8888)) {
                        break;
                    } catch (Exception e) {
                        Thread.sleep(200);
                    }
                }
                // An authorization request for the Drive app-data scope with offline access,
                // redirecting back to the program's local callback.
                String url = "https://accounts.google.com/o/oauth2/auth?access_type=offline&client_id="
                        + "standin-client.apps.googleusercontent.com&redirect_uri="
                        + URLEncoder.encode("http://localhost:8888/Callback", StandardCharsets.UTF_8)
                        + "&response_type=code&scope=" + URLEncoder.encode("https://www.googleapis.com/auth/drive.appdata", StandardCharsets.UTF_8);
                // With redirects followed, this client ends on the callback, as a browser would
                // after consent, which hands the answer to the program.
                HttpClient.newBuilder().followRedirects(HttpClient.Redirect.ALWAYS).build()
                        .send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
            } catch (Exception e) {
                // Failures are only printed; in b_ they show up as the connection wait timing out.
                e.printStackTrace();
            }
        });
        t.start();
        return t;
    }

    /** Connect to Drive, back up there, add a cheque, restore the Drive backup. Needs stubs/hosts/start.sh. */
    @Test
    public void b_driveBackupAndRestore() throws Exception {
        // Skipped, not failed, when the host cannot be reached.
        Assume.assumeTrue("the hosts stand-in runs (stubs/hosts/start.sh)", standIn());
        ProgramSession.command("BACKUP");
        BackupDialog d = ProgramSession.waitFor(BackupDialog.class, 10000);
        assertNotNull(d);
        // A second session, used here only to list the Drive backups before and after.
        GoogleSession g = new GoogleSession(MainFrame.getInstance().strings);
        List before = new ArrayList();
        // Drive is chosen and the browser thread started before Connect is clicked, so the
        // program's listener meets the request.
        ProgramSession.onEdt(() -> d.toGoogleRadio.doClick());
        browser();
        ProgramSession.onEdt(() -> { });
        // Queued, since Connect may block on a modal dialog while it waits for the callback.
        javax.swing.SwingUtilities.invokeLater(() -> d.connectButton.doClick());
        long end = System.currentTimeMillis() + 40000;
        // For up to 40 s, any dialog owned by the backup dialog is disposed every 300 ms until the
        // dialog reports connected.
        while (System.currentTimeMillis() < end && !d.connected) {
            for (Window w : Window.getWindows()) {
                if (w != d && w instanceof java.awt.Dialog && w.isShowing() && w.getOwner() == d) {
                    ProgramSession.onEdt(() -> w.dispose());
                }
            }
            Thread.sleep(300);
        }
        assertTrue("connected to Drive", d.connected);
        // Authorizes this second session, then records the names already stored, so the new backup
        // can be told apart.
        g.authorize();
        for (Object o : g.listFiles()) {
            before.add(((DriveFileEntry) o).getName());
        }
        assertTrue(ProgramSession.click(d, s("button.backup")));
        List names = new ArrayList();
        end = System.currentTimeMillis() + 40000;
        // Lists again every second, for up to 40 s, until the first name is one that was not there
        // before; the list is rebuilt on each pass.
        while (System.currentTimeMillis() < end && (names.isEmpty() || before.contains(names.get(0)))) {
            Thread.sleep(1000);
            ProgramSession.closeDialogs();
            names.clear();
            for (Object o : g.listFiles()) {
                names.add(((DriveFileEntry) o).getName());
            }
        }
        // The list comes newest first.
        assertTrue(!names.isEmpty() && !before.contains(names.get(0)));
        // The name shape: a prefix, a workspace part, then 8 and 6 digits before .zip, the same
        // shape the rotation tests use.
        assertTrue(names.get(0).toString().matches("ChequeSystem-.*-\\d{8}-\\d{6}\\.zip"));

        // After a_ the book holds one cheque, so this makes two.
        addCheque("Cid Added");
        assertEquals(2, chequeFiles());
        MainFrame old = MainFrame.getInstance();
        ProgramSession.command("RESTORE");
        RestoreDialog r = ProgramSession.waitFor(RestoreDialog.class, 10000);
        assertNotNull(r);
        // The same steps as restoreFrom, with the Drive chooser in between.
        ProgramSession.onEdt(() -> r.googleRadio.doClick());
        assertTrue(ProgramSession.click(r, s("restoreFrame.selectGoogle")));
        BackupDialog3 list = ProgramSession.waitFor(BackupDialog3.class, 20000);
        assertNotNull(list);
        // A short wait for the list to fill after the dialog appears.
        Thread.sleep(500);
        ProgramSession.onEdt(() -> {
            // Index 0 is selected in each list in the dialog: the newest backup, the one just
            // made.
            for (java.awt.Component c : allOf(list)) {
                if (c instanceof JList) {
                    ((JList) c).setSelectedIndex(0);
                }
            }
        });
        assertTrue(ProgramSession.click(list, s("button.select")));
        Thread.sleep(500);
        // Choosing the backup copies its name into the restore dialog.
        assertEquals(names.get(0), r.googleNameField.getText());
        assertTrue(clickExact(r, s("button.restore")));
        assertTrue(clickAny(s("button.yes"), 10000));
        waitForNewFrame(old);
        assertEquals(1, chequeFiles());
    }

    static List<java.awt.Component> allOf(java.awt.Container c) {
        List<java.awt.Component> out = new ArrayList<>();
        // Depth first, each component before its children; containers are included in the result
        // as well as searched.
        for (java.awt.Component k : c.getComponents()) {
            out.add(k);
            if (k instanceof java.awt.Container) {
                out.addAll(allOf((java.awt.Container) k));
            }
        }
        return out;
    }

    /** Rule: a rotation keeps the given number of this workspace's newest backups and no other file is touched. */
    @Test
    public void c_rotationCountRule() throws Exception {
        File rot = Files.createTempDirectory("cheque-rotation").toFile();
        // Four W backups, one backup of another workspace X, and a file that is no backup, all in
        // the rotation folder.
        String[] old = {"ChequeSystem-W-20240101-010101.zip", "ChequeSystem-W-20250101-010101.zip",
            "ChequeSystem-W-20230101-010101.zip", "ChequeSystem-W-20240601-010101.zip", "ChequeSystem-X-20200101-010101.zip", "notes.txt"};
        for (String n : old) {
            Files.writeString(new File(rot, n).toPath(), "x");
        }
        File tmp = Files.createTempDirectory("cheque-rot-tmp").toFile();
        String newest = "ChequeSystem-W-20261231-235959.zip";
        // Keep count 3 for workspace W: with the new copy there are five W backups, so the two
        // oldest by the stamp in their names must go.
        Thread t = new BackupRotationThread(MainFrame.getInstance(), new File(tmp, newest), new File(rot, newest), 3, rot.getAbsolutePath(), "W");
        t.start();
        // A bounded wait: if the thread is still running after 60 s, the listing below shows
        // whatever it has done so far.
        t.join(60000);
        List<String> left = new ArrayList<>(Arrays.asList(rot.list()));
        // Sorting orders the W backups by their stamp, since they share a prefix and fixed-width
        // digits; the X backup and notes.txt must remain.
        java.util.Collections.sort(left);
        assertEquals(Arrays.asList("ChequeSystem-W-20240601-010101.zip", "ChequeSystem-W-20250101-010101.zip", newest,
                "ChequeSystem-X-20200101-010101.zip", "notes.txt"), left);
    }

    /** Rotation counts and prunes only the backups in the backup folder itself, not those in its subfolders. */
    @Test
    public void c2_rotationLeavesSubfolderBackupsOutOfTheCount() throws Exception {
        File rot = Files.createTempDirectory("cheque-rotation-sub").toFile();
        File sub = new File(rot, "kept");
        sub.mkdirs();
        Files.writeString(new File(rot, "ChequeSystem-W-20240101-010101.zip").toPath(), "x");
        Files.writeString(new File(rot, "ChequeSystem-W-20250101-010101.zip").toPath(), "x");
        // If this one were counted, the new copy would make four against a count of 3, and the
        // oldest top-level backup would be removed.
        Files.writeString(new File(sub, "ChequeSystem-W-20260601-010101.zip").toPath(), "x");
        File tmp = Files.createTempDirectory("cheque-rot-tmp").toFile();
        String newest = "ChequeSystem-W-20261231-235959.zip";
        Thread t = new BackupRotationThread(MainFrame.getInstance(), new File(tmp, newest), new File(rot, newest), 3, rot.getAbsolutePath(), "W");
        t.start();
        t.join(60000);
        List<String> left = new ArrayList<>(Arrays.asList(rot.list()));
        java.util.Collections.sort(left);
        // Nothing is removed: two old backups plus the new one is exactly 3; the subfolder is
        // listed too and sorts last, lowercase after uppercase.
        assertEquals(Arrays.asList("ChequeSystem-W-20240101-010101.zip", "ChequeSystem-W-20250101-010101.zip", newest, "kept"), left);
    }

    /** The regular backup dialog keeps its settings (the quit itself: StartSessionTest). */
    @Test
    public void d_regularBackupSettingsAreKept() throws Exception {
        File folder = Files.createTempDirectory("cheque-quit-backups").toFile();
        ProgramSession.command("REGULAR_BACKUP");
        BackupSettingsDialog b = ProgramSession.waitFor(BackupSettingsDialog.class, 10000);
        assertNotNull(b);
        // All controls are set in one event-thread task before Save.
        ProgramSession.onEdt(() -> {
            b.enableCheckBox.setSelected(true);
            b.limitedRadio.setSelected(true);
            b.folderField.setText(folder.getAbsolutePath());
            ((JSpinner) b.copiesSpinner).setValue(2);
        });
        assertTrue(ProgramSession.click(b, s("button.save")));
        // Time for Save to write, then any message it shows is closed.
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
        // The flag is compared lower-cased, so the stored text may be true in any case.
        assertEquals("true", setting("RBACKUP").toLowerCase());
        assertEquals("2", setting("RBACKUP_COPY"));
        assertEquals(folder.getAbsolutePath(), setting("RBACKUP_FOLDER"));
    }

    /** A backup file beside the workspace, named after it, is taken; only the workspace's own folder is refused. */
    @Test
    public void e_backupBesideWorkspaceIsTaken() throws Exception {
        // Beside the workspace folder, not inside it: the path begins with the folder's path as
        // text, so a plain text-prefix comparison would place it inside.
        File zip = new File(MainLauncher.dataFolder + "-copy.zip");
        ProgramSession.command("BACKUP");
        BackupDialog d = ProgramSession.waitFor(BackupDialog.class, 10000);
        assertNotNull(d);
        assertTrue(ProgramSession.click(d, s("button.browse")));
        // A one-element array, so the polling loop can set the chooser that the lambda below
        // reads.
        JFileChooser[] chooser = new JFileChooser[1];
        long end = System.currentTimeMillis() + 10000;
        while (chooser[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                // Searches the component tree of every showing window; hidden windows are skipped.
                for (java.awt.Component c : w.isShowing() ? allOf(w) : new ArrayList<java.awt.Component>()) {
                    if (c instanceof JFileChooser) chooser[0] = (JFileChooser) c;
                }
            }
        }
        assertNotNull(chooser[0]);
        // Approving the selection, as the user would after picking the file, hands it back to the
        // dialog.
        ProgramSession.onEdt(() -> { chooser[0].setSelectedFile(zip); chooser[0].approveSelection(); });
        Thread.sleep(500);
        String chosen = d.fileField.getText();
        ProgramSession.closeDialogs();
        ProgramSession.closeDialogs();
        // The dialog took the file: its field holds the chosen path.
        assertEquals(zip.getAbsolutePath(), chosen);
    }

    /** A kept-copies count of 0 stored by an earlier version still lets the regular backup dialog open. */
    @Test
    public void f_aStoredCountOfZeroStillOpensTheRegularBackupSettings() throws Exception {
        // Kept so the setting can be put back afterwards.
        String before = setting("RBACKUP_COPY");
        Connection con = DatabaseManager.getConnection();
        DbPatch p = new DbPatch();
        p.setPatchName("RBACKUP_COPY");
        // The same DbPatch is loaded by name, then saved with 0.
        p.insertPatch(con);
        p.setPatchVersion("0");
        p.save(con);
        ProgramSession.command("REGULAR_BACKUP");
        BackupSettingsDialog b = ProgramSession.waitFor(BackupSettingsDialog.class, 10000);
        ProgramSession.closeDialogs();
        // Restored before the assertion, so a failed open does not leave 0 for later tests.
        p.setPatchVersion(before);
        p.save(con);
        con.close();
        assertNotNull(b);
    }

    /** A restore the user declines, then closes with the window's close button, restores nothing. */
    @Test
    public void g_aDeclinedRestoreClosedWithTheWindowButtonRestoresNothing() throws Exception {
        File zip = new File(dir, "declined.zip");
        ProgramSession.command("BACKUP");
        BackupDialog b = ProgramSession.waitFor(BackupDialog.class, 10000);
        assertNotNull(b);
        ProgramSession.onEdt(() -> b.fileField.setText(zip.getAbsolutePath()));
        assertTrue(ProgramSession.click(b, s("button.backup")));
        long end = System.currentTimeMillis() + 30000;
        // Waits for this exact path, not just any value, because a_ already left
        // MANUAL_BACKUP_FILE set to another zip.
        while (System.currentTimeMillis() < end && !zip.getAbsolutePath().equals(setting("MANUAL_BACKUP_FILE"))) {
            ProgramSession.closeDialogs();
            Thread.sleep(300);
        }
        assertTrue(zip.length() > 0);
        addCheque("Dee Kept");
        // The count after the added cheque; a restore of the zip would bring it back down.
        int before = chequeFiles();
        MainFrame old = MainFrame.getInstance();

        ProgramSession.command("RESTORE");
        RestoreDialog d = ProgramSession.waitFor(RestoreDialog.class, 10000);
        assertNotNull(d);
        ProgramSession.onEdt(() -> d.fileField.setText(zip.getAbsolutePath()));
        assertTrue(clickExact(d, s("button.restore")));
        // The confirmation: No.
        boolean declined = false;
        end = System.currentTimeMillis() + 10000;
        while (!declined && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                // No is clicked in any other showing dialog, polled every 200 ms for up to 10 s.
                if (w != d && w instanceof java.awt.Dialog && w.isShowing() && clickExact(w, s("button.no"))) {
                    declined = true;
                }
            }
        }
        assertTrue(declined);
        Thread.sleep(1000);
        // Declining leaves the restore dialog open.
        assertTrue(d.isShowing());
        // Closed with the window's close button, as the user does.
        ProgramSession.onEdt(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        end = System.currentTimeMillis() + 20000;
        // Waits the full 20 s unless a new frame appears, which would mean a restore ran.
        while (System.currentTimeMillis() < end && MainFrame.getInstance() == old) {
            ProgramSession.closeDialogs();
            Thread.sleep(500);
        }
        assertTrue("the program restarted on a restore the user declined", MainFrame.getInstance() == old);
        assertEquals(before, chequeFiles());
    }
}
