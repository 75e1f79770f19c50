package com.garsazo.cheque.ui;

import java.sql.Timestamp;

/**
 * Reads the dates of imported rows.
 */
public class DateUtils {

	/**
	 * Reads a date given as year, month and day, such as "2024/03/05" or "2024-3-5" (the form the
	 * import writes for date cells), as the start of that day. Throws IllegalArgumentException for
	 * any other text.
	 */
	public static Timestamp parseDate(String value) {
		return Timestamp.valueOf(ChequeUtils.replaceAll2(value.trim(), "/", "-") + " 00:00:00.000");
	}
}
