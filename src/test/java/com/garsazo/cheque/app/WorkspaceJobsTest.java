/*
 * Drives the workspace commands of the running program: creating, connecting, renaming and
 * removing workspaces, choosing the startup workspace, restarting and switching. The tests run in
 * name order and build on each other: "Branch" from the first test is the startup choice later and
 * a switch target, and "Linked" from the connect test is switched to in e_switch. Workspaces are
 * found by name in the list MainLauncher.workspace holds, and the list file it writes is read back
 * as text to prove each change was stored. Every workspace folder goes under one temporary
 * directory made in setUp.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import com.garsazo.cheque.ui.StyledList;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.report.WorkspaceConfig;

/** New, rename, remove and switch workspaces, restart, and the startup workspace. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorkspaceJobsTest {

    /**
     * Root folder for every workspace these tests create or connect.
     */
    static Path dir;

    @BeforeClass
    public static void setUp() throws Exception {
        ProgramSession.start();
        dir = Files.createTempDirectory("cheque-workspaces");
    }

    static String s(String key) {
        // Texts are looked up by key from the main window's strings, so buttons and messages are
        // matched in whatever language the program uses.
        return MainFrame.getInstance().strings.getString2(key);
    }

    static Workspace find(String name) {
        // Returns the first workspace whose name matches exactly, or null when none does; the
        // tests use null to prove a rename or removal took effect.
        for (Object o : MainLauncher.workspace.getWorkspaces()) {
            if (((Workspace) o).getName().equals(name)) {
                return (Workspace) o;
            }
        }
        return null;
    }

    /** The texts of the labels in the showing dialogs (the program's messages). */
    static String messages() {
        // Used as an assertion message and to look for an expected message in whatever dialogs are
        // showing.
        StringBuilder out = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                for (JLabel l : SettingsJobsTest.all(w, JLabel.class)) {
                    out.append(l.getText()).append('\n');
                }
            }
        }
        return out.toString();
    }

    static WorkspaceDialog openWorkspaces() throws Exception {
        ProgramSession.command("WORKSPACE");
        WorkspaceDialog d = ProgramSession.waitFor(WorkspaceDialog.class, 10000);
        assertNotNull(d);
        return d;
    }

    static void select(WorkspaceDialog d, String name) throws Exception {
        // Every StyledList in the dialog gets the workspace selected, scrolled into view, on the
        // event thread.
        ProgramSession.onEdt(() -> {
            for (Component c : SettingsJobsTest.all(d, StyledList.class)) {
                ((StyledList) c).setSelectedValue(find(name), true);
            }
        });
        // The dialog's selected field must follow the list selection, or the toolbar actions below
        // would act on another workspace.
        assertEquals(name, d.selected.getName());
    }

    /** Clicks the toolbar button of the workspace dialog whose caption or tip is the text (queued). */
    static void tool(WorkspaceDialog d, String text) {
        for (javax.swing.AbstractButton b : ProgramSession.buttons(d)) {
            if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
                // The click is queued rather than waited for, so the test thread is not held while
                // a modal window the click opens is showing.
                javax.swing.SwingUtilities.invokeLater(b::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** New workspace dialog: name, one of its three options, the folder the browse button would give, Save. */
    static void addWorkspace(WorkspaceDialog d, String name, String option, File location) throws Exception {
        tool(d, s("workspaceFrame.new"));
        NewWorkspaceDialog n = ProgramSession.waitFor(NewWorkspaceDialog.class, 10000);
        assertNotNull(n);
        ProgramSession.onEdt(() -> {
            n.nameField.setText(name);
            // The option is a string key; the radio button whose text is that key's text is
            // clicked.
            for (JRadioButton r : SettingsJobsTest.all(n, JRadioButton.class)) {
                if (r.getText().equals(s(option))) {
                    r.doClick();
                }
            }
            n.locationField.setText(location.getAbsolutePath());
        });
        // click reports whether a Save button was found; the pause gives the workspace time to be
        // created or connected.
        assertTrue(ProgramSession.click(n, s("button.save")));
        Thread.sleep(1500);
    }

    /** A clean workspace is made, renamed and removed with its files; the list file keeps each change. */
    @Test
    public void a_newRenameRemove() throws Exception {
        WorkspaceDialog d = openWorkspaces();
        File branch = dir.resolve("branch").toFile();
        // A clean workspace must create its database files inside the chosen folder, here
        // db/cheque.script.
        addWorkspace(d, "Branch", "workspaceFrame.cleanWorkspace", branch);
        assertEquals(branch.getAbsolutePath(), find("Branch").getLocation());
        assertTrue(new File(branch, "db/cheque.script").exists());
        File spare = dir.resolve("spare").toFile();
        addWorkspace(d, "Spare", "workspaceFrame.cleanWorkspace", spare);
        assertTrue(new File(spare, "db/cheque.properties").exists());

        // Renaming keeps the folder: "Spare" becomes "Spare Two" at the same location.
        select(d, "Spare");
        tool(d, s("workspaceFrame.edit"));
        EditWorkspaceDialog e = ProgramSession.waitFor(EditWorkspaceDialog.class, 10000);
        assertNotNull(e);
        ProgramSession.onEdt(() -> e.nameField.setText("Spare Two"));
        assertTrue(ProgramSession.click(e, s("button.save")));
        Thread.sleep(1000);
        assertNull(find("Spare"));
        assertEquals(spare.getAbsolutePath(), find("Spare Two").getLocation());
        // The list file is read as UTF-8 text to check the new name was written.
        String list = new String(Files.readAllBytes(MainLauncher.workspace.getWorkspaceFile().toPath()), "UTF-8");
        assertTrue(list, list.contains("Spare Two"));

        select(d, "Spare Two");
        tool(d, s("workspaceFrame.remove"));
        boolean confirmed = false;
        // Polls up to 50 times at 200 ms, about 10 seconds, for the removal dialog; it picks the
        // delete-content option, and confirmed becomes true only when the delete button was found
        // and clicked.
        for (int i = 0; i < 50 && !confirmed; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    for (JRadioButton r : SettingsJobsTest.all(w, JRadioButton.class)) {
                        if (r.getText().equals(s("workspaceFrame.deleteContent"))) {
                            ProgramSession.onEdt(r::doClick);
                            confirmed = BackupJobsTest.clickExact(w, s("ccFrame.delete"));
                        }
                    }
                }
            }
        }
        // On failure the message shows what the showing dialogs said.
        assertTrue(messages(), confirmed);
        Thread.sleep(1500);
        assertNull(find("Spare Two"));
        // The folder itself is gone because the delete-content option was chosen.
        assertFalse(spare.exists());
        list = new String(Files.readAllBytes(MainLauncher.workspace.getWorkspaceFile().toPath()), "UTF-8");
        assertFalse(list.contains("Spare Two"));
        // Removing one workspace must leave the others in the list file.
        assertTrue(list.contains("Branch"));
        ProgramSession.closeDialogs();
    }

    /** Rule: connecting a folder counts it as a workspace only when it holds db/cheque.script and db/cheque.properties. */
    @Test
    public void b_connectOnlyToAValidWorkspace() throws Exception {
        WorkspaceDialog d = openWorkspaces();
        File empty = dir.resolve("empty").toFile();
        empty.mkdirs();
        // An empty folder lacks the database files, so connecting it must show the wsNotCorrect
        // message and add nothing.
        addWorkspace(d, "Empty", "workspaceFrame.connectWorkspace", empty);
        assertTrue(messages().contains(s("workspaceFrame.wsNotCorrect")));
        assertNull(find("Empty"));
        ProgramSession.closeDialogs();
        Thread.sleep(500);

        d = openWorkspaces();
        File linked = dir.resolve("linked").toFile();
        // A copy of the install's data folder is a folder holding the database files, so
        // connecting it must succeed.
        copyTree(new File(ProgramSession.install.toFile(), "data"), linked);
        addWorkspace(d, "Linked", "workspaceFrame.connectWorkspace", linked);
        assertEquals(linked.getAbsolutePath(), find("Linked").getLocation());
        assertTrue(new File(linked, "Report").isDirectory());
        ProgramSession.closeDialogs();
    }

    /** The startup workspace is chosen and kept in the list file. */
    @Test
    public void c_startupWorkspace() throws Exception {
        ProgramSession.command("STARTUP");
        StartupDialog d = ProgramSession.waitFor(StartupDialog.class, 10000);
        assertNotNull(d);
        ProgramSession.onEdt(() -> {
            for (JRadioButton r : SettingsJobsTest.all(d, JRadioButton.class)) {
                // The startupSelect option plus a workspace from the combo makes Branch the
                // startup workspace.
                if (r.getText().equals(s("workspaceFrame.startupSelect"))) {
                    r.doClick();
                }
            }
            d.workspaceCombo.setSelectedItem(find("Branch"));
        });
        assertTrue(ProgramSession.click(d, s("button.save")));
        Thread.sleep(1000);
        assertEquals("Branch", MainLauncher.workspace.getStartWorkspace());
        String list = new String(Files.readAllBytes(MainLauncher.workspace.getWorkspaceFile().toPath()), "UTF-8");
        // The choice is stored in the list file as a start element.
        assertTrue(list, list.contains("<start>Branch</start>"));
    }

    /** Restart brings the main window back on the workspace it was started with (-workspace), with its settings (theme). */
    @Test
    public void d_restartKeepsTheWorkspace() throws Exception {
        // The dark theme is picked in the settings window, but it must not be in effect until the
        // restart below.
        SettingsJobsTest.change("ZOOM", ZoomSettingsDialog.class, z -> {
            for (JRadioButton r : SettingsJobsTest.all(z, JRadioButton.class)) {
                if (r.getText().equals(s("zoomFrame.themeDark"))) {
                    r.setSelected(true);
                }
            }
        });
        assertFalse("DARK".equals(MainFrame.lookAndFeel));
        MainFrame old = MainFrame.getInstance();
        // The data folder before the restart; the restarted program must come back on the same
        // one.
        String folder = MainLauncher.dataFolder;
        ProgramSession.command("RESTART");
        BackupJobsTest.waitForNewFrame(old);
        assertEquals(folder, MainLauncher.dataFolder);
        // The restarted program's db folder must sit inside the workspace folder the session was
        // started with.
        assertEquals(ProgramSession.workspace.toFile().getAbsolutePath(), new File(DbPatch.resolvePath("db")).getParentFile().getAbsolutePath());
        assertEquals("DARK", MainFrame.lookAndFeel);
    }

    /**
     * Started on a -workspace folder the switch is refused; started again without it, the program
     * opens the startup workspace, and a switch brings the window back on the chosen one.
     */
    @Test
    public void e_switch() throws Exception {
        WorkspaceDialog d = openWorkspaces();
        select(d, "Linked");
        // A program started on a -workspace folder refuses to switch and shows the
        // workspaceDisable message.
        assertTrue(ProgramSession.click(d, s("button.switch")));
        Thread.sleep(1000);
        assertTrue(messages().contains(s("workspaceFrame.workspaceDisable")));
        ProgramSession.closeDialogs();
        Thread.sleep(500);
        ProgramSession.closeDialogs();

        // The user quits and starts the program again with no arguments (a new process starts with
        // no -workspace folder).
        final MainFrame first = MainFrame.getInstance();
        // Shutdown and dispose run on the event thread before the program is started again in this
        // process.
        ProgramSession.onEdt(() -> {
            first.backupAndShutdown();
            first.dispose();
        });
        // Resetting MainFrame state and clearing workspaceFromArgs let main run again as if no
        // arguments had been given.
        MainFrame.resetState();
        MainLauncher.workspaceFromArgs = false;
        MainLauncher.main(new String[0]);
        BackupJobsTest.waitForNewFrame(first);
        // With no arguments the program opens the startup workspace chosen earlier, Branch.
        String branch = find("Branch").getLocation();
        assertEquals(branch, MainLauncher.dataFolder);
        assertEquals("Branch", MainLauncher.workspace.getCurrentName());
        assertEquals(branch, MainLauncher.workspace.getCurrentLocation());

        MainFrame old = MainFrame.getInstance();
        d = openWorkspaces();
        select(d, "Linked");
        assertTrue(ProgramSession.click(d, s("button.switch")));
        // The switch asks for confirmation; Yes is clicked once it appears within the time
        // allowed.
        assertTrue(BackupJobsTest.clickAny(s("button.yes"), 10000));
        BackupJobsTest.waitForNewFrame(old);
        String linked = find("Linked").getLocation();
        assertEquals(linked, MainLauncher.dataFolder);
        assertEquals("Linked", MainLauncher.workspace.getCurrentName());
        String list = new String(Files.readAllBytes(MainLauncher.workspace.getWorkspaceFile().toPath()), "UTF-8");
        // The list file must record Linked as the current workspace.
        assertTrue(list, list.contains("<current_name>Linked</current_name>"));
    }

    /** With "choose from the list" as the startup workspace, a restart asks which workspace to open. */
    @Test
    public void f_startupList() throws Exception {
        ProgramSession.command("STARTUP");
        StartupDialog d = ProgramSession.waitFor(StartupDialog.class, 10000);
        assertNotNull(d);
        ProgramSession.onEdt(() -> {
            for (JRadioButton r : SettingsJobsTest.all(d, JRadioButton.class)) {
                if (r.getText().equals(s("workspaceFrame.startupList"))) {
                    r.doClick();
                }
            }
        });
        assertTrue(ProgramSession.click(d, s("button.save")));
        Thread.sleep(1000);
        // The list choice is stored as the listMarker value in place of a workspace name.
        assertEquals(WorkspaceConfig.listMarker, MainLauncher.workspace.getStartWorkspace());

        MainFrame old = MainFrame.getInstance();
        ProgramSession.command("RESTART");
        // On restart the program asks which workspace to open with this list window; a long wait
        // is allowed for it to appear.
        WorkspaceDialog2 list = ProgramSession.waitFor(WorkspaceDialog2.class, 30000);
        assertNotNull(list);
        ProgramSession.onEdt(() -> SettingsJobsTest.all(list, javax.swing.JList.class).get(0).setSelectedValue(find("Branch"), true));
        assertEquals("Branch", list.getSelected().getName());
        // Start opens the selected workspace after a Yes confirmation, and the new main frame must
        // run on Branch.
        assertTrue(ProgramSession.click(list, old.strings.getString2("button.start")));
        assertTrue(BackupJobsTest.clickAny(old.strings.getString2("button.yes"), 10000));
        BackupJobsTest.waitForNewFrame(old);
        assertEquals(find("Branch").getLocation(), MainLauncher.dataFolder);
        assertEquals("Branch", MainLauncher.workspace.getCurrentName());
    }

    /** A startup workspace whose name holds "&" is kept in a list file that reads back with its name and the list. */
    @Test
    public void g_startupWorkspaceWithAmpersand() throws Exception {
        WorkspaceDialog d = openWorkspaces();
        // A workspace name holding "&" is the case under test.
        addWorkspace(d, "R&D", "workspaceFrame.cleanWorkspace", dir.resolve("rnd").toFile());
        assertNotNull(find("R&D"));
        ProgramSession.closeDialogs();
        Thread.sleep(500);

        ProgramSession.command("STARTUP");
        StartupDialog sd = ProgramSession.waitFor(StartupDialog.class, 10000);
        assertNotNull(sd);
        ProgramSession.onEdt(() -> {
            for (JRadioButton r : SettingsJobsTest.all(sd, JRadioButton.class)) {
                if (r.getText().equals(s("workspaceFrame.startupSelect"))) {
                    r.doClick();
                }
            }
            sd.workspaceCombo.setSelectedItem(find("R&D"));
        });
        assertTrue(ProgramSession.click(sd, s("button.save")));
        Thread.sleep(1000);
        assertEquals("R&D", MainLauncher.workspace.getStartWorkspace());

        // the next start reads the list file again
        WorkspaceConfig read = new WorkspaceConfig();
        read.loadContents(true);
        // The raw list file text serves as the message for each failed comparison below.
        String list = new String(Files.readAllBytes(MainLauncher.workspace.getWorkspaceFile().toPath()), "UTF-8");
        assertEquals(list, "R&D", read.getStartWorkspace());
        // The fresh read must find the same number of workspaces as the running program holds, and
        // R&D at the same location.
        assertEquals(list, MainLauncher.workspace.getWorkspaces().size(), read.getWorkspaces().size());
        assertEquals(find("R&D").getLocation(), read.getWorkspaceLocation("R&D"));
    }

    static void copyTree(File from, File to) throws Exception {
        // Copies the whole folder tree with the program's own copy routine.
        com.garsazo.cheque.ui.ChequeBook.copyTree(from, to);
    }
}
