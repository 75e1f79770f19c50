/*
 * Accepts only names ending in .zip, ignoring case, for the save dialog used in BrowseListener2;
 * the directory argument is not looked at.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FilenameFilter;

final class ZipFilenameFilter implements FilenameFilter {

  ZipFilenameFilter(BrowseListener2 listener) {
  }

  @Override
  public final boolean accept(final File aFile, final String aString) {
    final String name = aString.toLowerCase();

    if (name.endsWith(".zip")) {
      return true;
    }
    return false;
  }
}
