/*
 * Maps rows of the cheque table to Cheque objects and back over JDBC, using a caller-supplied
 * Connection. Each query is a fixed SQL string held in a field; the read methods bind an account
 * or cheque id, walk the ResultSet and copy columns into Cheque setters, and insert, update and
 * delete write the same columns from a Cheque. Booleans are stored as the strings "true" and
 * "false", a voided cheque's filename carries a "|VOID" suffix, and notes and audit code share one
 * column split by ":_:_:", so writers and readers must keep those encodings in step. Every
 * SQLException is rethrown wrapped in InputException. findAllFormatted also reads shared MainFrame
 * settings to build display text for each cheque.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支票 DAO
 */
public final class ChequeDao
{
	/**
	 * Lightweight list of an account's cheques in number order; the NOT LIKE pattern bound at run
	 * time drops rows whose filename holds the bound text, so only id, number, directory name and
	 * date are fetched.
	 */
	private String unvoidedQuery = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date " +
								   " FROM cheque " +
			                       " WHERE chq_act_id = ? " +
			                       " AND chq_filename NOT LIKE ? " + 
			                       " ORDER BY chq_number ASC ";

	/**
	 * Full cheque columns plus pav_xml from a LEFT JOIN on paymentvoucher, so a cheque with no
	 * voucher still appears with a null pav_xml, and a cheque with several voucher rows appears
	 * once per joined row.
	 */
	private String accountChequesQuery = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date, " +
			                             " chq_payee, chq_amount, chq_bearer, chq_crossed, chq_non_negotiable, chq_not_transferable, chq_first_payee_only, " +
			                             " chq_payable_on_date_only, chq_lang, chq_printed, chq_printed_on, chq_void, chq_notes, chq_issue, chq_component, chq_status, " +
			                             " chq_create_id, chq_create_date, chq_update_id, chq_update_date, chq_back, chq_back_x, chq_back_y, chq_color, chq_remark, pav_xml " +
			                             " FROM cheque " +
			                             " LEFT JOIN paymentvoucher ON chq_id = pav_chq_id " +
			                             " WHERE chq_act_id = ? " +
		                                 " ORDER BY chq_number ASC ";

	/**
	 * Ascending order with "chq_number > ?" puts the nearest higher number first, which is the
	 * only row findNextByNumber reads.
	 */
	private String afterNumberQuery = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date, " +
                                      " chq_payee, chq_amount, chq_bearer, chq_crossed, chq_non_negotiable, chq_not_transferable, chq_first_payee_only, " +
			                          " chq_payable_on_date_only, chq_lang, chq_printed, chq_printed_on, chq_void, chq_notes, chq_issue, chq_component, chq_status, " +
                                      " chq_create_id, chq_create_date, chq_update_id, chq_update_date, chq_back, chq_back_x, chq_back_y, chq_color, chq_remark " +
                                      " FROM cheque " +
                                      " WHERE chq_act_id = ? " +
                                      " AND chq_number > ? " +
                                      " ORDER BY chq_number ASC ";

	/**
	 * Mirror of afterNumberQuery: descending order with "chq_number < ?" puts the nearest lower
	 * number first for findPreviousByNumber.
	 */
	private String beforeNumberQuery = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date, " +
                                       " chq_payee, chq_amount, chq_bearer, chq_crossed, chq_non_negotiable, chq_not_transferable, chq_first_payee_only, " +
                                       " chq_payable_on_date_only, chq_lang, chq_printed, chq_printed_on, chq_void, chq_notes, chq_issue, chq_component, chq_status, " +
                                       " chq_create_id, chq_create_date, chq_update_id, chq_update_date, chq_back, chq_back_x, chq_back_y, chq_color, chq_remark " +
                                       " FROM cheque " +
                                       " WHERE chq_act_id = ? " +
                                       " AND chq_number < ? " +
                                       " ORDER BY chq_number DESC ";

	/**
	 * chq_void is compared as text, matching how insert and update store booleans as "true" or
	 * "false".
	 */
	private String existsQuery = " SELECT chq_act_id, chq_number FROM cheque WHERE chq_act_id = ? and chq_number = ? and chq_void = ? ";

	/**
	 * Returns a row only when the stored chq_update_date equals the bound timestamp exactly, so it
	 * serves as a check that the row has not been rewritten since it was read.
	 */
	private String updateDateCheckQuery = " SELECT chq_id FROM cheque WHERE chq_id = ? AND chq_update_date = ? " ;
	
	/**
	 * Columns are read by name rather than position, so their order here need not match any setter
	 * order.
	 */
	private String byIdQuery = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date, "+
	                           " chq_payee, chq_amount, chq_bearer, chq_crossed, chq_non_negotiable, chq_not_transferable, chq_first_payee_only, " +
	                           " chq_payable_on_date_only, chq_lang, chq_printed, chq_printed_on, chq_void, chq_notes, chq_issue, chq_component, chq_status, " +
			                   " chq_create_id, chq_create_date, chq_update_id, chq_update_date, chq_back, chq_back_x, chq_back_y, chq_color, chq_remark " +
			                   " FROM cheque WHERE chq_id = ? " ;

	/**
	 * Base of the dynamic queries: findByNumberRange and findByDateRange append AND clauses and an
	 * ORDER BY suffix, so the string must end at the WHERE condition with no ordering of its own.
	 */
	private String baseAccountQuery = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date, " +
			                          " chq_payee, chq_amount, chq_bearer, chq_crossed, chq_non_negotiable, chq_not_transferable, chq_first_payee_only, " +
			                          " chq_payable_on_date_only, chq_lang, chq_printed, chq_printed_on, chq_void, chq_notes, chq_issue, chq_component, chq_status, " +
				                      " chq_create_id, chq_create_date, chq_update_id, chq_update_date, chq_back, chq_back_x, chq_back_y, chq_color, chq_remark " +
					                  " FROM cheque WHERE chq_act_id = ? " ;

	/**
	 * Same columns as baseAccountQuery plus PAV_XML; findByDateRange picks it when addVoucher is
	 * true, and only then reads the pav_xml column, which this variant alone returns.
	 */
	private String baseWithVoucherQuery = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date, " +
	                                      " chq_payee, chq_amount, chq_bearer, chq_crossed, chq_non_negotiable, chq_not_transferable, chq_first_payee_only, " +
	                                      " chq_payable_on_date_only, chq_lang, chq_printed, chq_printed_on, chq_void, chq_notes, chq_issue, chq_component, chq_status, " +
	                                      " chq_create_id, chq_create_date, chq_update_id, chq_update_date, chq_back, chq_back_x, chq_back_y, chq_color, chq_remark, " +
                                          " PAV_XML " +
                                          " FROM cheque " +
                                          " LEFT JOIN PAYMENTVOUCHER ON chq_id = PAV_CHQ_ID " +
                                          " WHERE chq_act_id = ? " ;

	/**
	 * Casting chq_date to DATE drops the time part, so cheques on the same day sort by number
	 * instead of by time of day.
	 */
	private String orderByDateSuffix = " ORDER BY cast(chq_date AS DATE) ASC, chq_number ASC " ;

	/**
	 * Suffix appended last in findByNumberRange, after any range clauses.
	 */
	private String orderByNumberSuffix = " ORDER BY chq_number ASC " ;

	/**
	 * Thirty placeholders, matched one for one by the indices 1 to 30 that insert binds; adding a
	 * column means changing both together.
	 */
	private String insertQuery = " INSERT INTO cheque (chq_id, chq_act_id, chq_number, chq_filename, chq_date, " +
                                 " chq_payee, chq_amount, chq_bearer, chq_crossed, chq_non_negotiable, chq_not_transferable, chq_first_payee_only, " +
	                             " chq_payable_on_date_only, chq_lang, chq_printed, chq_printed_on, chq_void, chq_notes, chq_issue, chq_component, chq_status, " +
	                             " chq_create_id, chq_create_date, chq_update_id, chq_update_date, chq_back, chq_back_x, chq_back_y, chq_color, chq_remark) " +
	                             " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " ;

	/**
	 * Twenty-eight placeholders; the create id and create date are left out so an update never
	 * changes them, and chq_id is the last parameter, bound at index 28.
	 */
	private String updateQuery = " UPDATE cheque SET chq_act_id = ?, chq_number = ?, chq_filename = ?, chq_date = ?, " +
                                 " chq_payee = ?, chq_amount = ?, chq_bearer = ?, chq_crossed = ?, chq_non_negotiable = ?, chq_not_transferable = ?, chq_first_payee_only = ?, " +
                                 " chq_payable_on_date_only = ?, chq_lang = ?, chq_printed = ?, chq_printed_on = ?, chq_void = ?, chq_notes = ?, chq_issue = ?, chq_component = ?, chq_status = ?, " +
                                 " chq_update_id = ?, chq_update_date = ?, chq_back = ?, chq_back_x = ?, chq_back_y = ?, chq_color = ?, chq_remark = ? " +
                                 " WHERE chq_id = ? " ;

	/**
	 * Deletes by account and cheque number rather than by chq_id, so every row of that account
	 * with that number goes, whatever its void flag.
	 */
	private String deleteQuery = " DELETE FROM cheque WHERE chq_act_id = ? AND chq_number = ? " ;
	

	
	// ========================================================================
	// Public methods
	// ========================================================================

	 /**
	  * 返回账户未作废支票集合
	  * @param conn
	  * @param actId 账户id
	  * @return
	  * @throws InputException
	  */
	public final ArrayList findActiveByAccount( Connection conn, long actId ) throws InputException {
		// 初始化集合
		ArrayList chequeList = new ArrayList( 1000 );
		// Reads the id, account, number, directory name and date of each row that passes the
		// filename filter, in ascending number order; an account with no such rows yields an empty
		// list.
		try {
			// 对语句进行预编译
			try ( PreparedStatement selectStmt = conn.prepareStatement( unvoidedQuery ) ) {
			// 设置每次获取1000条记录
			selectStmt.setFetchSize( 1000 );
			// Parameter 1 is the account, parameter 2 the LIKE pattern; the % on both sides makes
			// it match "VOID" anywhere in chq_filename.
			selectStmt.setLong( 1, actId );
			selectStmt.setString( 2, "%VOID%" );

			// 构建结果集
			ResultSet rs = selectStmt.executeQuery();
			// 遍历结果集
			while ( rs.next() ) {
				// 初始化支票对象
				Cheque cheque = new Cheque();
				cheque.setId( rs.getLong( "chq_id" ) );
				cheque.setActId( rs.getLong( "chq_act_id" ) );
				cheque.setNumber( rs.getLong( "chq_number" ) );
				// Voided state here comes only from the filename suffix, since this query does not
				// fetch chq_void.
				if ( rs.getString( "chq_filename" ).indexOf( "|VOID" ) >=0  ) {
					cheque.setVoided( true );
					// The directory name is the text before the first '|', so "cheques/7|VOID"
					// gives "cheques/7".
					cheque.setDirName( rs.getString( "chq_filename" ).substring( 0, rs.getString( "chq_filename" ).indexOf( "|" ) ) );
				} else {
					cheque.setDirName( rs.getString( "chq_filename" ) );
				}

				// getTimestamp keeps the time of day, which the date-range ordering later discards
				// with its cast.
				cheque.setDate( rs.getTimestamp( "chq_date" ) );

				// 将值添加至支票集合
				chequeList.add( cheque );
			}
			// 关闭对象
			selectStmt.close();
			}
		} catch ( SQLException sqle ) {
			// 将异常信息封装为指定异常抛出
			throw new InputException( sqle );
		}
		// 返回 结果集
		return chequeList;
	}


	 /**
	  * 是否包含
	  * @param conn
	  * @param actId
	  * @param cheque_number
	  * @return
	  * @throws InputException
	  */
	public final boolean existsByAccountAndNumber( Connection conn, long actId, long cheque_number ) throws InputException {

		// Stays false unless the query returns a row, so it also answers false for an account with
		// no cheques.
		boolean retValue = false;

		try {

			// Binds account, number and the text "false", so only cheques whose stored void flag
			// is "false" count as existing; a voided cheque with the same number does not.
			PreparedStatement selectStmt = conn.prepareStatement( existsQuery );

			selectStmt.setLong( 1, actId );

			selectStmt.setLong( 2, cheque_number );

			selectStmt.setString( 3, "false" );

			ResultSet rs = selectStmt.executeQuery();

			// One row is enough; the result does not depend on how many rows share the account and
			// number.
			if ( rs.next() ) {
				retValue = true;
			}

			rs.close();

			selectStmt.close();

		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}

		return retValue;
	}

	/**
	 * 返回账户支票集合
	 * @param conn
	 * @param acctId
	 * @param formatPattern
	 * @param localizer
	 * @return
	 * @throws InputException
	 */
	public final ArrayList findAllFormatted( Connection conn, long acctId, String formatPattern, Messages localizer ) throws InputException {

		// Builds the list shown for an account, adding display fields the other readers leave
		// empty: formatted number, formatted date, amount text, voucher number and a
		// clear/outstanding label. formatPattern sets how the cheque number looks, for example
		// "000000" turns 42 into "000042".
		NumberFormat format = new DecimalFormat( formatPattern );

		// Default decimal part of the amount pattern, replaced when MainFrame.balanceFormats holds
		// an entry for this account.
		String decimalString = "0.00";

		if ( MainFrame.balanceFormats.containsKey( acctId ) ) {
			decimalString = (String)MainFrame.balanceFormats.get( acctId );
		}
		// With the default the pattern is "#,###,##0.00"; DecimalFormat takes the group size from
		// the last separator to the end of the integer part, here 3, so 1234.5 prints as
		// "1,234.50". The same object is reused for every row, which is why the India branch below
		// restores this pattern after changing it.
		DecimalFormat formatForLacs = new DecimalFormat( "#,###,##" + decimalString );

		// Initial capacity and fetch size of 1000 only size buffers; the list grows beyond that if
		// the account has more rows.
		ArrayList chequeList = new ArrayList( 1000 );

		// try-with-resources closes the statement and the inner ResultSet even when a setter or
		// formatter throws partway through a row.
		try ( PreparedStatement selectStmt = conn.prepareStatement( accountChequesQuery ) ) {
			selectStmt.setFetchSize( 1000 );
			selectStmt.setLong( 1, acctId );
			try ( ResultSet rs = selectStmt.executeQuery() ) {
			
				while ( rs.next() ) {
					Cheque cheque = new Cheque();
					cheque.setId( rs.getLong( "chq_id" ) );
					cheque.setActId( rs.getLong( "chq_act_id" ) );
					cheque.setNumber( rs.getLong( "chq_number" ) );
					String chq_filename = rs.getString( "chq_filename" );
					// A null filename gives an empty directory name instead of failing on indexOf.
					if ( chq_filename == null ) {
						cheque.setDirName( "" );
					} else if ( chq_filename.indexOf( "|VOID" ) >=0  ) {
						cheque.setVoided( true );
						// Text before the first '|' becomes the directory name, dropping the
						// "|VOID" suffix that insert and update append.
						cheque.setDirName( chq_filename.substring( 0, chq_filename.indexOf( "|" ) ) );
					} else {
						cheque.setDirName( chq_filename );
					}

					cheque.setDate( rs.getTimestamp( "chq_date" ) );

					// 收款人
					cheque.setPayee( rs.getString( "chq_payee" ) );
					// 金额
					cheque.setAmount( rs.getDouble( "chq_amount" ) );
					// 不记名
					cheque.setBearer( Boolean.parseBoolean( rs.getString( "chq_bearer" ) ) );
					// 划线
					cheque.setCrossed( Boolean.parseBoolean( rs.getString( "chq_crossed" ) ) );
					// 不可转让
					cheque.setNonNegotiable( Boolean.parseBoolean( rs.getString( "chq_non_negotiable" ) ) );
					// 禁止背书转让
					cheque.setNotTransferable( Boolean.parseBoolean( rs.getString( "chq_not_transferable" ) ) );
					// 仅背书给收款人
					cheque.setFirstPayeeOnly( Boolean.parseBoolean( rs.getString( "chq_first_payee_only" ) ) );
					// 仅付款到期日
					cheque.setPayableOnDateOnly( Boolean.parseBoolean( rs.getString( "chq_payable_on_date_only" ) ) );
					// 语言
					cheque.setLang( rs.getString( "chq_lang" ) );
					// 已打印
					cheque.setPrinted( Boolean.parseBoolean( rs.getString( "chq_printed" ) ) );
					// 打印时间
					cheque.setPrintedOn( rs.getTimestamp( "chq_printed_on" ) );
					// 作废
					cheque.setVoided( Boolean.parseBoolean( rs.getString( "chq_void" ) ) );

					// Unlike the other full readers, a null chq_notes is handled here, giving
					// empty notes and an empty audit code.
					String notes = rs.getString( "chq_notes" );
					if ( notes != null ) {
						// Insert and update store notes and audit code joined by ":_:_:";
						// splitting at the first occurrence undoes that, so "Rent:_:_:A12" gives
						// notes "Rent" and audit code "A12".
						if ( notes.indexOf( ":_:_:" ) >= 0 ) {
							cheque.setNotes( notes.substring( 0, notes.indexOf( ":_:_:" ) ) );
							// Adding 5 skips the separator, which is five characters long.
							cheque.setAuditCode( notes.substring( notes.indexOf( ":_:_:" ) + 5 ) );
						} else {
							cheque.setNotes( notes );
							cheque.setAuditCode( "" );
						}
					} else {
						cheque.setNotes( "" );
						cheque.setAuditCode("");
					}

					// 问题
					cheque.setDataPath( rs.getString( "chq_issue" ) );
					// 组件
					cheque.setComponent( rs.getString( "chq_component" ) );
					// 状态
					cheque.setStatus( rs.getString( "chq_status" ) );
					// db中存储的是创建id
					cheque.setVersion( rs.getLong( "chq_create_id" ) );
					// db中存储的是创建时间
					cheque.setExpiryDate( rs.getTimestamp( "chq_create_date" ) );

					// db中存储的是update id
					cheque.setBatchId( rs.getLong( "chq_update_id" ) );
					// db中存储的是update日期
					cheque.setDueDate( rs.getTimestamp( "chq_update_date" ) );

					cheque.setChequeBack( rs.getString( "chq_back" ) );

					cheque.setChequeBackX( rs.getInt( "chq_back_x" ) );

					cheque.setChequeBackY( rs.getInt( "chq_back_y" ) );

					cheque.setChequeColor( rs.getString( "chq_color" ) );

					cheque.setChequeRemark( rs.getString( "chq_remark" ) );

					// 查找PAV
					String pav_xml = rs.getString( "pav_xml" );

					// pav_xml is null when the LEFT JOIN found no voucher, and the voucher number
					// is then left unset.
					if ( pav_xml != null ) {
						// 凭证编号开始标签
						String BANK_START_TAG_BLOCK = "<pav_number>";
						// 凭证编号结束标签
						String BANK_END_TAG_BLOCK = "</pav_number>";

						// The end tag is searched from the start position so a closing tag that
						// appears earlier in the text is not used.
						int start = pav_xml.indexOf( BANK_START_TAG_BLOCK );

						if ( start !=  -1 ) {

							int end = pav_xml.indexOf( BANK_END_TAG_BLOCK, start );

							if ( end != -1 ) {
								// 12 is the length of "<pav_number>", so the substring is the text
								// between the tags; "<pav_number>PV9</pav_number>" gives "PV9".
								cheque.setPavnumForRpt( pav_xml.substring( start + 12, end ) );
							}
						}
					}

					// Formatted after the void check so the row's final voided state decides the
					// suffix.
					String formattedNumber = format.format( cheque.getNumber() );

					// " [VOID]" is added to the display number only, for example "000042 [VOID]";
					// the numeric number is unchanged.
					if ( cheque.isVoided() ) {
						formattedNumber = formattedNumber +  " [VOID]" ;
					}

					cheque.setFormattedNumber( formattedNumber );

					// The description field holds the cheque date rendered with the shared
					// MainFrame date pattern.
					cheque.setDescription( TextUtils.formatDate( cheque.getDate(), MainFrame.dateFormatPattern ) );

					String memo = "";
					// Indian digit grouping is built by hand for amounts of at least 100000: the
					// thousands part is grouped in twos and the last three digits plus decimals
					// are appended. Smaller amounts, or any other numberStyle, use the ordinary
					// pattern in the else branch.
					if ( cheque.getAmount() >= 100000 && MainFrame.numberStyle.equals( "India" ) ) {
						// "#,##" sets a group size of 2 for the thousands part.
						formatForLacs.applyPattern( "#,##" );
						// For 1234567.5, 1234567.5 / 1000 truncates to 1234, which formats as
						// "12,34" and gets a trailing comma.
						memo = formatForLacs.format( (int)(cheque.getAmount() / 1000) ) + ",";
						formatForLacs.applyPattern( "#,000.00" );
						// The remainder 1234567.5 - 1234000 = 567.5 formats with "#,000.00" as
						// "567.50", giving "12,34,567.50"; the three zeros keep leading zeros, so
						// a remainder of 5.25 becomes "005.25".
						memo += formatForLacs.format( cheque.getAmount() - (int)(cheque.getAmount() / 1000) * 1000 );
						// Restores the ordinary pattern so the next row that takes the else branch
						// is not formatted in twos.
						formatForLacs.applyPattern( "#,###,##" + decimalString );
					} else {
						// Uses the pattern built above, so the number of decimals follows the
						// account's entry in balanceFormats when one exists.
						memo = formatForLacs.format( cheque.getAmount() );
					}

					cheque.setMemo( memo );

					// 设置标签状态
					if ( cheque.getStatus() != null && cheque.getStatus().equalsIgnoreCase( "CLEAR" ) ) {
						// Only a status equal to "CLEAR", ignoring case, gets the clear label;
						// null or any other status gets the outstanding label.
						cheque.setLabel( localizer.getText( "chequeFrame.clear" ) );
					} else {
						cheque.setLabel( localizer.getText( "chequeFrame.outstanding" ) );
					}
					// Rows arrive in ascending cheque number, so the list keeps that order.
					chequeList.add( cheque );
				}
			}

		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}

		return chequeList;
	}


	/**
	 * Returns the cheque of the same account with the smallest number greater than chequeNumber,
	 * or null when there is none; voided cheques are not skipped. Only the first row of the result
	 * is read.
	 */
	public final Cheque findNextByNumber( Connection conn, long actId, long chequeNumber ) throws InputException {
		// Stays null when no higher number exists, which tells the caller it is at the end of the
		// account.
		Cheque nextCheque = null;

		try {
			// 预编译
			PreparedStatement selectStmt = conn.prepareStatement( afterNumberQuery );
			// Parameter 1 is the account, parameter 2 the number to step past; the strict ">"
			// excludes the cheque itself.
			selectStmt.setLong( 1, actId );
			selectStmt.setLong( 2, chequeNumber );

			ResultSet rs = selectStmt.executeQuery();

			// if rather than while: ordering makes the first row the nearest higher number, and
			// the rest are ignored.
			if ( rs.next() ) {
				nextCheque = new Cheque();
				nextCheque.setId( rs.getLong( "chq_id" ) );
				nextCheque.setActId( rs.getLong( "chq_act_id" ) );
				nextCheque.setNumber( rs.getLong( "chq_number" ) );
				if ( rs.getString( "chq_filename" ) == null ) {
					nextCheque.setDirName( "" );
				} else if ( rs.getString( "chq_filename" ).indexOf( "|VOID" ) >=0 ) {
					nextCheque.setVoided( true );
					nextCheque.setDirName( rs.getString( "chq_filename" ).substring( 0, rs.getString( "chq_filename" ).indexOf( "|" ) ) );
				} else {
					nextCheque.setDirName( rs.getString( "chq_filename" ) );
				}
				nextCheque.setDate( rs.getTimestamp( "chq_date" ) );

				// 收款人
				nextCheque.setPayee( rs.getString( "chq_payee" ) );
				// 金额
				nextCheque.setAmount( rs.getDouble( "chq_amount" ) );
				// 不记名
				nextCheque.setBearer( Boolean.parseBoolean( rs.getString( "chq_bearer" ) ) );
				// 划线
				nextCheque.setCrossed( Boolean.parseBoolean( rs.getString( "chq_crossed" ) ) );
				// 不可转让
				nextCheque.setNonNegotiable( Boolean.parseBoolean( rs.getString( "chq_non_negotiable" ) ) );
				// 禁止背书转让
				nextCheque.setNotTransferable( Boolean.parseBoolean( rs.getString( "chq_not_transferable" ) ) );
				// 仅背书给收款人
				nextCheque.setFirstPayeeOnly( Boolean.parseBoolean( rs.getString( "chq_first_payee_only" ) ) );
				// 仅付款到期日
				nextCheque.setPayableOnDateOnly( Boolean.parseBoolean( rs.getString( "chq_payable_on_date_only" ) ) );
				// 语言
				nextCheque.setLang( rs.getString( "chq_lang" ) );
				// 已打印
				nextCheque.setPrinted( Boolean.parseBoolean( rs.getString( "chq_printed" ) ) );
				// 打印时间
				nextCheque.setPrintedOn( rs.getTimestamp( "chq_printed_on" ) );
				// 作废
				nextCheque.setVoided( Boolean.parseBoolean( rs.getString( "chq_void" ) ) );
				// 备注
				String notes = rs.getString( "chq_notes" );
				// Same ":_:_:" split as in findAllFormatted; this reader assumes chq_notes is not
				// null.
				if ( notes.indexOf( ":_:_:" ) >= 0 ) {
					nextCheque.setNotes( notes.substring( 0, notes.indexOf( ":_:_:" ) ) );
					nextCheque.setAuditCode( notes.substring( notes.indexOf( ":_:_:" ) + 5 ) );
				} else {
					nextCheque.setNotes( notes );
					nextCheque.setAuditCode( "" );
				}
				// 问题
				nextCheque.setDataPath( rs.getString( "chq_issue" ) );
				// 组件
				nextCheque.setComponent( rs.getString( "chq_component" ) );
				// 状态
				nextCheque.setStatus( rs.getString( "chq_status" ) );
				// db中存储的是创建id
				nextCheque.setVersion( rs.getLong( "chq_create_id" ) );
				// db中存储的是创建时间
				nextCheque.setExpiryDate( rs.getTimestamp( "chq_create_date" ) );

				// The stored update id is carried in the batch id field.
				nextCheque.setBatchId( rs.getLong( "chq_update_id" ) );

				// The stored update timestamp is carried in the due date field; this is the value
				// existsWithUpdateDate compares against chq_update_date.
				nextCheque.setDueDate( rs.getTimestamp( "chq_update_date" ) );
				// 支票背面
				nextCheque.setChequeBack( rs.getString( "chq_back" ) );

				nextCheque.setChequeBackX( rs.getInt( "chq_back_x" ) );

				nextCheque.setChequeBackY( rs.getInt( "chq_back_y" ) );
				// 支票颜色
				nextCheque.setChequeColor( rs.getString( "chq_color" ) );
				// 支票备注
				nextCheque.setChequeRemark( rs.getString( "chq_remark" ) );
			}
			selectStmt.close();
		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}

		// A new Cheque each call; the argument cheque number is not changed.
		return nextCheque;
	}


	/**
	 * Returns the cheque of the same account with the largest number below chequeNumber, or null
	 * when there is none, using the same row mapping as findNextByNumber.
	 */
	public final Cheque findPreviousByNumber( Connection conn, long actId, long chequeNumber ) throws InputException {
		Cheque previousCheque = null;

		try {
			// beforeNumberQuery sorts descending, so the first row is the nearest lower number.
			PreparedStatement selectStmt = conn.prepareStatement( beforeNumberQuery );
			selectStmt.setLong( 1, actId );
			selectStmt.setLong( 2, chequeNumber );

			// 执行语句
			ResultSet rs = selectStmt.executeQuery();

			// Only the first row is mapped; any further lower numbers are left unread.
			if ( rs.next() ) {
				previousCheque = new Cheque();
				previousCheque.setId( rs.getLong( "chq_id" ) );
				previousCheque.setActId( rs.getLong( "chq_act_id" ) );
				previousCheque.setNumber( rs.getLong( "chq_number" ) );
				if ( rs.getString( "chq_filename" ) == null ) {
					previousCheque.setDirName( "" );
				} else if ( rs.getString( "chq_filename" ).indexOf( "|VOID" ) >=0  ) {
					previousCheque.setVoided( true );
					previousCheque.setDirName( rs.getString( "chq_filename" ).substring( 0, rs.getString( "chq_filename" ).indexOf( "|" ) ) );
				} else {
					previousCheque.setDirName( rs.getString( "chq_filename" ) );
				}
				previousCheque.setDate( rs.getTimestamp( "chq_date" ) );

				// 收款人
				previousCheque.setPayee( rs.getString( "chq_payee" ) );
				// 金额
				previousCheque.setAmount( rs.getDouble( "chq_amount" ) );
				// 不记名
				previousCheque.setBearer( Boolean.parseBoolean( rs.getString( "chq_bearer" ) ) );
				// 划线
				previousCheque.setCrossed( Boolean.parseBoolean( rs.getString( "chq_crossed" ) ) );
				// 不可转让
				previousCheque.setNonNegotiable( Boolean.parseBoolean( rs.getString( "chq_non_negotiable" ) ) );
				// 禁止背书转让
				previousCheque.setNotTransferable( Boolean.parseBoolean( rs.getString( "chq_not_transferable" ) ) );
				// 仅背书给收款人
				previousCheque.setFirstPayeeOnly( Boolean.parseBoolean( rs.getString( "chq_first_payee_only" ) ) );
				// 仅付款到期日
				previousCheque.setPayableOnDateOnly( Boolean.parseBoolean( rs.getString( "chq_payable_on_date_only" ) ) );
				// 语言
				previousCheque.setLang( rs.getString( "chq_lang" ) );
				// 已打印
				previousCheque.setPrinted( Boolean.parseBoolean( rs.getString( "chq_printed" ) ) );
				// 打印时间
				previousCheque.setPrintedOn( rs.getTimestamp( "chq_printed_on" ) );
				// 作废
				previousCheque.setVoided( Boolean.parseBoolean( rs.getString( "chq_void" ) ) );
				// 备注
				String notes = rs.getString( "chq_notes" );
				if ( notes.indexOf( ":_:_:" ) >= 0 ) {
					previousCheque.setNotes( notes.substring( 0, notes.indexOf( ":_:_:" ) ) );
					previousCheque.setAuditCode( notes.substring( notes.indexOf( ":_:_:" ) + 5 ) );
				} else {
					previousCheque.setNotes( notes );
					previousCheque.setAuditCode( "" );
				}

				// 问题
				previousCheque.setDataPath( rs.getString( "chq_issue" ) );
				// 组件
				previousCheque.setComponent( rs.getString( "chq_component" ) );
				// 状态
				previousCheque.setStatus( rs.getString( "chq_status" ) );
				// db中存储的是创建id
				previousCheque.setVersion( rs.getLong( "chq_create_id" ) );
				// db中存储的是创建时间
				previousCheque.setExpiryDate( rs.getTimestamp( "chq_create_date" ) );

				previousCheque.setBatchId( rs.getLong( "chq_update_id" ) );

				previousCheque.setDueDate( rs.getTimestamp( "chq_update_date" ) );

				previousCheque.setChequeBack( rs.getString( "chq_back" ) );

				previousCheque.setChequeBackX( rs.getInt( "chq_back_x" ) );

				previousCheque.setChequeBackY( rs.getInt( "chq_back_y" ) );
				// 支票颜色
				previousCheque.setChequeColor( rs.getString( "chq_color" ) );
				// 支票备注
				previousCheque.setChequeRemark( rs.getString( "chq_remark" ) );
			}
			 selectStmt.close();
		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}
		// null here means no lower-numbered cheque exists for the account.
		return previousCheque;
	}

	/**
	 * 按照范围查询支票
	 * @param conn
	 * @param actId
	 * @param from_number
	 * @param to_number
	 * @param void_flag
	 * @return 结果集
	 * @throws InputException
	 */
	public final ArrayList findByNumberRange( Connection conn, long actId, long from_number, long to_number, boolean void_flag ) throws InputException {
		// Lists an account's cheques whose numbers fall in an inclusive range, in ascending order;
		// a bound of 0 means no limit on that side, so 0 and 0 return every cheque of the account.
		// When void_flag is true, voided cheques are dropped from the result.
		ArrayList chequeList = new ArrayList( 1000 );

		try {
			// 查询语句
			String selectString = baseAccountQuery;
			// 参数序号
			int params_order = 0;
			// Each clause added here needs a matching bind below in the same order, since the
			// placeholders are numbered by position.
			if ( from_number != 0 ) {
				selectString += " AND chq_number >= ? ";
			}
			if ( to_number != 0 ) {
				selectString += " AND chq_number <= ? ";
			}
			// The ORDER BY must come after every WHERE clause, so it is appended last.
			selectString += orderByNumberSuffix;
			// 对sql进行预编译
			try ( PreparedStatement selectStmt = conn.prepareStatement( selectString ) ) {
			// 设置每次返回1000个值
			selectStmt.setFetchSize( 1000 );
			// 设置参数值
			selectStmt.setLong( ++params_order, actId );

			// params_order keeps the index in step with the clauses appended: with from_number 0
			// and to_number 50 the query has two placeholders, the account at 1 and 50 at 2.
			if ( from_number != 0 ) {
				selectStmt.setLong( ++params_order, from_number );
			}

			// The same zero test as when the SQL was built, so clause and bind are added or
			// skipped together.
			if ( to_number != 0 ) {
				selectStmt.setLong( ++params_order, to_number );
			}

			// 执行sql
			ResultSet rs = selectStmt.executeQuery();

			// 拼接结果集
			while ( rs.next() ) {
				Cheque cheque = new Cheque();
				cheque.setId( rs.getLong( "chq_id" ) );
				cheque.setActId( rs.getLong( "chq_act_id" ) );
				cheque.setNumber( rs.getLong( "chq_number" ) );
				if ( rs.getString( "chq_filename" ) == null ) {
					cheque.setDirName( "" );
				} else if ( rs.getString( "chq_filename" ).indexOf( "|VOID" ) >=0 ) {
					cheque.setVoided( true );
					cheque.setDirName( rs.getString( "chq_filename" ).substring( 0, rs.getString( "chq_filename" ).indexOf( "|" ) ) );
				} else {
					cheque.setDirName( rs.getString( "chq_filename" ) );
				}
				cheque.setDate( rs.getTimestamp( "chq_date" ) );

				// 收款人
				cheque.setPayee( rs.getString( "chq_payee" ) );
				// 金额
				cheque.setAmount( rs.getDouble( "chq_amount" ) );
				// 不记名
				cheque.setBearer( Boolean.parseBoolean( rs.getString( "chq_bearer" ) ) );
				// 划线
				cheque.setCrossed( Boolean.parseBoolean( rs.getString( "chq_crossed" ) ) );
				// 不可转让
				cheque.setNonNegotiable( Boolean.parseBoolean( rs.getString( "chq_non_negotiable" ) ) );
				// 禁止背书转让
				cheque.setNotTransferable( Boolean.parseBoolean( rs.getString( "chq_not_transferable" ) ) );
				// 仅背书给收款人
				cheque.setFirstPayeeOnly( Boolean.parseBoolean( rs.getString( "chq_first_payee_only" ) ) );
				// 仅付款到期日
				cheque.setPayableOnDateOnly( Boolean.parseBoolean( rs.getString( "chq_payable_on_date_only" ) ) );
				// 语言
				cheque.setLang( rs.getString( "chq_lang" ) );
				// 已打印
				cheque.setPrinted( Boolean.parseBoolean( rs.getString( "chq_printed" ) ) );
				// 打印时间
				cheque.setPrintedOn( rs.getTimestamp( "chq_printed_on" ) );
				// 作废
				cheque.setVoided( Boolean.parseBoolean( rs.getString( "chq_void" ) ) );
				// 备注
				String notes = rs.getString( "chq_notes" );
				if ( notes.indexOf( ":_:_:" ) >= 0 ) {
					cheque.setNotes( notes.substring( 0, notes.indexOf( ":_:_:" ) ) );
					cheque.setAuditCode( notes.substring( notes.indexOf( ":_:_:" ) + 5 ) );
				} else {
					cheque.setNotes( notes );
					cheque.setAuditCode( "" );
				}
				// 问题
				cheque.setDataPath( rs.getString( "chq_issue" ) );
				// 组件
				cheque.setComponent( rs.getString( "chq_component" ) );
				// 状态
				cheque.setStatus( rs.getString( "chq_status" ) );
				// db中存储的是创建id
				cheque.setVersion( rs.getLong( "chq_create_id" ) );
				// db中存储的是创建时间
				cheque.setExpiryDate( rs.getTimestamp( "chq_create_date" ) );

				cheque.setBatchId( rs.getLong( "chq_update_id" ) );

				cheque.setDueDate( rs.getTimestamp( "chq_update_date" ) );

				cheque.setChequeBack( rs.getString( "chq_back" ) );

				cheque.setChequeBackX( rs.getInt( "chq_back_x" ) );

				cheque.setChequeBackY( rs.getInt( "chq_back_y" ) );
				// 支票颜色
				cheque.setChequeColor( rs.getString( "chq_color" ) );
				// 支票备注
				cheque.setChequeRemark( rs.getString( "chq_remark" ) );

				// 支票是否已作废
				if ( cheque.isVoided() && void_flag ) {
					// 如果作废则不加入集合
					continue;
				}
				// Reached only when the cheque is kept; with void_flag false voided cheques are
				// included.
				chequeList.add( cheque );
			}
			// 关闭对象
			selectStmt.close();
			}
		} catch ( SQLException sqle ) {
			// 封装异常信息，并抛出
			throw new InputException( sqle );
		}

		return chequeList;
	}


	/**
	 * 按照时间段查找
	 * @param conn
	 * @param actId
	 * @param startDate
	 * @param endDate
	 * @param addVoucher
	 * @return 结果集
	 * @throws InputException
	 */
	public final ArrayList findByDateRange( Connection conn, long actId, Timestamp startDate, Timestamp endDate, boolean addVoucher ) throws InputException {
		// Lists an account's cheques dated within an inclusive range, ordered by day then number;
		// a timestamp whose getTime() is 0 means no limit on that side. With addVoucher true it
		// also joins the payment voucher table and fills the voucher number.
		ArrayList chequeList = new ArrayList( 1000 );

		try {
			// 查询语句
			String selectString = baseAccountQuery;
			// The voucher variant must be used whenever pav_xml is read below, since
			// baseAccountQuery has no such column.
			if (addVoucher)
				selectString = baseWithVoucherQuery;
			// Placeholder counter, advanced once per bind so indices match the clauses added.
			int params_order = 0;
			// 开始时间不为空
			if ( startDate.getTime() != 0 ) {
				// A Timestamp at 0 milliseconds, the epoch, acts as the no-lower-bound marker, so
				// its clause and bind are both skipped.
				selectString += " AND chq_date >= ? ";
			}
			// 结束时间不为空
			if ( endDate.getTime() != 0 ) {
				// Inclusive upper bound; chq_date keeps its time, so a cheque later on the end day
				// than endDate's time falls outside.
				selectString += " AND chq_date <= ? ";
			}
			// 拼接排序条件
			selectString += orderByDateSuffix;

			try ( PreparedStatement selectStmt = conn.prepareStatement( selectString ) ) {
			selectStmt.setFetchSize( 1000 );
			// The account is always parameter 1; the date bounds, when present, take 2 and 3 in
			// the order their clauses were appended.
			selectStmt.setLong( ++params_order, actId );

			if ( startDate.getTime() != 0 ) {
				selectStmt.setTimestamp( ++params_order, startDate );
			}

			if ( endDate.getTime() != 0 ) {
				selectStmt.setTimestamp( ++params_order, endDate );
			}

			// Compiled once before the loop and reused for each row. ".+" is greedy, so with
			// several tags the match runs from the first opening tag to the last closing tag, and
			// "." does not cross line breaks.
			Pattern pav_number_pattern = Pattern.compile( "<pav_number>.+</pav_number>" );

			ResultSet rs = selectStmt.executeQuery();
			while ( rs.next() ) {
				Cheque cheque = new Cheque();
				cheque.setId( rs.getLong( "chq_id" ) );
				cheque.setActId( rs.getLong( "chq_act_id" ) );
				cheque.setNumber( rs.getLong( "chq_number" ) );

				if ( rs.getString( "chq_filename" ) == null ) {
					cheque.setDirName( "" );
				} else if ( rs.getString( "chq_filename" ).indexOf( "|VOID" ) >=0 ) {
					cheque.setVoided( true );
					cheque.setDirName( rs.getString( "chq_filename" ).substring( 0, rs.getString( "chq_filename" ).indexOf( "|" ) ) );
				} else {
					cheque.setDirName( rs.getString( "chq_filename" ) );
				}
				cheque.setDate( rs.getTimestamp( "chq_date" ) );

				// 收款人
				cheque.setPayee( rs.getString( "chq_payee" ) );
				// 金额
				cheque.setAmount( rs.getDouble( "chq_amount" ) );
				// 不记名
				cheque.setBearer( Boolean.parseBoolean( rs.getString( "chq_bearer" ) ) );
				// 划线
				cheque.setCrossed( Boolean.parseBoolean( rs.getString( "chq_crossed" ) ) );
				// 不可转让
				cheque.setNonNegotiable( Boolean.parseBoolean( rs.getString( "chq_non_negotiable" ) ) );
				// 禁止背书转让
				cheque.setNotTransferable( Boolean.parseBoolean( rs.getString( "chq_not_transferable" ) ) );
				// 仅背书给收款人
				cheque.setFirstPayeeOnly( Boolean.parseBoolean( rs.getString( "chq_first_payee_only" ) ) );
				// 仅付款到期日
				cheque.setPayableOnDateOnly( Boolean.parseBoolean( rs.getString( "chq_payable_on_date_only" ) ) );
				// 语言
				cheque.setLang( rs.getString( "chq_lang" ) );
				// 已打印
				cheque.setPrinted( Boolean.parseBoolean( rs.getString( "chq_printed" ) ) );
				// 打印时间
				cheque.setPrintedOn( rs.getTimestamp( "chq_printed_on" ) );
				// 作废
				cheque.setVoided( Boolean.parseBoolean( rs.getString( "chq_void" ) ) );
				// 备注
				String notes = rs.getString( "chq_notes" );
				if ( notes.indexOf( ":_:_:" ) >= 0 ) {
					cheque.setNotes( notes.substring( 0, notes.indexOf( ":_:_:" ) ) );
					cheque.setAuditCode( notes.substring( notes.indexOf( ":_:_:" ) + 5 ) );
				} else {
					cheque.setNotes( notes );
					cheque.setAuditCode( "" );
				}
				// 问题
				cheque.setDataPath( rs.getString( "chq_issue" ) );
				// 组件
				cheque.setComponent( rs.getString( "chq_component" ) );
				// 状态
				cheque.setStatus( rs.getString( "chq_status" ) );
				// db中存储的是创建id
				cheque.setVersion( rs.getLong( "chq_create_id" ) );
				// db中存储的是创建时间
				cheque.setExpiryDate( rs.getTimestamp( "chq_create_date" ) );

				cheque.setBatchId( rs.getLong( "chq_update_id" ) );

				cheque.setDueDate( rs.getTimestamp( "chq_update_date" ) );

				cheque.setChequeBack( rs.getString( "chq_back" ) );

				cheque.setChequeBackX( rs.getInt( "chq_back_x" ) );

				cheque.setChequeBackY( rs.getInt( "chq_back_y" ) );
				// 支票颜色
				cheque.setChequeColor( rs.getString( "chq_color" ) );
				// 支票备注
				cheque.setChequeRemark( rs.getString( "chq_remark" ) );

				if ( addVoucher ) {
					// 查找PAV
					String pav_xml = rs.getString( "pav_xml" );

					if ( pav_xml != null ) {

						// find() looks anywhere in the text, so surrounding XML does not stop the
						// match.
						Matcher found_pav_number = pav_number_pattern.matcher( pav_xml );

						boolean res = found_pav_number.find();

						if ( res ) {
							// group() is the whole match, tags included, and the two replace calls
							// that follow take the tags out.
							String pav_number_xml = found_pav_number.group();

							pav_number_xml = TextUtils.replace( pav_number_xml, "<pav_number>", "");

							pav_number_xml = TextUtils.replace( pav_number_xml, "</pav_number>", "");

							// The voucher number is set only when addVoucher is true and a tag
							// pair matched; otherwise it stays at whatever a new Cheque holds.
							cheque.setPavnumForRpt( pav_number_xml );
						}
					}
				}

				chequeList.add( cheque );
			}

			selectStmt.close();
			}

		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}

		return chequeList;
	}


	/**
	 * 更新时间是否一致
	 * @param conn
	 * @param chqId
	 * @param update_date
	 * @return 是否一致
	 * @throws InputException
	 */
	public final boolean existsWithUpdateDate( Connection conn, long chqId, Timestamp update_date ) throws InputException {

		// Stays false when the id is unknown or when the stored update date differs from
		// update_date.
		boolean retValue = false;

		try {

			// Compares chq_update_date for equality, so any update since update_date was read
			// gives false. update stamps chq_update_date with the current time, so the check has
			// to come before that update.
			PreparedStatement selectStmt = conn.prepareStatement( updateDateCheckQuery );

			selectStmt.setLong( 1, chqId );

			// The timestamp is compared at full precision; a value that lost its milliseconds no
			// longer matches.
			selectStmt.setTimestamp( 2, update_date );

			ResultSet rs = selectStmt.executeQuery();

			if ( rs.next() ) {
				retValue = true;
			}

			selectStmt.close();
		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}

		return retValue;
	}


	/**
	 * Refreshes the given Cheque in place from its row, looked up by chq.getId(). When no row has
	 * that id, nothing is changed and no error is raised.
	 */
	public final void reload( Connection conn, Cheque chq ) throws InputException {
		try {
			// Only the id of the argument is read before the query; every other field is
			// overwritten from the row.
			PreparedStatement selectStmt = conn.prepareStatement( byIdQuery );
			// 设置参数
			selectStmt.setLong( 1, chq.getId() );

			ResultSet rs = selectStmt.executeQuery();
			// chq_id is the lookup key, so at most one row is expected and only the first is used.
			if ( rs.next() ) {

				// Writing the id back leaves it unchanged, since the row was found by that id.
				chq.setId( rs.getLong( "chq_id" ) );
				chq.setActId( rs.getLong( "chq_act_id" ) );
				chq.setNumber( rs.getLong( "chq_number" ) );
				if ( rs.getString( "chq_filename" ) == null ) {
					chq.setDirName( "" );
				} else if ( rs.getString( "chq_filename" ).indexOf( "|VOID" ) >=0 ) {
					chq.setVoided( true );
					chq.setDirName( rs.getString( "chq_filename" ).substring( 0, rs.getString( "chq_filename" ).indexOf( "|" ) ) );
				} else {
					chq.setDirName( rs.getString( "chq_filename" ) );
				}
				chq.setDate( rs.getTimestamp( "chq_date" ) );

				// 收款人
				chq.setPayee( rs.getString( "chq_payee" ) );
				// 金额
				chq.setAmount( rs.getDouble( "chq_amount" ) );
				// 不记名
				chq.setBearer( Boolean.parseBoolean( rs.getString( "chq_bearer" ) ) );
				// 划线
				chq.setCrossed( Boolean.parseBoolean( rs.getString( "chq_crossed" ) ) );
				// 不可转让
				chq.setNonNegotiable( Boolean.parseBoolean( rs.getString( "chq_non_negotiable" ) ) );
				// 禁止背书转让
				chq.setNotTransferable( Boolean.parseBoolean( rs.getString( "chq_not_transferable" ) ) );
				// 仅背书给收款人
				chq.setFirstPayeeOnly( Boolean.parseBoolean( rs.getString( "chq_first_payee_only" ) ) );
				// 仅付款到期日
				chq.setPayableOnDateOnly( Boolean.parseBoolean( rs.getString( "chq_payable_on_date_only" ) ) );
				// 语言
				chq.setLang( rs.getString( "chq_lang" ) );
				// 已打印
				chq.setPrinted( Boolean.parseBoolean( rs.getString( "chq_printed" ) ) );
				// 打印时间
				chq.setPrintedOn( rs.getTimestamp( "chq_printed_on" ) );
				// 作废
				chq.setVoided( Boolean.parseBoolean( rs.getString( "chq_void" ) ) );
				// 备注
				String notes = rs.getString( "chq_notes" );
				if ( notes.indexOf( ":_:_:" ) >= 0 ) {
					chq.setNotes( notes.substring( 0, notes.indexOf( ":_:_:" ) ) );
					chq.setAuditCode( notes.substring( notes.indexOf( ":_:_:" ) + 5 ) );
				} else {
					chq.setNotes( notes );
					chq.setAuditCode( "" );
				}
				// 问题
				chq.setDataPath( rs.getString( "chq_issue" ) );
				// 组件
				chq.setComponent( rs.getString( "chq_component" ) );
				// 状态
				chq.setStatus( rs.getString( "chq_status" ) );
				// db中存储的是创建id
				chq.setVersion( rs.getLong( "chq_create_id" ) );
				// db中存储的是创建时间
				chq.setExpiryDate( rs.getTimestamp( "chq_create_date" ) );

				chq.setBatchId( rs.getLong( "chq_update_id" ) );

				chq.setDueDate( rs.getTimestamp( "chq_update_date" ) );

				chq.setChequeBack( rs.getString( "chq_back" ) );

				chq.setChequeBackX( rs.getInt( "chq_back_x" ) );

				chq.setChequeBackY( rs.getInt( "chq_back_y" ) );
				// 支票颜色
				chq.setChequeColor( rs.getString( "chq_color" ) );
				// 支票备注
				chq.setChequeRemark( rs.getString( "chq_remark" ) );

			}
			// 关闭对象
			selectStmt.close();
		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}
	}


	/**
	 * 插入支票信息至表中
	 * @param conn
	 * @param chq
	 * @throws InputException
	 */
	public final void insert( Connection conn, Cheque chq ) throws InputException {

		// Writes a new row with every field of chq. chq_id comes from the Cheque itself, so the
		// caller must assign a unique id first.
		try {

			// Indices 1 to 30 follow the column list of insertQuery in order.
			try ( PreparedStatement insertStmt = conn.prepareStatement( insertQuery ) ) {

			// The id is not generated by this statement.
			insertStmt.setLong( 1, chq.getId() );

			insertStmt.setLong( 2, chq.getActId() );

			insertStmt.setLong( 3, chq.getNumber() );

			// A voided cheque gets "|VOID" appended to its directory name. The readers split on
			// '|' and look for "|VOID", so a directory name holding '|' would be cut short on read.
			if ( chq.isVoided() ) {
				insertStmt.setString( 4, chq.getDirName() + "|VOID" );
			} else {
				insertStmt.setString( 4, chq.getDirName() );
			}

			insertStmt.setTimestamp( 5, chq.getDate() );

			// 收款人
			insertStmt.setString( 6, chq.getPayee() );
			// 金额
			insertStmt.setDouble( 7, chq.getAmount() );
			// 不记名
			insertStmt.setString( 8, chq.isBearer() + "" );
			// 划线
			insertStmt.setString( 9, chq.isCrossed() + "" );
			// 不可转让
			insertStmt.setString( 10, chq.isNonNegotiable() + "" );
			// 禁止背书转让
			insertStmt.setString( 11, chq.isNotTransferable() + "" );
			// 仅背书给收款人
			insertStmt.setString( 12, chq.isFirstPayeeOnly() + "" );
			// 仅付款到期日
			insertStmt.setString( 13, chq.isPayableOnDateOnly() + "" );
			// 语言
			insertStmt.setString( 14, chq.getLang() );
			// 已打印
			insertStmt.setString( 15, chq.isPrinted() + "" );
			// 打印时间
			insertStmt.setTimestamp( 16, chq.getPrintedOn() );
			// 作废
			insertStmt.setString( 17, chq.isVoided() + "" );
			// 备注
			insertStmt.setString( 18, chq.getNotes() + ":_:_:" + chq.getAuditCode() );
			// 问题
			insertStmt.setString( 19, chq.getDataPath() );
			// 组件
			insertStmt.setString( 20, chq.getComponent() );
			// 状态
			insertStmt.setString( 21, chq.getStatus() );
			// db中存储的是创建id
			insertStmt.setLong( 22, MainLauncher.sessionStore.getUserId() );
			// db中存储的是创建时间
			insertStmt.setTimestamp( 23, new Timestamp( System.currentTimeMillis() ) );

			// Create id and update id are both the session user, so a new row starts as last
			// changed by its creator.
			insertStmt.setLong( 24, MainLauncher.sessionStore.getUserId() );

			// A separate clock read from the create date, so the two timestamps may differ by a
			// few milliseconds.
			insertStmt.setTimestamp( 25, new Timestamp( System.currentTimeMillis() ) );

			insertStmt.setString( 26, chq.getChequeBack() );

			insertStmt.setInt( 27, chq.getChequeBackX() );

			insertStmt.setInt( 28, chq.getChequeBackY() );

			insertStmt.setString( 29, chq.getChequeColor() );

			insertStmt.setString( 30, chq.getChequeRemark() );
			// 执行语句
			insertStmt.executeUpdate();
			// 关闭对象
			insertStmt.close();
			}

		} catch ( SQLException sqle ) {
			// 将异常信息封装为指定异常信息
			throw new InputException( sqle );
		}
	}


	// 更新
	public final void update( Connection conn, Cheque chq ) throws InputException {
		// Rewrites every column except the create id and create date for the row whose chq_id
		// matches chq.getId(). No version check happens here; existsWithUpdateDate has to be
		// called beforehand for that.
		try {
			try ( PreparedStatement updateStmt = conn.prepareStatement( updateQuery ) ) {

			// Account and number can change here, so an update can move a cheque to another number
			// or account.
			updateStmt.setLong( 1, chq.getActId() );

			updateStmt.setLong( 2, chq.getNumber() );
			// 支票是否已作废
			if ( chq.isVoided() ) {
				// Same "|VOID" suffix as insert, so findAllFormatted and the other readers see the
				// cheque as voided.
				updateStmt.setString( 3, chq.getDirName() + "|VOID" );
			} else {
				updateStmt.setString( 3, chq.getDirName() );
			}

			updateStmt.setTimestamp( 4, chq.getDate() );
			// 收款人
			updateStmt.setString( 5, chq.getPayee() );
			// 金额
			updateStmt.setDouble( 6, chq.getAmount() );
			// 不记名
			updateStmt.setString( 7, chq.isBearer() + "" );
			// 划线
			updateStmt.setString( 8, chq.isCrossed() + "" );
			// 不可转让
			updateStmt.setString( 9, chq.isNonNegotiable() + "" );
			// 禁止背书转让
			updateStmt.setString( 10, chq.isNotTransferable() + "" );
			// 仅背书给收款人
			updateStmt.setString( 11, chq.isFirstPayeeOnly() + "" );
			// 仅付款到期日
			updateStmt.setString( 12, chq.isPayableOnDateOnly() + "" );
			// 语言
			updateStmt.setString( 13, chq.getLang() );
			// 已打印
			updateStmt.setString( 14, chq.isPrinted() + "" );
			// 打印时间
			updateStmt.setTimestamp( 15, chq.getPrintedOn() );
			// 作废
			updateStmt.setString( 16, chq.isVoided() + "" );
			// 备注
			updateStmt.setString( 17, chq.getNotes() + ":_:_:" + chq.getAuditCode() );
			// 问题
			updateStmt.setString( 18, chq.getDataPath() );
			// 组件
			updateStmt.setString( 19, chq.getComponent() );
			// 状态
			updateStmt.setString( 20 , chq.getStatus() );

			// The update id and date record the session user and the current time, replacing the
			// values that existsWithUpdateDate compares against.
			updateStmt.setLong( 21, MainLauncher.sessionStore.getUserId() );

			updateStmt.setTimestamp( 22, new Timestamp( System.currentTimeMillis() ) );

			updateStmt.setString( 23, chq.getChequeBack() );

			updateStmt.setInt( 24, chq.getChequeBackX() );

			updateStmt.setInt( 25, chq.getChequeBackY() );
			// 支票颜色
			updateStmt.setString( 26, chq.getChequeColor() );
			// 支票备注
			updateStmt.setString( 27, chq.getChequeRemark() );

			// chq_id is the last placeholder, matching the WHERE clause at the end of updateQuery.
			updateStmt.setLong( 28, chq.getId() );

			// An id with no row updates nothing and raises no error, since the update count is not
			// checked.
			updateStmt.executeUpdate();

			updateStmt.close();
			}
		} catch ( SQLException sqle ) {
			throw new InputException( sqle );
		}
	}

	/**
	 * Removes rows by the cheque's account and number; its id is not used, so every row of that
	 * account with that number is deleted.
	 */
	public final void delete( Connection conn, Cheque chq ) throws InputException {

		try {

			try ( PreparedStatement deleteStmt = conn.prepareStatement( deleteQuery ) ) {

			deleteStmt.setLong( 1, chq.getActId() );

			deleteStmt.setLong( 2, chq.getNumber() );

			// Deleting a number with no rows changes nothing and raises no error, since the count
			// is not checked.
			deleteStmt.executeUpdate();

			deleteStmt.close();
			}

		} catch ( SQLException sqle ) {

			throw new InputException( sqle );
		}
	}
}
