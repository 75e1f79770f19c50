package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;

/**
 * The client/server working mode chosen on the first run, the login, the
 * HSQLDB server "chequedb" the program starts, users and roles, the access log and the user list
 * export; then the rules they rest on (login failure, role limits, a user needs a name).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UserJobsTest {

    static final String SERVER_URL = "jdbc:hsqldb:hsql://127.0.0.1/chequedb";

    /** The program's start; it ends by closing the dialogs open 2 s after the main window shows. */
    static Thread start;

    @BeforeClass
    public static void setUp() throws Exception {
        // README's start of a server or client: the workspace, then -workingmode.
        start = new Thread(() -> {
            try {
                ProgramSession.start("-workingmode");
            } catch (Throwable e) {
                // the tests below wait for the windows themselves
            }
        });
        start.setDaemon(true);
        start.start();
        // First run: the working mode, then the administrator's password.
        WorkingModeDialog mode = ProgramSession.waitFor(WorkingModeDialog.class, 90000);
        assertNotNull("the working mode is asked on the first run", mode);
        assertTrue(ProgramSession.click(mode, "Server"));
        Thread.sleep(300);
        assertTrue(ProgramSession.click(mode, "OK"));
        AdminPasswordDialog admin = ProgramSession.waitFor(AdminPasswordDialog.class, 10000);
        assertNotNull(admin);
        ProgramSession.onEdt(() -> {
            admin.password.setText("secret1");
            admin.confirmPassword.setText("secret1");
        });
        assertTrue(ProgramSession.click(admin, "OK"));
        MessageDialog info = ProgramSession.waitFor(MessageDialog.class, 10000);
        assertNotNull("the login information is shown", info);
        assertTrue(ProgramSession.click(info, "OK"));
        Thread.sleep(1000);
    }

    static <T extends Component> List<T> find(Container c, Class<T> type) {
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

    static void login(LoginDialog d, String login, String password) throws Exception {
        ProgramSession.onEdt(() -> {
            for (JTextField f : find(d, JTextField.class)) {
                f.setText(f instanceof JPasswordField ? password : login);
            }
        });
        assertTrue(ProgramSession.click(d, "Login"));
    }

    static String one(Connection c, String sql, String arg) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        ps.setString(1, arg);
        ResultSet rs = ps.executeQuery();
        String v = rs.next() ? rs.getString(1) : null;
        ps.close();
        return v;
    }

    /** one(), asked again for up to 30 s until it gives the expected value (a save runs behind the click). */
    static String await(Connection c, String sql, String arg, String expected) throws Exception {
        String v = one(c, sql, arg);
        for (int i = 0; i < 150 && !expected.equals(v); i++) {
            Thread.sleep(200);
            v = one(c, sql, arg);
        }
        return v;
    }

    /** Rule: a wrong password is refused and nobody is logged in. */
    @Test
    public void a_loginFailure() throws Exception {
        LoginDialog d = ProgramSession.waitFor(LoginDialog.class, 20000);
        assertNotNull(d);
        login(d, "admin", "wrong");
        MessageDialog refused = ProgramSession.waitFor(MessageDialog.class, 10000);
        assertNotNull("the wrong password is refused", refused);
        assertFalse(d.isLoginAccepted());
        assertNull(MainLauncher.sessionStore);
        assertTrue(ProgramSession.click(refused, "OK"));
        Thread.sleep(500);
    }

    /** The server mode: the admin logs in and the program serves chequedb on loopback. */
    @Test
    public void b_serverModeLoginAndServer() throws Exception {
        LoginDialog d = ProgramSession.waitFor(LoginDialog.class, 10000);
        assertNotNull(d);
        login(d, "admin", "secret1");
        MainFrame frame = null;
        for (int i = 0; i < 150 && (frame == null || frame.getJMenuBar() == null || !frame.isShowing()); i++) {
            Thread.sleep(200);
            frame = MainFrame.getInstance();
        }
        assertNotNull(frame.getJMenuBar());
        // Its closing of dialogs must not fall on the forms of the tests below.
        start.join(100000);
        ProgramSession.closeDialogs();
        assertEquals("SERVER", Preferences.userRoot().get("EvsCpnMode", ""));
        assertEquals("admin", MainLauncher.sessionStore.getLogin());
        // The admin starts on the user list.
        assertEquals("USER", frame.currentView);
        // The HSQLDB server listens on loopback, and a client reaches the database through it.
        new Socket(InetAddress.getLoopbackAddress(), 9001).close();
        Connection c = DriverManager.getConnection(SERVER_URL, "sa", "");
        assertEquals("ADMIN", one(c, "SELECT USR_ROLE FROM USERS WHERE USR_LOGIN = ?", "admin"));
        assertEquals("LOGIN", one(c, "SELECT LOG_ACTION FROM LOGGING WHERE LOG_ITEM_ID = ?", "admin"));
        c.close();
    }

    /** The admin adds a user with a role, reads the access log, sets its days, exports the users. */
    @Test
    public void c_usersAndAccessLog() throws Exception {
        MainFrame frame = MainFrame.getInstance();
        ProgramSession.command("NEW_USER");
        UserEditDialog form = ProgramSession.waitFor(UserEditDialog.class, 10000);
        assertNotNull(form);
        ProgramSession.onEdt(() -> {
            form.nameField.setText("Una User");
            form.loginField.setText("una");
            form.passwordField.setText("pw1");
        });
        assertTrue(ProgramSession.click(form, "USER"));
        Thread.sleep(300);
        assertTrue(ProgramSession.click(form, frame.strings.getText("button.save")));
        Connection c = DriverManager.getConnection(SERVER_URL, "sa", "");
        assertEquals("USER", await(c, "SELECT USR_ROLE FROM USERS WHERE USR_LOGIN = ?", "una", "USER"));
        assertEquals("CREATE", await(c, "SELECT LOG_ACTION FROM LOGGING WHERE LOG_ITEM_ID = ?", "una", "CREATE"));
        // The access log of the admin (the first row of the user list), from the user form.
        ProgramSession.onEdt(() -> frame.userSearch.table.setRowSelectionInterval(0, 0));
        ProgramSession.command("EDIT_USER");
        UserEditDialog edit = ProgramSession.waitFor(UserEditDialog.class, 10000);
        assertNotNull(edit);
        assertTrue(ProgramSession.click(edit, frame.strings.getText("userFrame.accessLog")));
        LogViewDialog log = ProgramSession.waitFor(LogViewDialog.class, 10000);
        assertNotNull(log);
        assertTrue(log.textArea.getText().contains("\"LOGIN\""));
        assertTrue(log.textArea.getText().contains("\"CREATE\""));
        ProgramSession.closeDialogs();
        Thread.sleep(500);
        ProgramSession.closeDialogs();
        // How long the access log is kept.
        ProgramSession.command("ACCESS_LOG");
        AccessLogFrame days = ProgramSession.waitFor(AccessLogFrame.class, 10000);
        assertNotNull(days);
        ProgramSession.onEdt(() -> days.daysField.setText("30"));
        assertTrue(ProgramSession.click(days, frame.strings.getText("button.save")));
        assertEquals("30", await(c, "SELECT CFG_VALUE FROM CONFIG WHERE CFG_NAME = ?", "ACCESS_LOG_DAYS", "30"));
        ProgramSession.closeDialogs();
        // The user list as HTML.
        File out = new File(Files.createTempDirectory("cheque-users").toFile(), "users.html");
        ProgramSession.command("EXPORT_USER_HTML");
        ExportDialog2 export = ProgramSession.waitFor(ExportDialog2.class, 10000);
        assertNotNull(export);
        ProgramSession.onEdt(() -> export.pathField.setText(out.getAbsolutePath()));
        assertTrue(ProgramSession.click(export, frame.strings.getText("button.export")));
        for (int i = 0; i < 50 && !out.exists(); i++) {
            Thread.sleep(200);
        }
        Thread.sleep(500);
        String html = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(html.contains("Una User"));
        assertTrue(html.contains("Administrator"));
        c.close();
        ProgramSession.closeDialogs();
    }

    /** A user list XLS export that cannot write its file says so, not "exported". */
    @Test
    public void c2_userExportCannotWrite() throws Exception {
        MainFrame frame = MainFrame.getInstance();
        File notDir = File.createTempFile("cheque-users", ".txt");
        ProgramSession.command("EXPORT_USER_XLS");
        ExportDialog2 export = ProgramSession.waitFor(ExportDialog2.class, 10000);
        assertNotNull(export);
        ProgramSession.onEdt(() -> export.pathField.setText(new File(notDir, "users.xls").getPath()));
        assertTrue(ProgramSession.click(export, frame.strings.getText("button.export")));
        MessageDialog failed = ProgramSession.waitFor(MessageDialog.class, 10000);
        assertNotNull("the failed export is reported", failed);
        assertTrue(PayeeJobsTest.fields(failed).stream().anyMatch(f -> f.getText().contains("users.xls")));
        assertTrue(ProgramSession.click(failed, "OK"));
        for (int i = 0; i < 150 && failed.isShowing(); i++) {
            Thread.sleep(200);
        }
    }

    /** The user list XLS export keeps its columns but carries no password (the admin is the only user yet). */
    @Test
    public void c3_userExportHidesPasswords() throws Exception {
        File xls = new File(Files.createTempDirectory("cheque-users").toFile(), "users.xls");
        User.exportToExcel(xls.getPath());
        try (org.apache.poi.hssf.usermodel.HSSFWorkbook wb = new org.apache.poi.hssf.usermodel.HSSFWorkbook(new java.io.FileInputStream(xls))) {
            org.apache.poi.ss.usermodel.Sheet sheet = wb.getSheetAt(0);
            assertEquals("Password", sheet.getRow(3).getCell(2).getStringCellValue());
            assertEquals("admin", sheet.getRow(4).getCell(1).getStringCellValue());
            assertEquals("", sheet.getRow(4).getCell(2).getStringCellValue());
        }
    }

    /** Starts another copy in its own JVM, home and workspace (made from install/), started with -workingmode as README says. */
    static Process startClient(String[] properties, String... main) throws Exception {
        File home = Files.createTempDirectory("cheque-client").toFile();
        com.garsazo.cheque.ui.ChequeBook.copyTree(new File("install"), new File(home, "install"));
        com.garsazo.cheque.ui.ChequeBook.copyTree(new File("install/data"), new File(home, "workspace"));
        List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + new File(home, "prefs"),
                "-cp", System.getProperty("java.class.path")));
        cmd.addAll(1, Arrays.asList(properties));
        cmd.addAll(Arrays.asList(main));
        cmd.addAll(Arrays.asList("-workspace", new File(home, "workspace").getPath(), "Client", "-workingmode"));
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.directory(new File(home, "install"));
        pb.redirectErrorStream(true);
        return pb.start();
    }

    /** A client's login [Switch connection] asks the working mode again and leaves this server serving (f_ logs another client in). */
    @Test
    public void e2_clientSwitchKeepsServer() throws Exception {
        Process p = startClient(new String[0], SwitchingClient.class.getName());
        p.getInputStream().readAllBytes();
        assertEquals("the client asks the working mode again", 0, p.waitFor());
        new Socket(InetAddress.getLoopbackAddress(), 9001).close();
        Connection c = ConnectionManager.getConnection();
        assertNotNull(c);
        AppSettings saved = new AppSettings();
        saved.setKey("SWITCH_TEST");
        saved.setValue("1");
        saved.saveOrUpdate(c);
        c.close();
    }

    /** e2_'s client: Client on this server, then the login's [Switch connection]; ends 0 when the working mode is asked again. */
    public static final class SwitchingClient {
        public static void main(String[] args) throws Exception {
            MainLauncher.main(args);
            WorkingModeDialog mode = ProgramSession.waitFor(WorkingModeDialog.class, 90000);
            ProgramSession.click(mode, "Client");
            Thread.sleep(500);
            ProgramSession.onEdt(() -> find(mode, JTextField.class).get(0).setText("127.0.0.1"));
            ProgramSession.click(mode, "OK");
            LoginDialog login = ProgramSession.waitFor(LoginDialog.class, 30000);
            for (JLabel l : find(login, JLabel.class)) {
                if ("[Switch connection]".equals(l.getText())) {
                    SwingUtilities.invokeLater(() -> l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
                }
            }
            System.exit(ProgramSession.waitFor(WorkingModeDialog.class, 30000) != null ? 0 : 1);
        }
    }

    /** A second copy started as README says, as a client of this server, where the user added above logs in. */
    @Test
    public void f_clientLogsIn() throws Exception {
        Process p = startClient(new String[] {"-Dprobe.login=una", "-Dprobe.password=pw1"}, ProgramProbe.class.getName(), "client");
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        assertTrue(out, out.contains("PROBE WORKINGMODE true"));
        assertTrue(out, out.contains("PROBE FRAME true"));
        assertTrue(out, out.contains(" - Una User"));
        Connection c = DriverManager.getConnection(SERVER_URL, "sa", "");
        assertNotNull(one(c, "SELECT LOG_ACTION FROM LOGGING WHERE LOG_ACTION = 'LOGIN' AND LOG_ITEM_ID = ?", "una"));
        c.close();
    }

    /** Users imported from an Excel sheet keep each row's fields, past the sixth row too. */
    @Test
    public void g_excelUserImportKeepsEveryRow() throws Exception {
        File xlsx = new File(Files.createTempDirectory("cheque-import").toFile(), "users.xlsx");
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                java.io.FileOutputStream out = new java.io.FileOutputStream(xlsx)) {
            org.apache.poi.ss.usermodel.Sheet sheet = wb.createSheet();
            for (int r = 0; r <= 7; r++) {
                String[] cells = r == 0 ? ImportJob.expectedHeaders : new String[] {"Imported " + r, "imp" + r, "pw" + r, "", "USER", "OK"};
                org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
                for (int k = 0; k < cells.length; k++) {
                    row.createCell(k).setCellValue(cells[k]);
                }
            }
            wb.write(out);
        }
        new UserImportWorker(new ImportJob(xlsx));
        Connection c = DriverManager.getConnection(SERVER_URL, "sa", "");
        assertEquals("Imported 7", one(c, "SELECT USR_NAME FROM USERS WHERE USR_LOGIN = ?", "imp7"));
        c.close();
    }

    static List<String> items(JMenuBar bar, boolean enabledOnly) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++) {
                JMenuItem it = m.getItem(j);
                if (it != null && (!enabledOnly || it.isEnabled())) {
                    out.add(it.getActionCommand());
                }
            }
        }
        return out;
    }

    /** Rule: each role sees its own menus (a USER no book list, a VIEWER no management, only an ADMIN the access log). */
    @Test
    public void d_roleLimits() throws Exception {
        MainFrame frame = MainFrame.getInstance();
        Connection c = ConnectionManager.getConnection();
        User admin = MainLauncher.sessionStore;
        User user = User.authenticate(c, "una", "pw1");
        User viewer = new User();
        viewer.setName("Vic Viewer");
        viewer.setLogin("vic");
        viewer.setPassword("pw2");
        viewer.setRole("VIEWER");
        viewer.setId(ChequeAppUtils.lookupId(c, "USER"));
        viewer.insert(c);
        viewer = User.authenticate(c, "vic", "pw2");
        c.close();
        assertNotNull(user);
        assertNotNull(viewer);
        final List<List<String>> menus = new ArrayList<>();
        for (User u : new User[] {admin, user, viewer}) {
            MainLauncher.sessionStore = u;
            ProgramSession.onEdt(() -> {
                JMenuBar bar = new MainMenuBuilder(frame).createMenuBar(frame.actionHandler);
                menus.add(items(bar, true));
            });
        }
        MainLauncher.sessionStore = admin;
        assertTrue(menus.get(0).contains("ACCESS_LOG"));
        assertTrue(menus.get(0).contains("ACCOUNT_LIST"));
        assertFalse(menus.get(1).contains("ACCESS_LOG"));
        assertFalse(menus.get(1).contains("ACCOUNT_LIST"));
        assertTrue(menus.get(1).contains("PARTICULARS_LIST"));
        assertFalse(menus.get(2).contains("PARTICULARS_LIST"));
        assertFalse(menus.get(2).contains("ACCESS_LOG"));
        // Only an admin manages users.
        MainLauncher.sessionStore = user;
        ProgramSession.command("NEW_USER");
        MessageDialog refused = ProgramSession.waitFor(MessageDialog.class, 10000);
        MainLauncher.sessionStore = admin;
        assertNotNull("a USER may not add users", refused);
        assertNull(ProgramSession.waitFor(UserEditDialog.class, 500));
        ProgramSession.closeDialogs();
        // A VIEWER may not delete a payee: "No right", and the payee stays.
        assertTrue(ProgramSession.click(refused, "OK"));
        PayeeJobsTest.newPayee("Vera Payee", "4 Hill Road", "Uncategorized");
        assertNotNull(PayeeJobsTest.payee("Vera Payee"));
        MainLauncher.sessionStore = viewer;
        ProgramSession.command("CUSTOMER_LIST");
        int row = frame.customerView.payees.indexOf(frame.customerView.payees.stream()
                .filter(p -> ((com.garsazo.cheque.report.Customer) p).getPayee().equals("Vera Payee")).findFirst().get());
        ProgramSession.onEdt(() -> frame.customerView.payeeTable.setRowSelectionInterval(row, row));
        ProgramSession.command("DELETE_CUSTOMER");
        MessageDialog noRight = ProgramSession.waitFor(MessageDialog.class, 10000);
        MainLauncher.sessionStore = admin;
        assertNotNull("a VIEWER may not delete payees", noRight);
        assertEquals("No right", PayeeJobsTest.fields(noRight).get(1).getText());
        assertTrue(ProgramSession.click(noRight, "OK"));
        Thread.sleep(500);
        assertNotNull(PayeeJobsTest.payee("Vera Payee"));
    }

    /** Rule: a user without a name is refused and nothing is stored. */
    @Test
    public void e_userNeedsName() throws Exception {
        MainFrame frame = MainFrame.getInstance();
        ProgramSession.command("NEW_USER");
        UserEditDialog form = ProgramSession.waitFor(UserEditDialog.class, 10000);
        assertNotNull(form);
        ProgramSession.onEdt(() -> form.loginField.setText("noname"));
        assertTrue(ProgramSession.click(form, frame.strings.getText("button.save")));
        MessageDialog refused = ProgramSession.waitFor(MessageDialog.class, 10000);
        assertNotNull("a blank name is refused", refused);
        ProgramSession.closeDialogs();
        Thread.sleep(500);
        ProgramSession.closeDialogs();
        Connection c = DriverManager.getConnection(SERVER_URL, "sa", "");
        assertNull(one(c, "SELECT USR_ID FROM USERS WHERE USR_LOGIN = ?", "noname"));
        c.close();
    }
}
