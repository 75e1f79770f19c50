package com.garsazo.cheque.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

public class UuidGeneratorDaoTest {

    @Test
    public void idsStartAtTheSeedAndRiseByOnePerRecordClass() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:hsqldb:mem:uuid", "sa", "")) {
            try (Statement st = conn.createStatement()) {
                st.execute("CREATE TABLE uuidgenerator (uuid_class VARCHAR(100), uuid BIGINT)");
            }
            UuidGeneratorDao dao = new UuidGeneratorDao();
            assertEquals(100, dao.nextUuid(conn, "CHEQUE"));
            assertEquals(101, dao.nextUuid(conn, "CHEQUE"));
            assertEquals(100, dao.nextUuid(conn, "ACCOUNT"));
            assertEquals(102, dao.nextUuid(conn, "CHEQUE"));
        }
    }
}
