package com.garsazo.cheque.report;

import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.dao.DepositDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ChequebookDao;
import com.garsazo.cheque.ui.DatabaseManager;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Represents a deposit transaction.
 */
public final class Deposit {
	
	/** The id. */
	private long id;
	
	/** The amount. */
	private double amount;
	
	/** The date. */
	private Timestamp date;
	
	/** The description. */
	private String description;
	
	/**
	 * Instantiates a new deposit.
	 */
	public Deposit() {
		// Defaults: id -1, zero amount, date set to the time of construction, and an empty
		// description rather than null.
		id = -1;
		amount = 0;
		date = new Timestamp(Calendar.getInstance().getTimeInMillis());
		description = "";
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		// Fields are joined with no separator, so id 5 and amount 12.5 give "512.5" followed by
		// the date and description.
		StringBuffer sb = new StringBuffer();
		sb.append(this.id);
		sb.append(this.amount);
		sb.append(this.date);
		sb.append(this.description);
		return sb.toString();
	}
	
	/**
	 * Load deposits.
	 *
	 * @param conn the conn
	 * @param accountId the account id
	 * @param startDate the start date
	 * @param endDate the end date
	 * @return the array list
	 * @throws AppException the app exception
	 */
	public static ArrayList loadDeposits(Connection conn, long accountId, Timestamp startDate,
			Timestamp endDate) throws AppException {
		
		DepositDao dao = new DepositDao();
		return dao.listDeposits(conn, accountId, startDate, endDate);
	}
	
	//implement getters and setters
	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public final long getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public final void setId(long id) {
		this.id = id;
	}

	/**
	 * Gets the amount.
	 *
	 * @return the amount
	 */
	public final double getAmount() {
		return amount;
	}

	/**
	 * Sets the amount.
	 *
	 * @param amount the new amount
	 */
	public final void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * Gets the date.
	 *
	 * @return the date
	 */
	public final Timestamp getDate() {
		return date;
	}

	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	public final void setDate(Timestamp date) {
		this.date = date;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public final void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Builds the xml.
	 *
	 * @param list the list
	 * @param year the year
	 * @param accountId the account id
	 * @return the string
	 */
	private static String buildXml(ArrayList list, String year, long accountId) {
		
		//render xml
		StringBuffer sbXml = new StringBuffer();
		sbXml.append("<deposit_list year=\"" + year + "\">");
		
		//add header
		try {
			// The account header uses a connection of its own; if loading fails with SQLException
			// or AppException the header is left out and the deposit list is still built.
			Connection conn = DatabaseManager.getConnection();
			try {
				Account account = new Account();
				account.setId(accountId);
				account.load(conn);
				sbXml.append(account.toXml());
			} finally {
				conn.close();
			}
		} catch (java.sql.SQLException ex) {
		} catch (AppException ex) {
		}
		
		//loop deposits
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Deposit dep = (Deposit)it.next();
			StringBuffer sb = new StringBuffer();
			sb.append("<deposit>");
			// The date uses Timestamp text and the amount uses Double text, for example 1500.0;
			// only the description is escaped.
			sb.append("<date>" + dep.date + "</date>");
			sb.append("<amount>" + dep.amount + "</amount>");
			sb.append("<description>" + ChequeUtils.escapeHtml(dep.description)
					+ "</description>");
			sb.append("</deposit>");
			sbXml.append(sb.toString());
		}
		
		sbXml.append("</deposit_list>");
		return sbXml.toString();
	}

	
	
	/**
	 * Export pdf.
	 *
	 * @param pdfOut the pdf out
	 * @param list the list
	 * @param year the year
	 * @param accountId the account id
	 */
	public static void exportPdf(String pdfOut, ArrayList list, String year, long accountId) {
		
		try {
			File outFile = new File(pdfOut);
			// The stylesheet path is <xsl path>/pdf/dep.xsl.
			File stylesheet = new File(DbPatch.resolvePath("xsl")
				+ File.separator + "pdf" + File.separator + "dep.xsl");
			Connection conn = DatabaseManager.getConnection();
			//render PDF (pdfOut)
			ChequebookDao.renderPdf(buildXml(list, year, accountId), stylesheet, outFile);
			
			conn.close();
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
		} 
		
		
	}
	
	
	/**
	 * Export html.
	 *
	 * @param htmlOut the html out
	 * @param list the list
	 * @param year the year
	 * @param accountId the account id
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static void exportHtml(String htmlOut, ArrayList list, String year, long accountId) throws IOException {
		
		try {
			File stylesheet = new File(DbPatch.resolvePath("xsl")
				+ File.separator + "html" + File.separator + "dep.xsl");
			String result = "";
			
			// When the HTML stylesheet is missing, result stays empty and an empty file is still
			// written.
			if (stylesheet.exists()) {
				Connection conn = DatabaseManager.getConnection();
				try {
					//render HTML
					String xml = buildXml(list, year, accountId);
					result = PdfUtils.applyXslt(xml, stylesheet, new StringWriter());
				} finally {
					conn.close();
				}
			}
			
			File h = new File(htmlOut);
			// htmlOut must include a parent directory; for a bare file name getParentFile returns
			// null.
			h.getParentFile().mkdirs();
			ChequeBook.writeFile(h, result);
		} catch (AppException ex) {
			throw new IOException(ex.getMessage(), ex);
		} catch (java.sql.SQLException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
		
		
	}

}
