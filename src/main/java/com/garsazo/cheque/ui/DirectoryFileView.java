/*
 * A file view that shows the look-and-feel directory icon for folders and defers to default
 * handling for files.
 */
package com.garsazo.cheque.ui;

import java.io.File;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileView;

/*
 * FileView that overrides the icon for directories.
 */
final class DirectoryFileView extends FileView {

	/**
	 * The chooser argument is not stored.
	 */
	DirectoryFileView(FileChooserAction chooser) {
	}

	@Override
	public final Icon getIcon(File f) {
		if (f.isDirectory()) {
			return UIManager.getIcon("FileView.directoryIcon");
		} else {
			return super.getIcon(f);
		}
	}
}
