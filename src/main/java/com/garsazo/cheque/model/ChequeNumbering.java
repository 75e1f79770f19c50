package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.DocumentationDao;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.sql.Connection;

/**
 * Encapsulates information required for cheque numbering.
 * 
 *
 */
public final class ChequeNumbering {

	private long id = -1;
	private String name = "";
	private String rename = "";
	private String ext = "";
	private long initNumber = 0;
	private long currNumber = 0;
	private String numberPattern = "";

	/**
	 * Lists and combo boxes show the rename text, not the name.
	 */
	public String toString() {
		return rename;
	}
	
	/**
	 * Convert the details of this object to an XML string.
	 * @return XML string.
	 */
	public String toXml() {
		
		StringBuffer buff = new StringBuffer();
		
		buff.append("<documentation>");
		// The <registered> element mirrors MainLauncher.debugMode: true only in debug mode.
		if (!MainLauncher.debugMode) {
			buff.append("<registered>false</registered>");
		}
		else {
			buff.append("<registered>true</registered>");
		}
		buff.append("<id>" + id + "</id>");
		// name and rename are XML-escaped. ext and number_pattern are written as they are.
		buff.append("<name>" + TextUtils.escapeXml(name) + "</name>");
		buff.append("<rename>" + TextUtils.escapeXml(rename) + "</rename>");
		buff.append("<ext>" + ext + "</ext>");
		buff.append("<init_number>" + initNumber + "</init_number>");
		buff.append("<curr_number>" + currNumber + "</curr_number>");
		buff.append("<number_pattern>" + numberPattern + "</number_pattern>");
		buff.append("</documentation>");
		
		return buff.toString();
	}
	
	public void save(Connection conn) throws InputException {
		
		DocumentationDao dao = new DocumentationDao();
		dao.loadDocumentation(conn, this);		
	}
	
	public void delete(Connection conn) throws InputException {
		DocumentationDao dao = new DocumentationDao();
		dao.saveDocumentation(conn, this);
	}
	
	/**
	 * Get the name of this record.
	 * @return Name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Set the name of this record.
	 * @param name Name
	 */
	public void setName(String name) {
		// String setters in this class turn null into "", so toXml and formatNumber never meet a
		// null field.
		if (name == null)
			name = "";
		this.name = name;
	}
	
	/**
	 * Get the primary ID of this record.
	 * @return ID
	 */
	public long getId() {
		return id;
	}
	
	/**
	 * Set the primary ID of this record.
	 * @param id ID
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Get the starting number for cheque numbering
	 * @return Number
	 */
	public long getInitNumber() {
		return initNumber;
	}
	
	/**
	 * Set the starting number for cheque numbering
	 * @param initNumber Number
	 */
	public void setInitNumber(long initNumber) {
		this.initNumber = initNumber;
	}
	
	/**
	 * Get the current number for cheque numbering.
	 * @return Number
	 */
	public long getCurrNumber() {
		return currNumber;
	}
	
	/**
	 * Set the current number for cheque numbering.
	 * @param currNumber Number
	 */
	public void setCurrNumber(long currNumber) {
		this.currNumber = currNumber;
	}
	
	/**
	 * Format the current cheque number according to the number pattern,
	 * with an empty text in place of {CHEQUE_NUMBER}.
	 * @return Formatted number
	 */
	public String getFormattedNumber() {
		// The pattern has no '#' here, so an unset pattern gives just the bare current number.
		return formatNumber("");
	}

	/**
	 * Format the current cheque number according to the number pattern,
	 * with the given text in place of {CHEQUE_NUMBER}.
	 * @return Formatted number
	 */
	public String formatNumber(String template) {
		StringBuffer buff = new StringBuffer();
		String btf = numberPattern;
		// Only the first '#' marks the number slot. Any later '#' is copied as literal text.
		int hashIndex = btf.indexOf("#");
		if (hashIndex < 0) {
			// With no '#', the pattern text is dropped and the output is just the number. The
			// placeholder replacements below then find nothing to replace.
			buff.append(currNumber + "");
		}
		else {
			// find number of digits in the original number pattern
			int slotStart = hashIndex;
			// '0' characters directly before the '#' also count as digits
			for (;;) {						
				if (slotStart == 0) {
					break;
				}
				char at = btf.charAt(slotStart - 1);
				if (at == '0') {
					--slotStart;
				}
				else {
					break;
				}
			}
			String currNumberText = currNumber + "";
			// Width of the slot is the '#' plus the zeros before it. For pattern "CHQ00#-{YY}" and
			// number 42: hashIndex=5, slotStart=3, width 3, giving "CHQ042-{YY}" before placeholders are
			// filled. Zeros that belong to the prefix count too, so "A100#" has width 3 and prefix
			// "A".
			int currPrintableLength = hashIndex - slotStart + 1;
			int currActualLength = currNumberText.length();
			if (slotStart > 0) {
				buff.append(btf.substring(0, slotStart));
			}
		
			if (currActualLength <= currPrintableLength) {
				for (int i = 0; i < (currPrintableLength - currActualLength); i++) {
					buff.append("0");
				}
				buff.append(currNumberText);
			}
			else {
				// A number wider than the slot is printed in full, never truncated.
				buff.append(currNumberText);
			}
			
			if (hashIndex < btf.length()) {
				// When '#' is the last character this appends "".
				buff.append(btf.substring(hashIndex + 1));
			}
		}
		
		// Trimming happens before placeholders are filled, so spaces that come from their values
		// are kept.
		String b2 = buff.toString().trim();
		
		// Add in other information
		if (btf.indexOf("{YY}") >= 0) {
			b2 = TextUtils.replace(b2, "{YY}", TextUtils.currentYear(2));
		}
		if (btf.indexOf("{YYYY}") >= 0) {
			b2 = TextUtils.replace(b2, "{YYYY}", TextUtils.currentYear(4));
		}
		if (btf.indexOf("{M}") >= 0) {
			b2 = TextUtils.replace(b2, "{M}", TextUtils.currentMonth());
		}
		
		// Add in the given cheque number text (if any)
		if (btf.indexOf("{CHEQUE_NUMBER}") >= 0) {
			b2 = TextUtils.replace(b2, "{CHEQUE_NUMBER}", template);
		}
		
		return b2;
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

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		if (ext == null) {
			ext = "";
		}
		this.ext = ext;
	}

	public String getNumberPattern() {
		return numberPattern;
	}

	public void setNumberPattern(String numberPattern) {
		if (numberPattern == null) {
			numberPattern = "";
		}
		this.numberPattern = numberPattern;
	}
}
