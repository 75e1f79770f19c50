package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * Runs the program in its own JVM for StartSessionTest and reports what a user would see on
 * standard output, one "PROBE ..." line per fact. The program is reached by reflection, so this
 * file compiles whether or not the launcher is in the build.
 *
 * usage: ProgramProbe show|hold|quit|readonly|client|setpassword|password [program arguments]
 */
public final class ProgramProbe {

    private static final long WAIT_MS = 90000;

    // Taken before the program starts: unless it gets "console", it routes System.out and
    // System.err into its log.
    private static final java.io.PrintStream REPORT = System.err;

    public static void main(String[] args) throws Exception {
        try {
            run(args);
        } catch (Throwable t) {
            // The program's windows would keep this JVM alive.
            say("ERROR " + t);
            System.exit(4);
        }
    }

    private static void run(String[] args) throws Exception {
        String mode = args[0];
        String[] programArgs = new String[args.length - 1];
        System.arraycopy(args, 1, programArgs, 0, programArgs.length);
        Class.forName("com.garsazo.cheque.app.MainLauncher").getMethod("main", String[].class)
                .invoke(null, (Object) programArgs);

        if (mode.equals("readonly")) {
            // The second copy on a locked workspace asks before it opens anything.
            AbstractButton readOnly = waitForButton("READ-ONLY");
            say("LOCKDIALOG " + (readOnly != null));
            if (readOnly != null) {
                click(readOnly);
            }
        }
        if (mode.equals("client")) {
            // The working mode: Client, on this machine's server; then the login of the user
            // given as -Dprobe.login and -Dprobe.password.
            AbstractButton client = waitForButton("Client");
            say("WORKINGMODE " + (client != null));
            click(client);
            Thread.sleep(500);
            fill(client, "127.0.0.1", "");
            click(waitForButton("OK"));
            AbstractButton login = waitForButton("Login");
            say("LOGIN " + (login != null));
            fill(login, System.getProperty("probe.login"), System.getProperty("probe.password"));
            click(login);
        }
        if (mode.equals("password")) {
            // A stored program password is asked before the main window opens: a wrong one is
            // refused with the dialog's message, the right one ("Secret42") opens the program.
            Window prompt = waitForWindow("MainPasswordDialog");
            say("PROMPT " + (prompt != null) + " " + (waitForMainFrame(0) != null));
            type(prompt, "wrong-42");
            click(find(prompt, "OK"));
            Window refused = waitForText("Incorrect password");
            say("REFUSED " + (refused != null && prompt.isVisible()));
            click(find(refused, "OK"));
            Thread.sleep(1000);
            type(prompt, "Secret42");
            click(find(prompt, "OK"));
        }
        JFrame frame = waitForMainFrame(WAIT_MS);
        say("FRAME " + (frame != null));
        if (frame == null) {
            System.exit(2);
        }
        say("TITLE " + frame.getTitle());
        JMenuBar bar = frame.getJMenuBar();
        say("MENUS " + (bar == null ? 0 : bar.getMenuCount()));
        if (bar != null) {
            for (int i = 0; i < bar.getMenuCount(); i++) {
                say("MENU " + bar.getMenu(i).getText() + " " + bar.getMenu(i).getItemCount());
            }
        }
        Object locked = Class.forName("com.garsazo.cheque.ui.LockLayerFactory").getMethod("isLocked").invoke(null);
        say("LOCKED " + locked);
        Thread.sleep(3000);
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isVisible()) {
                say("DIALOG " + ((Dialog) w).getTitle() + " " + w.getClass().getSimpleName());
            }
        }

        if (mode.equals("setpassword")) {
            // Tools > Set password: "Secret42" twice, then Save.
            closeDialogs();
            Thread.sleep(1500);
            for (int i = 0; i < bar.getMenuCount(); i++) {
                if (bar.getMenu(i).getText().contains("Tools")) {
                    for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
                        javax.swing.JMenuItem item = bar.getMenu(i).getItem(j);
                        if (item != null && item.getText().contains("Set password")) {
                            click(item);
                        }
                    }
                }
            }
            Window set = waitForWindow("SetPasswordDialog");
            List<Component> fields = new ArrayList<>();
            collect(set, fields, javax.swing.JPasswordField.class);
            SwingUtilities.invokeAndWait(() -> {
                ((javax.swing.JPasswordField) fields.get(fields.size() - 2)).setText("Secret42");
                ((javax.swing.JPasswordField) fields.get(fields.size() - 1)).setText("Secret42");
            });
            click(find(set, "Save"));
            say("SET " + (waitForText("Password updated") != null));
        }
        if (mode.equals("hold")) {
            // Keeps this copy, and its workspace lock, until the test ends the process: past one
            // LockCheckTask period and a garbage collection, which closes unreferenced lock handles.
            Thread.sleep(3500);
            System.gc();
            Thread.sleep(1000);
            say("HOLDING");
            Thread.sleep(Long.MAX_VALUE);
        }
        if (mode.equals("quit")) {
            // Closes the open dialogs (the welcome wizard), then the main window, and answers the
            // questions that follow: quit "Yes", then "Close" on the trial reminder.
            closeDialogs();
            Thread.sleep(1500);
            final JFrame f = frame;
            SwingUtilities.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
            long end = System.currentTimeMillis() + WAIT_MS;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(1000);
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isVisible()) {
                        AbstractButton b = find(w, "Yes");
                        if (b == null) {
                            b = find(w, "Close");
                        }
                        if (b != null) {
                            say("ANSWER " + ((Dialog) w).getTitle() + " " + b.getText());
                            click(b);
                        }
                    }
                }
            }
            // exit() ends the JVM with status 0; still being here means it did not.
            say("STILL RUNNING");
            System.exit(3);
        }
        System.exit(0);
    }

    private static void say(String text) {
        REPORT.println("PROBE " + text);
        REPORT.flush();
    }

    private static JFrame waitForMainFrame(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Object frame = Class.forName("com.garsazo.cheque.app.MainFrame").getMethod("getInstance").invoke(null);
            if (frame instanceof JFrame && ((Frame) frame).isShowing() && ((JFrame) frame).getJMenuBar() != null) {
                return (JFrame) frame;
            }
            Thread.sleep(500);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static Window waitForWindow(String className) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getSimpleName().equals(className)) {
                    return w;
                }
            }
            Thread.sleep(500);
        }
        return null;
    }

    /** The visible window with a label that shows the text. */
    private static Window waitForText(String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                List<Component> labels = new ArrayList<>();
                collect(w, labels, javax.swing.JLabel.class);
                for (Component l : labels) {
                    if (w.isShowing() && text.equals(((javax.swing.JLabel) l).getText())) {
                        return w;
                    }
                }
            }
            Thread.sleep(500);
        }
        return null;
    }

    private static void type(Window w, String text) throws Exception {
        List<Component> fields = new ArrayList<>();
        collect(w, fields, javax.swing.JPasswordField.class);
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JPasswordField) fields.get(0)).setText(text));
    }

    private static void collect(Container c, List<Component> out, Class<?> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(k);
            }
            if (k instanceof Container) {
                collect((Container) k, out, type);
            }
        }
    }

    private static AbstractButton waitForButton(String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isVisible()) {
                    AbstractButton b = find(w, text);
                    if (b != null) {
                        return b;
                    }
                }
            }
            Thread.sleep(500);
        }
        return null;
    }

    /** Types the text into the plain fields and the password into the password fields of b's window. */
    private static void fill(AbstractButton b, String text, String password) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<Component> all = new ArrayList<>();
            all(SwingUtilities.getWindowAncestor(b), all);
            for (Component k : all) {
                if (k instanceof javax.swing.JTextField) {
                    ((javax.swing.JTextField) k).setText(k instanceof javax.swing.JPasswordField ? password : text);
                }
            }
        });
    }

    private static void all(Container c, List<Component> out) {
        for (Component k : c.getComponents()) {
            out.add(k);
            if (k instanceof Container) {
                all((Container) k, out);
            }
        }
    }

    private static void closeDialogs() {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isVisible()) {
                final Window d = w;
                SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
            }
        }
    }

    private static void click(final AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    private static AbstractButton find(Container c, String text) {
        List<AbstractButton> all = new ArrayList<>();
        collect(c, all);
        for (AbstractButton b : all) {
            if (b.getText() != null && b.getText().contains(text)) {
                return b;
            }
        }
        return null;
    }

    private static void collect(Container c, List<AbstractButton> out) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton) {
                out.add((AbstractButton) k);
            }
            if (k instanceof Container) {
                collect((Container) k, out);
            }
        }
    }
}
