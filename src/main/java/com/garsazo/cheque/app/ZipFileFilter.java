/*
 * Accepts file names ending in .zip in any case, such as BACKUP.ZIP, for the native file dialog.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FilenameFilter;

final class ZipFileFilter implements FilenameFilter
{

	@Override
	public boolean accept(File dir, String name)
	{
		if (name.toLowerCase().endsWith(".zip"))
		{
			return true;
		}
		return false;
	}

}
