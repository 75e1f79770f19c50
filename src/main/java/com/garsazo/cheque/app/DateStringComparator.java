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
		String str1 = (String)o1;
		String str2 = (String)o2;
		
		// Empty strings sort after all dates and are equal to each other.
		if(str1.isEmpty() && str2.isEmpty())
			return 0;
		else if(str1.isEmpty())
			return 1;
		else if(str2.isEmpty())
			return -1;
		
		// If either string does not match the date pattern, plain text order is used.
		try{
			Date date1 = dateFormat.parse(str1);
			Date date2 = dateFormat.parse(str2);
			return date1.compareTo(date2);
		}
		catch(ParseException e){
			return str1.compareTo(str2);
		}
	}
}
