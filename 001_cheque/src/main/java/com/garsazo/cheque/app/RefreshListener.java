package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.garsazo.cheque.model.Label;

/**
 * Listener for the "refresh" button.
 *
 */
final class RefreshListener implements ActionListener {
    /**
     * Label frame to which this listener is attached.
     */
    private LabelRenameFrame labelFrame;

    /**
     * Overloaded constructor.
     *
     * @param labelFrame1 label rename frame to which this listener is attached.
     */
    RefreshListener(final LabelRenameFrame labelFrame1) {
        this.labelFrame = labelFrame1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
     // Generate the document to display
        StringBuffer docXml = new StringBuffer();
        // The XML is built the same way as in LabelTextListener, from the renames currently held
        // by the Label objects. This lets the preview be redrawn without editing a field.
        docXml.append("<label_list>");
        Iterator i = labelFrame.labels.iterator();
        while (i.hasNext()) {
            Label current = (Label) i.next();
            docXml.append(current.toXml());
        }
        docXml.append("</label_list>");
        // Rendering runs inside this button handler, so the wait cursor stays until the image is
        // ready.
        labelFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ImageIcon icon = new ImageIcon(labelFrame.renderer.
                renderPreview(docXml.toString()));
        // The old image or the loading text is removed, so exactly one preview is shown.
        labelFrame.previewPanel.removeAll();
        labelFrame.previewPanel.add(new JLabel(icon));
        labelFrame.previewPanel.revalidate();
        labelFrame.previewPanel.repaint();
        labelFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        labelFrame.repaint();
    }
}
