/*
 * File-chooser filter that passes directories and files whose extension, as
 * ChequeUtils.getFileExtension reports it, is in the given list.
 */
package com.garsazo.cheque.ui;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {
	private ArrayList extensions;
	private String description;

	public ExtensionFileFilter(final ArrayList extensions, final String description) {
		this.extensions = null;
		this.description = null;
		this.extensions = extensions;
		this.description = description;
	}

	@Override
		public final boolean accept(final File f) {
		// Directories always pass so the user can navigate into them.
		if (f.isDirectory()) {
			return true;
		}
		final String ext = ChequeUtils.getFileExtension(f);
		// The list's contains decides the match, so entries must equal getFileExtension's output
		// exactly; a null extension is rejected.
		if (ext != null && this.extensions.contains(ext)) {
			return true;
		}
		return false;
	}

	@Override
		public final String getDescription() {
		return this.description;
	}
}
