package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;

/**
 * Test helper: starts the program in this JVM the way a user does (MainLauncher on a new workspace
 * made from install/data, run from a copy of install/), and finds and drives its windows. Each
 * test class runs in its own JVM (pom: reuseForks=false), so one start serves one class.
 */
public final class ProgramSession {

    public static Path home;
    public static Path install;
    public static Path workspace;

    /**
     * The PDF queue's output folder (CUPS-PDF's "Out ${HOME}/PDF") of the user running the tests:
     * the real home, read before start() moves user.home. CUPS-PDF makes it at its first job.
     */
    public static final File PDF_DIR = new File(System.getProperty("user.home"), "PDF");

    private ProgramSession() {
    }

    /** Starts the program once (README's start, then the arguments given) and returns its main window, with the start dialogs closed. */
    public static MainFrame start(String... more) throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        if (MainFrame.getInstance() != null && MainFrame.getInstance().isShowing()) {
            return MainFrame.getInstance();
        }
        home = Files.createTempDirectory("cheque-session");
        install = home.resolve("install");
        copyTree(Paths.get("install"), install);
        workspace = home.resolve("workspace");
        copyTree(Paths.get("install/data"), workspace);
        System.setProperty("user.dir", install.toString());
        System.setProperty("user.home", home.toString());
        System.setProperty("java.util.prefs.userRoot", home.resolve("prefs").toString());
        MainLauncher.main(Stream.concat(Stream.of("-workspace", workspace.toString(), "Test"), Stream.of(more)).toArray(String[]::new));
        long end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < end) {
            MainFrame frame = MainFrame.getInstance();
            if (frame != null && frame.isShowing() && frame.getJMenuBar() != null) {
                Thread.sleep(2000);
                closeDialogs();
                return frame;
            }
            Thread.sleep(300);
        }
        throw new AssertionError("the main window did not open");
    }

    /** Sends a command to the main window's dispatcher, as its menus and toolbars do. */
    public static void command(String command) throws Exception {
        final MainFrame frame = MainFrame.getInstance();
        SwingUtilities.invokeLater(() -> frame.actionHandler
                .actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
        Thread.sleep(500);
    }

    /** Waits for a visible window of the given class. */
    public static <T extends Window> T waitFor(Class<T> type, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(200);
        }
        return null;
    }

    /** Runs on the event thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks the first button of a window whose caption contains the text (queued). */
    public static boolean click(Container c, String text) {
        for (AbstractButton b : buttons(c)) {
            if (b.getText() != null && b.getText().contains(text) && b.isShowing()) {
                SwingUtilities.invokeLater(b::doClick);
                return true;
            }
        }
        return false;
    }

    public static List<AbstractButton> buttons(Container c) {
        List<AbstractButton> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton) {
                out.add((AbstractButton) k);
            }
            if (k instanceof Container) {
                out.addAll(buttons((Container) k));
            }
        }
        return out;
    }

    /** Closes every visible dialog (the welcome wizard and the like). */
    public static void closeDialogs() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
            }
        }
    }

    /** Adds an open cheque book (numbers init..init+100, its cheque folder made) through the program's DAO. */
    public static com.garsazo.cheque.report.Account newBook(String name, long init) throws Exception {
        java.sql.Connection con = com.garsazo.cheque.ui.DatabaseManager.getConnection();
        com.garsazo.cheque.report.Account a = new com.garsazo.cheque.report.Account();
        a.setId(SequenceGenerator.loadRecordId(con, "ACCOUNT"));
        a.setChequeBookName(name);
        a.setName(name + " Ltd");
        a.setNumber("123-" + init);
        a.setBank("Test Bank");
        a.setInitNumber(init);
        a.setEndNumber(init + 100);
        a.setCurrentNumber(init);
        a.setStatus("OK");
        a.setTemplateId(0);
        String folder = name + "-" + init;
        new java.io.File(com.garsazo.cheque.report.DbPatch.resolvePath("Folder"), folder).mkdirs();
        a.setFolder(folder);
        new com.garsazo.cheque.ui.AccountDao().insert(con, a);
        con.close();
        MainFrame.cachedDatabaseFlags.put(a.getId(), a);
        return a;
    }

    /** Adds a cheque layout template with its default box positions through the program's DAO; returns its id. */
    public static long newLayout(String name) throws Exception {
        java.sql.Connection con = com.garsazo.cheque.ui.DatabaseManager.getConnection();
        com.garsazo.cheque.report.ChequeTemplate t = new com.garsazo.cheque.report.ChequeTemplate();
        t.setId(SequenceGenerator.loadRecordId(con, "TEMPLATE"));
        t.setName(name);
        t.setStatus("OK");
        t.saveAsTemplate(con);
        con.close();
        return t.getId();
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
