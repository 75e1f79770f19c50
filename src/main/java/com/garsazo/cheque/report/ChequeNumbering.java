package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.dao.DocumentationDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;

import java.sql.Connection;

/**
 * Cheque and documentation numbering metadata.
 * <p>
 * Represents a documentation entry together with its number pattern.
 */
public final class ChequeNumbering {

	//fields
	/** The id. */
	private long id;

	/** The name. */
	private String name;

	/** The rename. */
	private String rename;

	/** The ext. */
	private String ext;

	/** The init number. */
	private long initNumber;

	/** The curr number. */
	private long currNumber;

	/** The number pattern. */
	private String numberPattern;

	/**
	 * Instantiates a new cheque numbering.
	 */
	public ChequeNumbering() {
		// Defaults: id -1, empty strings rather than null, and both counters at zero.
		id = -1;
		name = "";
		rename = "";
		ext = "";
		initNumber = 0;
		currNumber = 0;
		numberPattern = "";
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		// The display text is the rename, not the name.
		return this.rename;
	}

	/**
	 * To xml.
	 *
	 * @return the string
	 */
	protected final String toXml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<documentation>");
		// The registered flag mirrors MainLauncher.licenseValid at the time of the call.
		if (!MainLauncher.licenseValid) {
			sb.append("<registered>false</registered>");
		} else {
			sb.append("<registered>true</registered>");
		}
		sb.append("<id>" + this.id + "</id>");
		sb.append("<name>" + ChequeUtils.escapeHtml(this.name) + "</name>");
		sb.append("<rename>" + ChequeUtils.escapeHtml(this.rename) + "</rename>");
		sb.append("<ext>" + this.ext + "</ext>");
		sb.append("<init_number>" + this.initNumber + "</init_number>");
		sb.append("<curr_number>" + this.currNumber + "</curr_number>");
		sb.append("<number_pattern>" + this.numberPattern + "</number_pattern>");
		sb.append("</documentation>");
		return sb.toString();
	}

	//data access
	/**
	 * Load.
	 *
	 * @param conn the conn
	 */
	public final void load(Connection conn) throws AppException {
		DocumentationDao docDao = new DocumentationDao();
		docDao.load(conn, this);
	}

	/**
	 * Save.
	 *
	 * @param conn the conn
	 * @throws AppException the app exception
	 */
	public final void save(Connection conn) throws AppException {
		DocumentationDao docDao = new DocumentationDao();
		docDao.save(conn, this);
	}

	//getters and setters

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public final void setName(String name) {
		this.name = name;
	}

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
	 * Gets the inits the number.
	 *
	 * @return the inits the number
	 */
	public final long getInitNumber() {
		return initNumber;
	}

	/**
	 * Sets the inits the number.
	 *
	 * @param initNumber the new inits the number
	 */
	public final void setInitNumber(long initNumber) {
		this.initNumber = initNumber;
	}

	/**
	 * Gets the curr number.
	 *
	 * @return the curr number
	 */
	public final long getCurrNumber() {
		return currNumber;
	}

	/**
	 * Sets the curr number.
	 *
	 * @param currNumber the new curr number
	 */
	public final void setCurrNumber(long currNumber) {
		this.currNumber = currNumber;
	}
	
	/**
	 * Format a leading-zero according to the format pattern.
	 *
	 * @return the string
	 */
	public final String formatNumber() {
		// With no cheque number, any {CHEQUE_NUMBER} placeholder is replaced by an empty string.
		return this.formatNumber("");
	}
	
	/**
	 * Formats the current number according to the number pattern.
	 *
	 * @param chequeNumber cheque number injected into the pattern
	 * @return formatted string
	 */
	public final String formatNumber(String chequeNumber) {
		StringBuffer sb = new StringBuffer();
		String pattern = this.numberPattern;
		// Only the first "#" is a number slot; any later "#" is copied literally as part of the
		// suffix.
		int firstHash = pattern.indexOf("#");
		// Without "#", only the number is returned and all pattern text, placeholders included, is
		// dropped.
		if (firstHash < 0) {
			//no # found
			sb.append(currNumber);
		} else {

			int i = firstHash;
			//find number of 0
			while (i != 0) {
				char currChar = pattern.charAt(i - 1);
				if (currChar != '0') {
					break;
				}
				i--;
			}
			String str = currNumber + "";
			int len = str.length();
			// For "INV-000#" with currNumber 42: firstHash 7, i 4, width 4, prefix "INV-", giving
			// "INV-0042".
			int patternLen = firstHash - i + 1;
			if (i > 0) {
				sb.append(pattern.substring(0, i));
			}
			if (len <= patternLen) {
				for (int j = 0; j < patternLen - len; j++) {
					sb.append("0");
				}
				sb.append(str);
			} else {
				sb.append(str);
			}
			if (firstHash < pattern.length()) {
				// Copies the text after "#"; this is empty when "#" is the last character.
				sb.append(pattern.substring(firstHash + 1));
			}
		}
		// Trimming removes any leading or trailing spaces from the pattern.
		String result = sb.toString().trim();
		//replace year
		if (pattern.indexOf("{YY}") >= 0) {
			result = ChequeUtils.replaceAll2(result, "{YY}",
					ChequeUtils.getCurrentYear(2));
		}
		if (pattern.indexOf("{YYYY}") >= 0) {
			result = ChequeUtils.replaceAll2(result, "{YYYY}",
					ChequeUtils.getCurrentYear(4));
		}
		//replace month
		if (pattern.indexOf("{M}") >= 0) {
			result = ChequeUtils.replaceAll2(result, "{M}", ChequeUtils
					.getCurrentMonthTwoDigits());
		}
		//replace cheque number
		if (pattern.indexOf("{CHEQUE_NUMBER}") >= 0) {
			result = ChequeUtils.replaceAll2(result, "{CHEQUE_NUMBER}",
					chequeNumber);
		}
		return result;
	}

	/**
	 * Gets the rename.
	 *
	 * @return the rename
	 */
	public final String getRename() {
		return rename;
	}

	/**
	 * Sets the rename.
	 *
	 * @param rename the new rename
	 */
	public final void setRename(String rename) {
		this.rename = rename;
	}

	/**
	 * Gets the ext.
	 *
	 * @return the ext
	 */
	public final String getExt() {
		return ext;
	}

	/**
	 * Sets the ext.
	 *
	 * @param ext the new ext
	 */
	public final void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * Gets the number pattern.
	 *
	 * @return the number pattern
	 */
	public final String getNumberPattern() {
		return numberPattern;
	}

	/**
	 * Sets the number pattern.
	 *
	 * @param numberPattern the new number pattern
	 */
	public final void setNumberPattern(String numberPattern) {
		this.numberPattern = numberPattern;
	}

	/** The names NumberingPatternDialog's start field verifier uses: start = init, next = curr. */
	public final long getStartNumber() {
		return getInitNumber();
	}

	public final void setStartNumber(long startNumber) {
		setInitNumber(startNumber);
	}

	public final void setNextNumber(long nextNumber) {
		setCurrNumber(nextNumber);
	}

	/** The name NumberingPatternDialog's pattern field listener uses for setNumberPattern. */
	public final void setPattern(String numberPattern) {
		setNumberPattern(numberPattern);
	}


	// Names of the batch cheque dialog (ChequeDialog): the numbering key, and the next cheque
	// number it shows, as plain digits.
	public final void setType(String type) {
		setExt(type);
	}

	public final void setNumber(long number) {
		setCurrNumber(number);
	}

	public final String getNumberText() {
		return String.valueOf(currNumber);
	}

}
