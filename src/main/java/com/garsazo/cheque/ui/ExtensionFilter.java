package com.garsazo.cheque.ui;

import java.io.File;
import java.io.FilenameFilter;

/*
 * Filename filter for the AWT FileDialog used on macOS.
 *
 * Accepts a file only if its extension is in the allowed list of the owning
 * FileChooserAction.
 */
final class ExtensionFilter implements FilenameFilter {

	private FileChooserAction chooser;

	ExtensionFilter(FileChooserAction chooser) {
		this.chooser = chooser;
	}

	@Override
	public final boolean accept(File dir, String name) {
		String ext = ChequeUtils.getExtension(name);
		// The name must match a listed entry exactly. With an empty list, no file passes.
		return chooser.extensions.contains(ext);
	}
}
