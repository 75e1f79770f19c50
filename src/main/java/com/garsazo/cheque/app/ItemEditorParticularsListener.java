package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * <b>Purpose:</b> Shows dialog from which particulars can be selected.
 * <br> 
 * 
 */
final class ItemEditorParticularsListener implements ActionListener {

    /**
     * parent dialog.
     */
    private ItemEditor dialog;

    /**
     * source field.
     */
    private final JTextField field;

    /**
     * creates listener.
     * @param parent parent dialog
     * @param source source field
     */
    ItemEditorParticularsListener(final ItemEditor parent, final JTextField source) {
        super();
        this.dialog = parent;
        this.field = source;
    }

    /**
     * {@inheritDoc}
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(final ActionEvent e) {

        ParticularsChooser d = new ParticularsChooser(this.dialog.ownerFrame, this.dialog.messages, true);
        // The field changes only when the list dialog reports confirmation. It takes the first
        // particular's name, and that text change then fires the field's own document listener.
        d.showDialog();
        if (d.isConfirmed()) {
            this.field.setText(d.getFirstParticular().getName());
        }
    }

}
