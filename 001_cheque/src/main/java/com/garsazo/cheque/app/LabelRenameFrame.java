/*
 * Builds a frame that lists a document's labels, each beside a text field for its new name, next
 * to a preview image of the whole label list. The constructor binds Escape, creates the save and
 * cancel listeners and stores the owner, messages and document id. After that, layoutAndShow must
 * be called to load the labels, build and size the form, show it, and start a PreviewThread for
 * the first preview. The labels list, previewPanel, renderer and saved flag are package-visible
 * because the listener, action and thread classes read or change them.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

import com.garsazo.cheque.model.ChequePreview;
import com.garsazo.cheque.model.Label;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.LimitedDocument;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Frame for renaming the labels of a document.
 *
 */
public final class LabelRenameFrame extends JFrame {
    /**
     * PreviewThread, RefreshListener and LabelTextListener each clear this panel and put the
     * freshly rendered image in it.
     */
    JPanel previewPanel = new JPanel();
    private JFrame owner;
    private Messages messages;
    private String docId;
    /**
     * Whether or not the labels were saved.
     */
    boolean saved;
    /**
     * Panel that displays the rename form and the preview.
     */
    private JPanel formPanel;
    /**
     * List of available labels.
     */
    ArrayList labels;
    /**
     * Listener for the save button.
     */
    private ActionListener saveListener;
    /**
     * Listener for the cancel button.
     */
    private ActionListener cancelListener;
    /**
     * Class used to render documents.
     */
    ChequePreview renderer;

    /**
     * Overloaded constructor.
     *
     * @param owner
     *                ownerframe of this frame.
     * @param messages
     *                resource bundle.
     * @param docId
     *                document that this frame is displayed for.
     */
    public LabelRenameFrame (JFrame owner, Messages messages, String docId) {
        // Override action for 'escape' key
        JRootPane mRoot = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever text field has focus;
        // EscapeKeyAction clears saved and disposes the frame.
        InputMap iMap = mRoot.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke mEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        iMap.put(mEscape, "escape");
        ActionMap aMap = mRoot.getActionMap();
        aMap.put("escape", new EscapeKeyAction(this));
        saved = false;
        // Starts as an empty list so code iterating labels before layoutAndShow finds no entries;
        // layoutAndShow replaces it with the loaded list.
        labels = new ArrayList();
        saveListener = new SaveListener(this);
        cancelListener = new CancelListener(this);

        this.owner = owner;
        this.messages = messages;
        this.docId = docId;
        renderer = new ChequePreview();
    }

    /**
     * Layout and show the frame.
     */
    public final void layoutAndShow() {

        setIconImages(TextUtils.getIconImages());

        setTitle(messages.getText("labelFrame.docLabel"));
        formPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // Panel with the label rename fields
        JPanel seqNumPanel = new JPanel();
        seqNumPanel.setLayout(new BoxLayout(seqNumPanel, BoxLayout.PAGE_AXIS));
        seqNumPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
        // Reset here so that if loading fails the form still builds, with only the header row.
        labels = new ArrayList();
        try {
            Connection cn = ConnectionManager.getConnection();
            try {
                // A SQLException leaves labels as the empty list from above; an InputException is
                // printed and also leaves it empty.
                labels = Label.loadForDocument(cn, docId);
            } finally {
                // Closed in the inner finally, so the connection is released whether or not
                // loading throws.
                cn.close();
            }
        } catch (SQLException e) {
            // Ignored; the frame is shown without labels
        } catch (InputException e) {
            e.printStackTrace();
        }
        String key;
        key = "textMesg.label";
        JPanel headerPanel = SequenceGenerator.createMessagePanel(key, null);
        seqNumPanel.add(headerPanel);
        // One extra row holds the column headers, e.g. three labels give a grid of 4 rows by 2
        // columns.
        JPanel nestedPanel = new JPanel(new GridLayout(labels.size() + 1, 2));
        nestedPanel.add(new JLabel("<html><u>"
                + messages.getText("labelFrame.label") + "</u></html>"));
        nestedPanel.add(new JLabel("<html><u>"
                + messages.getText("labelFrame.renameTo") +
                "</u></html>"));
        Iterator i = labels.iterator();
        while (i.hasNext()) {
            Label currentLabel = (Label) i.next();
            nestedPanel.add(new JLabel(currentLabel.getName()));
            Document nameDoc = new LimitedDocument(100);
            JTextField textField = new JTextField(nameDoc, "", 15);
            // The text is set before the listener is attached below, so filling in the stored
            // rename does not trigger a re-render.
            textField.setText(currentLabel.getRename());
            // Each edit updates this label's rename and re-renders the preview from the whole
            // labels list.
            textField.getDocument().
                    addDocumentListener(new LabelTextListener(this,
                            currentLabel,
                            textField));
            nestedPanel.add(textField);
        }
        seqNumPanel.add(nestedPanel);
        // Add Panel to form
        formPanel.add(seqNumPanel);
        // Add the preview panel
        previewPanel.removeAll();
        previewPanel.setBackground(TextUtils.parseColor("E9E9E9"));
        // Placeholder text shown until PreviewThread replaces the panel contents with the rendered
        // image.
        previewPanel.add(new JLabel(messages.getText("ccFrame.loading")));
        FastScrollPane sw = new FastScrollPane(previewPanel);
        sw.setPreferredSize(new Dimension(600, 650));
        // Refresh button panel
        JButton refreshBtn =
            new JButton(messages.getText("button.refresh"));
        refreshBtn.addActionListener(new RefreshListener(this));
        JPanel refreshPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        refreshPanel.add(refreshBtn);
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel,
                BoxLayout.PAGE_AXIS));
        rightPanel.add(refreshPanel);
        rightPanel.add(sw);
        formPanel.add(rightPanel);
        getContentPane().add(new FastScrollPane(formPanel),
                BorderLayout.CENTER);
        // Add the buttons
        getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
        pack();
        int width = getWidth();
        int height = getHeight();
        // Caps the packed size at the screen size minus 20 pixels wide and 30 high, e.g. a packed
        // width of 1400 on a 1366-pixel screen becomes 1346.
        if (width > Toolkit.getDefaultToolkit().
                getScreenSize().width - 20) {
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (height > Toolkit.getDefaultToolkit().
                getScreenSize().height - 30) {
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        setBounds(0, 0, width, height);
        setResizable(true);
        setLocation(owner.getToolkit().getScreenSize().width / 2 -
                owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 -
                owner.getHeight() / 2);
        // This call sets the final position relative to the owner, after the centred setLocation
        // above.
        setLocationRelativeTo(owner);
        setVisible(true);
        repaint();

        // The first preview is rendered on a separate thread started after setVisible, so the
        // frame appears with the loading text while rendering runs.
        PreviewThread pTh = new PreviewThread(this);
        pTh.start();
    }

    /**
     * Create the panel holding the save and cancel buttons.
     *
     * @return the button panel.
     */
    private JPanel getButtonPanel() {
        JPanel buttonPanel = new JPanel();
        JPanel nested = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton saveButton = new JButton(messages.getText("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
        saveButton.addActionListener(saveListener);
        nested.add(saveButton);
        JButton cancelButton = new JButton(messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
        cancelButton.addActionListener(cancelListener);
        nested.add(cancelButton);
        buttonPanel.add(nested);
        return buttonPanel;
    }
}
