/*
 * The test reads the HSQLDB file database under the workspace's db folder directly over JDBC,
 * apart from the migrator. value fetches one config row, snapshot joins the version and five
 * counts into one string, and shutdown closes the database. migrate captures System.out around
 * SchemaMigrator.migrate so the printed patch lines can be asserted, then echoes them afterwards.
 */
package com.garsazo.cheque.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import com.garsazo.cheque.dao.CleanWorkspace;

/**
 * Schema migration at the data layer: the clean workspace shipped in install/data is brought up to date by
 * the program's SchemaMigrator, once; a second start applies nothing.
 */
public class SchemaMigratorTest {

    @Test
    public void cleanWorkspaceMigratesOnceAndASecondRunAppliesNothing() throws Exception {
        Path ws = CleanWorkspace.create();
        assertEquals("160", value(ws, "DB_PATCH"));

        String first = migrate();
        String afterFirst = snapshot(ws);
        System.out.println("after the first run: " + afterFirst);
        assertFalse(first, first.contains("Apply patch 160")); // the clean workspace already holds 160
        assertTrue(first, first.contains("Apply patch 161"));
        // The printed marker carries the two numbers DB_PATCH shows before and after this run.
        assertTrue(first, first.contains("DB-P:160/864"));
        assertEquals("864", value(ws, "DB_PATCH"));

        String second = migrate();
        assertFalse(second, second.contains("Apply patch"));
        assertTrue(second, second.contains("DB-P:864"));
        // Equal snapshots show that the second run left the version and every count, duplicate
        // config names included, exactly as the first run left them.
        assertEquals(afterFirst, snapshot(ws));

        // SHUTDOWN makes HSQLDB close the database and write its files, so the read below reopens
        // it from disk and proves 864 was stored there.
        shutdown(ws);
        assertEquals("864", value(ws, "DB_PATCH"));
    }

    /** Runs the program's migration as MainLauncher does and returns what it printed. */
    private static String migrate() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            new SchemaMigrator().migrate();
        } finally {
            // Restoring System.out in finally keeps a failing migrate from leaving it captured for
            // the tests that follow.
            System.setOut(out);
        }
        System.out.print(buf);
        return buf.toString();
    }

    /** The version, the number of config rows, config names stored twice, tables and columns. */
    private static String snapshot(Path ws) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (Connection c = open(ws); Statement st = c.createStatement()) {
            // The third query counts config names held more than once, which rises if a config row
            // is inserted a second time; the last two count PUBLIC columns and tables.
            for (String sql : new String[] {
                    "SELECT cfg_value FROM config WHERE cfg_name = 'DB_PATCH'",
                    "SELECT COUNT(*) FROM config",
                    "SELECT COUNT(*) FROM (SELECT cfg_name FROM config GROUP BY cfg_name HAVING COUNT(*) > 1) d",
                    "SELECT COUNT(*) FROM label_paper",
                    "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = 'PUBLIC'",
                    "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'PUBLIC'" }) {
                try (ResultSet rs = st.executeQuery(sql)) {
                    rs.next();
                    sb.append(rs.getString(1)).append(' ');
                }
            }
        }
        return sb.toString();
    }

    private static String value(Path ws, String name) throws Exception {
        try (Connection c = open(ws); Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT cfg_value FROM config WHERE cfg_name = '" + name + "'")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static void shutdown(Path ws) throws Exception {
        try (Connection c = open(ws); Statement st = c.createStatement()) {
            st.execute("SHUTDOWN");
        }
    }

    private static Connection open(Path ws) throws Exception {
        // Each helper opens its own connection and closes it with try-with-resources, so no
        // connection outlives one check.
        return DriverManager.getConnection("jdbc:hsqldb:file:/" + ws.resolve("db").resolve("cheque"), "sa", "");
    }
}
