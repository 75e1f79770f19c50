package com.garsazo.cheque.model;

import com.garsazo.cheque.model.LabelDao;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Encapsulates print label information.
 * A label gives a new text for a named piece of text on a printed document.
 * 
 *
 */
public final class Label {

	private long id = -1;
	private String docName = "";
	private String code = "";
	private String name = "";
	private String rename = "";
	
	public String toString() {
		return "[" + id + "||" + docName + "||" + code + "||" + name + "||" + rename + "]";
	}
	
	/**
	 * Convert the details of this object to an XML string.
	 * @return XML string.
	 */
	public String toXml() {
		
		StringBuffer buff = new StringBuffer();
		
		buff.append("<label>");
		// Every label carries its own copy of the encoded data path.
		buff.append("<data_path>" + Letterhead.encodedDataPath() + "</data_path>");
		buff.append("<id>" + id + "</id>");
		buff.append("<doc_name>" + TextUtils.escapeXml(docName) + "</doc_name>");
		buff.append("<code>" + code + "</code>");
		buff.append("<name>" + TextUtils.escapeXml(name) + "</name>");
		
		String wmOpen = "";
		// The direction attribute depends only on rename and is applied only to the <rename>
		// element.
		if (TextUtils.isRightToLeft(rename)) {
			wmOpen = " wm=\"rl-tb\"";
		}
		
		// Runs after escaping. Each literal backslash-n pair stored in rename becomes "&#10;",
		// which is a line break in the output.
		buff.append("<rename" + wmOpen + ">" + TextUtils.replace(TextUtils.escapeXml(rename), "\\n", "&#10;") + "</rename>");
		buff.append("</label>");
		return buff.toString();
	}
	
	/**
	 * Convert the details of a list of labels to an XML string.
	 * @return XML string.
	 */
	public static String toXmlList(ArrayList list) {
		StringBuffer buff = new StringBuffer();
		
		buff.append("<label_list>");
		Iterator<Label> it = list.iterator();
		while (it.hasNext()) {
			Label lab = it.next();
			buff.append(lab.toXml());
		}
		buff.append("</label_list>");
		return buff.toString();
	}
	
	/**
	 * Load up the list of labels for the specified document.
	 * @param conn Connection
	 * @param docName Document name
	 * @return Loaded array
	 */
	public static ArrayList loadForDocument(Connection conn, String docName) throws InputException {
		LabelDao dao = new LabelDao();
		return dao.listLabels(conn, docName);
	}

	public void setDocName(String docName) {
		if (docName == null) {
			docName = "";
		}
		this.docName = docName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (name == null) {
			name = "";
		}
		this.name = name;
	}

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		if (rename == null) {
			rename = "";
		}
		this.rename = rename;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		if (code == null) {
			code = "";
		}
		this.code = code;
	}
}
