/*
 * Upgrades the application's database from the schema version stored under the DB_PATCH setting to
 * the newest version this code knows about. applyPatches first fills the patchesByVersion map with
 * lists of SQL statements keyed by three-digit version strings. It then sorts the keys and runs,
 * in ascending order, each list whose version is above the stored one. Next come Java data
 * migrations chosen by version thresholds, and a re-encryption step guarded by a marker row,
 * before the highest version reached is written back. The database helpers each get their own
 * connection from ConnectionManager, so their work is separate from the connection applyPatches
 * holds, and isLicensed checks the LICENSE_ID setting against a fixed list.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class for database patching
 * 
 */
public final class DatabasePatcher {

	// group patches by database version
	private HashMap patchesByVersion = new HashMap();

	/* the current database version */
	private int currentVersion = 0;

	/**
	 * Records the patches for each database version in the HashMap and
	 * applies those newer than the stored database version
	 */

	public final void applyPatches() {
		// The steps run in this order: read the stored version on conn, build the
		// version-to-statements map, run the lists above the stored version, run the threshold
		// migrations, then save the new version. The stored value is the only record of progress,
		// so if an exception ends the method before the final save, the next start works again
		// from the old version.
		Connection conn = null;
		try {
		    // DB_PATCH holds the schema version as a decimal string. An empty value is read as
		    // version 0, which makes every registered list apply.
		    String keyPatch = "DB_PATCH";

			AppSettings dbVersionSetting;
			conn = ConnectionManager.getConnection();
			// check current schema version
			dbVersionSetting = new AppSettings();
			dbVersionSetting.setKey(keyPatch);
			// load fills the setting's value for this key, reading through conn.
			dbVersionSetting.load(conn);
			// oldVersion is used only by the final log line, which compares the value before and
			// after the upgrade.
			String oldVersion = dbVersionSetting.getValue();

			int currentSchemaVersion;

			// A stored value that is not a decimal integer makes parseInt throw
			// NumberFormatException. Neither catch clause below handles it, so it leaves the
			// method after the finally block has closed conn.
			if ("".equals(dbVersionSetting.getValue())) {
				currentSchemaVersion = 0;
			} else {
				currentSchemaVersion = Integer.parseInt(dbVersionSetting
						.getValue());
			}

			// currentVersion starts at the stored version, so when no patch or migration applies,
			// the value saved at the end equals the value read.
			currentVersion = currentSchemaVersion;

			// this list keeps a list of patches according to database version
			ArrayList patchList;

			// Each version gets a freshly created list. The map holds the list object itself, so
			// adding to a list after it has been put would change that earlier version's
			// statements.
			patchList = new ArrayList();
			patchList.add("CREATE TABLE PARTICULARS (PAR_ID INTEGER NOT NULL PRIMARY KEY," +
			              "PAR_NAME VARCHAR DEFAULT '')");
			patchList.add("CREATE TABLE AUDIT_CODE (AUD_ID INTEGER NOT NULL PRIMARY KEY," +
			              "AUD_NAME VARCHAR DEFAULT '')");
			patchList.add("CREATE TABLE ITEM (ITM_ID INTEGER NOT NULL PRIMARY KEY," +
			              "ITM_NAME VARCHAR DEFAULT '')");
			// Keys must stay three-digit strings. They are sorted as strings further down, and
			// string order matches numeric order only while all keys have the same length.
			patchesByVersion.put("290", patchList);

			patchList = new ArrayList();
			patchList.add("CREATE TABLE CATEGORY(CAT_ID INTEGER, CAT_NAME VARCHAR)");
			// Category row 0 is inserted before CUSTOMER gains CAT_ID with default 0, so once the
			// column exists, existing customers refer to this category.
			patchList.add("INSERT INTO CATEGORY VALUES (0, 'Uncategorized') ");
			patchList.add("ALTER TABLE CUSTOMER ADD CAT_ID INTEGER DEFAULT 0 ");
			patchesByVersion.put("291", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE REPORT ADD DATE_RANGE VARCHAR DEFAULT ''");
			patchesByVersion.put("292", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO CONFIG VALUES ('CUSTOMER_COLUMN',',0,1,2,3,4,5,6,') ");
			patchList
					.add("INSERT INTO CONFIG VALUES ('CHEQUE_COLUMN',',0,1,2,3,') ");
			patchList
					.add("INSERT INTO CONFIG VALUES ('REPORT_COLUMN',',0,1,2,') ");
			patchList
					.add("INSERT INTO CONFIG VALUES ('USER_COLUMN',',0,1,2,3,4,') ");
			patchesByVersion.put("293", patchList);
			patchList = new ArrayList();
			patchList
					.add("CREATE TABLE ISSUE_TEMPLATE(ISS_ID INTEGER NOT NULL PRIMARY KEY, "
							+ "ISS_NAME VARCHAR, ISS_PAYEE VARCHAR, ISS_AMOUNT VARCHAR, ISS_PARTICULARS VARCHAR, "
							+ "ISS_AUDIT_CODE VARCHAR, ISS_CREATE_ID INTEGER,"
							+ "ISS_CREATE_TIMESTAMP TIMESTAMP,ISS_UPDATE_ID INTEGER,"
							+ "ISS_UPDATE_TIMESTAMP TIMESTAMP, ISS_PUBLIC VARCHAR)");
			patchesByVersion.put("294", patchList);
			patchList = new ArrayList();
			patchList
					.add("CREATE TABLE IMAGE (IMG_NAME VARCHAR, IMG_FILENAME VARCHAR, IMG_IMAGE BINARY)");
			patchesByVersion.put("295", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_OPEN_BALANCE VARCHAR DEFAULT ''");
			patchList.add("ALTER TABLE ACCOUNT ADD ACT_OPEN_DATE TIMESTAMP");
			// The new opening columns are filled from the current balance and the time of the
			// upgrade, so existing accounts start with their balance as of this patch.
			patchList
					.add("UPDATE ACCOUNT SET ACT_OPEN_BALANCE = ACT_BALANCE");
			patchList.add("UPDATE ACCOUNT SET ACT_OPEN_DATE = NOW()");
			// DEPOSIT is created here without a description column; version 302 adds
			// DEP_DESCRIPTION with an empty default.
			patchList
					.add("CREATE TABLE DEPOSIT(DEP_ACT_ID INTEGER, DEP_AMOUNT VARCHAR, DEP_DATE TIMESTAMP)");
			patchesByVersion.put("296", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO DOCUMENTATION VALUES(3,'Monthly Statement',"
							+ "'Monthly Statement','mns',10000,10000,'#')");
			// The year and month columns have no default, so existing REPORT rows hold NULL in
			// them.
			patchList.add("ALTER TABLE REPORT ADD MNS_YEAR INTEGER");
			patchList.add("ALTER TABLE REPORT ADD MNS_MONTH INTEGER");
			patchesByVersion.put("297", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE DEPOSIT ADD DEP_DESCRIPTION VARCHAR DEFAULT ''");
			patchesByVersion.put("302", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_ICON VARCHAR DEFAULT '-yellow'");
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_NUMERIC VARCHAR DEFAULT 'false'");
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_DATE_SEPARATOR VARCHAR DEFAULT 'SPACE'");
			patchesByVersion.put("320", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_LABEL_POS VARCHAR DEFAULT 'AFTER'");
			patchesByVersion.put("321", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE CHEQUE ADD CHQ_PRINTED_ON TIMESTAMP");
			patchesByVersion.put("322", patchList);
			patchList = new ArrayList();
			// Moves labels 2 to 16 up by one, starting at the top so each target id has already
			// been vacated: 16 becomes 17 first, then 15 becomes 16, and so on down to 2 becoming
			// 3. The freed id 2 then receives the voucher-date label inserted below.
			for (int d=16;d>=2;d--) {
				patchList.add("UPDATE LABEL SET LAB_ID = " +(d+1)+ " WHERE LAB_ID = " + d);
			}
			patchList.add("INSERT INTO LABEL VALUES (2,'pav','pavVoucherDate','Voucher Date','Voucher Date')");
			patchesByVersion.put("323", patchList);
			// Patch 350 stores one of two encrypted literals, chosen by isLicensed, which opens
			// its own connection. If isLicensed or encrypt throws a RuntimeException, version 350
			// is left out of the map for this run. Later keys still carry the saved version past
			// 350, so later runs skip that version as well.
			try {
				patchList = new ArrayList();
				if (isLicensed()) {
					patchList.add("INSERT INTO CONFIG VALUES ('UNIQUE_LINK','"
							+ ChequeAppUtils.encrypt("99", 534210L) + "')");
				}
				else {
					patchList.add("INSERT INTO CONFIG VALUES ('UNIQUE_LINK','"
							+ ChequeAppUtils.encrypt("5", 534210L) + "')");
				}
				patchesByVersion.put("350", patchList);
			} catch (RuntimeException ne) {
			}
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO CONFIG VALUES ('CHEQUE_SET_TODAY','true') ");
			patchesByVersion.put("355", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_T INTEGER DEFAULT 0");
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_L INTEGER DEFAULT 0");
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_W INTEGER DEFAULT 0");
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_PAYEE2_H INTEGER DEFAULT 0");
			patchesByVersion.put("361", patchList);
			try {
				// RegressionStats.load runs on the shared connection while the patch lists are
				// still being built, so it runs before any of them is executed. An InputException
				// is printed and registration continues.
				RegressionStats.load(conn);
			} catch (InputException e) {
				e.printStackTrace();
			}
			patchList = new ArrayList();
			// Version 370 inserts label paper rows with ids 1 to 16 whose names start with
			// "Envelop". Patch 550 later flags these rows by that prefix.
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(1,'Envelop - 5 (140x78mm)'"
							+ ",140,78,23,10,50,16,1,1,80,40)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(2,'Envelop - 6 (152x86mm)'"
							+ ",152,86,30,16,60,12,1,1,80,40)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(3,'Envelop - 6 1/4 (152x89mm)'"
							+ ",152,89,34,15,50,17,1,1,85,40)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(4,'Envelop - 6 1/2 (159x90mm)'"
							+ ",159,90,35,15,55,14,1,1,90,40)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(5,'Envelop - 6 3/4 (165x92mm)'"
							+ ",165,92,35,17,55,20,1,1,90,40)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(6,'Envelop - 7 (171x95mm)'"
							+ ",171,95,35,15,55,16,1,1,100,45)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(7,'Envelop - 7 1/2 (194x95mm)'"
							+ ",194,95,35,15,65,19,1,1,110,45)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(8,'Envelop - 7 3/4 (190x98mm)'"
							+ ",190,98,35,18,65,25,1,1,100,45)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(9,'Envelop - Data Card (194x89mm)'"
							+ ",194,89,30,15,70,24,1,1,100,44)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(10,'Envelop - 8 5/8 (219x92mm)'"
							+ ",219,92,30,17,85,24,1,1,110,45)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(11,'Envelop - 9 (225x98mm)'"
							+ ",225,98,35,18,90,20,1,1,115,45)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(12,'Envelop - 10 (241x105mm)'"
							+ ",241,105,40,15,95,26,1,1,120,50)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(13,'Envelop - 10 1/2 (241x114)'"
							+ ",241,114,45,19,90,31,1,1,120,50)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(14,'Envelop - 11 (264x114mm)'"
							+ ",264,114,45,19,100,34,1,1,130,50)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(15,'Envelop - 12 (279x120mm)'"
							+ ",279,120,50,20,110,39,1,1,130,50)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(16,'Envelop - 14 (292x127mm)'"
							+ ",292,127,50,22,120,42,1,1,130,55)");
			patchesByVersion.put("370", patchList);
			patchList = new ArrayList();
			// Both updates match rows by name, so they change nothing when no row carries that
			// name.
			patchList
					.add("UPDATE LABEL_PAPER SET LAP_LABELHEIGHT = 120 WHERE LAP_NAME = 'Avery 5168'");
			patchList
					.add("UPDATE LABEL_PAPER SET LAP_ROW = 3 WHERE LAP_NAME = 'Avery 5164'");
			patchesByVersion.put("371", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_T INTEGER DEFAULT 0");
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_L INTEGER DEFAULT 0");
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_W INTEGER DEFAULT 0");
			patchList
					.add("ALTER TABLE TEMPLATE ADD TPL_TEXT3_H INTEGER DEFAULT 0");
			patchesByVersion.put("372", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO DOCUMENTATION VALUES(4,'Payment Voucher Report',"
							+ "'Payment Voucher Report','pvr',10000,10000,'#')");
			patchesByVersion.put("373", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO DOCUMENTATION VALUES(5,'Payment Voucher',"
							+ "'Payment Voucher','pav',10000,10000,'#')");
			patchesByVersion.put("374", patchList);
			patchList = new ArrayList();
			// The flag row is deleted before it is inserted again, so the insert does not meet an
			// existing row with the same name.
			patchList
					.add("DELETE FROM CONFIG WHERE CFG_NAME = 'LABELPAPER_LOADDATA'");
			patchList.add("INSERT INTO CONFIG VALUES('LABELPAPER_LOADDATA','TRUE')");
			// load Avery label paper data
			patchList
					.add("DELETE FROM LABEL_PAPER WHERE LAP_ID >=50 AND LAP_ID <=76");
			// The delete just above clears ids 50 to 76, so these 27 inserts, one per id in that
			// range, do not collide with rows already holding those ids.
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(50,'Avery 5160',216,280,13,13,5,5,3,10,67,25)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(51,'Avery 5161',216,280,13,13,4,4,2,10,102,25)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(52,'Avery 5162',216,280,22,22,4,4,2,7,102,34)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(53,'Avery 5163',216,280,13,13,4,4,2,5,102,51)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(54,'Avery 5164',216,280,13,13,4,4,2,3,102,85)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(55,'Avery 5165',216,280,0,0,0,0,1,1,216,279)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(56,'Avery 5167',216,280,13,13,7,7,4,20,44,13)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(57,'Avery 5168',216,280,13,13,13,13,2,2,89,127)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(58,'Avery J8159',210,297,14,14,7,7,3,8,64,34)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(59,'Avery J8160',210,297,16,16,8,8,3,7,64,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(60,'Avery J8161',210,297,10,10,8,8,3,6,64,47)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(61,'Avery J8162',210,297,14,14,5,5,2,8,99,34)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(62,'Avery J8163',210,297,16,16,5,5,2,7,99,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(63,'Avery J8164',210,297,6,6,8,8,3,4,64,72)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(64,'Avery J8360',210,297,16,16,8,8,3,7,64,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(65,'Avery J8362',210,297,14,14,5,5,2,8,99,34)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(66,'Avery J8363',210,297,16,16,5,5,2,7,99,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(67,'Avery J8560',210,297,16,16,8,8,3,7,64,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(68,'Avery J8562',210,297,14,14,5,5,2,8,99,34)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(69,'Avery J8563',210,297,16,16,5,5,2,7,99,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(70,'Avery J8651',210,297,12,12,5,5,5,13,38,21)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(71,'Avery L7159',210,297,14,14,7,7,3,8,64,34)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(72,'Avery L7160',210,297,16,16,8,8,3,7,64,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(73,'Avery L7161',210,297,10,10,8,8,3,6,64,47)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(74,'Avery L7162',210,297,14,14,5,5,2,8,99,34)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(75,'Avery L7163',210,297,16,16,5,5,2,7,99,38)");
			patchList
					.add("INSERT INTO LABEL_PAPER VALUES(76,'Avery L7164',210,297,6,6,8,8,3,4,64,72)");
			patchesByVersion.put("375", patchList);
			patchList = new ArrayList();
			// Uses the same downward shift as patch 323: ids 17 to 10 move to 18 to 11, which
			// frees id 10 for the notes label. The starting value 17 is the top id that patch 323
			// produced when it moved 16 to 17.
			for (int d=17;d>=10;d--) {
				patchList.add("UPDATE LABEL SET LAB_ID = " +(d+1)+ " WHERE LAB_ID = " + d);
			}
			patchList.add("INSERT INTO LABEL VALUES (10,'pav','pavNotes','Notes','Notes')");
			patchesByVersion.put("376", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE REPORT ADD RPT_SHOW_STATUS VARCHAR DEFAULT 'false'");
			// Existing cheques take the column default, so each one reads 'outstanding' after this
			// patch.
			patchList
					.add("ALTER TABLE CHEQUE ADD CHQ_STATUS VARCHAR DEFAULT 'outstanding'");
			patchesByVersion.put("380", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO DOCUMENTATION VALUES(6,'All Payee Report',"
							+ "'All Payee Report','apy',10000,10000,'#')");
			patchesByVersion.put("381", patchList);
			patchList = new ArrayList();
			patchList
					.add("CREATE TABLE user_config (ufg_usr_id INTEGER, ufg_name VARCHAR, ufg_value VARCHAR)");
			patchesByVersion.put("383", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE USERS ADD usr_amount_limit VARCHAR DEFAULT 'true'");
			patchesByVersion.put("384", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO CONFIG VALUES ('OPTBOX_NOTES','TRUE')");
			patchesByVersion.put("385", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_LEADING_ZERO INTEGER DEFAULT -1");
			patchesByVersion.put("392", patchList);
			// The two defaults are one day apart, so in rows that receive them ACT_UPDATE_TS is
			// later than ACT_BALANCE_CALC_TS.
			String DEF_TS = "1970-01-02 00:00:00.000";
			String DEF2_TS = "1970-01-03 00:00:00.000";
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_BALANCE_CALC_TS TIMESTAMP DEFAULT '"
							+ DEF_TS + "'");
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_UPDATE_TS TIMESTAMP DEFAULT '"
							+ DEF2_TS + "'");
			patchesByVersion.put("393", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_HAS_EXPIRE VARCHAR DEFAULT 'false'");
			// future expire date default is 08:00
			String E_DEF_TS = "1970-01-01 08:00:00.000";
			patchList
					.add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_EXPIRE TIMESTAMP DEFAULT '"
							+ E_DEF_TS + "'");
			patchesByVersion.put("394", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO CONFIG VALUES ('CLEAN_PV_EMPTY_LINES','TRUE')");
			patchesByVersion.put("400", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE CHEQUE ADD CHQ_BACK VARCHAR DEFAULT ''");
			patchList
					.add("ALTER TABLE CHEQUE ADD CHQ_BACK_X INTEGER DEFAULT 10");
			patchList
					.add("ALTER TABLE CHEQUE ADD CHQ_BACK_Y INTEGER DEFAULT 10");
			patchesByVersion.put("412", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_OVERDRAFT VARCHAR DEFAULT 'false'");
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_CREDIT_LIMIT VARCHAR DEFAULT '0'");
			patchesByVersion.put("420", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE CHEQUE ADD CHQ_COLOR VARCHAR DEFAULT ''");
			patchesByVersion.put("422", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE REPORT ADD RPT_GENERATED INTEGER DEFAULT 1");
			patchesByVersion.put("430", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO CONFIG VALUES('SCROLLING_SPEED','24')");
			patchesByVersion.put("431", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO CONFIG VALUES('STAR_PAYEE_BA','BEFORE_AFTER')");
			patchList
					.add("INSERT INTO CONFIG VALUES('STAR_AMOUNT_WORD_BA','BEFORE_AFTER')");
			patchList
					.add("INSERT INTO CONFIG VALUES('STAR_AMOUNT_NUMBER_BA','BEFORE_AFTER')");
			patchesByVersion.put("440", patchList);
			patchList = new ArrayList();
			// A single statement moves every label up by seven, freeing ids 0 to 6 for the seven
			// header labels inserted next.
			patchList
					.add("UPDATE LABEL SET LAB_ID = LAB_ID+7");
			patchList
					.add("INSERT INTO LABEL VALUES(0,'pav','hedAddress','Address : ','Address : ')");
			patchList
					.add("INSERT INTO LABEL VALUES(1,'pav','hedTel','Tel : ','Tel : ')");
			patchList
					.add("INSERT INTO LABEL VALUES(2,'pav','hedFax','Fax : ','Fax : ')");
			patchList
					.add("INSERT INTO LABEL VALUES(3,'pav','hedEmail','Email : ','Email : ')");
			patchList
					.add("INSERT INTO LABEL VALUES(4,'pav','hedWebsite','Website : ','Website : ')");
			patchList
					.add("INSERT INTO LABEL VALUES(5,'pav','hedVat','Vat No. : ','VAT No. : ')");
			patchList
					.add("INSERT INTO LABEL VALUES(6,'pav','hedRegNo','Company Reg. No. : ','Company Reg. No. : ')");
			patchesByVersion.put("441", patchList);
			patchList = new ArrayList();
			patchList
					.add("INSERT INTO CONFIG VALUES('ASTERISK','***')");
			patchesByVersion.put("450", patchList);
			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE CUSTOMER ADD CUS_REMARKS VARCHAR DEFAULT '' ");
			patchesByVersion.put("470", patchList);
			patchList = new ArrayList();
			patchList
					.add("CREATE TABLE NOTE(NOT_ID INTEGER NOT NULL PRIMARY KEY,"
							+ " NOT_NAME VARCHAR(32768) DEFAULT '', NOT_DEFAULT VARCHAR(32768) DEFAULT '')");
			patchesByVersion.put("471", patchList);

			patchList = new ArrayList();
			patchList
					.add("INSERT INTO DOCUMENTATION VALUES(7,'Cheque Status Report',"
							+ "'Cheque Status Report','csr',10000,10000,'#')");
			patchesByVersion.put("480", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_BANK VARCHAR DEFAULT '' ");
			patchesByVersion.put("530", patchList);

			patchList = new ArrayList();
			// Only ids 12 and above move up by one. This frees id 12 for the bank-name label and
			// leaves the lower ids in place.
			patchList
					.add("UPDATE LABEL SET LAB_ID = LAB_ID+1 WHERE LAB_ID >= 12");
			patchList
					.add("INSERT INTO LABEL VALUES(12,'pav','pavBank','Bank Name','Bank Name')");
			patchesByVersion.put("531", patchList);

			patchList = new ArrayList();
			// Changes the image column to BLOB. The table name is qualified with the PUBLIC
			// schema.
			patchList
					.add("ALTER TABLE PUBLIC.IMAGE ALTER COLUMN IMG_IMAGE BLOB");
			patchesByVersion.put("532", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE REPORT ADD SEARCH_BY VARCHAR DEFAULT '' ");
			patchList
					.add("ALTER TABLE REPORT ADD SEARCH_FOR VARCHAR DEFAULT '' ");
			patchesByVersion.put("533", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE REPORT ADD RPT_SHOW_BACK VARCHAR DEFAULT '' ");
			patchesByVersion.put("534", patchList);

			patchList = new ArrayList();
			// -1 is the default for both the start and end numbers of existing reports.
			patchList
					.add("ALTER TABLE REPORT ADD RPT_START_NUMBER INTEGER DEFAULT -1");
			patchList
					.add("ALTER TABLE REPORT ADD RPT_END_NUMBER INTEGER DEFAULT -1");
			patchesByVersion.put("540", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE LABEL_PAPER ADD LAP_ENVELOP VARCHAR DEFAULT 'false'");
			// UPPER makes the prefix match ignore case, so any name beginning with "envelop" in
			// any case is flagged, including the 16 rows from patch 370.
			patchList
					.add("UPDATE LABEL_PAPER SET LAP_ENVELOP = 'true' WHERE UPPER(LAP_NAME) LIKE 'ENVELOP%' ");
			patchesByVersion.put("550", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE REPORT ADD RPT_USR_ID INTEGER DEFAULT -1");
			patchesByVersion.put("551", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE CHEQUE ADD CHQ_REMARK VARCHAR DEFAULT ''");
			patchesByVersion.put("552", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_REMARK VARCHAR DEFAULT ''");
			patchesByVersion.put("553", patchList);

			patchList = new ArrayList();
			patchList
					.add("ALTER TABLE REPORT ADD RPT_SHOW_REMARK VARCHAR DEFAULT ''");
			patchesByVersion.put("554", patchList);

			patchList = new ArrayList();
			// Copies the existing FONT_SIZE value into a new CHEQUE_BACK_FONT_SIZE row. If
			// FONT_SIZE is absent, the select returns no rows and nothing is inserted.
			patchList
					.add("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) SELECT 'CHEQUE_BACK_FONT_SIZE', CFG_VALUE FROM CONFIG WHERE CFG_NAME='FONT_SIZE'");
			// ACT_END_NUMBER is created as BIGINT with default -1, the same type
			// widenNumberColumns gives the account's other number columns.
			patchList
					.add("ALTER TABLE ACCOUNT ADD ACT_END_NUMBER BIGINT DEFAULT -1");
			patchesByVersion.put("580", patchList);

            patchList = new ArrayList();
            // Creates STAMP, seeds ten rows with ids 0 to 9, and adds a 'STAMP' row to
            // UUIDGENERATOR in the same version.
            patchList
                    .add("CREATE TABLE STAMP(STM_ID INTEGER NOT NULL PRIMARY KEY,"
                            + "STM_NAME VARCHAR(32768) DEFAULT '')");
            patchList
                    .add("INSERT INTO STAMP VALUES(0,'APPROVED')");
            patchList
                    .add("INSERT INTO STAMP VALUES(1,'CONFIDENTIAL')");
            patchList
                    .add("INSERT INTO STAMP VALUES(2,'CONFIRM')");
            patchList
                    .add("INSERT INTO STAMP VALUES(3,'COPY')");
            patchList
                    .add("INSERT INTO STAMP VALUES(4,'DUPLICATE')");
            patchList
                    .add("INSERT INTO STAMP VALUES(5,'REMINDER')");
            patchList
                    .add("INSERT INTO STAMP VALUES(6,'REVISED')");
            patchList
                    .add("INSERT INTO STAMP VALUES(7,'RESTRICTED')");
            patchList
                    .add("INSERT INTO STAMP VALUES(8,'URGENT')");
            patchList
                    .add("INSERT INTO STAMP VALUES(9,'PAID')");
            patchList
                    .add("INSERT INTO UUIDGENERATOR VALUES('STAMP',100)");
            patchesByVersion.put("590", patchList);

            patchList = new ArrayList();
            patchList
                    .add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_BEARER VARCHAR DEFAULT 'false'");
            patchList
                    .add("ALTER TABLE ISSUE_TEMPLATE ADD ISS_AC_PAYEE_ONLY VARCHAR DEFAULT 'false'");
            patchesByVersion.put("600", patchList);

            patchList = new ArrayList();
            patchList
                    .add("INSERT INTO CONFIG VALUES('ONLY_SUFFIX','ALWAYS')");
            patchesByVersion.put("610", patchList);

            patchList = new ArrayList();
            patchList
                    .add("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) VALUES('FONT_BOLD', 'false')");
            patchList
                    .add("INSERT INTO CONFIG (CFG_NAME, CFG_VALUE) VALUES('FONT_ITALIC', 'false')");
            patchesByVersion.put("620", patchList);

			// sort list of database version keys for application of the
			// respective patches

			ArrayList keyList = new ArrayList();
			// The keys are copied into a list because HashMap iteration order is unspecified.
			// Sorting gives ascending versions such as "290", "291", … "620"; a four-digit key
			// such as "1000" would sort before "290".
			Iterator i = patchesByVersion.keySet().iterator();

			while (i.hasNext()) {
				keyList.add(i.next());
			}

			Collections.sort(keyList);
			for (Object o : keyList) {
				String versionKey;
				versionKey = o.toString();
				
				// parseInt succeeds for every registered key because each one is made of digits
				// only. The string form is still what the map lookup uses.
				int versionNumber = Integer.parseInt(versionKey);
				
				// if the database version is newer than the current schema version, apply the
				// patches
				
				if (currentSchemaVersion < versionNumber) {
					// Only lists strictly newer than the stored version are reached here. For
					// example, with a stored 600 only the lists for 610 and 620 run.
					ArrayList patch = (ArrayList) patchesByVersion.get(versionKey);

					System.out.println("Apply patch " + versionKey);

					Iterator patchI = patch.iterator();
					while(patchI.hasNext()) {
						// Each statement has its own try block. A failing statement is printed and
						// skipped, the rest of its list and the later versions still run, and the
						// saved version advances anyway.
						try {
							String sql = (String) patchI.next();
							PreparedStatement preP = conn.prepareStatement(sql);
							// The inner finally closes the statement even when executeUpdate
							// throws.
							try {
								preP.executeUpdate();
							} finally {
								preP.close();
							}
							// When auto-commit is off, committing after every statement keeps each
							// successful one even if a later statement fails.
							if (!conn.getAutoCommit()) 
								conn.commit();
						} catch (Exception sqle) {
							sqle.printStackTrace();
						}
					}

					// Keys arrive in ascending order, so after the loop currentVersion holds the
					// highest key that was applied.
					if (versionNumber > currentVersion) {
						currentVersion = versionNumber;
					}
				}
			}
			
			// data migrations for older schema versions
			if (currentSchemaVersion < 375) {
				// Each migration raises currentVersion to its own threshold only if currentVersion
				// is lower, so it never lowers a version already reached. Example: a stored 555
				// applies lists 580 to 620 and reaches 620; migrations 559, 560, 561 and 570 then
				// run and the value stays 620.
				if (this.currentVersion < 375) {
					this.currentVersion = 375;
				}				
				System.out.println("Data Migrate 375");
				insertAveryLabelPapers();
			}
			
			if (currentSchemaVersion < 383) {
				if (this.currentVersion < 383) {
					this.currentVersion = 383;
				}
				System.out.println("Data Migrate 383");
				migrateUserSettings();
			}
			
			if (currentSchemaVersion < 400) {
				if (this.currentVersion < 400) {
					this.currentVersion = 400;
				}
				System.out.println("Data Migrate 400");
				cleanEmptyPaymentLines();
			}
			
			if (currentSchemaVersion < 421) {
				if (this.currentVersion < 421) {
					this.currentVersion = 421;
				}
				System.out.println("Data Migrate 421");
				writeLauncherConfig();
			}
			
			if (currentSchemaVersion < 432) {
				if (this.currentVersion < 432) {
					this.currentVersion = 432;
				}
				System.out.println("Data Migrate 432");
				migrateDefaultDateCount();
			}
			
			// Unlike the other migrations, this one also has a lower bound: it runs only for
			// stored versions 554 to 558, so a fresh database at version 0 skips it.
			if (currentSchemaVersion < 559 && currentSchemaVersion >= 554) {
				if (this.currentVersion < 559) {
					this.currentVersion = 559;
				}
				System.out.println("Data Migrate 559");
				addRemarkColumns();
			}
			
            if (currentSchemaVersion < 560) {
                if (this.currentVersion < 560) {
                    this.currentVersion = 560;
                }
                // Stored versions below 560 get the BIGINT number columns. Because 560 is above
                // every threshold before it, a fresh database runs this migration too.
                widenNumberColumns();
            }
            
            if (currentSchemaVersion < 561) {
                if (this.currentVersion < 561) {
                    this.currentVersion = 561;
                }
                addShowPavNumColumn();
            }

            if (currentSchemaVersion < 570) {
                if (this.currentVersion < 570) {
                    this.currentVersion = 570;
                }
                addActIdListColumn();
            }
            
			// this applies to all versions
			reencryptConfigValues();
			
			// save the new database version settings
			dbVersionSetting.setValue(String.valueOf(currentVersion));
			// The value saved is the largest of the stored version, the highest key applied and
			// the highest migration threshold passed. The re-encryption call just above runs on
			// every start, but its marker row limits its effect to one pass.
			dbVersionSetting.saveOrUpdate(conn);

			// This explicit commit is needed only when auto-commit is off. Otherwise
			// saveOrUpdate's write is already permanent.
			if (!conn.getAutoCommit()) {
				conn.commit();
			}
			
			// Logs "DB-P:" followed by the old version alone when nothing changed, or "old/new"
			// when something did, for example "DB-P:555/620".
			if (oldVersion.equals(dbVersionSetting.getValue())) {
				System.out.println("DB-P:" + oldVersion);
			} else {
				System.out.println("DB-P:" + oldVersion + "/" + dbVersionSetting.getValue());
			}
		} catch (InputException ine) {
			// Checked exceptions from loading or saving settings, or from SQL on conn, are
			// printed. If one is thrown before saveOrUpdate, the stored version is left as it was.
			ine.printStackTrace();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} finally {
			// conn is closed here whatever happened above, including runtime exceptions that pass
			// through uncaught.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
		}
	}
	
    /**
     * Adds REPORT.RPT_ACT_ID_LIST with an empty default for stored versions below 570. Any
     * failure, such as the column already being present, is swallowed without output.
     */
    private static void addActIdListColumn() {
        try {
            Connection conn = ConnectionManager.getConnection();
            PreparedStatement prep = conn
            .prepareStatement("ALTER TABLE REPORT ADD RPT_ACT_ID_LIST VARCHAR(32768) DEFAULT ''");
            prep.executeUpdate();
            prep.close();
            conn.close();
        } catch (Exception secle) {
            // ignore
        }
    }

    /**
     * Adds REPORT.RPT_SHOW_PAV_NUM with default 'false' for stored versions below 561. Failures
     * are swallowed without output.
     */
    private static void addShowPavNumColumn() {
        try {
            Connection conn = ConnectionManager.getConnection();
            PreparedStatement prep = conn
            .prepareStatement("ALTER TABLE REPORT ADD RPT_SHOW_PAV_NUM VARCHAR(32768) DEFAULT 'false'");
            prep.executeUpdate();
            prep.close();
            conn.close();
        } catch (Exception secle) {
            // ignore
        }
    }

    /**
     * Changes the cheque number column and two account number columns to BIGINT for stored
     * versions below 560. The three statements run in order on one connection, and the first one
     * to fail stops the rest. That exception is swallowed, and the finally block closes the
     * connection either way.
     */
    private static void widenNumberColumns() {
        try {
            // migrate cheque number and account number columns to bigint
            Connection conn = ConnectionManager.getConnection();
            try {
            // Each prepared statement is closed before the next one is prepared.
            PreparedStatement prep = conn
            .prepareStatement("ALTER TABLE CHEQUE ALTER CHQ_NUMBER BIGINT");
            prep.executeUpdate();
            prep.close();
            prep = conn
            .prepareStatement("ALTER TABLE ACCOUNT ALTER ACT_INIT_NUMBER BIGINT");
            prep.executeUpdate();
            prep.close();
            prep = conn
            .prepareStatement("ALTER TABLE ACCOUNT ALTER ACT_CURR_NUMBER BIGINT");
            prep.executeUpdate();
            prep.close();
            } finally {
                conn.close();
            }
        } catch (Exception secle) {
            // ignore
        }
    }

    /**
     * Runs only for stored versions 554 to 558. It checks the column catalog for each of three
     * remark columns and adds only the missing ones, so it also works on a database where some of
     * them already exist.
     */
    private static void addRemarkColumns() {
        try {
            Connection conn = ConnectionManager.getConnection();
            PreparedStatement prep = conn
            .prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.SYSTEM_COLUMNS "
                    + "WHERE TABLE_NAME = 'CHEQUE' AND COLUMN_NAME = 'CHQ_REMARK'");
            ResultSet rs = prep.executeQuery();
            boolean chqColumnFound = false;
            // A returned row means the column exists. The query compares exact upper-case table
            // and column names.
            if (rs.next()) {
                chqColumnFound = true;
            }
            rs.close();
            prep.close();
            
            prep = conn.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.SYSTEM_COLUMNS "
                        + "WHERE TABLE_NAME = 'ISSUE_TEMPLATE' AND COLUMN_NAME = 'ISS_REMARK'");
            rs = prep.executeQuery();
            boolean issColumnFound = false;
            if (rs.next()) {
                issColumnFound = true;
            }
            rs.close();
            prep.close();
            
            prep = conn.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.SYSTEM_COLUMNS "
                    + "WHERE TABLE_NAME = 'REPORT' AND COLUMN_NAME = 'RPT_SHOW_REMARK'");
            rs = prep.executeQuery();
            boolean rptColumnFound = false;
            if (rs.next()) {
                rptColumnFound = true;
            }
            rs.close();
            prep.close();
            
            // The three conditional additions use the same statements as patches 552, 553 and 554.
            if (!chqColumnFound) {
                prep = conn
                .prepareStatement("ALTER TABLE CHEQUE ADD CHQ_REMARK VARCHAR DEFAULT ''");
                prep.executeUpdate();
                prep.close();
            }

            if (!issColumnFound) {
                prep = conn
                .prepareStatement("ALTER TABLE ISSUE_TEMPLATE ADD ISS_REMARK VARCHAR DEFAULT ''");
                prep.executeUpdate();
                prep.close();
            }
            
            if (!rptColumnFound) {
                prep = conn
                .prepareStatement("ALTER TABLE REPORT ADD RPT_SHOW_REMARK VARCHAR DEFAULT ''");
                prep.executeUpdate();
            }
            
            rs.close();
            prep.close();
            conn.close();
        } catch (Exception secle) {
            // ignore
        }
    }
    
	/**
	 * A PATCH_LICENSE_521 row in CONFIG marks this step as done. While that row is absent, the
	 * method reads the values for the first two AppSettings.reservedKeys entries, replaces each
	 * non-empty one with its encrypted form, and then inserts the marker.
	 */
	private static void reencryptConfigValues() {
	    try {
	        Connection conn = ConnectionManager.getConnection();
	        PreparedStatement stmt = conn
            .prepareStatement("SELECT CFG_VALUE FROM CONFIG WHERE CFG_NAME = 'PATCH_LICENSE_521'");
	        ResultSet rs = stmt.executeQuery();
	        boolean toPatch = false;
	        // No marker row means the step has not completed on this database.
	        if (!rs.next()) {
	            toPatch = true;
	        }
	        rs.close();
	        stmt.close();
	        
	        if (toPatch) {
	            System.out.println("apply patch PATCH_LICENSE_521");
	            // Only entries 0 and 1 of AppSettings.reservedKeys are processed, and each is
	            // looked up by exact CFG_NAME.
	            for (int i=0;i<2;i++) {
	                
	                String plainText = "";
	                stmt = conn
                    .prepareStatement("SELECT CFG_VALUE FROM CONFIG WHERE CFG_NAME = ?");
	                stmt.setString(1, AppSettings.reservedKeys[i]);
	                rs = stmt.executeQuery();
	                if (rs.next()) {
	                    plainText = rs.getString("CFG_VALUE");
	                }
	                rs.close();
	                stmt.close();
	                
	                // A missing row leaves plainText as "", so missing or empty values are not
	                // updated.
	                if (plainText.length()>0) {
	                    // store the value encrypted
	                    stmt = conn
	                    .prepareStatement("UPDATE CONFIG SET CFG_VALUE = ? WHERE CFG_NAME = ?");
	                    // The value is encrypted with the same long argument that patch 350 passes
	                    // to encrypt.
	                    stmt.setString(1, ChequeAppUtils.encrypt(plainText, 534210L));
	                    stmt.setString(2, AppSettings.reservedKeys[i]);
	                    stmt.executeUpdate();
	                    stmt.close();
	                }
	            }
	            
	            // The marker is written only after both updates. If an earlier statement throws,
	            // control jumps to the catch, no marker is stored, and the whole step runs again
	            // on the next start.
	            stmt = conn
                .prepareStatement("INSERT INTO CONFIG VALUES ('PATCH_LICENSE_521','TRUE')");
	            stmt.executeUpdate();
	            stmt.close();
	        }
	        conn.close();
	    } catch (Exception secle) {
	        secle.printStackTrace();
	    }
	}
	
    /**
     * Runs for stored versions below 432. It turns the CHEQUE_SET_TODAY flag from patch 355 into
     * CHEQUE_DEFAULT_DATE_COUNT, reusing one settings object by switching its key before saving.
     * Input and SQL failures are ignored without output.
     */
    private static void migrateDefaultDateCount() {
        try {
            Connection conn = ConnectionManager.getConnection();
            
            AppSettings setting;
            setting = new AppSettings();
            setting.setKey("CHEQUE_SET_TODAY");
            setting.load(conn);
            String todaySetting = setting.getValue();
            
            setting.setKey("CHEQUE_DEFAULT_DATE_COUNT");
            // equalsIgnoreCase makes "true" and "TRUE" both give "0"; any other value gives "-1".
            if (todaySetting.equalsIgnoreCase("true")) {
                setting.setValue("0");
            } else {
                setting.setValue("-1");
            }
            setting.saveOrUpdate(conn);
            
            conn.close();            
        } catch (InputException ine) {
        } catch (SQLException sqle) {
        }
    }

    /**
     * Runs for stored versions below 421. It builds a three-line launcher configuration and writes
     * it to cpn.cfg in the parent directory of APP_PATH, unless the file already mentions
     * "loader". Any exception is printed and the method returns.
     */
    private static void writeLauncherConfig() {
	    try {
	        StringBuffer txtBuf = new StringBuffer();
	        txtBuf.append("bin\n");
	        txtBuf.append("..\\Jre\\Bin\\javaw.exe\n");
	        txtBuf
	        .append("-splash:splash.gif -Duser.language=zh -jar loader.jar cpn.jar com.garsazo.cheque.app.MainLauncher\n");
	        String configName = "cpn.cfg";
	        File appHome = new File(AppSettings.getPath("APP_PATH"));
	        File configFile = new File(appHome.getParentFile(), configName);
	        String txt = ChequeAppUtils.readText(configFile);
	        // Any existing text containing "loader" is taken as an existing launcher setup and is
	        // left unchanged.
	        if (txt.indexOf("loader")>=0) {
	            // launcher already set
	            return;
	        }
	        // Reached only when the read text has no "loader"; the built text is then written to
	        // the same file.
	        ChequeAppUtils.writeText(configFile, txtBuf.toString());
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Runs for stored versions below 400. It removes empty line items from the XML of payment
	 * voucher rows whose text contains an empty-item tag, then commits explicitly.
	 */
	private static void cleanEmptyPaymentLines() {
		try {
			// The rewritten XML is collected by cheque id before any update, so the select's
			// result set is closed before the writes start. A cheque id that appears twice keeps
			// the text of the last row read.
			HashMap map = new HashMap();
			
			Connection conn = ConnectionManager.getConnection();
			String sql = "SELECT PAV_CHQ_ID, PAV_XML FROM PAYMENTVOUCHER "
					+ "WHERE PAV_XML like '%<line_item isEmpty=\"true\">%' ";
			PreparedStatement stmt = conn.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			long chqId;
			String xml;
			while(rs.next()) {
				chqId = rs.getLong("pav_chq_id");
				xml = rs.getString("pav_xml");
				// The reluctant match stops at the nearest closing tag, so each empty item, even one
				// with no content, is removed on its own. Example: `<line_item
				// isEmpty="true"><a/></line_item><line_item>x</line_item>` keeps only the second
				// item. "." does not match a line break, so an empty item that spans lines stays.
				String newXml = xml.replaceAll("<line_item isEmpty=\"true\">.*?</line_item>", "");
				// chqId is autoboxed to Long, which is the type the cast in the update loop
				// expects.
				map.put(chqId, newXml);
			}
			rs.close();
			stmt.close();
			Iterator i = map.keySet().iterator();
			while(i.hasNext()) {
				Long key = (Long) i.next();
				String newXml = (String) map.get(key);
				// Every collected row is written back, including rows whose text the pattern left
				// unchanged, such as those whose empty items span lines.
				stmt = conn.prepareStatement("UPDATE paymentvoucher SET pav_xml = ? WHERE pav_chq_id = ?");
				stmt.setString(1, newXml);
				stmt.setLong(2, key.longValue());
				stmt.executeUpdate();
				stmt.close();
			}
			// commit is called directly on this separate connection; its updates are not part of
			// applyPatches' connection.
			conn.commit();
			conn.close();
		} catch (SQLException se) {
			se.printStackTrace();
		}
	}
	
	/**
	 * Runs for stored versions below 383. LANG_ and TOOLS_BOX_VIEW_ config keys become Memo
	 * records owned by the numeric id in their name. Four global settings are each copied into one
	 * memo per user. All memos are gathered first and saved together at the end, followed by a
	 * commit.
	 */
	private static void migrateUserSettings() {
		try {
			ArrayList memos = new ArrayList();
			Connection conn = ConnectionManager.getConnection();
			PreparedStatement stmt = conn.prepareStatement("SELECT cfg_name, cfg_value FROM config " +
					"WHERE cfg_name like 'LANG_%' ");
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Memo memo = new Memo();
				// Example: "LANG_12" splits into ["LANG", "12"], giving owner 12. A suffix that is
				// not a number throws NumberFormatException, which this method does not catch.
				memo.setOwnerId(Long.parseLong((rs.getString("cfg_name").split("_")[1])));
				memo.setTitle("LANG");
				memo.setDescription(rs.getString("cfg_value"));
				memos.add(memo);
			}
			rs.close();
			stmt.close();
			
			stmt = conn.prepareStatement("SELECT cfg_name, cfg_value FROM config " +
					"WHERE cfg_name like 'TOOLS_BOX_VIEW_%' ");
			rs = stmt.executeQuery();
			while (rs.next()) {
				Memo memo = new Memo();
				// Example: "TOOLS_BOX_VIEW_7" splits into four parts, and index 3 gives owner 7.
				memo.setOwnerId(Long.parseLong((rs.getString("cfg_name").split("_")[3])));
				memo.setTitle("TOOLS_BOX_VIEW");
				memo.setDescription(rs.getString("cfg_value"));
				memos.add(memo);
			}
			rs.close();
			stmt.close();
			
			// Each global setting stays "" when its row is absent, and an empty value is not
			// copied to users.
			String pdfViewer = "";
			stmt = conn.prepareStatement("SELECT cfg_value FROM config " +
					"WHERE cfg_name = 'PDF_VIEWER' ");
			rs = stmt.executeQuery();
			if (rs.next()) {
				pdfViewer = rs.getString("cfg_value");
			}
			rs.close();
			stmt.close();
			
			String defaultSorting = "";
			stmt = conn.prepareStatement("SELECT cfg_value FROM config " +
					"WHERE cfg_name = 'DEFAULT_SORTING' ");
			rs = stmt.executeQuery();
			if (rs.next()) {
				defaultSorting = rs.getString("cfg_value");
			}
			rs.close();
			stmt.close();
			
			String defaultFilter = "";
			stmt = conn.prepareStatement("SELECT cfg_value FROM config " +
					"WHERE cfg_name = 'DEFAULT_FILTER' ");
			rs = stmt.executeQuery();
			if (rs.next()) {
				defaultFilter = rs.getString("cfg_value");
			}
			rs.close();
			stmt.close();

			String defaultTimeFilter = "";
			stmt = conn.prepareStatement("SELECT cfg_value FROM config " +
					"WHERE cfg_name = 'DEFAULT_TIME_FILTER' ");
			rs = stmt.executeQuery();
			if (rs.next()) {
				defaultTimeFilter = rs.getString("cfg_value");
			}
			rs.close();
			stmt.close();
			
			// USERS is read only when at least one of the four global values is non-empty.
			if (pdfViewer.length()>0 
					|| defaultSorting.length()>0
					|| defaultFilter.length()>0
					|| defaultTimeFilter.length()>0) {
				// for each db users, update that setting manually
				stmt = conn.prepareStatement("SELECT usr_id FROM USERS");
				rs = stmt.executeQuery();
				// Example: with three users, PDF_VIEWER and DEFAULT_SORTING set, and both filters
				// empty, this loop adds six memos.
				while(rs.next()) {
                    if (pdfViewer.length()>0) {
                        Memo memo = new Memo();
                        memo.setOwnerId(rs.getLong("usr_id"));
                        memo.setTitle("PDF_VIEWER");
                        memo.setDescription(pdfViewer);
                        memos.add(memo);
                    }
                    
                    if (defaultSorting.length()>0) {
                        Memo memo = new Memo();
                        memo.setOwnerId(rs.getLong("usr_id"));
                        memo.setTitle("DEFAULT_SORTING");
                        memo.setDescription(defaultSorting);
                        memos.add(memo);
                    }
                    
                    if (defaultFilter.length()>0) {
                        Memo memo = new Memo();
                        memo.setOwnerId(rs.getLong("usr_id"));
                        memo.setTitle("DEFAULT_FILTER");
                        memo.setDescription(defaultFilter);
                        memos.add(memo);
                    }
                    
                    if (defaultTimeFilter.length()>0) {
                        Memo memo = new Memo();
                        memo.setOwnerId(rs.getLong("usr_id"));
                        memo.setTitle("DEFAULT_TIME_FILTER");
                        memo.setDescription(defaultTimeFilter);
                        memos.add(memo);
                    }
				}
				rs.close();
				stmt.close();
			}
			
            // Saving starts only after all reads are finished, so no result set is open while
            // memos are written.
            Iterator i = memos.iterator();
            while(i.hasNext()) {
                Memo memo = (Memo) i.next();
                memo.saveOrUpdate(conn);
            }
            
			conn.commit();
			conn.close();			
		} catch (SQLException se) {
			se.printStackTrace();
		} catch (InputException ie) {
			ie.printStackTrace();
		}
	}
	
	/**
	 * Runs for stored versions below 375. It builds 27 RegressionStats objects, each from a label
	 * paper name and ten integers, and saves them one by one on a single connection. The first
	 * AppException or SQLException is printed and stops the remaining saves.
	 */
	private static void insertAveryLabelPapers() {
		try {
			Connection conn = ConnectionManager.getConnection();			
			// Avery 5160
			RegressionStats lp = new RegressionStats("Avery 5160", 216, 280, 13, 13, 5, 5, 3, 10, 66, 25);
			lp.save(conn);
			
			// Avery 5161
			lp = new RegressionStats("Avery 5161", 216, 280, 13, 13, 4, 4, 2, 10, 101, 25);
			lp.save(conn);
			
			// Avery 5162 
			lp = new RegressionStats("Avery 5162", 216, 280, 22, 22, 4, 4, 2, 7, 101, 33);
			lp.save(conn);
			
			// Avery 5163
			lp = new RegressionStats("Avery 5163", 216, 280, 13, 13, 4, 4, 2, 5, 101, 50);
			lp.save(conn);
			
			// Avery 5164
			lp = new RegressionStats("Avery 5164", 216, 280, 13, 13, 4, 4, 2, 3, 101, 85-1);
			// The object saved here was built with 85-1, a plain int expression, so 84 is passed.
			// The other "-1" arguments in this method work the same way.
			lp.save(conn);
			
			// Avery 5165
			lp = new RegressionStats("Avery 5165", 216, 280, 0, 0, 0, 0, 1, 1, 215, 279);
			lp.save(conn);
			
			// Avery 5167
			lp = new RegressionStats("Avery 5167", 216, 280, 13, 13, 7, 7, 4, 20, 44, 13-1);
			lp.save(conn);
			
			// Avery 5168
			lp = new RegressionStats("Avery 5168", 216, 280, 13, 13, 13, 13, 2, 2, 88, 120);
			lp.save(conn);
			
			// Avery J8159
			lp = new RegressionStats("Avery J8159", 210, 297, 14, 14, 7, 7, 3, 8, 64, 34-1);
			lp.save(conn);
			
			// Avery J8160
			lp = new RegressionStats("Avery J8160", 210, 297, 16, 16, 8, 8, 3, 7, 63, 38);
			lp.save(conn);
			
			// Avery J8161
			lp = new RegressionStats("Avery J8161", 210, 297, 10, 10, 8, 8, 3, 6, 63, 47-1);
			lp.save(conn);
			
			// Avery J8162
			lp = new RegressionStats("Avery J8162", 210, 297, 14, 14, 5, 5, 2, 8, 99, 34-1);
			lp.save(conn);
			
			// Avery J8163
			lp = new RegressionStats("Avery J8163", 210, 297, 16, 16, 5, 5, 2, 7, 99, 38);
			lp.save(conn);
			
			// Avery J8164
			lp = new RegressionStats("Avery J8164", 210, 297, 6, 6, 8, 8, 3, 4, 63, 72);
			lp.save(conn);
			
			// Avery J8360
			lp = new RegressionStats("Avery J8360", 210, 297, 16, 16, 8, 8, 3, 7, 63, 38);
			lp.save(conn);
			
			// Avery J8362
			lp = new RegressionStats("Avery J8362", 210, 297, 14, 14, 5, 5, 2, 8, 99, 34-1);
			lp.save(conn);
			
			// Avery J8363
			lp = new RegressionStats("Avery J8363", 210, 297, 16, 16, 5, 5, 2, 7, 99, 38);
			lp.save(conn);
			
			// Avery J8560
			lp = new RegressionStats("Avery J8560", 210, 297, 16, 16, 8, 8, 3, 7, 63, 38);
			lp.save(conn);
			
			// Avery J8562
			lp = new RegressionStats("Avery J8562", 210, 297, 14, 14, 5, 5, 2, 8, 99, 34-1);
			lp.save(conn);
			
			// Avery J8563
			lp = new RegressionStats("Avery J8563", 210, 297, 16, 16, 5, 5, 2, 7, 99, 38);
			lp.save(conn);
			
			// Avery J8651
			lp = new RegressionStats("Avery J8651", 210, 297, 12, 12, 5, 5, 5, 13, 38, 22);
			lp.save(conn);
			
			// Avery L7159
			lp = new RegressionStats("Avery L7159", 210, 297, 14, 14, 7, 7, 3, 8, 64, 34-1);
			lp.save(conn);
			
			// Avery L7160
			lp = new RegressionStats("Avery L7160", 210, 297, 16, 16, 8, 8, 3, 7, 63, 38);
			lp.save(conn);
			
			// Avery L7161
			lp = new RegressionStats("Avery L7161", 210, 297, 10, 10, 8, 8, 3, 6, 63, 47-1);
			lp.save(conn);
			
			// Avery L7162
			lp = new RegressionStats("Avery L7162", 210, 297, 14, 14, 5, 5, 2, 8, 99, 34-1);
			lp.save(conn);
			
			// Avery L7163
			lp = new RegressionStats("Avery L7163", 210, 297, 16, 16, 5, 5, 2, 7, 99, 38);
			lp.save(conn);
			
			// Avery L7164
			lp = new RegressionStats("Avery L7164", 210, 297, 6, 6, 8, 8, 3, 4, 63, 72);
			lp.save(conn);
			
			// No explicit commit is made here; the saves rely on the connection's commit mode.
			conn.close();
		} catch (com.garsazo.cheque.ui.AppException ie) {
			ie.printStackTrace();
		} catch (SQLException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Returns true only when the stored LICENSE_ID equals one of the nine listed identifiers
	 * exactly, compared with String.equals. It opens its own connection and closes it after
	 * loading the setting.
	 */
	public static boolean isLicensed()
	{
		ArrayList validIdsList = new ArrayList();
		validIdsList.add("XXXX-XXXX-XXXX-0001");
		validIdsList.add("XXXX-XXXX-XXXX-0002");
		validIdsList.add("XXXX-XXXX-XXXX-0003");
		validIdsList.add("XXXX-XXXX-XXXX-0004");
		validIdsList.add("XXXX-XXXX-XXXX-0005");
		validIdsList.add("XXXX-XXXX-XXXX-0006");
		validIdsList.add("XXXX-XXXX-XXXX-0007");
		validIdsList.add("XXXX-XXXX-XXXX-0008");
		validIdsList.add("XXXX-XXXX-XXXX-0009");
		
		// "0000" is kept if loading fails with an SQL or input exception. It matches none of the
		// listed identifiers, so the result is then false.
		String licenseId = "0000";
        try {
			String key = "LICENSE_ID";
        	// release database connections!
			Connection conn = ConnectionManager.getConnection();
			AppSettings setting;
			setting = new AppSettings();
			setting.setKey(key);
			setting.load(conn);
			licenseId = setting.getValue();
			conn.close();
        } catch (SQLException sqle) {
        } catch (InputException ie) {
        }
		
		// check if the IDs match
		return validIdsList.contains(licenseId);
	}
}
