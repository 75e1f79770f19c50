/*
 * Orders cheque number strings numerically after each is passed through ChequeUtils.replaceFirst
 * with "[VOID]" and an empty replacement, with blank or non-numeric text sorting first.
 */
package com.garsazo.cheque.app;

import java.util.Comparator;

import com.garsazo.cheque.ui.ChequeUtils;

final class NumericVoidComparator implements Comparator{

	NumericVoidComparator(MainFrame owner){}
	
	@Override
	public final int compare(Object left, Object right) {
		String leftText = (String)left;
		String rightText = (String)right;
		
		leftText = ChequeUtils.replaceFirst(leftText, "[VOID]", "");
		rightText = ChequeUtils.replaceFirst(rightText, "[VOID]", "");
		
		// Blank or unparsable text keeps -9999999999, e.g. "abc" against "15" compares -9999999999
		// with 15 and returns -1; two such values compare equal.
		long val1 = -9999999999L;
		long val2 = -9999999999L;
		
		try{if(leftText.trim().length() > 0)
				val1 = Long.parseLong(leftText.trim());
		}
		catch(NumberFormatException e){
			//Ignore
		}
		
		try{
			if(rightText.trim().length() > 0)
				val2 = Long.parseLong(rightText.trim());
		}
		catch(NumberFormatException e){
			//Ignore
		}					
		
		Long longVal1 = val1;
		Long longVal2 = val2;
		
		return longVal1.compareTo(longVal2);
	}
	@Override
	public final boolean equals(Object obj) {
		return super.equals(obj);
	}
}
