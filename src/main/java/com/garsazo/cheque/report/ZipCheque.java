package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.ChequeDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;

/**
 * The archive record of an issued cheque: a row of the CHEQUE table naming the file that holds
 * the cheque of an account (cheque book). The rows of an archived (zipped) account are kept as
 * XML text outside the database and put back from it.
 */
public final class ZipCheque {

	private long id = -1;
	private long actId = -1;
	private long number = 0;
	private String fileName = "";
	private Timestamp date = null;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getActId() {
		return actId;
	}

	public void setActId(long actId) {
		this.actId = actId;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Timestamp getDate() {
		return date;
	}

	public void setDate(Timestamp date) {
		this.date = date;
	}

	public static ArrayList findByAccountId(Connection conn, long actId) throws AppException {
		return new ChequeDao().findByAccountId(conn, actId);
	}

	public static void deleteByAccountId(Connection conn, long actId) throws AppException {
		new ChequeDao().deleteByAccountId(conn, actId);
	}

	/**
	 * The records as "<cheque_list><cheque chq_id= act_id= number= date=>file name</cheque>...";
	 * the date is kept in milliseconds, empty when unset.
	 */
	public static String toXml(ArrayList list) {
		StringBuffer xml = new StringBuffer();
		xml.append("<cheque_list>");
		for (Iterator it = list.iterator(); it.hasNext();) {
			ZipCheque c = (ZipCheque) it.next();
			xml.append("<cheque chq_id=\"" + c.id + "\" act_id=\"" + c.actId + "\" number=\"" + c.number
					+ "\" date=\"" + (c.date == null ? "" : String.valueOf(c.date.getTime())) + "\">");
			xml.append(ChequeUtils.escapeHtml(c.fileName == null ? "" : c.fileName));
			xml.append("</cheque>");
		}
		xml.append("</cheque_list>");
		return xml.toString();
	}

	/**
	 * Reads back the records written by toXml; an empty or unreadable text gives an empty list.
	 */
	public static ArrayList parseXml(String xml) {
		ArrayList list = new ArrayList();
		if (xml == null || xml.trim().length() == 0) {
			return list;
		}
		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = builder.build(new StringReader(xml));
			for (Iterator it = document.getDescendants(Filters.element("cheque")).iterator(); it.hasNext();) {
				Element elem = (Element) it.next();
				ZipCheque c = new ZipCheque();
				c.setId(Long.parseLong(elem.getAttributeValue("chq_id", "-1")));
				c.setActId(Long.parseLong(elem.getAttributeValue("act_id", "-1")));
				c.setNumber(Long.parseLong(elem.getAttributeValue("number", "0")));
				String date = elem.getAttributeValue("date", "");
				c.setDate(date.length() == 0 ? null : new Timestamp(Long.parseLong(date)));
				c.setFileName(elem.getText());
				list.add(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
