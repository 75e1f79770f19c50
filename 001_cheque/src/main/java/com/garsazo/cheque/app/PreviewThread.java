package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.garsazo.cheque.model.Label;

/**
 * Thread that creates and displays a preview image for the current document.
 *
 */
final class PreviewThread extends Thread {
    /**
     * Label frame to which this thread is attached.
     */
    private LabelRenameFrame labelFrame;

    /**
     * Overloaded constructor.
     *
     * @param labelFrame1 label rename frame to which this thread is attached.
     */
    PreviewThread(final LabelRenameFrame labelFrame1) {
        this.labelFrame = labelFrame1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Generate the document to display
        StringBuffer docXml = new StringBuffer();
        // The XML is built the same way as in the listeners. It reflects the renames loaded from
        // the database, because no edit has happened yet.
        docXml.append("<label_list>");
        Iterator i = labelFrame.labels.iterator();
        while (i.hasNext()) {
            Label current = (Label) i.next();
            docXml.append(current.toXml());
        }
        docXml.append("</label_list>");
        // The cursor signals the render while the frame is already visible.
        labelFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ImageIcon icon = new ImageIcon(labelFrame.renderer.
                renderPreview(docXml.toString()));
        // This replaces the loading placeholder added in layoutAndShow.
        labelFrame.previewPanel.removeAll();
        labelFrame.previewPanel.add(new JLabel(icon));
        labelFrame.previewPanel.revalidate();
        labelFrame.previewPanel.repaint();
        labelFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        labelFrame.repaint();
    }
}
