/*
 * Orders the report list's date column, whose cells hold formatted date strings or the '------'
 * placeholder the table model gives for unreadable files.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class DateColumnComparator implements Comparator {

	DateColumnComparator(ReportListDialog owner) {
	}

	@Override
	public final int compare(final Object o1, final Object o2) {
        final String val1 = (String) o1;
        final String val2 = (String) o2;
        // Placeholders sort before every date, so under the dialog's descending order they end up
        // last.
        if (val1.equals("------") && val2.equals("------")) {
            return 0;
        }
        if (val1.equals("------")) {
            return -1;
        }
        if (val2.equals("------")) {
            return 1;
        }
        // Parses with the date pattern plus the same time suffix the model formats with; if either
        // string fails to parse, the pair compares equal.
        final SimpleDateFormat sdf = new SimpleDateFormat(ChequeUtils.getDatePattern() + "  h:m:s");
        try {
            final Date date1 = sdf.parse(val1);
            final Date date2 = sdf.parse(val2);
            return Long.compare(date1.getTime(), date2.getTime());
        }
        catch (Exception e2) {
            return 0;
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        return this == obj;
    }
}
