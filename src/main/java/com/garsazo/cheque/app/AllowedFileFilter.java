package com.garsazo.cheque.app;

import java.io.File;
import java.io.FilenameFilter;

import com.garsazo.cheque.ui.ChequeUtils;

/**
 * Allowed file filter (depends on possible image formats).
 */
final class AllowedFileFilter implements FilenameFilter {
    /**
     * First logo listener.
     */
    private BrowseFirstLogoListener owner;
    
    /**
     * Constructor.
     * 
     * @param listener First logo listener.
     */
    AllowedFileFilter(final BrowseFirstLogoListener listener) {
        this.owner = listener;
    }
    
    /**
     * Standard redefinitions on how to accept a file (overridden method).
     * 
     * @param dir the base directory
     * @param name the file name
     * @return true if the file is accepted or false otherwise
     */
    @Override
    public final boolean accept(final File dir, final String name) {
        // Accepts a name only when its extension is in the header frame's options. The options are
        // read anew on each call, so later changes to them take effect at once.
        if (this.owner.headerFrame.options
                .contains(ChequeUtils.getExtension(name))) {
            return true;
        }
        return false;
    }
}
