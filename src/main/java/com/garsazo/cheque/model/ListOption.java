/*
 * Pairs a display label, which toString returns, with a separate value read through getValue.
 */
package com.garsazo.cheque.model;

public final class ListOption {
	private String label;
	private String value;
	
	public ListOption(String label, String value) {
		this.label = label;
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return label;
	}
}
