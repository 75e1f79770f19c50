/*
 * Derives a key from a serial. The serial is split on ':' or '-' and its parts are reordered by
 * indexOrder and joined. The joined text goes through PdfUtils.encryptValue and is upper-cased,
 * then every non-alphanumeric character is replaced according to its position. The static title
 * and version are read from the package's manifest attributes.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.PdfUtils;

public class AppInfo {
	public static final int[] indexOrder = { 1, 0, 5, 2, 4, 3 };
	public static String implementationTitle = AppInfo.class.getPackage().getImplementationTitle();
	public static String implementationVersion = AppInfo.class.getPackage().getImplementationVersion();

	public static String formatSerial(final String serial) {
		String[] parts = null;
		// A colon takes precedence over a dash; a serial with neither yields null.
		if (serial.indexOf(":") >= 0) {
			parts = serial.split(":");
		} else if (serial.indexOf("-") >= 0) {
			parts = serial.split("-");
		}
		if (parts == null) {
			return null;
		}
		String[] orderedParts = new String[parts.length];
		for (int i = 0; i < parts.length && i < 6; i++) {
			// Part i lands in slot indexOrder[i], so six parts A,B,C,D,E,F join as B:A:D:F:E:C.
			orderedParts[AppInfo.indexOrder[i]] = parts[i];
		}

		StringBuffer text = new StringBuffer();
		for (int i = 0; i < orderedParts.length; i++) {
			text.append(orderedParts[i]);
			if (i != (orderedParts.length - 1)) {
				text.append(":");
			}
		}
		final String input = text.toString();
		final String cipherText = ChequeUtils.replaceAll2(input, ":", "");
		char[] charKey = null;
		try {
			final String key2 = PdfUtils.encryptValue(cipherText).toUpperCase();
			charKey = key2.toCharArray();
			for (int i2 = 0; i2 < charKey.length; i2++) {
				// Anything outside 0-9, A-Z and a-z becomes '0', '-' or '1' by index mod 3; for
				// example, a '+' at index 4 becomes '-'.
				if (charKey[i2] < '0' || charKey[i2] > 'z' || (charKey[i2] > '9' && charKey[i2] < 'A')
						|| (charKey[i2] > 'Z' && charKey[i2] < 'a')) {
					if (i2 % 3 == 0) {
						charKey[i2] = '0';
					} else if (i2 % 3 == 1) {
						charKey[i2] = '-';
					} else if (i2 % 3 == 2) {
						charKey[i2] = '1';
					}
				} else {
					charKey[i2] = charKey[i2];
				}
			}
		} catch (AppException e) {
			final AppException ex = e;
			ex.printStackTrace();
		}
		// charKey is still null here only when encryptValue threw AppException.
		if (charKey == null) {
			return null;
		}
		return new String(charKey);
	}
}
