package com.garsazo.cheque.io;

import com.garsazo.cheque.ui.TextUtils;

/**
 * The text, number and window helpers of ChequeUtils and TextUtils under the names their callers
 * use.
 */
public class StringUtils extends TextUtils
{
	public static String toSafeFileName(String fileName)
	{
		return sanitizeFileName(fileName);
	}

	public static String formatDouble(double value, String pattern)
	{
		return formatNumber(value, pattern);
	}

	public static String formatNumber(double value, String pattern, boolean useThousandsGrouping)
	{
		return formatNumberWithOptionalGrouping(value, pattern, useThousandsGrouping);
	}

	public static int scaleSize(int size)
	{
		return scaleToDisplay(size);
	}

	/** The report tasks (ReportExporter, ReportPrintJob, ReportPreviewer, ReportSaveJob): the extension of a file's name. */
	public static String getExtension(java.io.File file)
	{
		return getExtension(file.getName());
	}
}
