/*
 * Orders strings as whole numbers after the [VOID] marker is removed and the text trimmed.
 */
package com.garsazo.cheque.app;

import java.util.Comparator;

import com.garsazo.cheque.io.StringUtils;

final class VoidNumberComparator implements Comparator{
	VoidNumberComparator(MainFrame frame){
	}
	
	@Override
	public final int compare(Object o1, Object o2){
		String s1 = (String)o1;
		String s2 = (String)o2;
		
		s1 = StringUtils.replace(s1, "[VOID]", "");
		s2 = StringUtils.replace(s2, "[VOID]", "");
		
		// Blank or non-numeric text keeps this sentinel, so it sorts below any larger number; for
		// example "[VOID]" becomes "" and compares below "12".
		long n1 = -9999999999L, n2 = -9999999999L;

		try{
			if (s1.trim().length() > 0){
				n1 = Long.parseLong(s1.trim());
			}
		}
		catch(NumberFormatException e){
		}
		
		try{
			if (s2.trim().length() > 0){
				n2 = Long.parseLong(s2.trim());
			}
		}
		catch(NumberFormatException e){
		}
		
		return(Long.compare(n1, n2));
	}
	
	@Override
	public final boolean equals(Object obj){
		// Identity comparison
		return super.equals(obj);
	}
}
