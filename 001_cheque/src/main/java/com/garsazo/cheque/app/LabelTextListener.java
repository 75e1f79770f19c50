package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.model.Label;

/**
 * Listener for the 'rename' text boxes.
 *
 */
final class LabelTextListener implements DocumentListener {
    /**
     * Reference to the frame that holds this listener.
     */
    private LabelRenameFrame labelFrame;
    /**
     * Label that holds the new name.
     */
    private final Label label;
    /**
     * Field that hold the name.
     */
    private final JTextField field;

    /**
     * Overloaded constructor.
     *
     * @param labelFrame1
     *                label rename frame to which this listener is attached.
     * @param aLabel
     *                label that this listener is used for.
     * @param aField
     *                field that this listener listens to.
     */
    LabelTextListener(final LabelRenameFrame labelFrame1, final Label aLabel,
            final JTextField aField) {
        this.labelFrame = labelFrame1;
        this.label = aLabel;
        this.field = aField;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertUpdate(final DocumentEvent evt) {
        // The whole field text is copied on every insert, so the Label always matches its field.
        // The preview is rebuilt from all labels, not only this one.
        label.setRename(field.getText());
        // Generate the document to display
        StringBuffer docXml = new StringBuffer();
        // Each label's XML is wrapped in a label_list root in list order. An empty list gives just
        // the opening and closing tags.
        docXml.append("<label_list>");
        Iterator i = labelFrame.labels.iterator();
        while (i.hasNext()) {
            Label current = (Label) i.next();
            docXml.append(current.toXml());
        }
        docXml.append("</label_list>");
        // renderPreview runs inside this listener call, so the wait cursor covers the render time.
        labelFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ImageIcon icon = new ImageIcon(labelFrame.renderer.
                renderPreview(docXml.toString()));
        labelFrame.previewPanel.removeAll();
        labelFrame.previewPanel.add(new JLabel(icon));
        // The panel's children have changed, so revalidate is needed for the layout to take the
        // new image size.
        labelFrame.previewPanel.revalidate();
        labelFrame.previewPanel.repaint();
        labelFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        labelFrame.repaint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeUpdate(final DocumentEvent evt) {
        // Deletions must update the label too, or clearing a field would leave the old rename in
        // place.
        label.setRename(field.getText());

        // Generate the document to display
        StringBuffer docXml = new StringBuffer();
        docXml.append("<label_list>");
        Iterator i = labelFrame.labels.iterator();
        while (i.hasNext()) {
            Label current = (Label) i.next();
            docXml.append(current.toXml());
        }
        docXml.append("</label_list>");
        labelFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ImageIcon icon = new ImageIcon(labelFrame.renderer.
                renderPreview(docXml.toString()));
        labelFrame.previewPanel.removeAll();
        labelFrame.previewPanel.add(new JLabel(icon));
        labelFrame.previewPanel.revalidate();
        labelFrame.previewPanel.repaint();
        labelFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        labelFrame.repaint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
