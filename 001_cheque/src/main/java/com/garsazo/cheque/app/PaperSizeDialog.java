/*
 * Modal dialog that edits one AddressLoader of paper settings for address labels or envelopes. A
 * caller constructs it with existing or fresh settings and calls showDialog, which builds the form
 * and blocks in setVisible until the window closes; the caller then reads isConfirmed and
 * getPaperSettings. Helper classes share the package-visible fields: the verifiers attached in
 * showDialog normalize each numeric field and write it straight into paperSettings, and the radio
 * and name listeners update it as the user selects or types. The Save, Cancel and Escape handlers
 * set confirmed and dispose the window.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AddressLoader;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LabelFieldLayout;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

/**
 * This dialog gets paper settings from user
 */
final class PaperSizeDialog extends JDialog {
    // Variable declaration                 
    JFrame owner;
    /**
     * Supplies every title, caption and button text by key, both in showDialog and in
     * SaveActionListener's message.
     */
    Messages messages;
    //==========================================================
    // Boolean to tell if user confirmed or cancelled the 
    // operation
    //==========================================================
    boolean confirmed;
    //==========================================================
    // Stores all paper settings
    //==========================================================
    AddressLoader paperSettings;
    //==========================================================
    //     A radio helps select between label and envelope
    //==========================================================
    JRadioButton labelRadio;
    /**
     * Both radios go into one ButtonGroup in showDialog, so choosing one deselects the other and
     * fires both item listeners.
     */
    JRadioButton envelopeRadio;
    //==========================================================
    //     Name field
    //==========================================================
    JTextField nameField;
    //==========================================================
    // Paper size and margins
    //==========================================================
    JTextField widthField;
    /**
     * Each of these is created in showDialog and given its own verifier, which overwrites the text
     * with a normalized number and stores it in paperSettings as a long.
     */
    JTextField heightField;
    JTextField topField;
    JTextField bottomField;
    JTextField leftField;
    JTextField rightField;
    //==========================================================
    //     Columns and rows of labels
    //==========================================================
    JTextField columnField=new JTextField(3);
    /**
     * The envelope and label listeners write to these two fields, enabling or disabling them and
     * setting them to 1.
     */
    JTextField rowField=new JTextField(3);
    //==========================================================
    //     Width and height of a single label
    //==========================================================
    JTextField secondWidthField;
    /**
     * Hold the width and height of one label, stored by SecondWidthVerifier and
     * SecondHeightVerifier as labelWidth and labelHeight.
     */
    JTextField secondHeightField;
    
    //==========================================================
    // Listeners
    //==========================================================
    ActionListener saveListener=new SaveActionListener(this);
    /**
     * Created together with the dialog and attached to the buttons in showDialog. Save closes the
     * dialog only when the stored sizes pass its zero check, while Cancel always closes it with
     * confirmed false.
     */
    ActionListener cancelListener=new CancelActionListener(this);
    /**
     * Getter for confirmed
     *
     * @return returns the confirmed.
     */
    public final boolean isConfirmed() {
        // Read it after showDialog returns: it is true only when Save passed its check, and false
        // after Cancel or Escape.
        return confirmed;
    }
    
    /** This method returns the paper settings
     * 
     * @return the paper settings
     */
    public final AddressLoader getPaperSettings() {
        // Returns the object the verifiers and listeners changed in place, so edits are in it even
        // after a cancel; check isConfirmed before using it.
        return paperSettings;
    }
    
    private PageSetupOwner host;
    
    /** 
     * Constructor which makes a new dialog 
     * 
     * @param owner a reference to the owner frame
     */
    private PaperSizeDialog(PageSetupOwner host, JFrame owner, Messages messages) {
       // Starts from a new AddressLoader, so the form shows whatever defaults that class gives.
       this(host, owner, messages, new AddressLoader());
    }
    
    /** Initialize this dialog and set paperSettings to
     * settings passed here by the person calling this
     * dialog   
     */
    private PaperSizeDialog(PageSetupOwner host, JFrame owner, Messages messages, AddressLoader paperSettings) {
        // The true argument makes the dialog modal, so setVisible in showDialog blocks the caller
        // until the window closes; the empty title is replaced in showDialog.
        super(owner, "", true);
        this.host = host;
        JRootPane rootPane = getRootPane();
        // The binding is put on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape
        // reaches EscapeAction whichever field has focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(stroke, "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction(this));
        confirmed = false;
        this.owner = owner;
        this.messages=messages;
        // The given settings object is kept as it is, so every edit goes straight into the
        // caller's instance.
        this.paperSettings = paperSettings;
    }

    /**
     * These are the package-visible ways in; each passes through to the matching private
     * constructor.
     */
    PaperSizeDialog(PageSetupOwner host, JFrame owner, Messages messages, byte unused) {
        this(host, owner, messages);
    }

    PaperSizeDialog(PageSetupOwner host, JFrame owner, Messages messages, AddressLoader paperSettings, byte unused) {
        this(host, owner, messages, paperSettings);
    }

    /**
     * Builds the components of this dialog and shows it
     */
    void showDialog() {
        // Assigns the fields that the listeners and verifiers dereference, so it has to run before
        // any of them can fire.
        setTitle(messages.getText("labelPaperFrame.addressLabel"));
        JPanel mainPanel = new JPanel(new LabelFieldLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.name")) + " : "));
        nameField = new JTextField(20);
        nameField.setText(paperSettings.getName());
        // The listener is added after setText, so loading the stored name does not write a trimmed
        // copy back into paperSettings.
        nameField.getDocument().addDocumentListener(new NameFieldListener(this));
        mainPanel.add(nameField);
        labelRadio = new JRadioButton(messages.getText("labelPaperFrame.label"));
        envelopeRadio = new JRadioButton(messages.getText("labelPaperFrame.envelope"));
        // The listeners are added before the initial setSelected below, so that selection fires
        // one of them and it sets the envelope flag and the state of the count fields once at
        // startup.
        labelRadio.addItemListener(new LabelSelectListener(this));
        envelopeRadio.addItemListener(new EnvelopeSelectListener(this));
        ButtonGroup group = new ButtonGroup();
        group.add(labelRadio);
        group.add(envelopeRadio);
        // For an envelope the counts are forced to 1 and locked, the same as
        // EnvelopeSelectListener does; a label sheet keeps both count fields editable.
        if (paperSettings.isEnvelope()) {
            envelopeRadio.setSelected(true);
            columnField.setText("1");
            rowField.setText("1");
            columnField.setEnabled(false);
            rowField.setEnabled(false);
        } else {
            labelRadio.setSelected(true);
            columnField.setEnabled(true);
            rowField.setEnabled(true);
        }
        // Components go into mainPanel as caption and field in turn, and an empty JLabel takes the
        // caption place for a row with no caption.
        mainPanel.add(new JLabel(""));
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        typePanel.add(labelRadio);
        typePanel.add(envelopeRadio);
        mainPanel.add(typePanel);
        //==========================================================
        // Page size
        //==========================================================
        mainPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.pageSize")) + " : "));
        widthField = new JTextField(3);
        // The fields are filled from paperSettings before their verifiers are set. Verifiers run
        // only when focus leaves a field, so an untouched field keeps this text and paperSettings
        // keeps its loaded value.
        widthField.setText(String.valueOf(paperSettings.getPaperWidth()));
        widthField.setInputVerifier(new WidthVerifier(this));
        heightField = new JTextField(3);
        heightField.setText(String.valueOf(paperSettings.getPaperHeight()));
        heightField.setInputVerifier(new HeightVerifier(this));
        JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sizePanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.width")) + " : "));
        sizePanel.add(widthField);
        sizePanel.add(new JLabel(" x "));
        sizePanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.height")) + " : "));
        sizePanel.add(heightField);
        mainPanel.add(sizePanel);
        //==========================================================
        // Margins
        //==========================================================
        mainPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.margin")) + " : "));
        topField = new JTextField(3);
        topField.setText(String.valueOf(paperSettings.getTopMargin()));
        topField.setInputVerifier(new TopMarginVerifier(this));
        bottomField = new JTextField(3);
        bottomField.setText(String.valueOf(paperSettings.getBottomMargin()));
        bottomField.setInputVerifier(new BottomMarginVerifier(this));
        leftField = new JTextField(3);
        leftField.setText(String.valueOf(paperSettings.getLeftMargin()));
        leftField.setInputVerifier(new LeftMarginVerifier(this));
        rightField = new JTextField(3);
        rightField.setText(String.valueOf(paperSettings.getRightMargin()));
        rightField.setInputVerifier(new RightMarginVerifier(this));
        JPanel topBottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        topBottomPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.top")) + " : "));
        topBottomPanel.add(topField);
        topBottomPanel.add(Box.createHorizontalStrut(10));
        topBottomPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.bottom")) + " : "));
        topBottomPanel.add(bottomField);
        mainPanel.add(topBottomPanel);
        JPanel leftRightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftRightPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.left")) + " : "));
        leftRightPanel.add(leftField);
        leftRightPanel.add(Box.createHorizontalStrut(10));
        leftRightPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.right")) + " : "));
        leftRightPanel.add(rightField);
        // The blank caption puts the left and right margins on a second row under the single
        // margin caption.
        mainPanel.add(new JLabel(""));
        mainPanel.add(leftRightPanel);
        //==========================================================
        // Columns and rows reuse the fields made with the dialog,
        // so the envelope state set above is kept
        //==========================================================
        columnField.setText(paperSettings.isEnvelope() ? "1" : String.valueOf(paperSettings.getColumns()));
        columnField.setInputVerifier(new ColumnCountVerifier(this));
        rowField.setText(paperSettings.isEnvelope() ? "1" : String.valueOf(paperSettings.getRows()));
        rowField.setInputVerifier(new RowCountVerifier(this));
        //==========================================================
        // Label size
        //==========================================================
        mainPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.label")) + " : "));
        // The label-size row reuses the width and height captions of the page-size row, and
        // SaveActionListener requires both label values to be nonzero.
        secondWidthField = new JTextField(3);
        secondWidthField.setText(String.valueOf(paperSettings.getLabelWidth()));
        secondWidthField.setInputVerifier(new SecondWidthVerifier(this));
        secondHeightField = new JTextField(3);
        secondHeightField.setText(String.valueOf(paperSettings.getLabelHeight()));
        secondHeightField.setInputVerifier(new SecondHeightVerifier(this));
        JPanel labelSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        labelSizePanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.width")) + " : "));
        labelSizePanel.add(secondWidthField);
        labelSizePanel.add(new JLabel(" x "));
        labelSizePanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.height")) + " : "));
        labelSizePanel.add(secondHeightField);
        mainPanel.add(labelSizePanel);
        mainPanel.add(new JLabel(""));
        JPanel gridPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        gridPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.column")) + " : "));
        gridPanel.add(columnField);
        gridPanel.add(new JLabel(" x "));
        gridPanel.add(new JLabel(String.valueOf(messages.getText("labelPaperFrame.row")) + " : "));
        gridPanel.add(rowField);
        mainPanel.add(gridPanel);
        mainPanel.add(new JLabel(""));
        mainPanel.add(new JLabel(messages.getText("labelPaperFrame.unitMM")));
        // The scroll pane keeps the whole form reachable when the clamp below makes the dialog
        // smaller than its packed content.
        getContentPane().add(new FastScrollPane(mainPanel), BorderLayout.CENTER);
        //==========================================================
        // Save and cancel buttons
        //==========================================================
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        // Save goes through saveListener, which checks the values already stored in paperSettings
        // rather than the raw field texts.
        JButton saveButton = new JButton(messages.getText("button.save"));
        saveButton.setIcon(IconLoader.getIcon("images/ok24.png"));
        saveButton.addActionListener(saveListener);
        buttonGrid.add(saveButton);
        JButton cancelButton = new JButton(messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        // pack sizes the dialog to its content, and the clamp below then limits it to the screen
        // less 20 pixels in width and 30 in height; for example, on a 1366x768 screen a packed
        // height of 800 becomes 738.
        pack();
        //==========================================================
        // Keep the dialog within the screen
        //==========================================================
        int width = getWidth();
        int height = getHeight();
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        // The origin given here is replaced by the positioning calls that follow; only the clamped
        // size is kept.
        setBounds(0, 0, width, height);
        setResizable(true);
        // setLocationRelativeTo runs last, so it is the call that decides the final position,
        // centred on the owner frame.
        setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        // The call blocks here because the dialog is modal, and returns once the window is hidden
        // or disposed, for example by Save, Cancel or Escape.
        setVisible(true);
    }

}
