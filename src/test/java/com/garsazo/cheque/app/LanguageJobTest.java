/*
 * Checks that every translated resource bundle has exactly the English key set, and that French,
 * picked in the Zoom settings dialog, appears after the program starts again. The restart runs
 * `ProgramProbe` in a separate JVM on the same home, preferences root, workspace and install
 * folder. That JVM's combined output lines are then searched for a French menu title and a French
 * dialog title.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** A language chosen in Settings > Zoom shows in menus and dialogs after a restart; every bundle is complete. */
public class LanguageJobTest {

    /**
     * Resolved against the working directory, so the test must run from the project root.
     */
    private static final Path BUNDLES = Paths.get("src/main/resources/com/garsazo/cheque/support/resources");

    @Test
    public void everyBundleHoldsEveryEnglishKey() throws Exception {
        // The sets are compared for equality, so a bundle fails if it lacks an English key or has
        // an extra one.
        Set<String> english = keys(BUNDLES.resolve("Resources.properties"));
        List<Path> bundles = new ArrayList<>();
        try (Stream<Path> s = Files.list(BUNDLES)) {
            // Only files named `Resources_` followed by at least one character and `.properties`
            // count; the English base file does not.
            s.filter(p -> p.getFileName().toString().matches("Resources_.+\\.properties")).forEach(bundles::add);
        }
        // Guards against a pass with no translations checked at all.
        assertTrue(bundles.toString(), bundles.size() > 0);
        for (Path p : bundles) {
            assertEquals(p.toString(), english, keys(p));
        }
    }

    @Test
    public void frenchChosenInZoomShowsAfterRestart() throws Exception {
        MainFrame frame = ProgramSession.start();
        JMenuItem zoom = null;
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                // The Zoom item is found by its caption in the language now shown, read through
                // the same bundle lookup. If more than one matches, the last one is kept.
                if (menu.getItem(j) != null && SettingsJobsTest.s("zoomFrame.zoom").equals(menu.getItem(j).getText())) {
                    zoom = menu.getItem(j);
                }
            }
        }
        assertNotNull(zoom);
        SwingUtilities.invokeLater(zoom::doClick);
        ZoomSettingsDialog d = ProgramSession.waitFor(ZoomSettingsDialog.class, 10000);
        assertNotNull(d);
        // Picks French in the first combo box of the dialog, using the translated caption of
        // `menu.french`.
        ProgramSession.onEdt(() -> SettingsJobsTest.all(d, JComboBox.class).get(0).setSelectedItem(SettingsJobsTest.s("menu.french")));
        assertTrue(ProgramSession.click(d, SettingsJobsTest.s("button.save")));
        Thread.sleep(2000);
        ProgramSession.closeDialogs();
        // The user quits and starts the program again.
        ProgramSession.onEdt(() -> {
            // The first program is shut down on the event thread before the second JVM starts on
            // the same workspace.
            frame.backupAndShutdown();
            frame.dispose();
        });
        List<String> out = restart();
        // Both expectations are lines printed by the probe: a menu whose text is the French
        // "Fichier" in HTML, and the `WelcomeDialog` with its French title.
        assertTrue(out.toString(), out.stream().anyMatch(s -> s.startsWith("PROBE MENU <html>Fichier</html> ")));
        assertTrue(out.toString(), out.contains("PROBE DIALOG Rédacteur de chèques WelcomeDialog"));
    }

    /** Starts the program in a new JVM on the same workspace, from the same install folder, and returns what it reports. */
    private static List<String> restart() throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        // The child gets the same user home and preferences root, so it sees the language the
        // first program saved.
        cmd.add("-Duser.home=" + ProgramSession.home);
        cmd.add("-Djava.util.prefs.userRoot=" + ProgramSession.home.resolve("prefs"));
        // Together with `redirectErrorStream` and the UTF-8 reader below, this keeps accented text
        // such as "Rédacteur" intact in the lines compared.
        cmd.add("-Dsun.stderr.encoding=UTF-8");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(ProgramProbe.class.getName());
        cmd.add("show");
        cmd.add("-workspace");
        cmd.add(ProgramSession.workspace.toString());
        cmd.add("Test");
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(ProgramSession.install.toFile()).redirectErrorStream(true);
        Process p = pb.start();
        List<String> lines = new ArrayList<>();
        // The output is read to end of stream before the wait, so every line the child printed is
        // collected. The wait that follows is bounded at 150 seconds.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String s; (s = r.readLine()) != null;) {
                lines.add(s);
            }
        }
        p.waitFor(150, TimeUnit.SECONDS);
        return lines;
    }

    private static Set<String> keys(Path p) throws Exception {
        try (InputStream in = Files.newInputStream(p)) {
            // Only the file's own keys are returned, since no parent bundle is set. The `TreeSet`
            // sorts them, so a failure message lists them in order.
            return new TreeSet<>(new PropertyResourceBundle(in).keySet());
        }
    }
}
