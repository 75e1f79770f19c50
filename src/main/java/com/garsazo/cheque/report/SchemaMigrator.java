/*
 * Brings the database, and a few files outside it, up to the schema version this code knows about.
 * migrate reads the stored version through a DbPatch named DB_PATCH and builds a map from
 * three-digit version strings to ordered lists of SQL statements. It runs every list whose version
 * is above the stored one, in ascending order, and then runs the code-based data migrations whose
 * thresholds are above the stored version. Finally it saves the highest version reached back to
 * DB_PATCH. The helper migrations open their own connections and read config rows that SQL patches
 * earlier in the same run may have inserted.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;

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
 * Holds the patch table for one migrate call; instances keep state in fields, so each migration
 * run should use a fresh instance or at least call migrate only once.
 */
public final class SchemaMigrator {

	/**
	 * Maps a version string such as "160" to an ArrayList of SQL strings run in list order; keys
	 * must stay three digits because they are ordered by string sort before running.
	 */
	private HashMap patchesByVersion;
	/**
	 * Highest version reached in this run; it starts at the stored version and is what migrate
	 * finally writes back to DB_PATCH.
	 */
	private int schemaVersion;

	/**
	 * Starts with an empty patch map and version 0; migrate fills both.
	 */
	public SchemaMigrator () {
		this.patchesByVersion = new HashMap ();
		this.schemaVersion = 0;
	}
	/**
	 * Rebuilds the whole patch map on every call, then applies only what is newer than the stored
	 * version, so calling it on an up-to-date database runs no patch SQL and saves the same
	 * version again.
	 */
	public final void migrate () {
		Connection connection = null;
		try {
			// This connection carries the patch SQL and is committed statement by statement below;
			// the private migrations fetch their own connections.
			connection = DatabaseManager.getConnection ();
			DbPatch patch = new DbPatch ();
			patch.setPatchName ("DB_PATCH");
			// insertPatch is called before getPatchVersion is read, and the same DbPatch object is
			// later updated and saved with the final version.
			patch.insertPatch (connection);
			// The raw stored value is kept unchanged so the closing log line can compare the
			// starting and ending versions.
			String startVersion = patch.getPatchVersion ();
			int lastVersion = 0;
			// An empty stored version counts as 0, so every SQL patch and every data migration
			// runs; a non-numeric value makes parseInt throw NumberFormatException, which neither
			// catch below handles.
			if (!"".equals (patch.getPatchVersion ())) {
				lastVersion = Integer.parseInt (patch.getPatchVersion ());
			}
			this.schemaVersion = lastVersion;

			// Scratch variable reused by the label-renumbering loops to build each UPDATE
			// statement.
			String pVersion;

      // 160

			ArrayList csv = new ArrayList ();

			// Patch 160 creates the LABEL, LABEL_PAPER and HEADER tables and adds twelve TEMPLATE
			// columns: four each, suffixed _T, _L, _W and _H, for three cheque marks, all
			// defaulting to 0.
			csv.add ("CREATE TABLE LABEL(LAB_ID INTEGER NOT NULL PRIMARY KEY," +
				"LAB_DOC_NAME VARCHAR DEFAULT '' NOT NULL," +
				"LAB_CODE VARCHAR DEFAULT ''," +
				"LAB_NAME VARCHAR DEFAULT ''," +
				"LAB_RENAME VARCHAR DEFAULT '')");
			csv.add ("CREATE INDEX LABIDX ON LABEL(LAB_ID)");
			csv.add (
				"CREATE TABLE LABEL_PAPER(" +
				"LAP_ID INTEGER NOT NULL PRIMARY KEY," +
				"LAP_NAME VARCHAR DEFAULT ''," +
				"LAP_PAGEWIDTH INTEGER," +
				"LAP_PAGEHEIGHT INTEGER," +
				"LAP_MARGINTOP INTEGER," +
				"LAP_MARGINBOTTOM INTEGER," +
				"LAP_MARGINLEFT INTEGER," +
				"LAP_MARGINRIGHT INTEGER," +
				"LAP_COLUMN INTEGER," +
				"LAP_ROW INTEGER," +
				"LAP_LABELWIDTH INTEGER," +
				"LAP_LABELHEIGHT INTEGER)"
			);
			csv.add ("CREATE TABLE HEADER(" +
				"HED_COMPANY_NAME VARCHAR DEFAULT ''," +
				"HED_COMPANY_NAME2 VARCHAR DEFAULT ''," +
				"HED_LOGO VARCHAR DEFAULT ''," +
				"HED_ADDRESS1 VARCHAR DEFAULT ''," +
				"HED_ADDRESS2 VARCHAR DEFAULT ''," +
				"HED_ADDRESS3 VARCHAR DEFAULT ''," +
				"HED_PHONE VARCHAR DEFAULT ''," +
				"HED_FAX VARCHAR DEFAULT ''," +
				"HED_EMAIL VARCHAR DEFAULT ''," +
				"HED_WEBSITE VARCHAR DEFAULT '')"
			);
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_T INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_L INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_W INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_NON_NEGOTIABLE_H INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_T INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_L INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_W INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_FIRST_PAYEE_ONLY_H INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_T INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_L INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_W INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYABLE_ON_DATE_ONLY_H INTEGER DEFAULT 0");
			patchesByVersion.put ("160", csv);

      // 161

			csv = new ArrayList ();
			// Patch 161 shifts label ids up by one, starting from the highest, so each target id
			// has already been vacated when it is reused; with id 15 moved to 16 first, 14 can
			// then become 15, and so on down to 1 becoming 2, which frees id 1 for the insert that
			// follows.
			csv.add ("UPDATE LABEL SET LAB_ID = 16 WHERE LAB_ID = 15");
			csv.add ("UPDATE LABEL SET LAB_ID = 15 WHERE LAB_ID = 14");
			csv.add ("UPDATE LABEL SET LAB_ID = 14 WHERE LAB_ID = 13");
			csv.add ("UPDATE LABEL SET LAB_ID = 13 WHERE LAB_ID = 12");
			csv.add ("UPDATE LABEL SET LAB_ID = 12 WHERE LAB_ID = 11");
			csv.add ("UPDATE LABEL SET LAB_ID = 11 WHERE LAB_ID = 10");
			csv.add ("UPDATE LABEL SET LAB_ID = 10 WHERE LAB_ID = 9");
			csv.add ("UPDATE LABEL SET LAB_ID = 9 WHERE LAB_ID = 8");
			csv.add ("UPDATE LABEL SET LAB_ID = 8 WHERE LAB_ID = 7");
			csv.add ("UPDATE LABEL SET LAB_ID = 7 WHERE LAB_ID = 6");
			csv.add ("UPDATE LABEL SET LAB_ID = 6 WHERE LAB_ID = 5");
			csv.add ("UPDATE LABEL SET LAB_ID = 5 WHERE LAB_ID = 4");
			csv.add ("UPDATE LABEL SET LAB_ID = 4 WHERE LAB_ID = 3");
			csv.add ("UPDATE LABEL SET LAB_ID = 3 WHERE LAB_ID = 2");
			csv.add ("UPDATE LABEL SET LAB_ID = 2 WHERE LAB_ID = 1");
      csv.add ("INSERT INTO LABEL VALUES(1,'pav','pavNumber','Number','Number')");
			patchesByVersion.put ("161", csv);

      // 162

			csv = new ArrayList ();
			// Patch 162 creates COMPONENT, which has no primary key, so several rows may share a
			// COM_TPL_ID.
			csv.add (
				"CREATE TABLE COMPONENT(" +
				"COM_TPL_ID INTEGER NOT NULL, " +
				"COM_NAME VARCHAR DEFAULT '', " +
				"COM_DEFAULT VARCHAR DEFAULT '', " +
				"COM_TOP INTEGER NOT NULL, " +
				"COM_LEFT INTEGER NOT NULL, " +
				"COM_HEIGHT INTEGER NOT NULL, " +
				"COM_WIDTH INTEGER NOT NULL)"
			);
			patchesByVersion.put ("162", csv);

      // 163

			csv = new ArrayList ();
			// Values follow LABEL_PAPER's column order: for id 50 that is page 216 by 280, top and
			// bottom margins 13, left and right margins 5, 3 columns, 10 rows, and labels 67 by
			// 25.
			csv.add ("INSERT INTO LABEL_PAPER VALUES(50,'Avery 5160',216,280,13,13,5,5,3,10,67,25)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(51,'Avery 5161',216,280,13,13,4,4,2,10,102,25)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(52,'Avery 5162',216,280,22,22,4,4,2,7,102,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(53,'Avery 5163',216,280,13,13,4,4,2,5,102,51)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(54,'Avery 5164',216,280,13,13,4,4,2,3,102,85)");
			// This row has zero margins and a single 216 by 279 label, one label filling the page.
			csv.add ("INSERT INTO LABEL_PAPER VALUES(55,'Avery 5165',216,280,0,0,0,0,1,1,216,279)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(56,'Avery 5167',216,280,13,13,7,7,4,20,44,13)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(57,'Avery 5168',216,280,13,13,13,13,2,2,89,127)");

			// Rows 58 to 76 use a 210 by 297 page; ids 50 to 76 are rewritten wholesale by patch
			// 291.
			csv.add ("INSERT INTO LABEL_PAPER VALUES(58,'Avery J8159',210,297,14,14,7,7,3,8,64,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(59,'Avery J8160',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(60,'Avery J8161',210,297,10,10,8,8,3,6,64,47)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(61,'Avery J8162',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(62,'Avery J8163',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(63,'Avery J8164',210,297,6,6,8,8,3,4,64,72)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(64,'Avery J8360',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(65,'Avery J8362',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(66,'Avery J8363',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(67,'Avery J8560',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(68,'Avery J8562',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(69,'Avery J8563',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(70,'Avery J8651',210,297,12,12,5,5,5,13,38,21)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(71,'Avery L7159',210,297,14,14,7,7,3,8,64,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(72,'Avery L7160',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(73,'Avery L7161',210,297,10,10,8,8,3,6,64,47)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(74,'Avery L7162',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(75,'Avery L7163',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(76,'Avery L7164',210,297,6,6,8,8,3,4,64,72)");
			patchesByVersion.put ("163", csv);

      // 165

			csv = new ArrayList ();
			// Patch 165 adds ACT_BALANCE, which patch 230 later copies into ACT_OPEN_BALANCE.
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_BALANCE VARCHAR DEFAULT '0'");
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_BALANCE_TRACK VARCHAR DEFAULT 'FALSE'");
			patchesByVersion.put ("165", csv);

      // 171                        

			csv = new ArrayList ();
			csv.add ("ALTER TABLE HEADER ADD HED_VAT VARCHAR DEFAULT '' ");
			csv.add ("ALTER TABLE HEADER ADD HED_REG VARCHAR DEFAULT '' ");
			patchesByVersion.put ("171", csv);

      // 200

			csv = new ArrayList ();
			// Patch 200 creates one row per account, keyed by CBD_ACT_ID, holding the default
			// cheque marks described in the inline column comments.
			csv.add ("CREATE TABLE CHEQUEBOOK_DEFAULT(" +
				"CBD_ACT_ID INTEGER NOT NULL PRIMARY KEY," +
				"CBD_APO VARCHAR DEFAULT ''," + // account payee only
				"CBD_BEA VARCHAR DEFAULT ''," + // bearer
				"CBD_NN VARCHAR DEFAULT ''," + // non negotiable
				"CBD_PODO VARCHAR DEFAULT ''," + // payable on date only
				"CBD_FPO VARCHAR DEFAULT ''," + // first payee only
				"CBD_NT VARCHAR DEFAULT '')" // not transferable
			);
			patchesByVersion.put ("200", csv);

      // 201

			csv = new ArrayList ();
			// Patch 201 seeds the three asterisk-padding switches that patch 360 later pairs with
			// _BA placement settings.
			csv.add ("INSERT INTO CONFIG VALUES ('STAR_PAYEE', 'FALSE')");
			csv.add ("INSERT INTO CONFIG VALUES ('STAR_AMOUNT_WORD', 'FALSE')");
			csv.add ("INSERT INTO CONFIG VALUES ('STAR_AMOUNT_NUMBER', 'TRUE')");
			patchesByVersion.put ("201", csv);

      // 210

			csv = new ArrayList ();
			// Patch 210 creates the PARTICULARS, AUDIT_CODE, ITEM and ISSUE_TEMPLATE tables; later
			// patches 312 to 834 keep adding columns to ISSUE_TEMPLATE.
			csv.add ("CREATE TABLE PARTICULARS (" +
				"PAR_ID INTEGER NOT NULL PRIMARY KEY," +
				"PAR_NAME VARCHAR DEFAULT '')");
			csv.add ("CREATE TABLE AUDIT_CODE (" +
				"AUD_ID INTEGER NOT NULL PRIMARY KEY," +
				"AUD_NAME VARCHAR DEFAULT '')");
			csv.add ("CREATE TABLE ITEM (" +
				"ITM_ID INTEGER NOT NULL PRIMARY KEY," +
				"ITM_NAME VARCHAR DEFAULT '')");
			csv.add ("CREATE TABLE ISSUE_TEMPLATE (" +
				"ISS_ID INTEGER NOT NULL PRIMARY KEY," +
				"ISS_NAME VARCHAR DEFAULT '', " +
				"ISS_DATE VARCHAR DEFAULT '', " +
				"ISS_PAYEE VARCHAR DEFAULT '', " +
				"ISS_AMOUNT VARCHAR DEFAULT '', " +
				"ISS_PARTICULARS VARCHAR DEFAULT '', " +
				"ISS_AUDIT_CODE VARCHAR DEFAULT '')");
			patchesByVersion.put ("210", csv);

      // 214

			csv = new ArrayList ();
			// Column lists are stored with a leading and a trailing comma, e.g. ",0,1,2,3,", so
			// each entry is enclosed by commas; patch 215 rewrites CUSTOMER_COLUMN to add 6, and
			// migrateChequeColumn edits CHEQUE_COLUMN.
			csv.add ("INSERT INTO CONFIG VALUES ('CUSTOMER_COLUMN',',0,1,2,3,4,5,') ");
			csv.add ("INSERT INTO CONFIG VALUES ('CHEQUE_COLUMN',',0,1,2,3,') ");
			csv.add ("INSERT INTO CONFIG VALUES ('REPORT_COLUMN',',0,1,2,') ");
			patchesByVersion.put ("214", csv);

      // 215

			csv = new ArrayList ();
			// Category 0 is inserted to match the CAT_ID default of 0 given to every customer by
			// the ALTER that follows, and the customer column list gains entry 6.
			csv.add ("CREATE TABLE CATEGORY(CAT_ID INTEGER, CAT_NAME VARCHAR)");
			csv.add ("INSERT INTO CATEGORY VALUES (0, 'Uncategorized') ");
			csv.add ("ALTER TABLE CUSTOMER ADD CAT_ID INTEGER DEFAULT 0 ");
			csv.add ("UPDATE CONFIG SET CFG_VALUE = ',0,1,2,3,4,5,6,' WHERE CFG_NAME = 'CUSTOMER_COLUMN' ");
			patchesByVersion.put ("215", csv);

      // 220

			csv = new ArrayList ();
			// Patch 220 inserts three config rows whose names end in -1.
			csv.add ("INSERT INTO CONFIG VALUES ('DOLLAR_-1','Dollars') ");
			csv.add ("INSERT INTO CONFIG VALUES ('CENT_-1','Cents') ");
			csv.add ("INSERT INTO CONFIG VALUES ('SUBUNIT_-1','0.00') ");
			patchesByVersion.put ("220", csv);

      // 230

			csv = new ArrayList ();
			// The two columns must be added before the UPDATEs fill them: existing accounts get
			// ACT_OPEN_BALANCE copied from ACT_BALANCE (patch 165) and an open date of the moment
			// the patch runs.
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_OPEN_BALANCE VARCHAR DEFAULT ''");
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_OPEN_DATE TIMESTAMP");
			csv.add ("UPDATE ACCOUNT SET ACT_OPEN_BALANCE = ACT_BALANCE");
			csv.add ("UPDATE ACCOUNT SET ACT_OPEN_DATE = NOW()");

			csv.add ("CREATE TABLE DEPOSIT(DEP_ACT_ID INTEGER, DEP_AMOUNT VARCHAR, DEP_DATE TIMESTAMP)");
			// Patch 230 inserts DOCUMENTATION row 3; patches 286, 287, 440 and 470 add rows 4 to 7
			// with the same layout.
			csv.add ("INSERT INTO DOCUMENTATION VALUES(3,'Monthly Statement','Monthly Statement','mns',10000,10000,'#')");
			patchesByVersion.put ("230", csv);

      // 241

			csv = new ArrayList ();
			csv.add ("ALTER TABLE DEPOSIT ADD DEP_DESCRIPTION VARCHAR DEFAULT ''");
			patchesByVersion.put ("241", csv);

      // 252

			csv = new ArrayList ();
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_ICON VARCHAR DEFAULT '-yellow'");
			patchesByVersion.put ("252", csv);

      // 253

			csv = new ArrayList ();
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_NUMERIC VARCHAR DEFAULT 'false'");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_DATE_SEPARATOR VARCHAR DEFAULT 'SPACE'");
			patchesByVersion.put ("253", csv);

      // 254

			csv = new ArrayList ();
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_LABEL_POS VARCHAR DEFAULT 'AFTER'");
			patchesByVersion.put ("254", csv);

      // 260

			csv = new ArrayList ();
			// Patch 260 builds 17 UPDATEs, from "SET LAB_ID = 19 WHERE LAB_ID = 18" down to "SET
			// LAB_ID = 3 WHERE LAB_ID = 2", highest first for the same reason as patch 161, which
			// frees id 2 for the insert.
			for (int i = 18; i >= 2; i--) {
				pVersion = "UPDATE LABEL SET LAB_ID = " + (i + 1) + " WHERE LAB_ID = " + i;
				csv.add (pVersion);
			}
			csv.add ("INSERT INTO LABEL VALUES (2,'pav','pavVoucherDate','Voucher Date','Voucher Date')");
			patchesByVersion.put ("260", csv);

      // 270

			csv = new ArrayList ();
			// Patch 270 adds position and size columns for a second payee field, following the
			// same _T/_L/_W/_H pattern as patch 160.
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_T INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_L INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_W INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_H INTEGER DEFAULT 0");
			patchesByVersion.put ("270", csv);

      // 271

			csv = new ArrayList ();
			csv.add ("INSERT INTO CONFIG VALUES ('CHEQUE_SET_TODAY','true') ");
			patchesByVersion.put ("271", csv);

      // 280

			csv = new ArrayList ();
			// Patch 280 fills ids 1 to 16 in LABEL_PAPER's column order: for id 1 that is page 140
			// by 78, margins 23, 10, 50 and 16, a 1 by 1 grid, and an 80 by 40 label. Names
			// starting "Envelop" are what patch 480 matches.
			csv.add ("INSERT INTO LABEL_PAPER VALUES(1,'Envelop - 5 (140x78mm)',140,78,23,10,50,16,1,1,80,40)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(2,'Envelop - 6 (152x86mm)',152,86,30,16,60,12,1,1,80,40)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(3,'Envelop - 6 1/4 (152x89mm)',152,89,34,15,50,17,1,1,85,40)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(4,'Envelop - 6 1/2 (159x90mm)',159,90,35,15,55,14,1,1,90,40)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(5,'Envelop - 6 3/4 (165x92mm)',165,92,35,17,55,20,1,1,90,40)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(6,'Envelop - 7 (171x95mm)',171,95,35,15,55,16,1,1,100,45)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(7,'Envelop - 7 1/2 (194x95mm)',194,95,35,15,65,19,1,1,110,45)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(8,'Envelop - 7 3/4 (190x98mm)',190,98,35,18,65,25,1,1,100,45)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(9,'Envelop - Data Card (194x89mm)',194,89,30,15,70,24,1,1,100,44)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(10,'Envelop - 8 5/8 (219x92mm)',219,92,30,17,85,24,1,1,110,45)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(11,'Envelop - 9 (225x98mm)',225,98,35,18,90,20,1,1,115,45)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(12,'Envelop - 10 (241x105mm)',241,105,40,15,95,26,1,1,120,50)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(13,'Envelop - 10 1/2 (241x114)',241,114,45,19,90,31,1,1,120,50)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(14,'Envelop - 11 (264x114mm)',264,114,45,19,100,34,1,1,130,50)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(15,'Envelop - 12 (279x120mm)',279,120,50,20,110,39,1,1,130,50)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(16,'Envelop - 14 (292x127mm)',292,127,50,22,120,42,1,1,130,55)");
			patchesByVersion.put ("280", csv);

      // 281

			csv = new ArrayList ();
			// Patch 281 corrects two rows by name rather than by id; patch 291 later rewrites ids
			// 50 to 76, which puts LAP_LABELHEIGHT for the first of these back to 127 on databases
			// that apply both.
			csv.add ("UPDATE LABEL_PAPER SET LAP_LABELHEIGHT = 120 WHERE LAP_NAME = 'Avery 5168'");
			csv.add ("UPDATE LABEL_PAPER SET LAP_ROW = 3 WHERE LAP_NAME = 'Avery 5164'");
			patchesByVersion.put ("281", csv);

      // 283

			csv = new ArrayList ();
			// Patch 283 adds the same four position columns for a third text field.
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_TEXT3_T INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_TEXT3_L INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_TEXT3_W INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_TEXT3_H INTEGER DEFAULT 0");
			patchesByVersion.put ("283", csv);

      // 284

			String systemVersion = ",Standard";
			DbPatch numberSystem;
			numberSystem = new DbPatch ();
			numberSystem.setPatchName ("NUMBER_SYSTEM");
			try {
				numberSystem.insertPatch (connection);
			} catch (AppException ex) {
				ex.printStackTrace ();
			}
			if (numberSystem.getPatchVersion ().length () > 0) {
				if (!numberSystem.getPatchVersion ().equals ("Standard")) {
					systemVersion += ("," + numberSystem.getPatchVersion ());
				}
			}
			csv = new ArrayList ();
			// The list is spliced into the SQL text itself, so the statement only parses if the
			// stored value contains no single quote.
			csv.add ("INSERT INTO CONFIG VALUES ('NUMBER_SYSTEM_DISPLAY', '" + systemVersion + "')");
			patchesByVersion.put ("284", csv);

      // 285

			csv = new ArrayList ();
			// Patch 285 only inserts a flag row; the matching code step, migratePreferences, runs
			// later under the lastVersion < 285 check.
			csv.add ("INSERT INTO CONFIG VALUES ('V285_MIGRATE', 'true')");
			patchesByVersion.put ("285", csv);

      // 286

			csv = new ArrayList ();
			// Patch 286 inserts DOCUMENTATION row 4; patch 287 below inserts row 5 in the same
			// shape.
			csv.add ("INSERT INTO DOCUMENTATION VALUES(4,'Payment Voucher Report','Payment Voucher Report','pvr',10000,10000,'#')");
			patchesByVersion.put ("286", csv);

      // 287

			csv = new ArrayList ();
			csv.add ("INSERT INTO DOCUMENTATION VALUES(5,'Payment Voucher','Payment Voucher','pav',10000,10000,'#')");
			patchesByVersion.put ("287", csv);

      // 290

			csv = new ArrayList ();
			// Patch 290 builds ten UPDATEs, moving ids 19 down to 10 each up by one, highest
			// first, to free id 10 for the Notes label.
			for (int i = 19; i >= 10; i--) {
				pVersion = "UPDATE LABEL SET LAB_ID = " + (i + 1) + " WHERE LAB_ID = " + i;
				csv.add (pVersion);
			}
			csv.add ("INSERT INTO LABEL VALUES (10,'pav','pavNotes','Notes','Notes')");
			patchesByVersion.put ("290", csv);


			// 291

			csv = new ArrayList ();
			// Patch 291 deletes ids 50 to 76 and reinserts them with exactly the values from patch
			// 163, so each row in that range ends up with the patch-163 values whatever was
			// changed in between.
			csv.add ("DELETE FROM LABEL_PAPER WHERE LAP_ID >=50 AND LAP_ID <=76");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(50,'Avery 5160',216,280,13,13,5,5,3,10,67,25)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(51,'Avery 5161',216,280,13,13,4,4,2,10,102,25)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(52,'Avery 5162',216,280,22,22,4,4,2,7,102,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(53,'Avery 5163',216,280,13,13,4,4,2,5,102,51)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(54,'Avery 5164',216,280,13,13,4,4,2,3,102,85)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(55,'Avery 5165',216,280,0,0,0,0,1,1,216,279)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(56,'Avery 5167',216,280,13,13,7,7,4,20,44,13)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(57,'Avery 5168',216,280,13,13,13,13,2,2,89,127)");

			csv.add ("INSERT INTO LABEL_PAPER VALUES(58,'Avery J8159',210,297,14,14,7,7,3,8,64,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(59,'Avery J8160',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(60,'Avery J8161',210,297,10,10,8,8,3,6,64,47)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(61,'Avery J8162',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(62,'Avery J8163',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(63,'Avery J8164',210,297,6,6,8,8,3,4,64,72)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(64,'Avery J8360',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(65,'Avery J8362',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(66,'Avery J8363',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(67,'Avery J8560',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(68,'Avery J8562',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(69,'Avery J8563',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(70,'Avery J8651',210,297,12,12,5,5,5,13,38,21)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(71,'Avery L7159',210,297,14,14,7,7,3,8,64,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(72,'Avery L7160',210,297,16,16,8,8,3,7,64,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(73,'Avery L7161',210,297,10,10,8,8,3,6,64,47)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(74,'Avery L7162',210,297,14,14,5,5,2,8,99,34)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(75,'Avery L7163',210,297,16,16,5,5,2,7,99,38)");
			csv.add ("INSERT INTO LABEL_PAPER VALUES(76,'Avery L7164',210,297,6,6,8,8,3,4,64,72)");
			patchesByVersion.put ("291", csv);

      // 294

			csv = new ArrayList ();
			// Patch 294 inserts the OPTBOX_NOTES switch with the value 'TRUE'.
			csv.add ("INSERT INTO CONFIG VALUES ('OPTBOX_NOTES','TRUE')");
			patchesByVersion.put ("294", csv);

      // 296

			csv = new ArrayList ();
			// Patch 296 builds 16 UPDATEs, for ids 20 down to 5, highest first, freeing id 5 for
			// the Bank label.
			for (int i = 20; i >= 5; i--) {
				pVersion = "UPDATE LABEL SET LAB_ID = " + (i + 1) + " WHERE LAB_ID = " + i;
				csv.add (pVersion);
			}
			csv.add ("INSERT INTO LABEL VALUES (5,'pav','pavBank','Bank','Bank')");
			patchesByVersion.put ("296", csv);

      // 309

			csv = new ArrayList ();
			// Patch 309 adds ACT_LEADING_ZERO with default -1.
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_LEADING_ZERO INTEGER DEFAULT -1");
			patchesByVersion.put ("309", csv);

      // 312

			csv = new ArrayList ();
			// Patch 312 adds ISS_HAS_EXPIRE and ISS_EXPIRE, each with a fixed default, to issue
			// templates.
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_HAS_EXPIRE VARCHAR DEFAULT 'false'");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_EXPIRE TIMESTAMP DEFAULT '1970-01-01 08:00:00.000'");
			patchesByVersion.put ("312", csv);

      // 313

			csv = new ArrayList ();
			// Both new account timestamps get fixed defaults, so existing rows are filled at once.
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_BALANCE_CALC_DATE TIMESTAMP DEFAULT '1970-01-02 00:00:00.000'");
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_UPDATE_DATE TIMESTAMP DEFAULT '1970-01-03 00:00:00.000'");
			patchesByVersion.put ("313", csv);

      // 321

			csv = new ArrayList ();
			// Patch 321 inserts the ASTERISK config value used as '***'.
			csv.add ("INSERT INTO CONFIG VALUES ('ASTERISK','***')");
			patchesByVersion.put ("321", csv);

      // 324

			csv = new ArrayList ();
			csv.add ("INSERT INTO CONFIG VALUES ('PAYMENT_VOUCHER_LAYOUT','MODERN')");
			patchesByVersion.put ("324", csv);

      // 325

			csv = new ArrayList ();
			// Patch 325 adds a COLOR column to CHEQUE with default ''.
			csv.add ("ALTER TABLE CHEQUE ADD COLOR VARCHAR DEFAULT ''");
			patchesByVersion.put ("325", csv);

      // 341

			csv = new ArrayList ();
			// Patch 341 creates NOTE with long VARCHAR columns; patch 795 uses the same length for
			// STAMP names.
			csv.add ("CREATE TABLE NOTE(" +
				"NOT_ID INTEGER NOT NULL PRIMARY KEY, " +
				"NOT_NAME VARCHAR(32768) DEFAULT '', " +
				"NOT_DEFAULT VARCHAR(32768) DEFAULT '')"
			);
			patchesByVersion.put ("341", csv);

      // 350

			csv = new ArrayList ();
			// Patch 350 adds the same four position columns for a field prefixed PV.
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PV_T INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PV_L INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PV_W INTEGER DEFAULT 0");
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_PV_H INTEGER DEFAULT 0");
			patchesByVersion.put ("350", csv);

      // 351

			csv = new ArrayList ();
			// Patch 351 adds ACT_OVERDRAFT and ACT_CREDIT_LIMIT, stored as strings with defaults
			// 'false' and '0'.
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_OVERDRAFT VARCHAR DEFAULT 'false'");
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_CREDIT_LIMIT VARCHAR DEFAULT '0'");
			patchesByVersion.put ("351", csv);

      // 354

			csv = new ArrayList ();
			// Patch 354 raises every label id by 7 in one statement, which leaves ids 0 to 6 free
			// for the seven header labels inserted next.
			csv.add ("UPDATE LABEL SET LAB_ID = LAB_ID+7");
			csv.add ("INSERT INTO LABEL VALUES(0,'pav','hedAddress','Address : ','Address : ')");
			csv.add ("INSERT INTO LABEL VALUES(1,'pav','hedTel','Tel : ','Tel : ')");
			csv.add ("INSERT INTO LABEL VALUES(2,'pav','hedFax','Fax : ','Fax : ')");
			csv.add ("INSERT INTO LABEL VALUES(3,'pav','hedEmail','Email : ','Email : ')");
			csv.add ("INSERT INTO LABEL VALUES(4,'pav','hedWebsite','Website : ','Website : ')");
			csv.add ("INSERT INTO LABEL VALUES(5,'pav','hedVat','Vat No. : ','VAT No. : ')");
			csv.add ("INSERT INTO LABEL VALUES(6,'pav','hedRegNo','Company Reg. No. : ','Company Reg. No. : ')");
			patchesByVersion.put ("354", csv);

      // 355

			csv = new ArrayList ();
			csv.add ("INSERT INTO CONFIG VALUES('SCROLLING_SPEED','24')");
			patchesByVersion.put ("355", csv);

      // 360

			csv = new ArrayList ();
			// Patch 360 adds a placement setting for each of the three switches seeded by patch
			// 201.
			csv.add ("INSERT INTO CONFIG VALUES('STAR_PAYEE_BA','BEFORE_AFTER')");
			csv.add ("INSERT INTO CONFIG VALUES('STAR_AMOUNT_WORD_BA','BEFORE_AFTER')");
			csv.add ("INSERT INTO CONFIG VALUES('STAR_AMOUNT_NUMBER_BA','BEFORE_AFTER')");
			patchesByVersion.put ("360", csv);

      // 361

			csv = new ArrayList ();
			// Patch 361 adds ISS_BEARER, stored as a string with default 'false'.
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_BEARER VARCHAR DEFAULT 'false'");
			patchesByVersion.put ("361", csv);

      // 394

			csv = new ArrayList ();
			// Patch 394 inserts AUTO_COMPLETE, which patch 851 later splits into three settings.
			csv.add ("INSERT INTO CONFIG VALUES('AUTO_COMPLETE','TRUE')");
			patchesByVersion.put ("394", csv);

      // 415

			csv = new ArrayList ();
			csv.add ("INSERT INTO CONFIG VALUES('SHOW_CHEQUE_PASSWORD_MENU','TRUE')");
			patchesByVersion.put ("415", csv);

      // 421

			csv = new ArrayList ();
			// Patch 421 adds CUS_REMARKS to customers with default ''.
			csv.add ("ALTER TABLE CUSTOMER ADD CUS_REMARKS VARCHAR DEFAULT '' ");
			patchesByVersion.put ("421", csv);

      // 440

			csv = new ArrayList ();
			csv.add ("INSERT INTO DOCUMENTATION VALUES(6,'Cheque Status Report','Cheque Status Report','csr',10000,10000,'#')");
			patchesByVersion.put ("440", csv);

      // 450

			csv = new ArrayList ();
			// Patch 450 overwrites the calculation date on every account row, not only on rows
			// still holding the default from patch 313.
			csv.add ("UPDATE ACCOUNT SET ACT_BALANCE_CALC_DATE = '2019-01-01 00:00:00.000'");
			patchesByVersion.put ("450", csv);

      // 460

			csv = new ArrayList ();
			// Patch 460 adds ACT_BANK to accounts with default ''.
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_BANK VARCHAR DEFAULT '' ");
			patchesByVersion.put ("460", csv);

      // 470

			csv = new ArrayList ();
			csv.add ("INSERT INTO DOCUMENTATION VALUES(7,'Post-Dated Cheque Report','Post-Dated Cheque Report','pdc',10000,10000,'#')");
			patchesByVersion.put ("470", csv);

      // 480

			csv = new ArrayList ();
			// The column is added first, then set to 'true' for names starting with "ENVELOP" in
			// any letter case, i.e. the rows inserted by patch 280.
			csv.add ("ALTER TABLE LABEL_PAPER ADD LAP_ENVELOP VARCHAR DEFAULT 'false'");
			csv.add ("UPDATE LABEL_PAPER SET LAP_ENVELOP = 'true' WHERE UPPER(LAP_NAME) LIKE 'ENVELOP%' ");
			patchesByVersion.put ("480", csv);

      // 490

			csv = new ArrayList ();
			// Patch 490 adds ISS_REMARKS with default 'false'.
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_REMARKS VARCHAR DEFAULT 'false'");
			patchesByVersion.put ("490", csv);

      // 500

			csv = new ArrayList ();
			// Patch 500 creates AF_KEY with no primary key.
			csv.add ("CREATE TABLE AF_KEY(AF_ID INTEGER, AF_KEY1 VARCHAR, AF_KEY2 VARCHAR)");
			patchesByVersion.put ("500", csv);

      // 510

			csv = new ArrayList ();
			// Patches 510 and 511 change account and cheque number columns to BIGINT.
			csv.add ("ALTER TABLE ACCOUNT ALTER ACT_INIT_NUMBER BIGINT");
			csv.add ("ALTER TABLE ACCOUNT ALTER ACT_CURR_NUMBER BIGINT");
			patchesByVersion.put ("510", csv);

      // 511

			csv = new ArrayList ();
			csv.add ("ALTER TABLE CHEQUE ALTER CHQ_NUMBER BIGINT");
			patchesByVersion.put ("511", csv);

      // 600

			csv = new ArrayList ();
			// The new row copies the current FONT_SIZE value; with no FONT_SIZE row the SELECT
			// returns nothing and no row is inserted.
			csv.add ("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) SELECT 'CHEQUE_BACK_FONT_SIZE', CFG_VALUE FROM CONFIG WHERE CFG_NAME='FONT_SIZE'");
			patchesByVersion.put ("600", csv);

      // 601

			csv = new ArrayList ();
			// Patch 601 adds ACT_END_NUMBER as BIGINT with default -1, matching the BIGINT number
			// columns from patch 510.
			csv.add ("ALTER TABLE ACCOUNT ADD ACT_END_NUMBER BIGINT DEFAULT -1");
			patchesByVersion.put ("601", csv);

      // 610

			csv = new ArrayList ();
			// Patch 610 adds three customer text columns with default ''.
			csv.add ("ALTER TABLE CUSTOMER ADD CUS_NUMBER VARCHAR DEFAULT ''");
			csv.add ("ALTER TABLE CUSTOMER ADD CUS_VAT VARCHAR DEFAULT ''");
			csv.add ("ALTER TABLE CUSTOMER ADD CUS_MOBILE VARCHAR DEFAULT ''");
			patchesByVersion.put ("610", csv);

      // 611

			csv = new ArrayList ();
			// Patch 611 stores a one-entry list in the same comma-enclosed form as the column
			// lists.
			csv.add ("INSERT INTO CONFIG VALUES('PAY_TO_BOX',',ADDRESS,')");
			patchesByVersion.put ("611", csv);

      // 795

			csv = new ArrayList ();
			// Patch 795 creates STAMP, seeds ten names with ids 0 to 9, and adds a UUIDGENERATOR
			// row named 'STAMP' with the value 100.
			csv.add ("CREATE TABLE STAMP(" +
				"STM_ID INTEGER NOT NULL PRIMARY KEY," +
				"STM_NAME VARCHAR(32768) DEFAULT '')"
			);
			csv.add ("INSERT INTO STAMP VALUES(0,'APPROVED')");
			csv.add ("INSERT INTO STAMP VALUES(1,'CONFIDENTIAL')");
			csv.add ("INSERT INTO STAMP VALUES(2,'CONFIRM')");
			csv.add ("INSERT INTO STAMP VALUES(3,'COPY')");
			csv.add ("INSERT INTO STAMP VALUES(4,'DUPLICATE')");
			csv.add ("INSERT INTO STAMP VALUES(5,'REMINDER')");
			csv.add ("INSERT INTO STAMP VALUES(6,'REVISED')");
			csv.add ("INSERT INTO STAMP VALUES(7,'RESTRICTED')");
			csv.add ("INSERT INTO STAMP VALUES(8,'URGENT')");
			csv.add ("INSERT INTO STAMP VALUES(9,'PAID')");
			csv.add ("INSERT INTO UUIDGENERATOR VALUES('STAMP',100)");
			patchesByVersion.put ("795", csv);

      // 801

			csv = new ArrayList ();
			// Patch 801 inserts SYS_DATE_FORMAT.
			csv.add ("INSERT INTO CONFIG VALUES('SYS_DATE_FORMAT','Y / M / D')");
			patchesByVersion.put ("801", csv);

      // 802

			csv = new ArrayList ();
			// DATE_FORMAT is deleted before it is inserted, so the name ends up with exactly one
			// row whether or not it existed.
			csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'DATE_FORMAT'");
			csv.add ("INSERT INTO CONFIG VALUES('DATE_FORMAT','Y-M-D')");
			csv.add ("INSERT INTO CONFIG VALUES('DATE_SEPARATOR','/')");
			patchesByVersion.put ("802", csv);

      // 803

			csv = new ArrayList ();
			// Patch 803 stores TRUE/FALSE flags; patch 820 rereads them and rewrites them as
			// ALERT/ALLOW.
			csv.add ("INSERT INTO CONFIG VALUES('ALERT_180_DATE','TRUE')");
			csv.add ("INSERT INTO CONFIG VALUES('ALERT_BACK_DATE','FALSE')");
			patchesByVersion.put ("803", csv);

      // 820

			String alert180 = "ALERT";
			String back = "ALLOW";
			String emptyDate = "ALLOW";
			String emptyPayee = "ALLOW";
			String emptyAmount = "ALLOW";

			DbPatch patch180;
			// Each of the five blocks reads one old setting on every run: "true" in any case gives
			// ALERT, any other non-empty value gives ALLOW, and an empty value or an AppException
			// keeps the default.
			patch180 = new DbPatch ();
			patch180.setPatchName ("ALERT_180_DATE");
			try {
				patch180.insertPatch (connection);
				if (patch180.getPatchVersion ().length () > 0) {
					if (patch180.getPatchVersion ().equalsIgnoreCase ("true")) {
						alert180 = "ALERT";
					} else {
						alert180 = "ALLOW";
					}
				}
			} catch (AppException ex) {
				ex.printStackTrace ();
			}
			DbPatch patchBack;
			// Same rule for the back-date setting, whose default is ALLOW.
			patchBack = new DbPatch ();
			patchBack.setPatchName ("ALERT_BACK_DATE");
			try {
				patchBack.insertPatch (connection);
				if (patchBack.getPatchVersion ().length () > 0) {
					if (patchBack.getPatchVersion ().equalsIgnoreCase ("true")) {
						back = "ALERT";
					} else {
						back = "ALLOW";
					}
				}
			} catch (AppException ex) {
				ex.printStackTrace ();
			}
			DbPatch patchEmptyDate;
			// Same rule for the empty-date setting.
			patchEmptyDate = new DbPatch ();
			patchEmptyDate.setPatchName ("ALERT_EMPTY_DATE");
			try {
				patchEmptyDate.insertPatch (connection);
				if (patchEmptyDate.getPatchVersion ().length () > 0) {
					if (patchEmptyDate.getPatchVersion ().equalsIgnoreCase ("true")) {
						emptyDate = "ALERT";
					} else {
						emptyDate = "ALLOW";
					}
				}
			} catch (AppException ex) {
				ex.printStackTrace ();
			}
			DbPatch patchEmptyPayee;
			// Same rule for the empty-payee setting.
			patchEmptyPayee = new DbPatch ();
			patchEmptyPayee.setPatchName ("ALERT_EMPTY_PAYEE");
			try {
				patchEmptyPayee.insertPatch (connection);
				if (patchEmptyPayee.getPatchVersion ().length () > 0) {
					if (patchEmptyPayee.getPatchVersion ().equalsIgnoreCase ("true")) {
						emptyPayee = "ALERT";
					} else {
						emptyPayee = "ALLOW";
					}
				}
			} catch (AppException ex) {
				ex.printStackTrace ();
			}

			DbPatch patchEmptyAmount;
			// Same rule for the empty-amount setting.
			patchEmptyAmount = new DbPatch ();
			patchEmptyAmount.setPatchName ("ALERT_EMPTY_AMOUNT");
			try {
				patchEmptyAmount.insertPatch (connection);
				if (patchEmptyAmount.getPatchVersion ().length () > 0) {
					if (patchEmptyAmount.getPatchVersion ().equalsIgnoreCase ("true")) {
						emptyAmount = "ALERT";
					} else {
						emptyAmount = "ALLOW";
					}
				}
			} catch (AppException ex) {
				ex.printStackTrace ();
			}

			csv = new ArrayList ();
			// All five names are deleted before any is inserted, so each name ends with exactly
			// one row, now holding ALERT or ALLOW instead of the earlier TRUE/FALSE.
			csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_180_DATE'");
			csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_BACK_DATE'");
			csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_EMPTY_DATE'");
			csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_EMPTY_PAYEE'");
			csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'ALERT_EMPTY_AMOUNT'");
			csv.add ("INSERT INTO CONFIG VALUES('ALERT_180_DATE','" + alert180 + "')");
			csv.add ("INSERT INTO CONFIG VALUES('ALERT_BACK_DATE','" + back + "')");
			csv.add ("INSERT INTO CONFIG VALUES('ALERT_EMPTY_DATE','" + emptyDate + "')");
			csv.add ("INSERT INTO CONFIG VALUES('ALERT_EMPTY_PAYEE','" + emptyPayee + "')");
			csv.add ("INSERT INTO CONFIG VALUES('ALERT_EMPTY_AMOUNT','" + emptyAmount + "')");
			patchesByVersion.put ("820", csv);

      // 821

			csv = new ArrayList ();
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_AC_PAYEE_ONLY VARCHAR DEFAULT 'false'");
			patchesByVersion.put ("821", csv);

      // 830

			csv = new ArrayList ();
			// Columns added here without defaults start as NULL on existing rows; patch 834 fills
			// the three that need values.
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_AUTO_CREATE VARCHAR DEFAULT 'false'");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_ACT_ID INTEGER");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_SCHEDULE_BY VARCHAR");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_SCHEDULE_PARAM INTEGER");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_ALERT_SUCCESS VARCHAR DEFAULT 'false'");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_ALERT_FAIL VARCHAR DEFAULT 'true'");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_LAST_RUNNING TIMESTAMP");
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_NEXT_RUNNING TIMESTAMP");
			patchesByVersion.put ("830", csv);

      // 831

			csv = new ArrayList ();
			// Patch 831 creates a log table for issue templates with no key.
			csv.add ("CREATE TABLE ISSUE_TEMPLATE_LOG (" +
				"ISL_ISS_ID INTEGER, " +
				"ISL_ACT_ID INTEGER, " +
				"ISL_LAST_RUNNING TIMESTAMP, " +
				"ISL_ACTUAL_RUNNING TIMESTAMP, " +
				"ISL_STATUS VARCHAR, " +
				"ISL_MESSAGE VARCHAR" +
				")"
			);
			patchesByVersion.put ("831", csv);

      // 832

			csv = new ArrayList ();
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_COLOR VARCHAR DEFAULT ''");
			patchesByVersion.put ("832", csv);

      // 833

			csv = new ArrayList ();
			// Patch 833 adds ISS_SCHEDULE_FREQUENCY with default 1.
			csv.add ("ALTER TABLE ISSUE_TEMPLATE ADD ISS_SCHEDULE_FREQUENCY INTEGER DEFAULT 1");
			patchesByVersion.put ("833", csv);

      // 834

			csv = new ArrayList ();
			// Only rows still NULL are filled: -1 for the account, 'MONTH' for the schedule and 1
			// for its parameter.
			csv.add ("UPDATE ISSUE_TEMPLATE SET ISS_ACT_ID = -1 WHERE ISS_ACT_ID IS NULL");
			csv.add ("UPDATE ISSUE_TEMPLATE SET ISS_SCHEDULE_BY = 'MONTH' WHERE ISS_SCHEDULE_BY IS NULL");
			csv.add ("UPDATE ISSUE_TEMPLATE SET ISS_SCHEDULE_PARAM = 1 WHERE ISS_SCHEDULE_PARAM IS NULL");
			patchesByVersion.put ("834", csv);

      // 835

			csv = new ArrayList ();
			// Patch 835 adds TPL_BOX_SETTINGS to templates with default ''.
			csv.add ("ALTER TABLE TEMPLATE ADD TPL_BOX_SETTINGS VARCHAR DEFAULT ''");
			patchesByVersion.put ("835", csv);

      // 840

			csv = new ArrayList ();
			// Patch 840 inserts two quick-export switches set to 'false'.
			csv.add ("INSERT INTO CONFIG VALUES('QUICK_EXPORT_AUTO_PREVIEW','false')");
			csv.add ("INSERT INTO CONFIG VALUES('QUICK_EXPORT_AUTO_PRINT','false')");
			patchesByVersion.put ("840", csv);

      // 850

			csv = new ArrayList ();
			// Patch 850 inserts ONLY_SUFFIX with the value 'ALWAYS'.
			csv.add ("INSERT INTO CONFIG VALUES('ONLY_SUFFIX','ALWAYS')");
			patchesByVersion.put ("850", csv);

      // 851

			csv = new ArrayList ();
			// Both inserts copy the AUTO_COMPLETE value before the rename below; if the rename ran
			// first the subqueries would find no row and store NULL.
			csv.add ("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) VALUES('AUTO_COMPLETE_PAYEE', (SELECT cfg_value FROM CONFIG WHERE CFG_NAME='AUTO_COMPLETE'))");
			csv.add ("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) VALUES('AUTO_COMPLETE_PARTICULARS', (SELECT cfg_value FROM CONFIG WHERE CFG_NAME='AUTO_COMPLETE'))");
			csv.add ("UPDATE CONFIG SET CFG_NAME='AUTO_COMPLETE_AUDIT_CODE' WHERE CFG_NAME = 'AUTO_COMPLETE'");
			patchesByVersion.put ("851", csv);

      // 861

			csv = new ArrayList ();
			// Patch 861 inserts two font style switches set to 'false'.
			csv.add ("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) VALUES('FONT_BOLD', 'false')");
			csv.add ("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) VALUES('FONT_ITALIC', 'false')");
			patchesByVersion.put ("861", csv);

      // 862

			csv = new ArrayList ();
			// LAST_UPDATE_REMINDER_DATE starts empty and DISABLE_UPDATE_REMINDER starts as
			// 'false'.
			csv.add ("INSERT INTO CONFIG VALUES ('LAST_UPDATE_REMINDER_DATE', '')");
			csv.add ("INSERT INTO CONFIG VALUES ('DISABLE_UPDATE_REMINDER', 'false')");
			patchesByVersion.put ("862", csv);

      // 863

			csv = new ArrayList ();
			// Patch 863 inserts PRINTER_OFFSET with the value '0'.
			csv.add ("INSERT INTO CONFIG VALUES ('PRINTER_OFFSET', '0')");
			patchesByVersion.put ("863", csv);

      // 864

			csv = new ArrayList ();
			// The config name is stored exactly as written here, and code reading it must use the
			// same spelling.
			csv.add ("INSERT INTO CONFIG VALUES ('UI_START_WTIH', 'FIRST_CHEQUE_BOOK')");
			patchesByVersion.put ("864", csv);

			// Copies the map keys into a list because HashMap iteration order is unspecified.
			ArrayList patchKeys = new ArrayList ();
			Set keys = patchesByVersion.keySet ();
			for (Iterator it = keys.iterator (); it.hasNext ();) {
				patchKeys.add (it.next ());
			}
			// A string sort matches numeric order only because every key has three digits; a key
			// like "1000" would sort before "200".
			Collections.sort (patchKeys);
			for (Iterator it = patchKeys.iterator (); it.hasNext ();) {
				String s = (String) it.next ();
				int version = Integer.parseInt (s);
				// Only patches newer than the stored version run; with lastVersion 283, patch 283
				// is skipped and patches 284 through 864 run in order.
				if (lastVersion < version) {
					// do patch
					ArrayList al = (ArrayList) patchesByVersion.get (s);
					System.out.println ("Apply patch " + s);
					for (Iterator it2 = al.iterator (); it2.hasNext ();) {
						// Each statement gets its own PreparedStatement and is committed on its
						// own, so statements already run stay applied if a later one fails.
						PreparedStatement ps = connection.prepareStatement ((String) it2.next ());
						try {
							ps.executeUpdate ();
						} catch (SQLException ex) {
							ps.close ();
							throw ex;
						}
						ps.close ();
						connection.commit ();
					}
					// Tracks the highest version applied; this value is held in tmpSchemaVersion
					// before the data migrations below overwrite schemaVersion.
					if (version > this.schemaVersion) {
						this.schemaVersion = version;
					}
				}
			}

      // the data migrations below may lower the version; keep the highest one reached

			int tmpSchemaVersion = this.schemaVersion;

			// Each data migration runs only on databases older than its threshold. Starting from
			// 100, the patch loop reaches 864; the steps then set 180, 285, 352 and 357, raise it
			// to 395 and 491, and the check after them restores 864.
			if (lastVersion < 180) {
				this.schemaVersion = 180;
				System.out.println ("Data Migrate " + this.schemaVersion);
				// Runs after the patch loop, so it sees the tables and rows added by this run's
				// patches.
				migrateArchives ();
			}

			if (lastVersion < 285) {
				this.schemaVersion = 285;
				System.out.println ("Data Migrate " + this.schemaVersion);
				// Resets the workspace folder and records its path in user preferences.
				migratePreferences ();
			}
			if (lastVersion < 352) {
				this.schemaVersion = 352;
				System.out.println ("File Patch " + this.schemaVersion);
				// Rewrites the launcher configuration file outside the database.
				patchLauncherFile ();
			}
			if (lastVersion < 357) {
				this.schemaVersion = 357;
				System.out.println ("Data Update " + this.schemaVersion);
				// Reads CHEQUE_SET_TODAY, which patch 271 inserts when this run starts below 271.
				migrateCheqSetToday ();
			}
			if (lastVersion < 395) {
				// From here the version is only raised, never lowered.
				if (this.schemaVersion < 395) {
					this.schemaVersion = 395;
				}
				System.out.println ("395 Improve security");
				// Instance method, because it also records its statements under "395" in
				// patchesByVersion after the patch loop has finished.
				migrateSecurityKeys ();
			}
			if (lastVersion < 491) {
				if (this.schemaVersion < 491) {
					this.schemaVersion = 491;
				}
				System.out.println ("491 Update cheque table column");
				// Edits the CHEQUE_COLUMN list inserted by patch 214.
				migrateChequeColumn ();
			}

			if (this.schemaVersion < tmpSchemaVersion) {
				this.schemaVersion = tmpSchemaVersion;
			}

			// The version is saved only after every step above has run without a caught exception,
			// since any AppException or SQLException jumps past this line.
			patch.setPatchVersion ("" + this.schemaVersion);
			patch.save (connection);

			// Prints one version when nothing changed and "old/new" when it moved, e.g.
			// "DB-P:283/864".
			if (startVersion.equals (patch.getPatchVersion ())) {
				System.out.println ("DB-P:" + startVersion);
			}
			else {
				System.out.println ("DB-P:" + startVersion + "/" + patch.getPatchVersion ());
			}
		} catch (AppException ex) {
			ex.printStackTrace ();
		} catch (SQLException ex) {
			ex.printStackTrace ();
		} finally {
			// Closes the patch connection on both success and error paths; the helpers close their
			// own.
			try { if (connection != null) connection.close (); } catch (SQLException ex) { ex.printStackTrace (); }
		}
	}

	/**
	 * For each account whose status is "OK_ARCHIVE", writes that account's cheques as XML to a
	 * file named "ARCHIVE_" plus the account id under the folder resolved from "Folder". It then
	 * deletes those cheque rows and marks the account "OK_ZIP".
	 */
	private static void migrateArchives () {
		try {
			Connection connection = DatabaseManager.getConnection ();
			ArrayList al = Account.loadAll (connection);
			for (Iterator it = al.iterator (); it.hasNext ();) {
				Account act = (Account) it.next ();
				if (act.getStatus ().equals ("OK_ARCHIVE")) {
					// The XML is written before the rows are deleted, so the cheque data is on
					// disk before it leaves the table.
					ArrayList cheques = ZipCheque.findByAccountId (connection, act.getId ());
					String xml = ZipCheque.toXml (cheques);
					String filename = DbPatch.resolvePath ("Folder");
					File fFilename = new File (filename, "ARCHIVE_" + act.getId ());
					ChequeBook.writeFile (fFilename, xml);
					ZipCheque.deleteByAccountId (connection, act.getId ());
					act.setStatus ("OK_ZIP");
					act.save (connection);
				}
			}
			// A single commit covers all accounts; an exception anywhere skips it and is only
			// printed, while files already written stay on disk.
			connection.commit ();
			connection.close ();
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}

	/**
	 * Calls delete on the workspace if it exists, then create, and stores its path in the user
	 * preference root under "EvsChs". It reads the value back into MainLauncher.dataFolder,
	 * falling back to "" when the key is absent.
	 */
	private static void migratePreferences () {
		try {
			if (MainLauncher.workspace.exists ()) {
				MainLauncher.workspace.delete ();
			}
			MainLauncher.workspace.create ();
			Preferences preferences = Preferences.userRoot ();
			preferences.put ("EvsChs", MainLauncher.workspace.getPath ());
			MainLauncher.dataFolder = preferences.get ("EvsChs", "");
		} catch (IOException ex) {
			// An IOException is printed, and the preference and data folder may then be left
			// unchanged.
			ex.printStackTrace ();
		}
	}
	/**
	 * Writes a three-line launcher configuration to ChequeSystem.cfg in the parent folder of the
	 * resolved APP_PATH: a bin folder, the Java executable path, and the launch arguments.
	 */
	private static void patchLauncherFile () {
		try {
			// the launcher config is only rewritten on Windows
			if (!ChequeUtils.isWindows ()) {
				return;
			}
			StringBuffer sb = new StringBuffer ();
			sb.append ("bin\n");
			sb.append ("..\\Jre\\Bin\\javaw.exe\n");
			sb.append ("-splash:splash.gif -Duser.language=zh ");
			sb.append ("-jar loader.jar cheque.jar com.garsazo.cheque.app.MainLauncher\n");
			String filename = "ChequeSystem.cfg";
			File appPath = new File (DbPatch.resolvePath ("APP_PATH"));
			File file = new File (appPath.getParentFile (), filename);
			String contents = ChequeBook.readChequeText (file);
			// A file that already mentions "loader" is left alone, so running this again does not
			// rewrite a file already in the new form.
			if (contents.indexOf ("loader") >= 0) {
				return;
			}
			ChequeBook.writeFile (file, sb.toString ());
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}
	/**
	 * Turns the yes/no CHEQUE_SET_TODAY setting into a count: "true" in any case gives
	 * CHEQUE_DEFAULT_DATE_COUNT "0", and anything else, including an empty value, gives "-1".
	 */
	private static void migrateCheqSetToday () {
		try {
			Connection connection = DatabaseManager.getConnection ();
			DbPatch patch = new DbPatch ();
			patch.setPatchName ("CHEQUE_SET_TODAY");
			patch.insertPatch (connection); 
			String today = patch.getPatchVersion ();

			// The same DbPatch object is renamed and given the new value before save, so the value
			// read from CHEQUE_SET_TODAY is kept only in the local variable.
			patch.setPatchName ("CHEQUE_DEFAULT_DATE_COUNT");
			if (today.equalsIgnoreCase ("true")) {
				patch.setPatchVersion ("0");
			} else {
				patch.setPatchVersion ("-1");
			}
			patch.save (connection);
			// AppException and SQLException are swallowed with no output, so a failure here leaves
			// no trace in the log.
			connection.close ();
		} catch (AppException ex) {
		} catch (SQLException ex) {
		}
	}
	/**
	 * Moves the stored PASSWORD, QUESTION and ANSWER rows to the SID names when the stored
	 * password decrypts to a non-empty value, and deletes the three rows otherwise.
	 */
	private void migrateSecurityKeys () {
		try {
			PreparedStatement ps = null;
			Connection connection = DatabaseManager.getConnection ();
			String plain = "";
			DbPatch patch = new DbPatch ();
			patch.setPatchName ("PASSWORD");
			patch.insertPatch (connection);
			// An empty stored value skips decryption, and a decrypt failure of any kind is caught
			// and treated as empty, so both lead to the delete branch.
			if (patch.getPatchVersion ().length () > 0) {
				try {
					plain = PdfUtils.decryptValue (patch.getPatchVersion ());
				} catch (Exception ex) {
					System.out.println ("395 Clear SID");
					plain = "";
				}
			}
			if (plain.length () > 0) {
				patch.setPatchName ("SID2");
				// SID2 receives the value re-encrypted with encryptHex, while the renamed SID1 row
				// keeps the old stored form.
				patch.setPatchVersion (PdfUtils.encryptHex (plain));
				patch.save (connection);
				ArrayList csv = new ArrayList ();
				// Renames keep the existing rows in place; the SID2 row comes from the save just
				// above.
				csv.add ("UPDATE CONFIG SET CFG_NAME = 'SID1' WHERE CFG_NAME = 'PASSWORD'");
				csv.add ("UPDATE CONFIG SET CFG_NAME = 'SID3' WHERE CFG_NAME = 'QUESTION'");
				csv.add ("UPDATE CONFIG SET CFG_NAME = 'SID4' WHERE CFG_NAME = 'ANSWER'");
				patchesByVersion.put ("395", csv);
				// These statements run directly on this connection, one PreparedStatement each,
				// and an exception partway leaves the earlier ones applied.
				for (Iterator it2 = csv.iterator (); it2.hasNext ();) {
					ps = connection.prepareStatement ((String) it2.next ());
					ps.executeUpdate ();
					ps.close ();
				}
			} else {
				ArrayList csv = new ArrayList ();
				// With no usable password, all three related rows are removed together.
				csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'PASSWORD'");
				csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'QUESTION'");
				csv.add ("DELETE FROM CONFIG WHERE CFG_NAME = 'ANSWER'");
				patchesByVersion.put ("395", csv);
				for (Iterator it2 = csv.iterator (); it2.hasNext ();) {
					ps = connection.prepareStatement ((String) it2.next ());
					ps.executeUpdate ();
					ps.close ();
				}
			}
			connection.close ();
		} catch (SQLException ex) {
			ex.printStackTrace ();
		} catch (AppException ex) {
			ex.printStackTrace ();
		}
	}
	/**
	 * Reads the CHEQUE_COLUMN list, passes it through ChequeUtils.replaceFirst with "7" and "8",
	 * and saves the result under the same name.
	 */
	private static void migrateChequeColumn () {
		try {
			Connection connection = DatabaseManager.getConnection ();
			DbPatch patch = new DbPatch ();
			String s = "";
			patch.setPatchName ("CHEQUE_COLUMN");
			patch.insertPatch (connection);
			// An empty stored list stays "" and is still passed to replaceFirst and saved.
			if (patch.getPatchVersion ().length () > 0) {
				s = patch.getPatchVersion ();
			}
      // renumber column 7 as 8 in the stored column list
			s = ChequeUtils.replaceFirst (s, "7", "8");
			// The name is set again before save so the DbPatch targets CHEQUE_COLUMN for the
			// update.
			patch.setPatchName ("CHEQUE_COLUMN");
			patch.setPatchVersion (s);
			patch.save (connection);
			connection.close ();
		} catch (SQLException ex) {
			ex.printStackTrace ();
		} catch (AppException ex) {
			ex.printStackTrace ();
		}
	}
}
