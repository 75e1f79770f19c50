/*
 * Sets the HelpDialog's outputType to XLS on any item event of its radio button, whether selected
 * or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class XlsFormatListener implements ItemListener {

    private HelpDialog dialog;

    XlsFormatListener(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        dialog.outputType = "XLS";
    }

}
