/*
 * On a double-click on a row, it presses a button programmatically. In select mode that is the
 * dialog's select button, otherwise the panel's edit button. A double-click therefore takes
 * exactly the same path as clicking that button.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * detects double clicks on list rows.
 * 
 */
final class RowDoubleClickListener extends MouseAdapter {

    /** category selection panel. */
    private CategoryListPanel panel;

    /**
     * creates an instance.
     * 
     * @param p
     *            category selection panel
     */
    RowDoubleClickListener(final CategoryListPanel p) {
        super();
        panel = p;
    }

    // {@inheritDoc}
    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Single clicks and higher click counts are ignored.
        if (e.getClickCount() == 2) {
            if (panel.dialog.selectedCategories != null) {
                // The click only acts when a selection exists and its first item has non-empty
                // text.
                if (panel.dialog.selectedCategories[0].toString().length() > 0) {
                    if (panel.dialog.selectMode) {
                        panel.dialog.selectButton.doClick();
                    } else {
                        panel.editButton.doClick();
                    }
                }
            }
        }
    }

}
