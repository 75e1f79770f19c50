/*
 * Brings a database up to the current schema and settings, then records how far it got. migrate
 * reads the stored patch level and fills the patches map with numbered lists of SQL statements. It
 * runs each list whose number is above that level, in ascending order, committing after every
 * statement. It then runs code-driven migrations on files, preferences and CONFIG rows, each gated
 * on the level the run started from. Finally it saves the highest level reached. The patches map
 * and the version field are shared with migrateSecurityKeys, which writes its own statements into
 * the map.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.prefs.Preferences;

/**
 * One instance carries the patches map and the running version through one migrate call. The
 * static helpers open their own connections, apart from the one migrate holds.
 */
public final class DbPatcher {

    /**
     * Raw map from a patch number string, such as "160", to an ArrayList of SQL strings run in
     * list order. Every key is three digits, which the sort in migrate relies on.
     */
    private HashMap patches = new HashMap();
    /**
     * Highest patch level reached in this run. It starts at the stored level and is saved back to
     * DB_PATCH at the end of migrate.
     */
    private int version = 0;

    /**
     * Builds all statement lists on every call, including the CONFIG reads that feed patches 284
     * and 820, even when every list is skipped. A SQLException during patching closes the
     * connection and ends the run before the level is saved. Statements already committed stay, so
     * the next run starts that patch again from its first statement.
     */
    public final void migrate() {
        try {
            // This single connection serves the level read, the CONFIG reads, every patch
            // statement and the final save. Each helper method opens and closes its own.
            Connection connection = ConnectionFactory.getConnection();

            // get current version
            AppPaths patchLevel = new AppPaths();
            patchLevel.setKey("DB_PATCH");
            patchLevel.load(connection);
            // Kept so that the final log line can show the old and new levels side by side.
            String oldDb = patchLevel.getValue();

            int vNumber = 0;
            // An empty stored value means an unpatched database, so vNumber stays 0 and every
            // patch and migration runs. A non-numeric value throws NumberFormatException, which
            // neither catch below handles, so it leaves migrate.
            if (!patchLevel.getValue().equals("")) {
                vNumber = Integer.parseInt(patchLevel.getValue());
            }
            this.version = vNumber;

            // patch 160
            ArrayList pS160 = new ArrayList();
            // LABEL rows are later shifted to higher LAB_IDs so that new rows can go into low ids
            // (patches 161, 260, 290, 296, 354).
            pS160.add("CREATE TABLE LABEL(LAB_ID INTEGER NOT NULL PRIMARY KEY,LAB_DOC_NAME VARCHAR DEFAULT '' NOT NULL,LAB_CODE VARCHAR DEFAULT '',LAB_NAME VARCHAR DEFAULT '',LAB_RENAME VARCHAR DEFAULT '')");
            pS160.add("CREATE INDEX LABIDX ON LABEL(LAB_ID)");
            pS160.add("CREATE TABLE LABEL_PAPER(LAP_ID INTEGER NOT NULL PRIMARY KEY,LAP_NAME VARCHAR DEFAULT '',LAP_PAGEWIDTH INTEGER,LAP_PAGEHEIGHT INTEGER,LAP_MARGINTOP INTEGER,LAP_MARGINBOTTOM INTEGER,LAP_MARGINLEFT INTEGER,LAP_MARGINRIGHT INTEGER,LAP_COLUMN INTEGER,LAP_ROW INTEGER,LAP_LABELWIDTH INTEGER,LAP_LABELHEIGHT INTEGER)");
            pS160.add("CREATE TABLE HEADER(HED_COMPANY_NAME VARCHAR DEFAULT '',HED_COMPANY_NAME2 VARCHAR DEFAULT '',HED_LOGO VARCHAR DEFAULT '',HED_ADDRESS1 VARCHAR DEFAULT '',HED_ADDRESS2 VARCHAR DEFAULT '',HED_ADDRESS3 VARCHAR DEFAULT '',HED_PHONE VARCHAR DEFAULT '',HED_FAX VARCHAR DEFAULT '',HED_EMAIL VARCHAR DEFAULT '',HED_WEBSITE VARCHAR DEFAULT '')");
            // Each ALTER adds one integer column with DEFAULT 0, so existing TEMPLATE rows receive
            // 0 in every new column.
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_T INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_L INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_W INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_H INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_T INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_L INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_W INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_H INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_T INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_L INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_W INTEGER DEFAULT 0");
            pS160.add("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_H INTEGER DEFAULT 0");
            this.patches.put("160", pS160);

            ArrayList pS161 = new ArrayList();
            // Ids are moved from the top down, 15 to 16 first, then 14 to 15. Going upward
            // instead, 1 to 2 would clash with the existing primary key 2, and a later step would
            // move the same row again. After 2 to 1... ends, id 1 is free.
            pS161.add("UPDATE LABEL SET LAB_ID = 16 WHERE LAB_ID = 15");
            pS161.add("UPDATE LABEL SET LAB_ID = 15 WHERE LAB_ID = 14");
            pS161.add("UPDATE LABEL SET LAB_ID = 14 WHERE LAB_ID = 13");
            pS161.add("UPDATE LABEL SET LAB_ID = 13 WHERE LAB_ID = 12");
            pS161.add("UPDATE LABEL SET LAB_ID = 12 WHERE LAB_ID = 11");
            pS161.add("UPDATE LABEL SET LAB_ID = 11 WHERE LAB_ID = 10");
            pS161.add("UPDATE LABEL SET LAB_ID = 10 WHERE LAB_ID = 9");
            pS161.add("UPDATE LABEL SET LAB_ID = 9 WHERE LAB_ID = 8");
            pS161.add("UPDATE LABEL SET LAB_ID = 8 WHERE LAB_ID = 7");
            pS161.add("UPDATE LABEL SET LAB_ID = 7 WHERE LAB_ID = 6");
            pS161.add("UPDATE LABEL SET LAB_ID = 6 WHERE LAB_ID = 5");
            pS161.add("UPDATE LABEL SET LAB_ID = 5 WHERE LAB_ID = 4");
            pS161.add("UPDATE LABEL SET LAB_ID = 4 WHERE LAB_ID = 3");
            pS161.add("UPDATE LABEL SET LAB_ID = 3 WHERE LAB_ID = 2");
            pS161.add("UPDATE LABEL SET LAB_ID = 2 WHERE LAB_ID = 1");
            // Uses the id 1 freed by the shifts above. Values follow LABEL's column order: LAB_ID,
            // LAB_DOC_NAME, LAB_CODE, LAB_NAME, LAB_RENAME.
            pS161.add("INSERT INTO LABEL VALUES(1,'pav','pavNumber','Number','Number')");
            this.patches.put("161", pS161);

            ArrayList pS162 = new ArrayList();
            // No primary key. Rows are tied to a template only through COM_TPL_ID.
            pS162.add("CREATE TABLE COMPONENT(COM_TPL_ID INTEGER NOT NULL, COM_NAME VARCHAR DEFAULT '', COM_DEFAULT VARCHAR DEFAULT '', COM_TOP INTEGER NOT NULL, COM_LEFT INTEGER NOT NULL, COM_HEIGHT INTEGER NOT NULL, COM_WIDTH INTEGER NOT NULL)");
            this.patches.put("162", pS162);

            ArrayList pS163 = new ArrayList();
            // Values follow LABEL_PAPER's column order. For id 50 that is name, page 216 by 280,
            // top and bottom margins 13 and 13, left and right margins 5 and 5, 3 columns, 10
            // rows, label 67 by 25.
            pS163.add("INSERT INTO LABEL_PAPER VALUES(50,'Avery 5160',216,280,13,13,5,5,3,10,67,25)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(51,'Avery 5161',216,280,13,13,4,4,2,10,102,25)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(52,'Avery 5162',216,280,22,22,4,4,2,7,102,34)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(53,'Avery 5163',216,280,13,13,4,4,2,5,102,51)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(54,'Avery 5164',216,280,13,13,4,4,2,3,102,85)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(55,'Avery 5165',216,280,0,0,0,0,1,1,216,279)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(56,'Avery 5167',216,280,13,13,7,7,4,20,44,13)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(57,'Avery 5168',216,280,13,13,13,13,2,2,89,127)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(58,'Avery J8159',210,297,14,14,7,7,3,8,64,34)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(59,'Avery J8160',210,297,16,16,8,8,3,7,64,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(60,'Avery J8161',210,297,10,10,8,8,3,6,64,47)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(61,'Avery J8162',210,297,14,14,5,5,2,8,99,34)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(62,'Avery J8163',210,297,16,16,5,5,2,7,99,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(63,'Avery J8164',210,297,6,6,8,8,3,4,64,72)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(64,'Avery J8360',210,297,16,16,8,8,3,7,64,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(65,'Avery J8362',210,297,14,14,5,5,2,8,99,34)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(66,'Avery J8363',210,297,16,16,5,5,2,7,99,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(67,'Avery J8560',210,297,16,16,8,8,3,7,64,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(68,'Avery J8562',210,297,14,14,5,5,2,8,99,34)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(69,'Avery J8563',210,297,16,16,5,5,2,7,99,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(70,'Avery J8651',210,297,12,12,5,5,5,13,38,21)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(71,'Avery L7159',210,297,14,14,7,7,3,8,64,34)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(72,'Avery L7160',210,297,16,16,8,8,3,7,64,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(73,'Avery L7161',210,297,10,10,8,8,3,6,64,47)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(74,'Avery L7162',210,297,14,14,5,5,2,8,99,34)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(75,'Avery L7163',210,297,16,16,5,5,2,7,99,38)");
            pS163.add("INSERT INTO LABEL_PAPER VALUES(76,'Avery L7164',210,297,6,6,8,8,3,4,64,72)");
            this.patches.put("163", pS163);

            ArrayList pS165 = new ArrayList();
            // The balance is stored as text, with default '0', and patch 230 copies it into
            // ACT_OPEN_BALANCE.
            pS165.add("ALTER TABLE ACCOUNT ADD ACT_BALANCE VARCHAR DEFAULT '0'");
            pS165.add("ALTER TABLE ACCOUNT ADD ACT_BALANCE_TRACK VARCHAR DEFAULT 'FALSE'");
            this.patches.put("165", pS165);

            ArrayList pS171 = new ArrayList();
            pS171.add("ALTER TABLE HEADER ADD HED_VAT VARCHAR DEFAULT '' ");
            pS171.add("ALTER TABLE HEADER ADD HED_REG VARCHAR DEFAULT '' ");
            this.patches.put("171", pS171);

            ArrayList pS200 = new ArrayList();
            // CBD_ACT_ID is the primary key, so each account can hold at most one row of defaults.
            pS200.add("CREATE TABLE CHEQUEBOOK_DEFAULT(CBD_ACT_ID INTEGER NOT NULL PRIMARY KEY,CBD_APO VARCHAR DEFAULT '',CBD_BEA VARCHAR DEFAULT '',CBD_NN VARCHAR DEFAULT '',CBD_PODO VARCHAR DEFAULT '',CBD_FPO VARCHAR DEFAULT '',CBD_NT VARCHAR DEFAULT '')");
            this.patches.put("200", pS200);

            ArrayList pS201 = new ArrayList();
            // CONFIG rows are name and value pairs (CFG_NAME, CFG_VALUE, as patch 215 and patch
            // 600 name them).
            pS201.add("INSERT INTO CONFIG VALUES ('STAR_PAYEE', 'FALSE')");
            pS201.add("INSERT INTO CONFIG VALUES ('STAR_AMOUNT_WORD', 'FALSE')");
            pS201.add("INSERT INTO CONFIG VALUES ('STAR_AMOUNT_NUMBER', 'TRUE')");
            this.patches.put("201", pS201);

            ArrayList pS210 = new ArrayList();
            pS210.add("CREATE TABLE PARTICULARS (PAR_ID INTEGER NOT NULL PRIMARY KEY,PAR_NAME VARCHAR DEFAULT '')");
            pS210.add("CREATE TABLE AUDIT_CODE (AUD_ID INTEGER NOT NULL PRIMARY KEY,AUD_NAME VARCHAR DEFAULT '')");
            pS210.add("CREATE TABLE ITEM (ITM_ID INTEGER NOT NULL PRIMARY KEY,ITM_NAME VARCHAR DEFAULT '')");
            pS210.add("CREATE TABLE ISSUE_TEMPLATE (ISS_ID INTEGER NOT NULL PRIMARY KEY,ISS_NAME VARCHAR DEFAULT '', ISS_DATE VARCHAR DEFAULT '', ISS_PAYEE VARCHAR DEFAULT '', ISS_AMOUNT VARCHAR DEFAULT '', ISS_PARTICULARS VARCHAR DEFAULT '', ISS_AUDIT_CODE VARCHAR DEFAULT '')");
            this.patches.put("210", pS210);

            ArrayList pS214 = new ArrayList();
            // The column lists are comma-wrapped on both ends, such as ',0,1,2,'. Patch 215
            // replaces the customer list, and migrateChequeColumn rewrites the cheque list.
            pS214.add("INSERT INTO CONFIG VALUES ('CUSTOMER_COLUMN',',0,1,2,3,4,5,') ");
            pS214.add("INSERT INTO CONFIG VALUES ('CHEQUE_COLUMN',',0,1,2,3,') ");
            pS214.add("INSERT INTO CONFIG VALUES ('REPORT_COLUMN',',0,1,2,') ");
            this.patches.put("214", pS214);

            ArrayList pS215 = new ArrayList();
            // CATEGORY has no primary key. Row 0 matches the DEFAULT 0 given to CUSTOMER.CAT_ID
            // just below, so every existing customer points at 'Uncategorized'.
            pS215.add("CREATE TABLE CATEGORY(CAT_ID INTEGER, CAT_NAME VARCHAR)");
            pS215.add("INSERT INTO CATEGORY VALUES (0, 'Uncategorized') ");
            pS215.add("ALTER TABLE CUSTOMER ADD CAT_ID INTEGER DEFAULT 0 ");
            // Relies on the CUSTOMER_COLUMN row inserted by patch 214. If that row is absent, the
            // UPDATE changes nothing.
            pS215.add("UPDATE CONFIG SET CFG_VALUE = ',0,1,2,3,4,5,6,' WHERE CFG_NAME = 'CUSTOMER_COLUMN' ");
            this.patches.put("215", pS215);

            ArrayList pS220 = new ArrayList();
            pS220.add("INSERT INTO CONFIG VALUES ('DOLLAR_-1','Dollars') ");
            pS220.add("INSERT INTO CONFIG VALUES ('CENT_-1','Cents') ");
            pS220.add("INSERT INTO CONFIG VALUES ('SUBUNIT_-1','0.00') ");
            this.patches.put("220", pS220);

            ArrayList pS230 = new ArrayList();
            pS230.add("ALTER TABLE ACCOUNT ADD ACT_OPEN_BALANCE VARCHAR DEFAULT ''");
            pS230.add("ALTER TABLE ACCOUNT ADD ACT_OPEN_DATE TIMESTAMP");
            // Must follow the two ALTERs above. It copies ACT_BALANCE, added by patch 165, into
            // the new opening balance column.
            pS230.add("UPDATE ACCOUNT SET ACT_OPEN_BALANCE = ACT_BALANCE");
            // Every existing account gets the moment of migration as its opening date.
            pS230.add("UPDATE ACCOUNT SET ACT_OPEN_DATE = NOW()");
            // DEPOSIT is created without a description column. Patch 241 adds DEP_DESCRIPTION
            // later.
            pS230.add("CREATE TABLE DEPOSIT(DEP_ACT_ID INTEGER, DEP_AMOUNT VARCHAR, DEP_DATE TIMESTAMP)");
            pS230.add("INSERT INTO DOCUMENTATION VALUES(3,'Monthly Statement','Monthly Statement','mns',10000,10000,'#')");
            this.patches.put("230", pS230);

            ArrayList pS241 = new ArrayList();
            pS241.add("ALTER TABLE DEPOSIT ADD DEP_DESCRIPTION VARCHAR DEFAULT ''");
            this.patches.put("241", pS241);

            ArrayList pS252 = new ArrayList();
            pS252.add("ALTER TABLE ACCOUNT ADD ACT_ICON VARCHAR DEFAULT '-yellow'");
            this.patches.put("252", pS252);

            ArrayList pS253 = new ArrayList();
            pS253.add("ALTER TABLE ACCOUNT ADD ACT_NUMERIC VARCHAR DEFAULT 'false'");
            pS253.add("ALTER TABLE TEMPLATE ADD TPL_DATE_SEPARATOR VARCHAR DEFAULT 'SPACE'");
            this.patches.put("253", pS253);

            ArrayList pS254 = new ArrayList();
            pS254.add("ALTER TABLE ACCOUNT ADD ACT_LABEL_POS VARCHAR DEFAULT 'AFTER'");
            this.patches.put("254", pS254);

            ArrayList pS260 = new ArrayList();
            // Same top-down shift as patch 161, built by a loop. The first statement moves 18 to
            // 19 and the last moves 2 to 3, which frees id 2 for the insert below.
            for (int i = 18; i >= 2; i--) {
                pS260.add("UPDATE LABEL SET LAB_ID = " + (i + 1) + " WHERE LAB_ID = " + i);
            }
            pS260.add("INSERT INTO LABEL VALUES (2,'pav','pavVoucherDate','Voucher Date','Voucher Date')");
            this.patches.put("260", pS260);

            ArrayList pS270 = new ArrayList();
            pS270.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_T INTEGER DEFAULT 0");
            pS270.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_L INTEGER DEFAULT 0");
            pS270.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_W INTEGER DEFAULT 0");
            pS270.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_H INTEGER DEFAULT 0");
            this.patches.put("270", pS270);

            ArrayList pS271 = new ArrayList();
            pS271.add("INSERT INTO CONFIG VALUES ('CHEQUE_SET_TODAY','true') ");
            this.patches.put("271", pS271);

            ArrayList pS280 = new ArrayList();
            // The page width and height match the sizes in each name. For id 1, the name says
            // 140x78mm and the values give 140 and 78, with a single 80 by 40 label per page.
            pS280.add("INSERT INTO LABEL_PAPER VALUES(1,'Envelop - 5 (140x78mm)',140,78,23,10,50,16,1,1,80,40)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(2,'Envelop - 6 (152x86mm)',152,86,30,16,60,12,1,1,80,40)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(3,'Envelop - 6 1/4 (152x89mm)',152,89,34,15,50,17,1,1,85,40)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(4,'Envelop - 6 1/2 (159x90mm)',159,90,35,15,55,14,1,1,90,40)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(5,'Envelop - 6 3/4 (165x92mm)',165,92,35,17,55,20,1,1,90,40)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(6,'Envelop - 7 (171x95mm)',171,95,35,15,55,16,1,1,100,45)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(7,'Envelop - 7 1/2 (194x95mm)',194,95,35,15,65,19,1,1,110,45)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(8,'Envelop - 7 3/4 (190x98mm)',190,98,35,18,65,25,1,1,100,45)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(9,'Envelop - Data Card (194x89mm)',194,89,30,15,70,24,1,1,100,44)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(10,'Envelop - 8 5/8 (219x92mm)',219,92,30,17,85,24,1,1,110,45)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(11,'Envelop - 9 (225x98mm)',225,98,35,18,90,20,1,1,115,45)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(12,'Envelop - 10 (241x105mm)',241,105,40,15,95,26,1,1,120,50)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(13,'Envelop - 10 1/2 (241x114)',241,114,45,19,90,31,1,1,120,50)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(14,'Envelop - 11 (264x114mm)',264,114,45,19,100,34,1,1,130,50)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(15,'Envelop - 12 (279x120mm)',279,120,50,20,110,39,1,1,130,50)");
            pS280.add("INSERT INTO LABEL_PAPER VALUES(16,'Envelop - 14 (292x127mm)',292,127,50,22,120,42,1,1,130,55)");
            this.patches.put("280", pS280);

            ArrayList pS281 = new ArrayList();
            // These rows are matched by name, not by id, so they hit the rows that patch 163
            // inserted.
            pS281.add("UPDATE LABEL_PAPER SET LAP_LABELHEIGHT = 120 WHERE LAP_NAME = 'Avery 5168'");
            pS281.add("UPDATE LABEL_PAPER SET LAP_ROW = 3 WHERE LAP_NAME = 'Avery 5164'");
            this.patches.put("281", pS281);

            ArrayList pS283 = new ArrayList();
            pS283.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_T INTEGER DEFAULT 0");
            pS283.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_L INTEGER DEFAULT 0");
            pS283.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_W INTEGER DEFAULT 0");
            pS283.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_H INTEGER DEFAULT 0");
            this.patches.put("283", pS283);

            // Built on every call, whether or not patch 284 will run. Standard always leads the
            // list.
            String hasNumberSystem = ",Standard";
            AppPaths chk284 = new AppPaths();
            chk284.setKey("NUMBER_SYSTEM");
            try {
                // A failed load is printed and the code goes on, using whatever getValue then
                // returns.
                chk284.load(connection);
            } catch (ChequeException chequeException) {
                chequeException.printStackTrace();
            }
            // A stored value of X gives ",Standard,X". An empty value or "Standard" leaves
            // ",Standard".
            if (chk284.getValue().length() > 0 && !chk284.getValue().equals("Standard")) {
                hasNumberSystem = hasNumberSystem + "," + chk284.getValue();
            }

            ArrayList pS284 = new ArrayList();
            // The list computed above is written straight into the SQL text when the patch is
            // built, not when it runs.
            pS284.add("INSERT INTO CONFIG VALUES ('NUMBER_SYSTEM_DISPLAY', '" + hasNumberSystem + "')");
            this.patches.put("284", pS284);

            ArrayList pS285 = new ArrayList();
            pS285.add("INSERT INTO CONFIG VALUES ('V285_MIGRATE', 'true')");
            this.patches.put("285", pS285);

            ArrayList pS286 = new ArrayList();
            pS286.add("INSERT INTO DOCUMENTATION VALUES(4,'Payment Voucher Report','Payment Voucher Report','pvr',10000,10000,'#')");
            this.patches.put("286", pS286);

            ArrayList pS287 = new ArrayList();
            pS287.add("INSERT INTO DOCUMENTATION VALUES(5,'Payment Voucher','Payment Voucher','pav',10000,10000,'#')");
            this.patches.put("287", pS287);

            ArrayList pS290 = new ArrayList();
            for (int i = 19; i >= 10; i--) {
                pS290.add("UPDATE LABEL SET LAB_ID = " + (i + 1) + " WHERE LAB_ID = " + i);
            }
            pS290.add("INSERT INTO LABEL VALUES (10,'pav','pavNotes','Notes','Notes')");
            this.patches.put("290", pS290);

            ArrayList pS291 = new ArrayList();
            // Clears ids 50 to 76, then inserts the same rows as patch 163. For a database that
            // already ran patch 281, row 57's LAP_LABELHEIGHT goes from 120 back to 127, and row
            // 54 keeps LAP_ROW 3.
            pS291.add("DELETE FROM LABEL_PAPER WHERE LAP_ID >=50 AND LAP_ID <=76");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(50,'Avery 5160',216,280,13,13,5,5,3,10,67,25)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(51,'Avery 5161',216,280,13,13,4,4,2,10,102,25)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(52,'Avery 5162',216,280,22,22,4,4,2,7,102,34)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(53,'Avery 5163',216,280,13,13,4,4,2,5,102,51)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(54,'Avery 5164',216,280,13,13,4,4,2,3,102,85)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(55,'Avery 5165',216,280,0,0,0,0,1,1,216,279)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(56,'Avery 5167',216,280,13,13,7,7,4,20,44,13)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(57,'Avery 5168',216,280,13,13,13,13,2,2,89,127)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(58,'Avery J8159',210,297,14,14,7,7,3,8,64,34)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(59,'Avery J8160',210,297,16,16,8,8,3,7,64,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(60,'Avery J8161',210,297,10,10,8,8,3,6,64,47)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(61,'Avery J8162',210,297,14,14,5,5,2,8,99,34)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(62,'Avery J8163',210,297,16,16,5,5,2,7,99,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(63,'Avery J8164',210,297,6,6,8,8,3,4,64,72)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(64,'Avery J8360',210,297,16,16,8,8,3,7,64,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(65,'Avery J8362',210,297,14,14,5,5,2,8,99,34)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(66,'Avery J8363',210,297,16,16,5,5,2,7,99,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(67,'Avery J8560',210,297,16,16,8,8,3,7,64,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(68,'Avery J8562',210,297,14,14,5,5,2,8,99,34)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(69,'Avery J8563',210,297,16,16,5,5,2,7,99,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(70,'Avery J8651',210,297,12,12,5,5,5,13,38,21)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(71,'Avery L7159',210,297,14,14,7,7,3,8,64,34)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(72,'Avery L7160',210,297,16,16,8,8,3,7,64,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(73,'Avery L7161',210,297,10,10,8,8,3,6,64,47)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(74,'Avery L7162',210,297,14,14,5,5,2,8,99,34)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(75,'Avery L7163',210,297,16,16,5,5,2,7,99,38)");
            pS291.add("INSERT INTO LABEL_PAPER VALUES(76,'Avery L7164',210,297,6,6,8,8,3,4,64,72)");
            this.patches.put("291", pS291);

            ArrayList pS294 = new ArrayList();
            pS294.add("INSERT INTO CONFIG VALUES ('OPTBOX_NOTES','TRUE')");
            this.patches.put("294", pS294);

            ArrayList pS296 = new ArrayList();
            // Top-down shift from 20 to 21 down to 5 to 6, which frees id 5 for the Bank label.
            for (int i = 20; i >= 5; i--) {
                pS296.add("UPDATE LABEL SET LAB_ID = " + (i + 1) + " WHERE LAB_ID = " + i);
            }
            pS296.add("INSERT INTO LABEL VALUES (5,'pav','pavBank','Bank','Bank')");
            this.patches.put("296", pS296);

            ArrayList pS309 = new ArrayList();
            // Existing accounts get -1 in ACT_LEADING_ZERO.
            pS309.add("ALTER TABLE ACCOUNT ADD ACT_LEADING_ZERO INTEGER DEFAULT -1");
            this.patches.put("309", pS309);

            ArrayList pS312 = new ArrayList();
            pS312.add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_HAS_EXPIRE VARCHAR DEFAULT 'false'");
            pS312.add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_EXPIRE TIMESTAMP DEFAULT '1970-01-01 08:00:00.000'");
            this.patches.put("312", pS312);

            ArrayList pS313 = new ArrayList();
            pS313.add("ALTER TABLE ACCOUNT ADD ACT_BALANCE_CALC_DATE TIMESTAMP DEFAULT '1970-01-02 00:00:00.000'");
            pS313.add("ALTER TABLE ACCOUNT ADD ACT_UPDATE_DATE TIMESTAMP DEFAULT '1970-01-03 00:00:00.000'");
            this.patches.put("313", pS313);

            ArrayList pS321 = new ArrayList();
            pS321.add("INSERT INTO CONFIG VALUES ('ASTERISK','***')");
            this.patches.put("321", pS321);

            ArrayList pS324 = new ArrayList();
            pS324.add("INSERT INTO CONFIG VALUES ('PAYMENT_VOUCHER_LAYOUT','MODERN')");
            this.patches.put("324", pS324);

            ArrayList pS325 = new ArrayList();
            pS325.add("ALTER TABLE CHEQUE ADD COLOR VARCHAR DEFAULT ''");
            this.patches.put("325", pS325);

            ArrayList pS341 = new ArrayList();
            pS341.add("CREATE TABLE NOTE(NOT_ID INTEGER NOT NULL PRIMARY KEY, NOT_NAME VARCHAR(32768) DEFAULT '', NOT_DEFAULT VARCHAR(32768) DEFAULT '')");
            this.patches.put("341", pS341);

            ArrayList pS350 = new ArrayList();
            pS350.add("ALTER TABLE TEMPLATE ADD TPL_PV_T INTEGER DEFAULT 0");
            pS350.add("ALTER TABLE TEMPLATE ADD TPL_PV_L INTEGER DEFAULT 0");
            pS350.add("ALTER TABLE TEMPLATE ADD TPL_PV_W INTEGER DEFAULT 0");
            pS350.add("ALTER TABLE TEMPLATE ADD TPL_PV_H INTEGER DEFAULT 0");
            this.patches.put("350", pS350);

            ArrayList pS351 = new ArrayList();
            pS351.add("ALTER TABLE ACCOUNT ADD ACT_OVERDRAFT VARCHAR DEFAULT 'false'");
            pS351.add("ALTER TABLE ACCOUNT ADD ACT_CREDIT_LIMIT VARCHAR DEFAULT '0'");
            this.patches.put("351", pS351);

            ArrayList pS354 = new ArrayList();
            // A single statement raises every id by 7. This frees ids 0 to 6 for the seven header
            // labels inserted next.
            pS354.add("UPDATE LABEL SET LAB_ID = LAB_ID+7");
            pS354.add("INSERT INTO LABEL VALUES(0,'pav','hedAddress','Address : ','Address : ')");
            pS354.add("INSERT INTO LABEL VALUES(1,'pav','hedTel','Tel : ','Tel : ')");
            pS354.add("INSERT INTO LABEL VALUES(2,'pav','hedFax','Fax : ','Fax : ')");
            pS354.add("INSERT INTO LABEL VALUES(3,'pav','hedEmail','Email : ','Email : ')");
            pS354.add("INSERT INTO LABEL VALUES(4,'pav','hedWebsite','Website : ','Website : ')");
            pS354.add("INSERT INTO LABEL VALUES(5,'pav','hedVat','Vat No. : ','VAT No. : ')");
            pS354.add("INSERT INTO LABEL VALUES(6,'pav','hedRegNo','Company Reg. No. : ','Company Reg. No. : ')");
            this.patches.put("354", pS354);

            ArrayList pS355 = new ArrayList();
            pS355.add("INSERT INTO CONFIG VALUES('SCROLLING_SPEED','24')");
            this.patches.put("355", pS355);

            ArrayList pS360 = new ArrayList();
            pS360.add("INSERT INTO CONFIG VALUES('STAR_PAYEE_BA','BEFORE_AFTER')");
            pS360.add("INSERT INTO CONFIG VALUES('STAR_AMOUNT_WORD_BA','BEFORE_AFTER')");
            pS360.add("INSERT INTO CONFIG VALUES('STAR_AMOUNT_NUMBER_BA','BEFORE_AFTER')");
            this.patches.put("360", pS360);

            ArrayList pS361 = new ArrayList();
            pS361.add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_BEARER VARCHAR DEFAULT 'false'");
            this.patches.put("361", pS361);

            ArrayList pS394 = new ArrayList();
            pS394.add("INSERT INTO CONFIG VALUES('AUTO_COMPLETE','TRUE')");
            this.patches.put("394", pS394);

            ArrayList pS415 = new ArrayList();
            pS415.add("INSERT INTO CONFIG VALUES('SHOW_CHEQUE_PASSWORD_MENU','TRUE')");
            this.patches.put("415", pS415);

            ArrayList pS421 = new ArrayList();
            pS421.add("ALTER TABLE CUSTOMER ADD CUS_REMARKS VARCHAR DEFAULT '' ");
            this.patches.put("421", pS421);

            ArrayList pS440 = new ArrayList();
            pS440.add("INSERT INTO DOCUMENTATION VALUES(6,'Cheque Status Report','Cheque Status Report','csr',10000,10000,'#')");
            this.patches.put("440", pS440);

            ArrayList pS450 = new ArrayList();
            pS450.add("UPDATE ACCOUNT SET ACT_BALANCE_CALC_DATE = '2019-01-01 00:00:00.000'");
            this.patches.put("450", pS450);

            ArrayList pS460 = new ArrayList();
            pS460.add("ALTER TABLE ACCOUNT ADD ACT_BANK VARCHAR DEFAULT '' ");
            this.patches.put("460", pS460);

            ArrayList pS470 = new ArrayList();
            pS470.add("INSERT INTO DOCUMENTATION VALUES(7,'Post-Dated Cheque Report','Post-Dated Cheque Report','pdc',10000,10000,'#')");
            this.patches.put("470", pS470);

            ArrayList pS480 = new ArrayList();
            pS480.add("ALTER TABLE LABEL_PAPER ADD LAP_ENVELOP VARCHAR DEFAULT 'false'");
            // UPPER makes the match ignore case, so the 'Envelop - ...' rows from patch 280 are
            // flagged 'true'. All other rows keep the default 'false'.
            pS480.add("UPDATE LABEL_PAPER SET LAP_ENVELOP = 'true' WHERE UPPER(LAP_NAME) LIKE 'ENVELOP%' ");
            this.patches.put("480", pS480);

            ArrayList pS490 = new ArrayList();
            pS490.add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_REMARKS VARCHAR DEFAULT 'false'");
            this.patches.put("490", pS490);

            ArrayList pS500 = new ArrayList();
            pS500.add("CREATE TABLE AF_KEY(AF_ID INTEGER, AF_KEY1 VARCHAR, AF_KEY2 VARCHAR)");
            this.patches.put("500", pS500);

            ArrayList pS510 = new ArrayList();
            // Widens the cheque number columns to BIGINT. Patch 511 does the same for
            // CHEQUE.CHQ_NUMBER.
            pS510.add("ALTER TABLE ACCOUNT ALTER ACT_INIT_NUMBER BIGINT");
            pS510.add("ALTER TABLE ACCOUNT ALTER ACT_CURR_NUMBER BIGINT");
            this.patches.put("510", pS510);

            ArrayList pS511 = new ArrayList();
            pS511.add("ALTER TABLE CHEQUE ALTER CHQ_NUMBER BIGINT");
            this.patches.put("511", pS511);

            ArrayList pS600 = new ArrayList();
            // Copies the current FONT_SIZE value under a new name. If no FONT_SIZE row exists, the
            // SELECT yields nothing and no row is inserted.
            pS600.add("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) SELECT 'CHEQUE_BACK_FONT_SIZE', CFG_VALUE FROM CONFIG WHERE CFG_NAME='FONT_SIZE'");
            this.patches.put("600", pS600);

            ArrayList pS601 = new ArrayList();
            // Existing accounts get -1 in ACT_END_NUMBER.
            pS601.add("ALTER TABLE ACCOUNT ADD ACT_END_NUMBER BIGINT DEFAULT -1");
            this.patches.put("601", pS601);

            ArrayList pS610 = new ArrayList();
            pS610.add("ALTER TABLE CUSTOMER ADD CUS_NUMBER VARCHAR DEFAULT ''");
            pS610.add("ALTER TABLE CUSTOMER ADD CUS_VAT VARCHAR DEFAULT ''");
            pS610.add("ALTER TABLE CUSTOMER ADD CUS_MOBILE VARCHAR DEFAULT ''");
            this.patches.put("610", pS610);

            ArrayList pS611 = new ArrayList();
            pS611.add("INSERT INTO CONFIG VALUES('PAY_TO_BOX',',ADDRESS,')");
            this.patches.put("611", pS611);

            ArrayList pS795 = new ArrayList();
            // STM_ID is the primary key, and ids 0 to 9 are filled just below.
            pS795.add("CREATE TABLE STAMP(STM_ID INTEGER NOT NULL PRIMARY KEY,STM_NAME VARCHAR(32768) DEFAULT '')");
            pS795.add("INSERT INTO STAMP VALUES(0,'APPROVED')");
            pS795.add("INSERT INTO STAMP VALUES(1,'CONFIDENTIAL')");
            pS795.add("INSERT INTO STAMP VALUES(2,'CONFIRM')");
            pS795.add("INSERT INTO STAMP VALUES(3,'COPY')");
            pS795.add("INSERT INTO STAMP VALUES(4,'DUPLICATE')");
            pS795.add("INSERT INTO STAMP VALUES(5,'REMINDER')");
            pS795.add("INSERT INTO STAMP VALUES(6,'REVISED')");
            pS795.add("INSERT INTO STAMP VALUES(7,'RESTRICTED')");
            pS795.add("INSERT INTO STAMP VALUES(8,'URGENT')");
            pS795.add("INSERT INTO STAMP VALUES(9,'PAID')");
            pS795.add("INSERT INTO UUIDGENERATOR VALUES('STAMP',100)");
            this.patches.put("795", pS795);

            ArrayList pS801 = new ArrayList();
            pS801.add("INSERT INTO CONFIG VALUES('SYS_DATE_FORMAT','Y / M / D')");
            this.patches.put("801", pS801);

            ArrayList pS802 = new ArrayList();
            // Deleting first means DATE_FORMAT ends with exactly one row, whatever was stored
            // before.
            pS802.add("DELETE FROM CONFIG WHERE CFG_NAME = 'DATE_FORMAT'");
            pS802.add("INSERT INTO CONFIG VALUES('DATE_FORMAT','Y-M-D')");
            pS802.add("INSERT INTO CONFIG VALUES('DATE_SEPARATOR','/')");
            this.patches.put("802", pS802);

            ArrayList pS803 = new ArrayList();
            pS803.add("INSERT INTO CONFIG VALUES('ALERT_180_DATE','TRUE')");
            pS803.add("INSERT INTO CONFIG VALUES('ALERT_BACK_DATE','FALSE')");
            this.patches.put("803", pS803);

            // 820
            String i180 = "ALERT";
            String iBackDate = "ALLOW";
            String iEmptyDate = "ALLOW";
            String iEmptyPayee = "ALLOW";
            String iEmptyAmount = "ALLOW";
            // Each of the five blocks maps a stored "true", in any case, to ALERT and any other
            // non-empty value to ALLOW. For example, "FALSE" gives ALLOW and "True" gives ALERT.
            // The reads happen while the lists are built, before any patch in this run has been
            // applied. A database taking patches 803 and 820 in the same run therefore gets the
            // defaults, which agree with what patch 803 inserts.
            AppPaths k180 = new AppPaths();
            k180.setKey("ALERT_180_DATE");
            try {
                k180.load(connection);
                if (k180.getValue().length() > 0) {
                    if (k180.getValue().equalsIgnoreCase("true")) {
                        i180 = "ALERT";
                    } else {
                        i180 = "ALLOW";
                    }
                }
            } catch (ChequeException chequeException) {
                chequeException.printStackTrace();
            }

            AppPaths kBackDate = new AppPaths();
            kBackDate.setKey("ALERT_BACK_DATE");
            try {
                kBackDate.load(connection);
                if (kBackDate.getValue().length() > 0) {
                    if (kBackDate.getValue().equalsIgnoreCase("true")) {
                        iBackDate = "ALERT";
                    } else {
                        iBackDate = "ALLOW";
                    }
                }
            } catch (ChequeException chequeException) {
                chequeException.printStackTrace();
            }

            AppPaths kEmptyDate = new AppPaths();
            kEmptyDate.setKey("ALERT_EMPTY_DATE");
            try {
                kEmptyDate.load(connection);
                if (kEmptyDate.getValue().length() > 0) {
                    if (kEmptyDate.getValue().equalsIgnoreCase("true")) {
                        iEmptyDate = "ALERT";
                    } else {
                        iEmptyDate = "ALLOW";
                    }
                }
            } catch (ChequeException chequeException) {
                chequeException.printStackTrace();
            }

            AppPaths kEmptyPayee = new AppPaths();
            kEmptyPayee.setKey("ALERT_EMPTY_PAYEE");
            try {
                kEmptyPayee.load(connection);
                if (kEmptyPayee.getValue().length() > 0) {
                    if (kEmptyPayee.getValue().equalsIgnoreCase("true")) {
                        iEmptyPayee = "ALERT";
                    } else {
                        iEmptyPayee = "ALLOW";
                    }
                }
            } catch (ChequeException chequeException) {
                chequeException.printStackTrace();
            }

            AppPaths kEmptyAmount = new AppPaths();
            kEmptyAmount.setKey("ALERT_EMPTY_AMOUNT");
            try {
                kEmptyAmount.load(connection);
                if (kEmptyAmount.getValue().length() > 0) {
                    if (kEmptyAmount.getValue().equalsIgnoreCase("true")) {
                        iEmptyAmount = "ALERT";
                    } else {
                        iEmptyAmount = "ALLOW";
                    }
                }
            } catch (ChequeException chequeException) {
                chequeException.printStackTrace();
            }

            ArrayList pS820 = new ArrayList();
            // All five keys are deleted before the inserts, so each ends with exactly one row
            // holding ALERT or ALLOW.
            pS820.add("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_180_DATE'");
            pS820.add("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_BACK_DATE'");
            pS820.add("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_EMPTY_DATE'");
            pS820.add("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_EMPTY_PAYEE'");
            pS820.add("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_EMPTY_AMOUNT'");
            pS820.add("INSERT INTO CONFIG VALUES('ALERT_180_DATE','" + i180 + "')");
            pS820.add("INSERT INTO CONFIG VALUES('ALERT_BACK_DATE','" + iBackDate + "')");
            pS820.add("INSERT INTO CONFIG VALUES('ALERT_EMPTY_DATE','" + iEmptyDate + "')");
            pS820.add("INSERT INTO CONFIG VALUES('ALERT_EMPTY_PAYEE','" + iEmptyPayee + "')");
            pS820.add("INSERT INTO CONFIG VALUES('ALERT_EMPTY_AMOUNT','" + iEmptyAmount + "')");
            this.patches.put("820", pS820);

            ArrayList pS = new ArrayList();
            // Copies the keys out of the raw map so that they can be sorted.
            for (String key : (Set<String>) this.patches.keySet()) {
                pS.add(key);
            }
            // This is a string sort. It gives numeric order only because every key has three
            // digits; "1000" would sort before "160".
            Collections.sort(pS);
            for (String str : (ArrayList<String>) pS) {
                int number = Integer.parseInt(str);
                // Only patches strictly above the stored level run. A database at 300 runs patches
                // 309 through 820.
                if (vNumber < number) {
                    ArrayList patch = (ArrayList) this.patches.get(str);
                    System.out.println("Apply patch " + str);
                    // Each statement is prepared, run and committed on its own, so a failure
                    // part-way through a list keeps the statements that came before it.
                    for (String statement : (ArrayList<String>) patch) {
                        PreparedStatement updateStatement = null;
                        try {
                            updateStatement = connection.prepareStatement(statement);
                            updateStatement.executeUpdate();
                        } catch (SQLException sqlException) {
                            if (updateStatement != null) {
                                updateStatement.close();
                            }
                            connection.close();
                            throw sqlException;
                        }
                        updateStatement.close();
                        connection.commit();
                    }
                    // Tracks the highest patch applied. The keys are ascending, so this ends at
                    // the last patch applied.
                    if (number > this.version) {
                        this.version = number;
                    }
                }
            }

            // Snapshot of the patch level, because the migrations below assign fixed numbers that
            // can be lower than it.
            int patchVersion = this.version;

            // The blocks through 357 assign version outright, while 395 and 491 only raise it.
            // Trace for a start at 300: the patches bring version to 820, the blocks set 352, then
            // 357, raise it to 395 and 491, and the check at the end restores 820.
            if (vNumber < 180) {
                this.version = 180;
                System.out.println("Data Migrate " + this.version);
                archiveOkRecords();
            }

            if (vNumber < 285) {
                this.version = 285;
                System.out.println("Data Migrate " + this.version);
                syncLauncherPrefs();
            }

            if (vNumber < 352) {
                this.version = 352;
                System.out.println("File Patch " + this.version);
                patchConfigFile();
            }

            if (vNumber < 357) {
                this.version = 357;
                System.out.println("Data Update " + this.version);
                migrateChequeDateCount();
            }

            // From here on version is only raised, so a higher value left by the patches is not
            // pulled down.
            if (vNumber < 395) {
                if (this.version < 395) {
                    this.version = 395;
                }
                System.out.println("395 Improve security");
                // Needs this instance, because it writes statement lists into the patches map.
                migrateSecurityKeys();
            }

            if (vNumber < 491) {
                if (this.version < 491) {
                    this.version = 491;
                }
                System.out.println("491 Update cheque table column");
                migrateChequeColumn();
            }

            // Brings back the patch level if a migration block left version lower than it.
            if (this.version < patchVersion) {
                this.version = patchVersion;
            }

            // The new level is stored as a decimal string under DB_PATCH, using the key set at the
            // start.
            patchLevel.setValue("" + this.version);
            patchLevel.save(connection);
            // Prints "DB-P:old" when nothing changed and "DB-P:old/new" otherwise. An empty old
            // level shows as "DB-P:/820".
            if (oldDb.equals(patchLevel.getValue())) {
                System.out.println("DB-P:" + oldDb);
            } else {
                System.out.println("DB-P:" + oldDb + "/" + patchLevel.getValue());
            }

            connection.close();
        } catch (ChequeException chequeException) {
            chequeException.printStackTrace();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * For each account with status OK_ARCHIVE, exports its ZipCheque entries as XML to a file,
     * deletes the entries and marks the account OK_ZIP. Any exception is printed and stops the
     * loop, so the final commit is not reached.
     */
    private static void archiveOkRecords() {
        try {
            Connection connection = ConnectionFactory.getConnection();
            ArrayList list = Account.loadAll(connection);
            Iterator i = list.iterator();
            while (i.hasNext()) {
                Account account = (Account) i.next();
                if (account.getStatus().equals("OK_ARCHIVE")) {
                    // The same account id selects the rows to export here and the rows to delete
                    // below.
                    ArrayList entries = ZipCheque.findByAccountId(connection, account.getId());
                    String text = ZipCheque.toXml(entries);

                    // One file per account, named after its id. Account 3 gives ARCHIVE_3 in the
                    // folder returned for "Folder".
                    File zip = new File(AppPaths.getPath("Folder"), "ARCHIVE_" + account.getId());
                    // The file is written before the delete, so a failed write throws first and
                    // leaves that account's entries in the database.
                    FileManager.writeText(zip, text);
                    ZipCheque.deleteByAccountId(connection, account.getId());

                    // The new status is set only after export and delete, so a later run of this
                    // method skips this account.
                    account.setStatus("OK_ZIP");
                    account.save(connection);
                }
            }
            // A single commit covers every account handled in the loop.
            connection.commit();
            connection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the workspace, after converting its config first when it has one. Then it records the
     * current location in user preferences and reloads MainLauncher.dataFolder from there.
     * IOException is printed, and the preference step is skipped.
     */
    private static void syncLauncherPrefs() {
        try {
            if (MainLauncher.workspace.hasAppConfig()) {
                MainLauncher.workspace.migrateConfig();
            }
            MainLauncher.workspace.save();

            // The value is stored under key "EvsChs" in the user root node and read straight back.
            // The "" default applies only if the key is missing.
            Preferences p = Preferences.userRoot();
            p.put("EvsChs", MainLauncher.workspace.getCurrentLocation());
            MainLauncher.dataFolder = p.get("EvsChs", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only on Windows, rewrites ChequeSystem.cfg with a three-line launcher configuration. A file
     * that already mentions "loader" is left as it is, so repeated runs do not rewrite it.
     */
    private static void patchConfigFile() {
        try {
            if (!StringUtils.isWindows()) {
                return;
            }

            // Line one names a directory, line two the Java executable relative to it, and line
            // three the arguments that start MainLauncher through loader.jar.
            StringBuffer sb = new StringBuffer();
            sb.append("bin\n");
            sb.append("..\\Jre\\Bin\\javaw.exe\n");
            sb.append("-splash:splash.gif -Duser.language=zh -jar loader.jar cheque.jar com.garsazo.cheque.app.MainLauncher\n");

            String fileName = "ChequeSystem.cfg";
            File entry = new File(AppPaths.getPath("APP_PATH"));
            // The config file is looked up in the directory that holds the APP_PATH entry, not
            // inside it.
            File exeParent = entry.getParentFile();

            File exeConfig = new File(exeParent, fileName);
            String content = FileManager.readContent(exeConfig);
            // Any occurrence of "loader" counts as already patched.
            if (content.indexOf("loader") >= 0) {
                return;
            }

            // Replaces the whole file content with the three lines built above.
            FileManager.writeText(exeConfig, sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the CHEQUE_SET_TODAY flag into CHEQUE_DEFAULT_DATE_COUNT: "true", in any case, gives
     * "0" and any other value gives "-1". Both catches are empty, so a failure leaves no output
     * and no saved value.
     */
    private static void migrateChequeDateCount() {
        try {
            Connection connection = ConnectionFactory.getConnection();

            String newMigrate = "0";

            AppPaths setTodayKey = new AppPaths();
            setTodayKey.setKey("CHEQUE_SET_TODAY");
            setTodayKey.load(connection);
            String oldValue = setTodayKey.getValue();

            // The same object is reused. Changing the key before save makes save write
            // CHEQUE_DEFAULT_DATE_COUNT, not CHEQUE_SET_TODAY.
            setTodayKey.setKey("CHEQUE_DEFAULT_DATE_COUNT");
            // Patch 271 seeds 'true', so an untouched database gets "0". An empty or missing value
            // gives "-1".
            if (oldValue.equalsIgnoreCase("true")) {
                newMigrate = "0";
            } else {
                newMigrate = "-1";
            }
            setTodayKey.setValue(newMigrate);
            setTodayKey.save(connection);
            connection.close();
        } catch (ChequeException chequeException) {
        } catch (SQLException sqlException) {
        }
    }

    /**
     * Moves the stored PASSWORD, QUESTION and ANSWER rows to SID names when PASSWORD decrypts to a
     * non-empty value, and deletes them otherwise. Each chosen list is also put into the patches
     * map under "395".
     */
    private void migrateSecurityKeys() {
        try {
            PreparedStatement updateStatement = null;
            Connection connection = ConnectionFactory.getConnection();
            String old = "";

            AppPaths k1 = new AppPaths();
            k1.setKey("PASSWORD");
            k1.load(connection);
            // An empty PASSWORD skips decryption, so old stays "" and the delete branch runs.
            if (k1.getValue().length() > 0) {
                try {
                    old = PdfUtils.decryptValue(k1.getValue());
                } catch (Exception e) {
                    System.out.println("395 Clear SID");
                    old = "";
                }
            }

            if (old.length() > 0) {
                // Reusing k1 with a new key makes save write the re-encoded value as SID2. The
                // PASSWORD row itself is untouched until the renames below.
                k1.setKey("SID2");
                k1.setValue(PdfUtils.encryptHex(old));
                k1.save(connection);

                ArrayList l = new ArrayList();
                // Renames keep each stored value under its new name: PASSWORD becomes SID1,
                // QUESTION becomes SID3 and ANSWER becomes SID4.
                l.add("UPDATE CONFIG SET CFG_NAME = 'SID1' WHERE CFG_NAME = 'PASSWORD'");
                l.add("UPDATE CONFIG SET CFG_NAME = 'SID3' WHERE CFG_NAME = 'QUESTION'");
                l.add("UPDATE CONFIG SET CFG_NAME = 'SID4' WHERE CFG_NAME = 'ANSWER'");
                // This entry is added after migrate's patch loop has finished, so that loop does
                // not run these statements.
                this.patches.put("395", l);

                for (Object statementSrd : l) {
                    String statement = (String) statementSrd;
                    updateStatement = connection.prepareStatement(statement);
                    updateStatement.executeUpdate();
                    updateStatement.close();
                }
            } else {
                // Removes all three rows whether or not QUESTION and ANSWER exist. A missing row
                // makes its DELETE affect nothing.
                ArrayList l = new ArrayList();
                l.add("DELETE FROM CONFIG WHERE CFG_NAME = 'PASSWORD'");
                l.add("DELETE FROM CONFIG WHERE CFG_NAME = 'QUESTION'");
                l.add("DELETE FROM CONFIG WHERE CFG_NAME = 'ANSWER'");
                this.patches.put("395", l);

                for (Object statementSrd : l) {
                    String statement = (String) statementSrd;
                    updateStatement = connection.prepareStatement(statement);
                    updateStatement.executeUpdate();
                    updateStatement.close();
                }
            }

            connection.close();
        } catch (SQLException sQLException) {
            sQLException.printStackTrace();
        } catch (ChequeException chequeException) {
            chequeException.printStackTrace();
        }
    }

    /**
     * Rewrites the CHEQUE_COLUMN list via StringUtils.replaceFirst with "7" and "8". An empty
     * stored value gives an empty string, and the result is saved under the same key even when
     * nothing changed.
     */
    private static void migrateChequeColumn() {
        try {
            Connection connection = ConnectionFactory.getConnection();

            String chq = "";
            AppPaths chequeColumn = new AppPaths();
            chequeColumn.setKey("CHEQUE_COLUMN");
            // Patch 214 seeds this key as ',0,1,2,3,'.
            chequeColumn.load(connection);
            if (chequeColumn.getValue().length() > 0) {
                chq = chequeColumn.getValue();
            }
            chq = StringUtils.replaceFirst(chq, "7", "8");
            chequeColumn.setKey("CHEQUE_COLUMN");
            chequeColumn.setValue(chq);
            chequeColumn.save(connection);
            connection.close();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } catch (ChequeException chequeException) {
            chequeException.printStackTrace();
        }
    }
}
