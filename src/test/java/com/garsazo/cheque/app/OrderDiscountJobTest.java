package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.Socket;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Discount: near the end of the trial the status bar opens the discount request, which posts
 * the e-mail address to the vendor's discount API (the stand-in in stubs/hosts) and shows its answer.
 */
public class OrderDiscountJobTest {

    @BeforeClass
    public static void setUp() throws Exception {
        ProgramSession.start();
    }

    static boolean standIn() {
        try (Socket s = new Socket("www.vendor.example", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String s(String key) {
        return MainFrame.getInstance().strings.getString2(key);
    }

    /** Opens the request as the status bar does, types the address and clicks Get link; returns the messages shown. */
    static String request(String email) throws Exception {
        final MainFrame f = MainFrame.getInstance();
        SwingUtilities.invokeLater(() -> new RequestDiscountDialog(f, f.strings).setupUi());
        RequestDiscountDialog d = ProgramSession.waitFor(RequestDiscountDialog.class, 10000);
        assertNotNull(d);
        ProgramSession.onEdt(() -> SettingsJobsTest.all(d, JTextField.class).get(0).setText(email));
        assertTrue(ProgramSession.click(d, s("requestDiscountFrame.getLink")));
        Thread.sleep(3000);
        String shown = WorkspaceJobsTest.messages();
        ProgramSession.closeDialogs();
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
        Thread.sleep(500);
        return shown;
    }

    @Test
    public void discountRequestIsAnsweredAndCounted() throws Exception {
        Assume.assumeTrue("the hosts stand-in runs (stubs/hosts/start.sh)", standIn());
        String shown = request("not-an-address");
        assertTrue(shown, shown.contains(s("requestDiscountFrame.inputValidEmail")));
        assertEquals("", SettingsJobsTest.setting("SIDR"));

        shown = request("ann@example.com");
        assertTrue(shown, shown.contains("ann@example.com"));
        assertTrue(shown, shown.contains(s("requestDiscountFrame.emailSentTitle")));
        assertFalse(SettingsJobsTest.setting("SIDR").isEmpty());
    }
}
