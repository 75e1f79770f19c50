package com.garsazo.cheque.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The quick-start slideshow, contact and about (help pages that open a browser are checked in a run). */
public class HelpLicenceJobsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        ProgramSession.start();
    }

    /** The quick-start slideshow opens and steps to the next slide. */
    @Test
    public void quickStartSlideshow() throws Exception {
        ProgramSession.command("QSG");
        SlideshowFrame f = ProgramSession.waitFor(SlideshowFrame.class, 10000);
        assertNotNull(f);
        assertTrue(ProgramSession.click(f, MainFrame.getInstance().strings.getString2("button.next")));
        Thread.sleep(500);
        ProgramSession.onEdt(f::dispose);
    }

    /** Play steps the slideshow on the event thread. */
    @Test
    public void slideshowPlayStepsOnTheEventThread() throws Exception {
        ProgramSession.command("QSG");
        SlideshowFrame f = ProgramSession.waitFor(SlideshowFrame.class, 10000);
        assertNotNull(f);
        java.util.List<Boolean> onEdt = new java.util.concurrent.CopyOnWriteArrayList<>();
        ProgramSession.onEdt(() -> f.nextButton.addActionListener(e -> onEdt.add(javax.swing.SwingUtilities.isEventDispatchThread())));
        assertTrue(ProgramSession.click(f, "Play"));
        Thread.sleep(5500);
        ProgramSession.click(f, "Stop");
        Thread.sleep(500);
        ProgramSession.onEdt(f::dispose);
        assertFalse("a step ran", onEdt.isEmpty());
        assertFalse(onEdt.toString(), onEdt.contains(false));
    }

    /** About opens over the main window (contact: HelpPagesJobsTest); the trial title stays. */
    @Test
    public void about() throws Exception {
        ProgramSession.command("ABOUT");
        assertNotNull(ProgramSession.waitFor(AboutDialog.class, 10000));
        ProgramSession.closeDialogs();
        assertFalse(MainLauncher.licenseValid);
        assertTrue(MainFrame.getInstance().getTitle().startsWith("***Trial Version***"));
    }

    /** Registering an unknown key is refused (the licence server stand-in, or no server); the trial stays. */
    @Test
    public void registerRefused() throws Exception {
        ProgramSession.command("REGISTER");
        LicenseDialog d = ProgramSession.waitFor(LicenseDialog.class, 10000);
        assertNotNull(d);
        ProgramSession.onEdt(() -> {
            int i = 0;
            for (java.awt.Component c : SettingsJobsTest.all(d, javax.swing.JTextField.class)) {
                javax.swing.JTextField t = (javax.swing.JTextField) c;
                if (t.isEditable() && i < 2) {
                    t.setText(i++ == 0 ? "CHS-0000-TEST" : "Test Owner");
                }
            }
        });
        for (javax.swing.AbstractButton b : ProgramSession.buttons(d)) {
            if ("Register".equals(b.getText().trim())) {
                javax.swing.SwingUtilities.invokeLater(b::doClick);
            }
        }
        Thread.sleep(5000);
        ProgramSession.closeDialogs();
        Thread.sleep(500);
        ProgramSession.closeDialogs();
        assertFalse(MainLauncher.licenseValid);
        assertTrue(MainFrame.getInstance().getTitle().startsWith("***Trial Version***"));
    }
}
