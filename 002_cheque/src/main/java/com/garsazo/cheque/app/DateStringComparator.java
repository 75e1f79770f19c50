/*
 * Orders date strings by the time they stand for, parsing both with the app's date pattern. A
 * string that fails to parse is logged and counts as time 0, so it sorts as the epoch; the result
 * comes from Long.compare on the two millisecond values.
 */
package com.garsazo.cheque.app;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import com.garsazo.cheque.io.StringUtils;

final class DateStringComparator implements Comparator{
	DateStringComparator(MainFrame frame){
	}
	
	@Override
	public final int compare(Object o1, Object o2){
		String s1 = (String)o1;
		String s2 = (String)o2;
		
		SimpleDateFormat formatter = new SimpleDateFormat(StringUtils.getDatePattern());

		long t1 = 0, t2 = 0;
		
		try{
			Date d1 = formatter.parse(s1);
			
			t1 = d1.getTime();
		}
		catch(ParseException e){
			e.printStackTrace();
		}
		
		try{
			Date d2 = formatter.parse(s2);
			
			t2 = d2.getTime();
		}
		catch(ParseException e){
			e.printStackTrace();
		}
		
		return(Long.compare(t1, t2));
	}
	
	@Override
	public final boolean equals(Object obj){
		// Identity comparison
		return(this == obj);
	}
}
