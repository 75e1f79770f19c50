/*
 * Drives the password and recovery dialogs of one running program through ProgramSession, reading
 * the stored values back from the settings with EmailClientJobTest.setting. The steps depend on
 * each other in order. The RECOVERY command asks for the password saved in the first step. The
 * empty-answer round at the end checks that the answer stored by the middle round is still there.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Recovery (Tools > Recovery, RECOVERY): after the program password is set, the recovery
 * asks for it (without its own forgot link), then stores the recovery question and answer;
 * empty answers are refused.
 */
public class RecoveryJobTest {

    /**
     * Looks up a caption through the running main window's string table, so buttons and labels are
     * matched by their resource key rather than by fixed text.
     */
    static String s(String key) {
        return MainFrame.getInstance().strings.getString2(key);
    }

    @Test
    public void recoveryQuestionIsStoredAfterThePassword() throws Exception {
        ProgramSession.start();
        ProgramSession.command("PASSWORD");
        SetPasswordDialog p = ProgramSession.waitFor(SetPasswordDialog.class, 10000);
        assertNotNull(p);
        ProgramSession.onEdt(() -> {
            // Only the last two password fields get text, both the same, so the new password and
            // its repeat agree; any earlier field is left as it is.
            List<JPasswordField> f = EmailClientJobTest.all(p, JPasswordField.class);
            f.get(f.size() - 2).setText("Secret-1");
            f.get(f.size() - 1).setText("Secret-1");
        });
        assertTrue(ProgramSession.click(p, s("button.save")));
        // The click is queued on the event thread, so the pause lets the save run before
        // closeDialogs closes whatever dialog is still showing.
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
        // A non-empty SID1 setting shows the password was stored; the RECOVERY prompt below relies
        // on it.
        assertTrue(EmailClientJobTest.setting("SID1").length() > 0);

        ProgramSession.command("RECOVERY");
        MainPasswordDialog ask = ProgramSession.waitFor(MainPasswordDialog.class, 10000);
        assertNotNull(ask);
        for (JLabel l : EmailClientJobTest.all(ask, JLabel.class)) {
            // String.valueOf turns a label with null text into "null", so contains never throws on
            // it.
            assertFalse(String.valueOf(l.getText()).contains(s("mainPasswordPromptFrame.forgetPassword")));
        }
        ProgramSession.onEdt(() -> EmailClientJobTest.all(ask, JPasswordField.class).get(0).setText("Secret-1"));
        assertTrue(ProgramSession.click(ask, s("button.ok")));

        PasswordRecoveryDialog r = ProgramSession.waitFor(PasswordRecoveryDialog.class, 10000);
        assertNotNull("the recovery question opens after the right password", r);
        ProgramSession.onEdt(() -> {
            List<JTextField> f = EmailClientJobTest.all(r, JTextField.class);
            f.get(0).setText("First pet");
            f.get(1).setText("Rex");
        });
        assertTrue(ProgramSession.click(r, s("button.save")));
        Thread.sleep(1500);
        ProgramSession.closeDialogs();
        // SID3 and SID4 hold the question and answer in encrypted form; decryptValue turns them
        // back into the typed text.
        assertEquals("First pet", SequenceGenerator.decryptValue(EmailClientJobTest.setting("SID3")));
        assertEquals("Rex", SequenceGenerator.decryptValue(EmailClientJobTest.setting("SID4")));

        // Empty answers are refused: closing the dialog then stores and reports nothing.
        ProgramSession.command("RECOVERY");
        MainPasswordDialog again = ProgramSession.waitFor(MainPasswordDialog.class, 10000);
        ProgramSession.onEdt(() -> EmailClientJobTest.all(again, JPasswordField.class).get(0).setText("Secret-1"));
        assertTrue(ProgramSession.click(again, s("button.ok")));
        PasswordRecoveryDialog empty = ProgramSession.waitFor(PasswordRecoveryDialog.class, 10000);
        // Every text field of the dialog is emptied, question and answer alike.
        ProgramSession.onEdt(() -> EmailClientJobTest.all(empty, JTextField.class).forEach(f -> f.setText("")));
        assertTrue(ProgramSession.click(empty, s("button.save")));
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
        Thread.sleep(500);
        // A second pass after a pause closes any dialog that the refused save opened or that
        // stayed open after the first pass.
        ProgramSession.closeDialogs();
        assertFalse("refused answers are taken as saved", empty.isConfirmed());
        // The answer stored earlier must survive the refused save unchanged.
        assertEquals("Rex", SequenceGenerator.decryptValue(EmailClientJobTest.setting("SID4")));
    }
}
