package com.garsazo.cheque.report;

import java.util.HashMap;

/**
 * HashMap with a lookup that yields an empty string for missing keys.
 */
public final class ParamMap extends HashMap {
	
	/**
	 * A key stored with a null value returns null, not the empty string.
	 */
	public final String getValueOrEmpty(String key) {
		if (containsKey(key)) {
			return (String) get(key);
		} else {
			return "";
		}
	}
}
