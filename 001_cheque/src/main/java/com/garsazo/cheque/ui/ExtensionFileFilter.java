/*
 * Lets a Swing file chooser show directories and files whose extension appears in the given list.
 */
package com.garsazo.cheque.ui;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {
	private ArrayList extensions;
	private String description;
	
	public ExtensionFileFilter (ArrayList extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}
	
	/**
	 * Directories always pass so the user can browse into them; a file with no extension is
	 * rejected.
	 */
	public final boolean accept (File f) {	
		if (f.isDirectory())
			return true;
		String extension = TextUtils.getExtension(f);
		if (extension != null) {
			if (this.extensions.contains(extension))
				return true;
		}
		return false;
	}
	
	public final String getDescription() {
		return this.description;
	}
}
