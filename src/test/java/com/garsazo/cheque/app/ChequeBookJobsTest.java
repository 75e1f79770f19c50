/*
 * Drives the main window's commands to create, edit, move, remove and password-protect cheque
 * books and to record deposits, then checks the result in the dialogs, the main window and the
 * database. Components are found by type and position in each dialog's tree, values are typed into
 * them on the event thread, and buttons are clicked by caption or tooltip; leave runs a field's
 * verifier as leaving the field would. One program session serves every test, and the books each
 * test creates stay for the others, so tests use distinct book names. Two tests add a CHECK
 * constraint to ACCOUNT so the database refuses a change, and drop it again in a finally block.
 */
package com.garsazo.cheque.app;

import static com.garsazo.cheque.app.ProgramSession.buttons;
import static com.garsazo.cheque.app.ProgramSession.click;
import static com.garsazo.cheque.app.ProgramSession.command;
import static com.garsazo.cheque.app.ProgramSession.onEdt;
import static com.garsazo.cheque.app.ProgramSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Deposit;
import com.garsazo.cheque.ui.DatabaseManager;

/** Manage cheque books; balance and deposits (through the main window's commands). */
public class ChequeBookJobsTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        // One program for the whole class; each test's books and settings stay in its database.
        ProgramSession.start();
        ProgramSession.newLayout("Plain");
    }

    static <T extends Component> List<T> find(Container c, Class<T> type) {
        // Depth first in component order, so index 0 is the first match in the dialog's tree; a
        // matching container is listed and also searched.
        List<T> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                out.addAll(find((Container) k, type));
            }
        }
        return out;
    }

    /** What leaving the field does: runs its input verifier. */
    static void leave(JComponent c) {
        if (c.getInputVerifier() != null) {
            // The field is passed as both the one losing and the one gaining focus, which runs the
            // check as leaving would without moving focus; the result is ignored, and a field with
            // no verifier is left alone.
            c.getInputVerifier().shouldYieldFocus(c, c);
        }
    }

    static AbstractButton button(Container c, String textOrTip) {
        for (AbstractButton b : buttons(c)) {
            // Text or tooltip, so buttons with only an icon are found too; the first match wins.
            if (textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText())) {
                return b;
            }
        }
        // Failing here names the missing caption instead of failing later on null.
        throw new AssertionError("no button " + textOrTip);
    }

    static Account book(String name) throws Exception {
        try (Connection con = DatabaseManager.getConnection()) {
            // Every stored account is loaded and searched by cheque book name; the first match is
            // returned, or null if none matches.
            for (Object o : ((Map<?, ?>) Account.mapById(con)).values()) {
                Account a = (Account) o;
                if (a.getChequeBookName().equals(name)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Fills the new-book dialog as a user does and saves it. */
    static void newBookDialog(String id, String name, String number, String init) throws Exception {
        command("NEW_CHEQUE_BOOK");
        AccountDialog d = waitFor(AccountDialog.class, 10000);
        assertNotNull("the book dialog opens", d);
        // Fields by position: id, name, number and initial number come first in the dialog's tree.
        List<JTextField> tf = find(d, JTextField.class);
        JComboBox<?> layouts = find(d, JComboBox.class).get(0);
        onEdt(() -> {
            tf.get(0).setText(id);
            tf.get(1).setText(name);
            tf.get(2).setText(number);
            tf.get(3).setText(init);
            // The initial-number field is checked as if left, so its verifier runs before Save.
            leave(tf.get(3));
            // Index 1 in the first combo box, the layout list.
            layouts.setSelectedIndex(1);
        });
        click(d, "Save");
        // A fixed wait for the save to finish.
        Thread.sleep(2000);
    }

    @Test
    public void newBookCommandSavesTwoBooksAndOpensTheLast() throws Exception {
        newBookDialog("Book1", "Alpha Ltd", "111-222", "100");
        newBookDialog("Book2", "Beta Ltd", "333-444", "500");
        Account a = book("Book1");
        Account b = book("Book2");
        assertNotNull(a);
        assertNotNull(b);
        assertEquals("Alpha Ltd", a.getName());
        assertEquals(100, a.getInitNumber());
        // Book2 was created with 500, so its current number is 500 too.
        assertEquals(500, b.getCurrNumber());
        // The last book saved becomes the open one.
        assertEquals(b.getId(), MainFrame.getInstance().currentAccount.getId());
    }

    @Test
    public void aNewBookRefusedForItsLayoutAndClosedByTheWindowIsNotOpened() throws Exception {
        command("NEW_CHEQUE_BOOK");
        AccountDialog d = waitFor(AccountDialog.class, 10000);
        // Only the id is filled and no layout is chosen, so Save is refused.
        onEdt(() -> find(d, JTextField.class).get(0).setText("Ops"));
        click(d, "Save");
        Thread.sleep(1500);
        // Acknowledges every other showing dialog.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w != d && w instanceof java.awt.Dialog && w.isShowing()) {
                click(w, "OK"); // "Select layout"
            }
        }
        Thread.sleep(1000);
        // Closed with the window's close button rather than a Cancel button.
        onEdt(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(1500);
        Account open = MainFrame.getInstance().currentAccount;
        // Passes when no book is open or the open one is another.
        assertTrue("the unsaved book is not opened", open == null || !"Ops".equals(open.getChequeBookName()));
    }

    /** Opens the book dialog of an existing book from Management > cheque book list. */
    static AccountDialog editBook(String name) throws Exception {
        command("ACCOUNT_LIST");
        AccountListDialog list = waitFor(AccountListDialog.class, 5000);
        JList<?> l = find(list, JList.class).get(0);
        onEdt(() -> {
            // No break: when several entries start with the name, the last is selected, e.g. Book1
            // also matches a Book10.
            for (int i = 0; i < l.getModel().getSize(); i++) {
                if (String.valueOf(l.getModel().getElementAt(i)).startsWith(name)) {
                    l.setSelectedIndex(i);
                }
            }
        });
        // Queued, since Edit opens a modal dialog that would block the test thread.
        SwingUtilities.invokeLater(button(list, "Edit cheque book")::doClick);
        return waitFor(AccountDialog.class, 5000);
    }

    /** Moving a selected book up the cheque book list keeps that same book selected in its new place. */
    @Test
    public void aBookMovedUpStaysSelected() throws Exception {
        ProgramSession.newBook("UpLow", 7001);
        ProgramSession.newBook("UpTop", 8001);
        command("ACCOUNT_LIST");
        AccountListDialog list = waitFor(AccountListDialog.class, 5000);
        JList<?> l = find(list, JList.class).get(0);
        onEdt(() -> {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                if (String.valueOf(l.getModel().getElementAt(i)).startsWith("UpLow")) {
                    l.setSelectedIndex(i);
                }
            }
        });
        // Up is clicked on the event thread and the list is then read there too, so both reads see
        // the list after the move.
        onEdt(button(list, "Up cheque book")::doClick);
        String[] shown = new String[2];
        onEdt(() -> {
            shown[0] = String.valueOf(l.getSelectedValue());
            shown[1] = String.valueOf(l.getModel().getElementAt(0));
        });
        click(list, "Close");
        Thread.sleep(500);
        // The moved book is first in the list and is still the selected one.
        assertTrue(shown[1], shown[1].startsWith("UpLow"));
        assertTrue(shown[0], shown[0].startsWith("UpLow"));
    }

    /** A removal that the database refuses is shown to the user, and the book stays. */
    @Test
    public void aRemovalTheDatabaseRefusesIsShown() throws Exception {
        ProgramSession.newBook("Kept", 9001);
        try (Connection con = DatabaseManager.getConnection(); Statement st = con.createStatement()) {
            // The constraint rejects only a row named Kept with status DELETED, so this removal
            // fails in the database while other books are unaffected.
            st.execute("ALTER TABLE ACCOUNT ADD CONSTRAINT KEEP_KEPT CHECK (ACT_CHQBOOK_NAME <> 'Kept' OR ACT_STATUS <> 'DELETED')");
        }
        boolean shown = false;
        try {
            command("ACCOUNT_LIST");
            AccountListDialog list = waitFor(AccountListDialog.class, 5000);
            JList<?> l = find(list, JList.class).get(0);
            onEdt(() -> {
                for (int i = 0; i < l.getModel().getSize(); i++) {
                    if (String.valueOf(l.getModel().getElementAt(i)).startsWith("Kept")) {
                        l.setSelectedIndex(i);
                    }
                }
            });
            SwingUtilities.invokeLater(button(list, "Remove cheque book")::doClick);
            Thread.sleep(1000);
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // Confirms the removal in the confirmation dialog.
                if (w instanceof java.awt.Dialog && w.isShowing() && w != list) {
                    click(w, "Delete");
                }
            }
            long end = System.currentTimeMillis() + 5000;
            while (!shown && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    // The && short-circuits, so OK is only tried on showing dialogs other than the
                    // list; polled every 200 ms for up to 5 s.
                    shown |= w instanceof java.awt.Dialog && w.isShowing() && w != list && click(w, "OK");
                }
            }
            Thread.sleep(1000);
            ProgramSession.closeDialogs();
        } finally {
            try (Connection con = DatabaseManager.getConnection(); Statement st = con.createStatement()) {
                st.execute("ALTER TABLE ACCOUNT DROP CONSTRAINT KEEP_KEPT");
            }
        }
        assertTrue("the failure is shown", shown);
        // The book's status is still OK after the refused removal.
        assertEquals("OK", book("Kept").getStatus());
    }

    /** A new book the database refuses is shown to the user, and saving it again stores it. */
    @Test
    public void aNewBookTheDatabaseRefusesIsShownAndStoredOnRetry() throws Exception {
        try (Connection con = DatabaseManager.getConnection(); Statement st = con.createStatement()) {
            // Any book named Refused is now rejected when stored.
            st.execute("ALTER TABLE ACCOUNT ADD CONSTRAINT NO_REFUSED CHECK (ACT_CHQBOOK_NAME <> 'Refused')");
        }
        boolean shown = false;
        try {
            newBookDialog("Refused", "Kilo Ltd", "313-131", "1");
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // OK on the error message; the book dialog itself is excluded.
                shown |= w instanceof java.awt.Dialog && w.isShowing() && !(w instanceof AccountDialog) && click(w, "OK");
            }
            Thread.sleep(1000);
        } finally {
            // Dropped before the retry below, so the second Save can succeed.
            try (Connection con = DatabaseManager.getConnection(); Statement st = con.createStatement()) {
                st.execute("ALTER TABLE ACCOUNT DROP CONSTRAINT NO_REFUSED");
            }
        }
        // The refused save leaves the book dialog open with its fields still filled.
        AccountDialog d = waitFor(AccountDialog.class, 5000);
        assertNotNull("the dialog stays open", d);
        click(d, "Save");
        Thread.sleep(2000);
        ProgramSession.closeDialogs();
        assertTrue("the failure is shown", shown);
        assertNotNull("the retried book is stored", book("Refused"));
    }

    /** The book dialog's pale folder colour button. */
    static javax.swing.JToggleButton paleButton(AccountDialog d) {
        // Found by its listener class, not by caption.
        for (javax.swing.JToggleButton b : find(d, javax.swing.JToggleButton.class)) {
            for (java.awt.event.ActionListener a : b.getActionListeners()) {
                if (a instanceof PaleColorListener) {
                    return b;
                }
            }
        }
        throw new AssertionError("no pale colour button");
    }

    @Test
    public void aBookSavedPaleReopensWithThePaleColourSelected() throws Exception {
        newBookDialog("Book7", "Golf Ltd", "121-212", "1");
        AccountDialog d = editBook("Book7");
        // Pale colour on, then saved and all dialogs closed before the book dialog is opened
        // afresh.
        onEdt(() -> paleButton(d).doClick());
        click(d, "Save");
        Thread.sleep(1500);
        ProgramSession.closeDialogs();
        Thread.sleep(1000);
        AccountDialog again = editBook("Book7");
        assertNotNull(again);
        // Read before the dialogs are closed.
        boolean pale = paleButton(again).isSelected();
        ProgramSession.closeDialogs();
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
        assertTrue("the pale colour is selected again", pale);
    }

    /** Answers the book's password prompt (an option dialog with a password field). */
    static void answerPasswordPrompt(String password) throws Exception {
        // Waits for the prompt, then answers every showing dialog that has a password field.
        Thread.sleep(1000);
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof java.awt.Dialog && w.isShowing() && !find(w, javax.swing.JPasswordField.class).isEmpty()) {
                onEdt(() -> find(w, javax.swing.JPasswordField.class).get(0).setText(password));
                // A queued click on that dialog's first button, so a modal result does not block
                // the test thread.
                SwingUtilities.invokeLater(buttons(w).get(0)::doClick);
            }
        }
        // Time for the book to open or be refused.
        Thread.sleep(1500);
    }

    @Test
    public void aBookWithAPasswordOpensOnlyWithIt() throws Exception {
        newBookDialog("Book5", "Delta Ltd", "777-888", "1");
        // Held so its id can be used after Book6 becomes the open book.
        Account locked = book("Book5");
        newBookDialog("Book6", "Echo Ltd", "999-000", "1");
        AccountDialog d = editBook("Book5");
        SwingUtilities.invokeLater(button(d, "Set password")::doClick);
        ChangePasswordDialog p = waitFor(ChangePasswordDialog.class, 5000);
        List<javax.swing.JPasswordField> pf = find(p, javax.swing.JPasswordField.class);
        onEdt(() -> {
            // The last two password fields: the new password and its repeat.
            pf.get(pf.size() - 2).setText("s3cret");
            pf.get(pf.size() - 1).setText("s3cret");
        });
        click(p, "Save");
        Thread.sleep(1500);
        ProgramSession.closeDialogs();
        Thread.sleep(1000);
        ProgramSession.closeDialogs();
        // Clears remembered passwords, so the next open asks again.
        Account.passwordCache.clear();
        assertTrue(book("Book5").hasPassword());

        // Opens the book by its id through the main window's book command.
        command("ACCOUNT_BOX~" + locked.getId());
        answerPasswordPrompt("wrong");
        ProgramSession.closeDialogs();
        // A wrong password leaves the previous book open.
        assertEquals("Book6", MainFrame.getInstance().currentAccount.getChequeBookName());
        command("ACCOUNT_BOX~" + locked.getId());
        answerPasswordPrompt("s3cret");
        assertEquals("Book5", MainFrame.getInstance().currentAccount.getChequeBookName());
    }

    @Test
    public void chequePasswordThenRecoveryQuestionAreStored() throws Exception {
        command("CHEQUE_PASSWORD");
        ChangePasswordDialog2 d = waitFor(ChangePasswordDialog2.class, 5000);
        List<javax.swing.JPasswordField> pf = find(d, javax.swing.JPasswordField.class);
        onEdt(() -> {
            // Fields 1 and 2 take the new password and its repeat; field 0 is left empty.
            pf.get(1).setText("abc123");
            pf.get(2).setText("abc123");
        });
        click(d, "Save");
        Thread.sleep(1500);
        command("CHEQUE_RECOVERY");
        // Recovery must first ask for the cheque password just set.
        PasswordPromptDialog prompt = waitFor(PasswordPromptDialog.class, 5000);
        assertNotNull("recovery asks for the cheque password first", prompt);
        onEdt(() -> find(prompt, javax.swing.JPasswordField.class).get(0).setText("abc123"));
        click(prompt, "OK");
        PasswordRecoveryDialog2 r = waitFor(PasswordRecoveryDialog2.class, 5000);
        assertNotNull("the right password opens the recovery question", r);
        List<JTextField> qa = find(r, JTextField.class);
        onEdt(() -> {
            // The question, then its answer.
            qa.get(0).setText("First pet?");
            qa.get(1).setText("Rex");
        });
        click(r, "Save");
        Thread.sleep(1500);
        ProgramSession.closeDialogs();
        try (Connection con = DatabaseManager.getConnection()) {
            // Each of these stored settings must hold a value after both saves.
            for (String name : new String[] {"SID5", "SID7", "SID8"}) {
                com.garsazo.cheque.report.DbPatch p = new com.garsazo.cheque.report.DbPatch();
                p.setPatchName(name);
                p.insertPatch(con);
                assertTrue(name + " stored", p.getPatchVersion().length() > 0);
            }
        }
    }

    @Test
    public void aNewBookWithBalanceTrackingOpensOnItsChequeListAndBalance() throws Exception {
        command("NEW_CHEQUE_BOOK");
        AccountDialog d = waitFor(AccountDialog.class, 10000);
        List<JTextField> tf = find(d, JTextField.class);
        // The opening-balance field is found by its AmountInputVerifier rather than by position.
        JTextField open = tf.stream().filter(t -> t.getInputVerifier() instanceof AmountInputVerifier).findFirst().get();
        onEdt(() -> {
            tf.get(0).setText("Book4");
            tf.get(1).setText("Foxtrot Ltd");
            tf.get(3).setText("100");
            // Fields 3 and 4 take 100 and 199.
            tf.get(4).setText("199");
            find(d, JComboBox.class).get(0).setSelectedIndex(1);
            // Balance tracking is turned on before the opening balance is entered and checked.
            button(d, "Account balance track").doClick();
            open.setText("750.00");
            leave(open);
        });
        click(d, "Save");
        Thread.sleep(2000);
        MainFrame f = MainFrame.getInstance();
        assertEquals("Book4", f.currentAccount.getChequeBookName());
        assertTrue("the main window shows the new book's cheque list", f.chequeTable.isShowing());
        // A new book has no cheques yet.
        assertEquals(0, f.chequeTable.getRowCount());
        assertTrue("with its balance", find(f.getContentPane(), javax.swing.JLabel.class).stream()
                .anyMatch(l -> l.getText() != null && l.getText().contains("Balance : <b>750.00</b>")));
    }

    /** A book's deposit list, with one deposit stored with no amount, lists every deposit, that one at 0. */
    @Test
    public void aDepositWithNoAmountIsListedAtZeroWithTheOthers() throws Exception {
        // An account id used only here, so these rows stay apart from other tests' deposits.
        long id = 990001;
        try (Connection con = DatabaseManager.getConnection(); Statement st = con.createStatement()) {
            try {
                st.executeUpdate("INSERT INTO DEPOSIT (DEP_ACT_ID, DEP_AMOUNT, DEP_DATE, DEP_DESCRIPTION) VALUES ("
                        + id + ", '120.0', TIMESTAMP '2024-01-05 00:00:00', 'First')");
                st.executeUpdate("INSERT INTO DEPOSIT (DEP_ACT_ID, DEP_AMOUNT, DEP_DATE, DEP_DESCRIPTION) VALUES ("
                        + id + ", NULL, TIMESTAMP '2024-02-05 00:00:00', 'No amount')");
                // Both rows must come back: the NULL amount must not drop its row.
                ArrayList<?> deposits = Deposit.loadDeposits(con, id, null, null);
                assertEquals(2, deposits.size());
                assertEquals(120.0, ((Deposit) deposits.get(0)).getAmount(), 0.001);
                assertEquals("No amount", ((Deposit) deposits.get(1)).getDescription());
                // The missing amount reads as 0.
                assertEquals(0.0, ((Deposit) deposits.get(1)).getAmount(), 0.001);
            } finally {
                // The rows are removed even if an assertion fails.
                st.executeUpdate("DELETE FROM DEPOSIT WHERE DEP_ACT_ID = " + id);
            }
        }
    }

    @Test
    public void depositOnATrackedBookRaisesItsBalance() throws Exception {
        // Created only if an earlier test has not made it already.
        if (book("Book3") == null) {
            newBookDialog("Book3", "Gamma Ltd", "555-666", "1");
        }
        command("ACCOUNT_LIST");
        AccountListDialog list = waitFor(AccountListDialog.class, 5000);
        JList<?> l = find(list, JList.class).get(0);
        onEdt(() -> {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                if (String.valueOf(l.getModel().getElementAt(i)).startsWith("Book3")) {
                    l.setSelectedIndex(i);
                }
            }
        });
        AbstractButton edit = button(list, "Edit cheque book");
        SwingUtilities.invokeLater(edit::doClick);
        AccountDialog d = waitFor(AccountDialog.class, 5000);
        // Tracking is on before the deposit, so the deposit counts toward the balance.
        onEdt(() -> button(d, "Account balance track").doClick());
        SwingUtilities.invokeLater(button(d, "Deposit")::doClick);
        DepositDialog dd = waitFor(DepositDialog.class, 5000);
        List<JTextField> tf = find(dd, JTextField.class);
        onEdt(() -> {
            // Fields 3 and 4 of the deposit dialog take the description and the amount; the amount
            // is checked as if left.
            tf.get(3).setText("Opening deposit");
            tf.get(4).setText("2500.50");
            leave(tf.get(4));
        });
        // The deposit is saved, then the book, then the list is closed, each with time to finish.
        click(dd, "Save");
        Thread.sleep(1500);
        click(d, "Save");
        Thread.sleep(1500);
        click(list, "Close");
        Account a = book("Book3");
        assertTrue(a.isBalanceTrack());
        // The deposit alone: 2500.50.
        assertEquals(2500.50, a.getBalance(), 0.001);
        try (Connection con = DatabaseManager.getConnection();
                ResultSet rs = con.createStatement().executeQuery("SELECT * FROM DEPOSIT")) {
            assertTrue(rs.next());
            assertEquals(2500.50, rs.getDouble(2), 0.001);
        }
        command("ACCOUNT_BOX~" + a.getId());
        // The book opens in the background: the cheque goes to the open book.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (MainFrame.getInstance().currentAccount == null
                || MainFrame.getInstance().currentAccount.getId() != a.getId())) {
            Thread.sleep(200);
        }
        Thread.sleep(1500);
        // the cheque window opened after the deposit counts it once
        command("NEW_CHEQUE");
        ChequeEditor ed = waitFor(ChequeEditor.class, 10000);
        end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for the editor to take focus before reading it.
        while (System.currentTimeMillis() < end && !ed.isFocused()) {
            Thread.sleep(200);
        }
        Thread.sleep(500);
        // The editor shows the balance with the deposit counted once: 2500.50, not twice that.
        assertEquals("2500.50", ed.balanceField.getText());
        ChequeJobsTest.writeCheques(new String[][] {{"Bill Payer", "500"}});
        // One cheque of 500: 2500.50 − 500 = 2000.50.
        assertEquals(2000.50, book("Book3").getBalance(), 0.001);
        // the book, opened again, keeps the cheque in its balance; deleting the cheque gives it back
        command("ACCOUNT_BOX~" + a.getId());
        Thread.sleep(2000);
        assertEquals(2000.50, MainFrame.getInstance().currentAccount.getBalance(), 0.001);
        MainFrame f = MainFrame.getInstance();
        // The first row, the cheque just written.
        onEdt(() -> f.chequeTable.setRowSelectionInterval(0, 0));
        Thread.sleep(500);
        command("DELETE_CHEQUE");
        Thread.sleep(1000);
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof java.awt.Dialog && w.isShowing()) {
                // Confirms the delete.
                click(w, "Delete");
            }
        }
        Thread.sleep(2000);
        command("ACCOUNT_BOX~" + a.getId());
        Thread.sleep(2000);
        // Deleting the cheque gives its 500 back: 2000.50 + 500 = 2500.50.
        assertEquals(2500.50, MainFrame.getInstance().currentAccount.getBalance(), 0.001);
    }
}
