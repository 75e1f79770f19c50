/*
 * Modal dialog for editing how cheque numbers are built for one document type, covering the number
 * pattern and the start number. showDialog creates a ChequeNumbering, passes it the document type
 * and a connection, then builds the fields from its values. PatternDocumentListener copies each
 * pattern edit into numbering, and StartFromVerifier copies a valid new start into both its
 * initial and current numbers. SaveListener2 later hands numbering a fresh connection and commits,
 * while Cancel and Escape clear saved. The fields are package-visible because those helper classes
 * read and write them.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

public final class NumberingDialog
        extends JDialog
{
    /**
     * These fields are created in showDialog, and the listeners and verifier dereference them, so
     * they are usable only after it has run.
     */
    JTextField newStartField,
            nextField,
            patternField;
    /**
     * saved is false from construction and is set true by SaveListener2; Cancel and Escape set it
     * false.
     */
    boolean saved;
    /**
     * A new instance is created on every showDialog call and edited in place while the dialog is
     * open.
     */
    ChequeNumbering numbering;

    private JFrame owner;
    private Messages messages;
    /**
     * Passed to numbering.setExt in showDialog.
     */
    private String documentType;

    public NumberingDialog(JFrame owner, Messages messages, String documentType)
    {
        super(owner, "", true);
        this.saved = false;
        saveListener = new SaveListener2(this);
        cancelListener = new CancelListener3(this);
        this.owner = owner;
        this.messages = messages;
        this.documentType = documentType;

        JRootPane rootPane = this.getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Escape is bound at the root pane, so it works whichever field has focus.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(keyStroke, "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new DismissAction(this));
    }

    private ActionListener saveListener;
    private ActionListener cancelListener;

    public final void showDialog()
    {
        // A new instance per call, so edits from an earlier showing are not carried over.
        numbering = new ChequeNumbering();
        // Load the numbering for this document type; failures leave the defaults in place.
        try (Connection connection = ConnectionManager.getConnection())
        {
            // The document type is set before the call below, so that call sees it.
            numbering.setExt(documentType);
            // Only InputException and SQLException are caught here; a runtime exception would stop
            // showDialog before any UI is built.
            numbering.save(connection);
        }
        catch (InputException ex)
        {
        }
        catch (SQLException ex2)
        {
        }
        this.setTitle(this.messages.getText("documentFrame.numbering"));
        JPanel mainPanel = new JPanel();
        // Axis 3 is BoxLayout.PAGE_AXIS, which stacks the message, the form and the numbering box
        // vertically.
        mainPanel.setLayout(new BoxLayout(mainPanel, 3));
        mainPanel.setBorder(new EmptyBorder(8, 10, 10, 10));
        String msgInfo = "textMesg.numbering";

        mainPanel.add(SequenceGenerator.createMessagePanel(msgInfo, null));
        JPanel savePanel = new JPanel(new WrapLayout());
        savePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The html prefix makes Swing render getRename as bold, underlined Arial text.
        savePanel.add(new JLabel("<html><b><u><span style='font-family:arial'>" + this.numbering.getRename() + "</span></u></b></html>"));
        savePanel.add(new JLabel(" "));
        savePanel.add(new JLabel(this.messages.getText("documentFrame.numberPattern") + " : "));
        this.patternField = new JTextField(20);
        // Alignment 11 is SwingConstants.TRAILING, which right-aligns the text in a left-to-right
        // layout.
        this.patternField.setHorizontalAlignment(11);
        this.patternField.setText(this.numbering.getNumberPattern());
        // The listener is added after setText, so filling in the initial value does not write back
        // into numbering.
        this.patternField.getDocument().addDocumentListener(new PatternDocumentListener(this));
        // Alignment 0 is FlowLayout.LEFT.
        JPanel oPanel = new JPanel(new FlowLayout(0));
        oPanel.add(this.patternField);
        savePanel.add(oPanel);

        JPanel ohPanel = new JPanel(new FlowLayout(3));
        ohPanel.add(new JLabel(this.messages.getText("documentFrame.leadingZero")));
        ohPanel.add(new JLabel(this.messages.getText("documentFrame.patterning")));
        savePanel.add(new JLabel(""));
        savePanel.add(ohPanel);

        oPanel = new JPanel(new FlowLayout(3));
        oPanel.add(new JLabel(this.messages.getText("documentFrame.patternYYYY")));
        savePanel.add(new JLabel(""));
        savePanel.add(oPanel);

        oPanel = new JPanel(new FlowLayout(3));
        oPanel.add(new JLabel(this.messages.getText("documentFrame.patternYY")));
        savePanel.add(new JLabel(""));
        savePanel.add(oPanel);

        oPanel = new JPanel(new FlowLayout(3));
        oPanel.add(new JLabel(this.messages.getText("documentFrame.patternM")));
        savePanel.add(new JLabel(""));
        savePanel.add(oPanel);

        oPanel = new JPanel(new FlowLayout(3));
        oPanel.add(new JLabel(this.messages.getText("documentFrame.patternChequeNumber")));
        savePanel.add(new JLabel(""));
        savePanel.add(oPanel);

        JPanel dPanel = new JPanel(new WrapLayout());
        dPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(this.messages.getText("documentFrame.numbering")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        dPanel.add(new JLabel(this.messages.getText("documentFrame.startFrom") + " : "));
        // This label shows the start number as loaded; StartFromVerifier does not update it.
        dPanel.add(new JLabel("" + this.numbering.getInitNumber()));
        dPanel.add(new JLabel(this.messages.getText("documentFrame.newStartFrom") + " : "));
        this.newStartField = new JTextField(10);
        this.newStartField.setHorizontalAlignment(11);
        // The verifier runs when focus leaves this field. A valid number becomes both the initial
        // and the next number, while invalid text is replaced by the old start and focus stays in
        // the field.
        this.newStartField.setInputVerifier(new StartFromVerifier(this));
        dPanel.add(this.newStartField);
        dPanel.add(new JLabel(this.messages.getText("documentFrame.next") + " : "));
        this.nextField = new JTextField(10);
        this.nextField.setHorizontalAlignment(11);
        // The user cannot edit this field; StartFromVerifier rewrites it when a new start is
        // accepted.
        this.nextField.setEditable(false);
        if (this.numbering != null) {
            this.nextField.setText("" + this.numbering.getCurrNumber());
        }
        dPanel.add(this.nextField);

        mainPanel.add(savePanel);
        mainPanel.add(dPanel);
        JPanel contentPanel = new JPanel(new BorderLayout());
        // Placing mainPanel at North of a BorderLayout keeps it at its preferred height inside the
        // scroll pane instead of stretching it.
        contentPanel.add(mainPanel, "North");
        getContentPane().add(new FastScrollPane(contentPanel), "Center");
        // buttonPanel is the content pane itself, so "South" keeps the buttons outside the
        // scrolling area.
        Container buttonPanel = getContentPane();
        NumberingDialog dialog = this;
        JPanel mPanel = new JPanel();
        JPanel gPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okBtn = new JButton(dialog.messages.getText("button.save"));
        okBtn.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/ok24.png"));
        okBtn.addActionListener(dialog.saveListener);
        gPanel.add(okBtn);
        JButton cancelBtn = new JButton(dialog.messages.getText("button.cancel"));
        cancelBtn.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/cancel24.png"));
        cancelBtn.addActionListener(dialog.cancelListener);
        gPanel.add(cancelBtn);
        mPanel.add(gPanel);
        buttonPanel.add(mPanel, "South");

        pack();

        // The size from pack is capped to the screen less 20 pixels across and 30 down. For
        // example, a form 900 pixels tall on a 768-pixel screen becomes 738 pixels tall, and the
        // FastScrollPane takes up the rest.
        int dWidth = getWidth();
        int dHeight = getHeight();

        if (dWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            dWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (dHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            dHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        // Only the size matters here, because setLocationRelativeTo below moves the dialog over
        // the owner.
        setBounds(0, 0, dWidth, dHeight);

        setResizable(true);
        setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        setLocationRelativeTo(this.owner);
        // Because the dialog is modal, this call blocks until Save, Cancel or Escape disposes it.
        setVisible(true);
    }
}
