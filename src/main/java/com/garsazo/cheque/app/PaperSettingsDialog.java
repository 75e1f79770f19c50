/*
 * Edits one address label paper setting in a modal dialog. A constructor stores the
 * RegressionStats record, a fresh one when none is given, and binds Escape to CancelAction2.
 * buildUi then lays out the fields from the record, shows the dialog and blocks until it is
 * disposed. While it is open, the verifiers on the numeric fields copy each value into settings as
 * focus leaves the field, and Save calls validateAndSave, which closes with accepted set when six
 * size values are nonzero. The caller then reads isAccepted and getSettings.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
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

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

final class PaperSettingsDialog extends JDialog {

    private JFrame parentFrame;
    private Messages messages;

    /**
     * validateAndSave sets this true when its checks pass and false when they fail; callers read
     * it through isAccepted after buildUi returns.
     */
    boolean accepted;

    /**
     * The record being edited; the verifiers in this package write into it directly, and it is
     * what getSettings returns.
     */
    RegressionStats settings;
    JRadioButton labelRadio;
    JRadioButton envelopeRadio;
    JTextField nameField;
    JTextField widthField;
    JTextField heightField;
    JTextField topField;
    JTextField bottomField;
    JTextField leftField;
    JTextField rightField;
    /**
     * Created with the dialog rather than in buildUi like the other text fields; buildUi touches
     * them in the envelope branch before the count section attaches their verifiers.
     */
    JTextField columnField = new JTextField(3);
    JTextField rowField = new JTextField(3);
    JTextField labelWidthField;
    JTextField labelHeightField;
    
    // Listeners:
    private ActionListener saveListener = new SaveActionListener(this);
    /**
     * Field initialisers run after the superclass constructor but before the constructor body, so
     * these listeners are built before settings is assigned.
     */
    private ActionListener cancelListener = new DismissListener(this);

    /**
     * Builds the user interface.
     */
    void buildUi() {
        // A key of -1 marks an unsaved record and gives the new-record title; any other key yields
        // the edit title followed by the record's label.
        if (settings.getKey() == -1)
            this.setTitle(this.messages.getString2("labelPaperFrame.new"));
        else
            this.setTitle(this.messages.getString2("labelPaperFrame.edit") + " - " + settings.getLabel());

        // Adds fields to the panel:
        JPanel mainPanel = new JPanel(new WrapLayout());

        // Name:
        mainPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.name") + " : "));
        nameField = new JTextField(20);
        nameField.setText(settings.getLabel());
        // The name has no input verifier; its edits go to DocumentTextListener instead.
        nameField.getDocument().addDocumentListener(new DocumentTextListener(this));
        mainPanel.add(nameField);
        
        // Label or Envelope:
        labelRadio = new JRadioButton(this.messages.getString2("labelPaperFrame.label"));
        envelopeRadio = new JRadioButton(this.messages.getString2("labelPaperFrame.envelope"));
        // The listeners are added before either button is selected, so the setSelected call below
        // fires an item event and one of them already runs during buildUi.
        labelRadio.addItemListener(new AutoModeListener(this));
        envelopeRadio.addItemListener(new FixedModeListener(this));
        
        // The group makes the two buttons mutually exclusive, so selecting one deselects the other
        // and each switch fires item events on both.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(labelRadio);
        buttonGroup.add(envelopeRadio);

        // When isEnvelope() is true, envelope mode is selected: one column by one row, with both
        // count fields locked.
        if (settings.isEnvelope()) {
            envelopeRadio.setSelected(true);
            // These texts are later replaced by the stored counts where the count section sets
            // columnField and rowField, so what carries through from here is that both fields are
            // disabled.
            columnField.setText("1");
            rowField.setText("1");
            columnField.setEnabled(false);
            rowField.setEnabled(false);
        }
        else {
            labelRadio.setSelected(true);
            columnField.setEnabled(true);
            rowField.setEnabled(true);
        }
        
        mainPanel.add(new JLabel(""));
        JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        radioPanel.add(labelRadio);
        radioPanel.add(envelopeRadio);
        mainPanel.add(radioPanel);

        // Page Size:
        mainPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.pageSize") + " : "));
        widthField = new JTextField(3);
        widthField.setText(settings.getPaperWidth() + "");
        // FirstValueVerifier and SecondValueVerifier are attached here; validateAndSave reads
        // paper width and height from settings, not from these fields.
        widthField.setInputVerifier(new FirstValueVerifier(this));
        heightField = new JTextField(3);
        heightField.setText(settings.getPaperHeight() + "");
        heightField.setInputVerifier(new SecondValueVerifier(this));
        JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sizePanel.add(new JLabel(this.messages.getString2("labelPaperFrame.width") + " : "));
        sizePanel.add(widthField);
        sizePanel.add(new JLabel(" x "));
        sizePanel.add(new JLabel(this.messages.getString2("labelPaperFrame.height") + " : "));
        sizePanel.add(heightField);
        mainPanel.add(sizePanel);

        // Margin:
        mainPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.margin") + " : "));
        topField = new JTextField(3);
        topField.setText(settings.getTopMargin() + "");
        // Top and bottom take their own verifiers; margins are not among the values
        // validateAndSave requires to be nonzero, so 0 is accepted.
        topField.setInputVerifier(new ThirdValueVerifier(this));
        bottomField = new JTextField(3);
        bottomField.setText(settings.getBottomMargin() + "");
        bottomField.setInputVerifier(new FourthValueVerifier(this));
        leftField = new JTextField(3);
        leftField.setText(settings.getLeftMargin() + "");
        leftField.setInputVerifier(new LeftMarginVerifier(this));
        rightField = new JTextField(3);
        rightField.setText(settings.getRightMargin() + "");
        rightField.setInputVerifier(new RightMarginVerifier(this));

        JPanel vertPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        vertPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.top") + " : "));
        vertPanel.add(topField);
        vertPanel.add(Box.createHorizontalStrut(10));
        vertPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.bottom") + " : "));
        vertPanel.add(bottomField);
        mainPanel.add(vertPanel);

        JPanel horiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        horiPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.left") + " : "));
        horiPanel.add(leftField);
        horiPanel.add(Box.createHorizontalStrut(10));
        horiPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.right") + " : "));
        horiPanel.add(rightField);
        mainPanel.add(new JLabel(""));
        mainPanel.add(horiPanel);

        // Paper/Label Size:
        columnField.setText(settings.getColumnCount() + "");
        // This overwrites any text the envelope branch set; for example a stored column count of 3
        // shows as 3 in a disabled field for an envelope.
        columnField.setInputVerifier(new ColumnCountVerifier(this));
        rowField.setText(settings.getRowCount() + "");
        rowField.setInputVerifier(new RowCountVerifier(this));
        mainPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.label") + " : "));
        labelWidthField = new JTextField(3);
        labelWidthField.setText(settings.getLabelWidth() + "");
        labelWidthField.setInputVerifier(new LabelWidthVerifier(this));
        labelHeightField = new JTextField(3);
        labelHeightField.setText(settings.getLabelHeight() + "");
        labelHeightField.setInputVerifier(new LabelHeightVerifier(this));
        JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        labelPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.width") + " : "));
        labelPanel.add(labelWidthField);
        labelPanel.add(new JLabel(" x "));
        labelPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.height") + " : "));
        labelPanel.add(labelHeightField);
        mainPanel.add(labelPanel);
        mainPanel.add(new JLabel(""));  // a blank cell to keep the fields aligned
        JPanel columnRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        columnRowPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.column") + " : "));
        columnRowPanel.add(columnField);
        columnRowPanel.add(new JLabel(" x "));
        columnRowPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.row") + " : "));
        columnRowPanel.add(rowField);
        mainPanel.add(columnRowPanel);
        mainPanel.add(new JLabel(""));
        mainPanel.add(new JLabel(this.messages.getString2("labelPaperFrame.unitMM")));
        
        // Consolidates the fields into the content pane:
        this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

        // Adds buttons to the dialog:
        JButton saveButton = new JButton(this.messages.getString2("button.save"));
        Icon icon = IconLoader.loadIcon("images/ok16.png");
        saveButton.setIcon(icon);
        // Save does not close the dialog directly; SaveActionListener calls validateAndSave, which
        // decides.
        saveButton.addActionListener(saveListener);
        JButton cancelButton = new JButton(this.messages.getString2("button.cancel"));
        icon = IconLoader.loadIcon("images/cancel16.png");
        cancelButton.setIcon(icon);
        // Cancel goes to DismissListener, while Escape runs CancelAction2 bound in the
        // constructor.
        cancelButton.addActionListener(cancelListener);
        this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), BorderLayout.SOUTH);

        // Finalizes the dialog:
        this.pack();
        this.setResizable(true);

        // Display the dialog:
        this.setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2),
        		(parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));
        // This positions the dialog relative to parentFrame, overriding the screen-based location
        // set on the line above.
        this.setLocationRelativeTo(parentFrame);
        // Blocks until the modal dialog is disposed, so buildUi returns only after the dialog has
        // closed.
        this.setVisible(true);
    }

    /**
     * Returns true if the settings were accepted.
     *
     * @return True if the settings passed validation; False otherwise
     */
    public final boolean isAccepted() {
        return accepted;
    }

    /**
     * Validates settings before saving.
     */
    final void validateAndSave() {
        // All six checks read settings, so they see only what the verifiers stored. Example: a
        // blank label width stores 0, this test fails, the not-zero message appears and the dialog
        // stays open with accepted false.
        if (settings.getPaperWidth() != 0 && settings.getPaperHeight() != 0 &&
        		settings.getColumnCount() != 0 && settings.getRowCount() != 0 &&
        		settings.getLabelWidth() != 0 && settings.getLabelHeight() != 0) {
            accepted = true;
            // Disposing ends the modal wait in buildUi, returning control to the caller with
            // accepted already true.
            this.dispose();
        }
        else {
            // ChequeRecord.showDialog gets one message line under the address label title; the
            // dialog is not disposed, so the user can correct the values.
            String[] message = new String[1];
            message[0] = this.messages.getString2("labelPaperFrame.notZero");
            ChequeRecord.showDialog(parentFrame, this.messages.getString2("labelPaperFrame.addressLabel"),
            		this.messages.getString2("labelPaperFrame.addressLabel"), message);
            accepted = false;
        }
    }

    /**
     * Retrieves the paper settings from the dialog.
     *
     * @return Paper settings
     */
    public final RegressionStats getSettings() {
        return settings;
    }

    /**
     * Constructor.
     *
     * @param parentFrame Parent frame
     * @param messages Localized UI messages
     */
    PaperSettingsDialog(AddressLabelDialog parent, JFrame parentFrame, Messages messages) {
        // Chains to the full constructor with a new, default RegressionStats.
        this(parent, parentFrame, messages, new RegressionStats());
    }

    /**
     * Constructor.
     *
     * @param parentFrame Parent frame
     * @param messages Localized UI messages
     * @param settings Address label settings
     */
    PaperSettingsDialog(AddressLabelDialog parent, JFrame parentFrame, Messages messages, RegressionStats settings) {
        // The dialog is owned by parentFrame and modal; the AddressLabelDialog argument is not
        // passed to the superclass.
        super(parentFrame, "", true);

        // Defines the escape key to close the dialog:
        JRootPane jpane = this.getRootPane();
        InputMap imap = jpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        imap.put(stroke, "escape");
        ActionMap amap = jpane.getActionMap();
        // Escape is bound on the root pane for any focused descendant and runs CancelAction2
        // rather than the Save path.
        amap.put("escape", new CancelAction2(this));
        
        // Starts as not accepted, so closing without a passing validateAndSave leaves isAccepted
        // false unless other code sets it.
        accepted = false;
        this.parentFrame = parentFrame;
        this.messages = messages;
        this.settings = settings;
    }
}
