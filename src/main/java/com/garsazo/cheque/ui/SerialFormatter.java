package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.ChequeAppUtils;

// for formatting a plain serial number into readable format
public class SerialFormatter {

	/* this is the desired order of segments: segment i is moved to position order[i] */
	public static final int[] order = {4, 0, 1, 5, 3, 2};
	/**
	 * Read from the package manifest. StartupTask records the title after showing the update
	 * dialog.
	 */
	public static String implementationTitle = SerialFormatter.class.getPackage().getImplementationTitle();
	public static String implementationVersion = SerialFormatter.class.getPackage().getImplementationVersion();
	
	public static String formatSerial(String cleanSn) {
		String retval = "";
		String[] segments = null;
		// The colon is checked first. Input with neither separator returns null.
		if (cleanSn.indexOf(":") >= 0)
			segments = cleanSn.split(":");
		else if (cleanSn.indexOf("-") >= 0)
			segments = cleanSn.split("-");
		
		if (segments == null)
			return null;
		
		// The reorder assumes six segments, one per entry of order.
		String[] reOrdered = new String[segments.length];
		
		for (int i = 0; i < segments.length && i < order.length; i++) {
			reOrdered[order[i]] = segments[i];
		} // end for

		// build the canonical version of the serial number
		for (int i = 0; i < reOrdered.length; i++) {
			retval += reOrdered[i];
			if (i != reOrdered.length - 1)
				retval += ":";
		} // end for		
		
		char[] hashedSn = null;
		try {
		    // The separators are removed before encrypting, so only the segment text is encrypted.
		    String key = TextUtils.replaceAll(retval, ":", "");
		    String hash = ChequeAppUtils.encrypt(key, 534210L).toUpperCase();
		    hashedSn = new char[hash.toCharArray().length];
		    for (int i = 0; i < hash.toCharArray().length; i++) {
		    	// Keeps only ASCII digits and letters. Any other character is replaced by a value
		    	// chosen from its index: i%3 gives 0 → '0', 1 → '-', 2 → '1'. The output has the
		    	// same length as the encrypted text.
		    	if ((hash.toCharArray()[i] >= '0' && hash.toCharArray()[i] <= 'z') && 
		    		(hash.toCharArray()[i] <= '9' || hash.toCharArray()[i] >= 'A') && 
		    		(hash.toCharArray()[i] <= 'Z' || hash.toCharArray()[i] >= 'a'))
		    		hashedSn[i] = hash.toCharArray()[i];
		    	else {
		    		if (i % 3 == 0)
		    			hashedSn[i] = '0';
		    		else if (i % 3 == 1)
		    			hashedSn[i] = '-';
		    		else if (i % 3 == 2)
		    			hashedSn[i] = '1';
		    	} // end if
		    } // end for
		} catch (RuntimeException ieex) {
		      ieex.printStackTrace();
		} // end catch
		return new String(hashedSn);
	} // end method formatSerial
} // end class SerialFormatter
