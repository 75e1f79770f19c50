package com.garsazo.cheque.app;

import static org.junit.Assert.assertNotNull;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The pages, files and mail the program hands to the desktop. The machine's
 * default handler for web pages, mail and files records what it was asked to open, one line each,
 * in the file named by OPEN_LOG; without it (or without a desktop that can browse) these tests are skipped.
 */
public class HelpPagesJobsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        Assume.assumeTrue("a recording desktop handler (OPEN_LOG)", System.getenv("OPEN_LOG") != null
                && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        ProgramSession.start();
    }

    static String s(String key) {
        return MainFrame.getInstance().strings.getString2(key);
    }

    static int mark() throws Exception {
        File f = new File(System.getenv("OPEN_LOG"));
        return f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8).size() : 0;
    }

    /** Waits until the handler recorded a line containing the text after the mark. */
    static void opened(int mark, String text) throws Exception {
        String seen = "";
        for (int i = 0; i < 50; i++) {
            File f = new File(System.getenv("OPEN_LOG"));
            if (f.exists()) {
                java.util.List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
                seen = String.join("\n", lines.subList(Math.min(mark, lines.size()), lines.size())) + "\n";
                if (seen.contains(text)) {
                    return;
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("not opened: " + text + "\nopened:\n" + seen);
    }

    static void clickLabel(java.awt.Container c, String text) throws Exception {
        for (JLabel l : SettingsJobsTest.all(c, JLabel.class)) {
            if (text.equals(l.getText())) {
                ProgramSession.onEdt(() -> {
                    MouseEvent e = new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false);
                    for (MouseListener m : l.getMouseListeners()) {
                        m.mouseClicked(e);
                    }
                });
                return;
            }
        }
        throw new AssertionError("no label " + text);
    }

    /** The online support and tutorial pages, the vendor's home page, and the user guide in the install's doc folder. */
    @Test
    public void helpPagesAndUserGuide() throws Exception {
        int m = mark();
        ProgramSession.command("ONLINE_DOC");
        opened(m, "https://www.vendor.example/chequesystem/support/");
        ProgramSession.command("VIDEO_TUTORIALS");
        opened(m, "https://www.vendor.example/eng/chequesystem-video-tutorials.php");
        ProgramSession.command("GARSAZO_HOME");
        opened(m, " https://www.vendor.example\n");

        File guide = new File(ProgramSession.install.toFile(), "doc/ChequeSystemUserGuide.pdf");
        guide.getParentFile().mkdirs();
        try (org.apache.pdfbox.pdmodel.PDDocument d = new org.apache.pdfbox.pdmodel.PDDocument()) {
            d.addPage(new org.apache.pdfbox.pdmodel.PDPage());
            d.save(guide);
        }
        ProgramSession.command("USERGUIDE");
        opened(m, guide.getAbsolutePath());
    }

    /** Order now (menu) and the trial status bar open the order page, saying where the user came from. */
    @Test
    public void orderPage() throws Exception {
        int m = mark();
        ProgramSession.command("ORDER");
        opened(m, "/order-chequesystem.php?app_source=software&app_ver=" + com.garsazo.cheque.ui.AppInfo.implementationVersion + "&app_location=menu-bar");
        clickLabel(MainFrame.getInstance(), s("unregisteredBox.statusText"));
        opened(m, "&app_location=status-bar");
    }

    /** The contact window's addresses open a new mail. */
    @Test
    public void contactLinks() throws Exception {
        int m = mark();
        ProgramSession.command("CONTACT");
        ContactDialog d = ProgramSession.waitFor(ContactDialog.class, 10000);
        assertNotNull(d);
        clickLabel(d, "support@vendor.example");
        opened(m, "mailto:support@vendor.example");
        clickLabel(d, "info@vendor.example");
        opened(m, "mailto:info@vendor.example");
        ProgramSession.closeDialogs();
    }
}
