/*
 * Checks UuidGeneratorDao.nextUuid on a bare UUIDGENERATOR table in in-memory HSQLDB: each record
 * class keeps its own counter, a class with no row starts at 100, and callers on separate
 * connections never receive the same id.
 */
package com.garsazo.cheque.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

public class UuidGeneratorDaoTest {

    @Test
    public void idsStartAtTheSeedAndRiseByOnePerRecordClass() throws Exception {
        // Each test opens its own named in-memory database, so neither sees the other's table.
        try (Connection conn = DriverManager.getConnection("jdbc:hsqldb:mem:uuid", "sa", "")) {
            try (Statement st = conn.createStatement()) {
                st.execute("CREATE TABLE uuidgenerator (uuid_class VARCHAR(100), uuid BIGINT)");
            }
            UuidGeneratorDao dao = new UuidGeneratorDao();
            // The table starts empty. ACCOUNT later also starts at 100, and CHEQUE then resumes at
            // 102, so the counters are kept per class.
            assertEquals(100, dao.nextUuid(conn, "CHEQUE"));
            assertEquals(101, dao.nextUuid(conn, "CHEQUE"));
            assertEquals(100, dao.nextUuid(conn, "ACCOUNT"));
            assertEquals(102, dao.nextUuid(conn, "CHEQUE"));
        }
    }

    @Test
    public void twoCallersAtOnceNeverGetTheSameId() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:hsqldb:mem:uuid2", "sa", "")) {
            try (Statement st = conn.createStatement()) {
                st.execute("CREATE TABLE uuidgenerator (uuid_class VARCHAR(100) PRIMARY KEY, uuid BIGINT)");
                st.execute("INSERT INTO uuidgenerator VALUES ('CHEQUE', 100)");
            }
            // The set keeps only distinct ids, so 4 threads × 250 calls leave exactly 1000 entries
            // only if no id repeats.
            Set<Long> ids = ConcurrentHashMap.newKeySet();
            Thread[] callers = new Thread[4];
            for (int t = 0; t < callers.length; t++) {
                callers[t] = new Thread(() -> {
                    try (Connection own = DriverManager.getConnection("jdbc:hsqldb:mem:uuid2", "sa", "")) {
                        for (int i = 0; i < 250; i++) {
                            ids.add(new UuidGeneratorDao().nextUuid(own, "CHEQUE"));
                        }
                    } catch (Exception e) {
                        // This ends only its own thread, so a failure shows up as a short id
                        // count.
                        throw new RuntimeException(e);
                    }
                });
                callers[t].start();
            }
            for (Thread caller : callers) {
                caller.join();
            }
            assertEquals(1000, ids.size());
        }
    }
}
