package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Start and session jobs, each through MainLauncher in its own JVM on a
 * copy of the clean workspace install/data, as a user starts it: "-workspace <folder> <name>"
 * from (a copy of) the install folder. Needs a display (Xvfb in CI); skipped while the launcher is not in the
 * build.
 */
public class StartSessionTest {

    private Path home;
    private Path install;
    private Path workspace;
    private boolean useStoredFolder;

    @Before
    public void setUp() throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        boolean built;
        try {
            Class.forName("com.garsazo.cheque.app.MainLauncher", false, getClass().getClassLoader());
            built = true;
        } catch (ClassNotFoundException e) {
            built = false;
        }
        Assume.assumeTrue("MainLauncher is not in the build yet", built);
        home = Files.createTempDirectory("cheque-home");
        // The program writes its log and workspace list under the folder it runs from, so it runs
        // from a copy of the install folder.
        install = home.resolve("install");
        copyTree(new File("install").toPath(), install);
        workspace = home.resolve("workspace");
        copyTree(new File("install/data").toPath(), workspace);
    }

    /** The main window comes up with its menus on a new workspace; the trial title. */
    @Test
    public void startShowsTheMainWindowWithItsMenus() throws Exception {
        List<String> out = probe("show");
        assertTrue(out.toString(), out.contains("FRAME true"));
        assertTrue(out.toString(), out.contains("MENUS 6"));
        assertTrue(out.toString(), out.contains("LOCKED false"));
        assertTrue(out.toString(), line(out, "TITLE ").startsWith("TITLE ***Trial Version*** "));
    }

    /** The welcome wizard opens after the main window on a new workspace. */
    @Test
    public void newWorkspaceOpensTheWelcomeWizard() throws Exception {
        List<String> out = probe("show");
        assertTrue(out.toString(), out.stream().anyMatch(s -> s.startsWith("DIALOG ") && s.endsWith(" WelcomeDialog")));
    }

    /** The schema is migrated and the startup copy of the database is made. */
    @Test
    public void startMigratesTheSchemaAndCopiesTheDatabase() throws Exception {
        probe("show");
        assertTrue(Files.exists(workspace.resolve("db/backup/cheque.script")));
        assertTrue(Files.exists(workspace.resolve("db/backup/cheque.properties")));
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + workspace.resolve("db/cheque") + ";shutdown=true", "sa", "");
                Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT cfg_value FROM config WHERE cfg_name = 'DB_PATCH'")) {
            assertTrue(rs.next());
            assertFalse("160".equals(rs.getString(1)));
        }
    }

    /** A missing script file is restored from the backup copy before the database opens. */
    @Test
    public void missingScriptIsRestoredFromTheBackup() throws Exception {
        Path db = workspace.resolve("db");
        Files.createDirectories(db.resolve("backup"));
        Files.copy(db.resolve("cheque.script"), db.resolve("backup/cheque.script"));
        Files.copy(db.resolve("cheque.properties"), db.resolve("backup/cheque.properties"));
        Files.delete(db.resolve("cheque.script"));
        // "-workspace" accepts only a folder that holds the script, so this start finds the
        // workspace the way an installed program does: through the stored data folder.
        Path prefs = home.resolve("prefs/.java/.userPrefs");
        Files.createDirectories(prefs);
        Files.write(prefs.resolve("prefs.xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
                + "<!DOCTYPE map SYSTEM \"http://java.sun.com/dtd/preferences.dtd\">\n"
                + "<map MAP_XML_VERSION=\"1.0\"><entry key=\"EvsChs\" value=\"" + workspace + "\"/></map>\n")
                .getBytes(StandardCharsets.UTF_8));
        useStoredFolder = true;
        List<String> out = probe("show");
        assertTrue(out.toString(), out.contains("FRAME true"));
        assertTrue(Files.exists(db.resolve("cheque.script")));
    }

    /** Quit asks, shows the trial reminder, shuts the database down and frees the lock. */
    @Test
    public void quitClosesTheProgramAndFreesTheWorkspace() throws Exception {
        Process p = start("quit");
        List<String> out = read(p);
        assertTrue(p.waitFor(150, TimeUnit.SECONDS));
        assertEquals(out.toString(), 0, p.exitValue());
        assertTrue(out.toString(), out.stream().anyMatch(s -> s.startsWith("PROBE ANSWER")));
        assertFalse(Files.exists(workspace.resolve("db/chequesystem.lock")));
    }

    /** With regular backup on (2 copies), quitting backs up the workspace and prunes older copies. */
    @Test
    public void quitBacksUpAndKeepsTheNewestCopies() throws Exception {
        Path folder = home.resolve("backups");
        Files.createDirectories(folder);
        for (String key : new String[] {"Default", "Test"}) {
            Files.writeString(folder.resolve("ChequeSystem-" + key + "-20240101-010101.zip"), "old");
            Files.writeString(folder.resolve("ChequeSystem-" + key + "-20250101-010101.zip"), "old");
        }
        Files.writeString(folder.resolve("notes.txt"), "kept");
        // The settings as the regular backup dialog keeps them.
        Files.writeString(workspace.resolve("db/cheque.script"), "INSERT INTO CONFIG VALUES('RBACKUP','true')\n"
                + "INSERT INTO CONFIG VALUES('RBACKUP_COPY','2')\n"
                + "INSERT INTO CONFIG VALUES('RBACKUP_FOLDER','" + folder + "')\n", java.nio.file.StandardOpenOption.APPEND);
        Process p = start("quit");
        List<String> out = read(p);
        assertTrue(p.waitFor(150, TimeUnit.SECONDS));
        List<String> made = new ArrayList<>();
        try (Stream<Path> files = Files.list(folder)) {
            files.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(".zip") && f.toFile().length() > 100)
                    .forEach(f -> made.add(f.getFileName().toString()));
        }
        assertEquals(out.toString(), 1, made.size());
        String key = made.get(0).split("-")[1];
        String other = key.equals("Test") ? "Default" : "Test";
        List<String> left = new ArrayList<>();
        try (Stream<Path> files = Files.list(folder)) {
            files.forEach(f -> left.add(f.getFileName().toString()));
        }
        java.util.Collections.sort(left);
        assertEquals(Arrays.asList("ChequeSystem-" + key + "-20250101-010101.zip", made.get(0),
                "ChequeSystem-" + other + "-20240101-010101.zip", "ChequeSystem-" + other + "-20250101-010101.zip",
                "notes.txt").stream().sorted().collect(java.util.stream.Collectors.toList()), left);
    }

    /**
     * A second copy on the same workspace, started after the first has held it past a lock
     * check and a garbage collection, offers READ-ONLY, opens read-only and leaves the lock alone.
     */
    @Test
    public void secondCopyOpensTheLockedWorkspaceReadOnly() throws Exception {
        Process first = start("hold");
        try {
            long end = System.currentTimeMillis() + 120000;
            while (!Files.readString(home.resolve("hold.log")).contains("PROBE HOLDING") && System.currentTimeMillis() < end) {
                Thread.sleep(500);
            }
            List<String> out = probe("readonly");
            assertTrue(out.toString(), out.contains("LOCKDIALOG true"));
            assertTrue(out.toString(), out.contains("FRAME true"));
            assertTrue(out.toString(), out.contains("LOCKED true"));
            assertTrue(Files.exists(workspace.resolve("db/chequesystem.lock")));
        } finally {
            first.destroy();
            first.waitFor(30, TimeUnit.SECONDS);
        }
    }

    /**
     * A password set through Tools > Set password is asked at the next start, before the
     * main window shows; a wrong one is refused, the right one opens the program.
     */
    @Test
    public void storedProgramPasswordIsAskedAtStart() throws Exception {
        List<String> set = probe("setpassword");
        assertTrue(set.toString(), set.contains("SET true"));
        List<String> out = probe("password");
        assertTrue(out.toString(), out.contains("PROMPT true false"));
        assertTrue(out.toString(), out.contains("REFUSED true"));
        assertTrue(out.toString(), out.contains("FRAME true"));
    }

    private List<String> probe(String mode) throws Exception {
        Process p = start(mode);
        List<String> out = read(p);
        p.waitFor(150, TimeUnit.SECONDS);
        List<String> facts = new ArrayList<>();
        for (String s : out) {
            if (s.startsWith("PROBE ")) {
                facts.add(s.substring(6));
            }
        }
        return facts;
    }

    private Process start(String mode) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-Duser.home=" + home);
        cmd.add("-Djava.util.prefs.userRoot=" + home.resolve("prefs"));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(ProgramProbe.class.getName());
        cmd.add(mode);
        if (!useStoredFolder) {
            cmd.add("-workspace");
            cmd.add(workspace.toString());
            cmd.add("Test");
        }
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.directory(install.toFile());
        pb.redirectErrorStream(true);
        if (mode.equals("hold")) {
            // Nobody reads this copy's output, so it goes to a file instead of a pipe that could
            // fill up.
            pb.redirectOutput(home.resolve("hold.log").toFile());
        }
        return pb.start();
    }

    private static List<String> read(Process p) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String s;
            while ((s = r.readLine()) != null) {
                lines.add(s);
            }
        }
        return lines;
    }

    private static String line(List<String> facts, String prefix) {
        for (String s : facts) {
            if (s.startsWith(prefix)) {
                return s;
            }
        }
        return "";
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
