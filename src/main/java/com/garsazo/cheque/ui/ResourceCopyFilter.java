package com.garsazo.cheque.ui;

import java.io.File;
import java.io.FileFilter;

/**
 * The resource files copied to the local temp folder for rendering: the FOP configuration (xml)
 * and the fonts (ttf, otf), the same kinds resolveResourceDir compares.
 */
final class ResourceCopyFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".xml") || name.endsWith(".ttf") || name.endsWith(".otf"));
	}
}
