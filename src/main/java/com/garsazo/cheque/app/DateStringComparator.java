/*
 * Orders date strings by the date they parse to, using the pattern from
 * ChequeUtils.getDatePattern, with empty strings placed last.
 */
package com.garsazo.cheque.app;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import com.garsazo.cheque.ui.ChequeUtils;

final class DateStringComparator implements Comparator{

	private final SimpleDateFormat dateFormat;
	
	DateStringComparator(MainFrame owner){
		super();
		this.dateFormat = new SimpleDateFormat(ChequeUtils.getDatePattern());
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		String text1 = (String)o1;
		String text2 = (String)o2;
		
		// Empty text sorts after any non-empty text, so blank dates gather at the end of an
		// ascending sort.
		if(text1.isEmpty() && text2.isEmpty())
			return 0;
		else if(text1.isEmpty())
			return 1;
		else if(text2.isEmpty())
			return -1;
		
		try{
			Date date1 = dateFormat.parse(text1);
			Date date2 = dateFormat.parse(text2);
			return date1.compareTo(date2);
		}
		catch(ParseException e){
			// If either string does not parse, both are compared as plain text instead.
			return text1.compareTo(text2);
		}
	}
}
