/*
 * A modal dialog for creating or editing a cheque print template, with a rendered sample cheque
 * shown at the top. Call the constructor first and then buildLayout, which builds every panel,
 * loads the template's values into the fields and ends by showing the dialog. Because the dialog
 * is modal, buildLayout returns only after the dialog has been closed, and isSaved then reports
 * whether a save happened. While the dialog is open, one radio button at a time selects a
 * component. The shared position fields are routed to that component's setters and getters through
 * setComponentValue and getComponentValue, keyed by componentType. After an edit, refreshPreview
 * renders the sample again on a background thread, and saveTemplate writes the template to the
 * database.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequePrinter;
import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.DebouncedDocumentListener;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * All edits are made on the ChequeTemplate passed to the constructor, which is changed in place
 * rather than copied. A caller that cancels still holds that same object, with whatever changes
 * the listeners have already written into it.
 */
final class TemplateDialog extends JDialog {

    /**
     * The owner frame, kept so that buildLayout can place the dialog relative to it when it is
     * shown.
     */
    JFrame ownerFrame;
    /**
     * Supplies every visible label, title and date format name through getString, and the language
     * code that decides whether the ROC date format is offered.
     */
    Messages messages;
    /**
     * Becomes true only in saveTemplate, after the insert or update has been committed and before
     * the dialog is disposed. It stays false after a cancel, a failed check or an exception.
     */
    boolean saved = false;
    /**
     * The template being edited. An id of -1 marks a template that is not stored yet, and both
     * buildLayout and saveTemplate branch on that value.
     */
    ChequeTemplate template;

    /**
     * Names the component whose geometry the shared fields currently show. Both setComponentValue
     * and getComponentValue compare it case-insensitively against the same sixteen names. The
     * empty start value matches none of them, so before any selection a write changes nothing and
     * a read returns 0. No line in this class assigns it after initialisation.
     */
    String componentType = "";
    /**
     * Holds the label that carries the latest rendered preview image. createPreviewPanel adds the
     * first label, and refreshPreview replaces it.
     */
    private JPanel previewPanel = new JPanel();
    /**
     * Every render thread takes this lock around its whole render, so two renders never run on the
     * same template at the same time.
     */
    private final Object previewLock = new Object();

    /**
     * These four fields hold the printed wording for the non-negotiable, payable-on-date-only,
     * first-payee-only and not-transferable marks, in that order. buildLayout loads them from the
     * template and leaves them disabled.
     */
    JTextField textField1 = new JTextField(10);
    JTextField textField2 = new JTextField(10);
    JTextField textField3 = new JTextField(10);
    JTextField textField4 = new JTextField(10);
    /**
     * Holds the name of the custom component. saveTemplate refuses to save while that name is
     * blank and the component has a nonzero position or size.
     */
    JTextField componentNameField = new JTextField(10);

    /**
     * Holds the custom component's default value, loaded from the template's box settings and
     * applied through a debounced listener.
     */
    JTextField defaultValueField = new JTextField(10);
    /**
     * Although this field sits under the "bottom" label, setComponentValue and getComponentValue
     * reach it through the field name "top". It therefore holds the Top value of whichever
     * component is selected.
     */
    JTextField bottomField = new JTextField(4);
    JTextField leftField = new JTextField(4);
    JTextField heightField = new JTextField(4);
    JTextField widthField = new JTextField(4);

    /**
     * The two date padding fields start with the text "2" whatever the template holds.
     * setComponentValue copies their parsed text into setPad1 and setPad2.
     */
    JTextField pad1Field = new JTextField(2);
    JTextField pad2Field = new JTextField(2);

    /**
     * Replaced in buildLayout by a labelled checkbox. Any code that keeps this first instance
     * keeps a box that is never shown.
     */
    JCheckBox distributedBox = new JCheckBox();

    /**
     * The names the component option listeners use for the fields above: the four position
     * fields, the date padding fields and distribution box, the four option text fields and the
     * custom component's name and default value.
     */
    JTextField firstValueField = bottomField;
    /**
     * These aliases copy the references the fields hold at construction time. Java initialises
     * fields in declaration order, so the fields above are already set when the aliases are
     * assigned. If one of the original fields is later given a new object, its alias goes on
     * pointing at the old one unless it is reassigned as well.
     */
    JTextField secondValueField = leftField;
    JTextField thirdValueField = heightField;
    JTextField fourthValueField = widthField;
    JTextField dateExtraFirstField = pad1Field;
    JTextField dateExtraSecondField = pad2Field;
    /**
     * This alias is reassigned in buildLayout right after distributedBox is replaced, so that it
     * points at the checkbox actually shown on screen.
     */
    JCheckBox dateExtraToggle = distributedBox;
    JTextField nonNegotiableTextField = textField1;
    JTextField payableOnDateTextField = textField2;
    JTextField firstPayeeOnlyField = textField3;
    JTextField notTransferableField = textField4;
    JTextField reservedControl = componentNameField;
    JTextField additionalControl = defaultValueField;

    /** Text of a field when it gained focus, compared when it loses focus. */
    String previousValue = "";
    String previousText = "";

    /**
     * One sample cheque serves every preview render. buildLayout fills it with fixed values before
     * the first render, and it is never changed afterwards.
     */
    Cheque sampleCheque = new Cheque();

    /**
     * Both listeners are created together with the dialog and receive it, so they can act on its
     * template and its saved state. They are attached to the Save and Cancel buttons in
     * buildLayout.
     */
    private ActionListener saveListener = new ShowNewTemplateDialogListener(this);
    private ActionListener cancelListener = new CancelDialogListener3(this);
    String text = "";

    /**
     * Builds no components. It only stores the frame, the messages and the template, and binds
     * Escape to the cancel listener, so buildLayout must be called before the dialog has any
     * content. The title is passed as "" and is set in buildLayout.
     */
    public TemplateDialog(TemplateListDialog dialog, JFrame frame, Messages mess, ChequeTemplate template) {
        super(frame, "", true);
        JRootPane rootPane = this.getRootPane();
        // Escape closes the dialog
        final javax.swing.InputMap im = rootPane.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final javax.swing.ActionMap am = rootPane.getActionMap();
        // The input map turns the key into the name "escape" and the action map turns that name
        // into the action. Both entries must use the same string, or the key press finds no
        // action.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        am.put("escape", new CancelDialogListener3(this));
        ownerFrame = frame;
        messages = mess;
        this.template = template;
    }

    /**
     * Runs once after construction. It builds the header, the component options, the digit box
     * grid, the geometry fields, the preview and the buttons, in that order, then packs the dialog
     * and shows it. Because the dialog was created as modal, the final setVisible(true) blocks
     * until the dialog is disposed or hidden. The calling thread continues only after that, and
     * can then read isSaved and getTemplate.
     */
    public final void buildLayout() {
        // A 10 by 5 grid has exactly 50 cells: a header row of 5 labels, then 9 rows that each
        // hold a label and 4 text fields. Adding or removing a row means changing the row count
        // here as well.
        javax.swing.JPanel digitBoxPanel = new javax.swing.JPanel(new java.awt.GridLayout(10,5));
        // Created hidden here and shared with the option listeners, in the same way as digitBoxPanel.
        final javax.swing.JLabel digitBoxLabel = new JLabel(messages.getString("textBox.desc"));
        // An id of -1 gives the "new" title. Any other id gives the "edit" title followed by the
        // template name, for example "Edit - Main Bank".
        if (template.getId() == -1) {
            this.setTitle(messages.getString("templateFrame.new"));
        } else {
            this.setTitle(messages.getString("templateFrame.edit") + " - " + template.getName());
        }
        javax.swing.JMenuBar bar = NoteHelper.createMenuBar(messages, "https://www.vendor.example/chequesystem/support/kb/cheque-layout-list/",
                "https://www.vendor.example/chequesystem/support/chi/%e6%94%af%e7%a5%a8%e6%a0%bc%e5%bc%8f%e5%88%97%e8%a1%a8/",
                "https://www.vendor.example/chequesystem/support/s_chi/%e6%94%af%e7%a5%a8%e6%a0%bc%e5%bc%8f%e5%88%97%e8%a1%a8/");
        this.setJMenuBar(bar);

        // Sample cheque shown in the preview
        Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
        sampleCheque.setPayee("Testing Sample Company");
        sampleCheque.setIssue("Issue Location");
        // Every optional mark except bearer is switched on, and the amount has cents, so the
        // preview draws the crossing, the four text marks and all the amount digits.
        sampleCheque.setBearer(false);
        sampleCheque.setCrossed(true);
        sampleCheque.setNotTransferable(true);
        sampleCheque.setNonNegotiable(true);
        sampleCheque.setFirstPayeeOnly(true);
        sampleCheque.setPayableOnDateOnly(true);
        sampleCheque.setAmount(12345.67);
        sampleCheque.setChequeDate(ts);

        // The vertical box that stacks the header details above the components panel. It is
        // wrapped and scrolled in the centre of the dialog.
        JPanel cheque1Panel = new JPanel();

        cheque1Panel.setLayout(new BoxLayout(cheque1Panel, BoxLayout.PAGE_AXIS));

        // WrapLayout lets the name row and the size row move onto new lines when the dialog is
        // narrower than their combined width.
        JPanel chequeDetails = new JPanel(new WrapLayout());
        chequeDetails.setBorder(new EmptyBorder(0, 0, 10, 0));
        JLabel nameLabel = new JLabel(messages.getString("templateFrame.name") + " : ");
        chequeDetails.add(nameLabel);
        JPanel nameRowPanel = new JPanel(new java.awt.BorderLayout());
        JPanel nameFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel measurePanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        final JTextField nameField = new JTextField(40);
        // The name field starts with the stored name. For a new template that is whatever
        // getName() returns.
        nameField.setText(template.getName());
        // saveTemplate checks template.getName() and never reads this field, so whatever this
        // listener does is the only path from the typed text to that check.
        nameField.getDocument().addDocumentListener(new SearchFieldListener(this, nameField));
        nameFieldPanel.add(nameField);
        // Created here rather than with the other component options because the bearer checkbox
        // below controls whether this option is enabled.
        final JRadioButton bearerOption = new JRadioButton(messages.getString("templateFrame.bearer"));
        final JCheckBox bearerCheque = new JCheckBox(messages.getString("templateFrame.bearerCheque"));
        // Starts checked and is unchecked only when the stored bearer left and width are both 0.
        // For example, an existing template with bearerLeft 0 and bearerWidth 0 opens unchecked,
        // with the bearer option disabled.
        bearerCheque.setSelected(true);
        if (template.getBearerLeft() == 0 && template.getBearerWidth() == 0) {
            bearerCheque.setSelected(false);
            bearerOption.setEnabled(false);
        }
        // A new template always opens with bearer checked and enabled. This overrides the zero
        // check above, because a new template's bearer values can be zero.
        if (template.getId() == -1) {
            bearerCheque.setSelected(true);
            bearerOption.setEnabled(true);
        }
        // The listener receives both the checkbox and the radio button, so it can enable or
        // disable the bearer option when the checkbox is toggled.
        bearerCheque.addActionListener(new CheckBoxToggleListener(this, bearerCheque, bearerOption));
        nameFieldPanel.add(bearerCheque);
        // Styled to look like a link: accent blue, bold, and one point larger than the default
        // font. For example, a 12-point label becomes 13-point. The mouse listener is what makes
        // it respond to clicks.
        final JLabel measureLabel = new JLabel(messages.getString("measureFrame.title"));
        measureLabel.setForeground(Theme.accentBlue);
        Font f = measureLabel.getFont();
        measureLabel.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 1));
        measureLabel.addMouseListener(new LinkMouseListener(this));
        measurePanel.add(measureLabel);
        // The name field and bearer checkbox hug the left edge and the measure link the right, so
        // the link stays right-aligned as the row widens.
        nameRowPanel.add(nameFieldPanel, java.awt.BorderLayout.WEST);
        nameRowPanel.add(measurePanel, java.awt.BorderLayout.EAST);
        // In nameGrid the row is the only cell, with weightx 1 and horizontal fill, so it takes
        // all the spare width.
        JPanel nameGrid = new JPanel(new GridBagLayout());
        GridBagConstraints nameConstraints = new GridBagConstraints();
        nameConstraints.gridx = 0;
        nameConstraints.gridy = 0;
        nameConstraints.weightx = 1.0;
        nameConstraints.fill = GridBagConstraints.HORIZONTAL;
        nameConstraints.anchor = GridBagConstraints.WEST;
        nameGrid.add(nameRowPanel, nameConstraints);
        nameConstraints.gridx = 1;
        nameConstraints.weightx = 0.0;
        nameConstraints.fill = GridBagConstraints.NONE;
        nameConstraints.anchor = GridBagConstraints.NORTHEAST;
        chequeDetails.add(nameGrid);
        JLabel sizeLabel = new JLabel(messages.getString("templateFrame.size") + " : ");
        chequeDetails.add(sizeLabel);
        JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        sizePanel.add(new JLabel(messages.getString("templateFrame.width") + " "));
        // The stored page width is shown as plain integer text, such as "210". The input verifier
        // runs when focus tries to leave, and can keep focus in the field until the text passes.
        // The focus listener is told about focus changes on the same field.
        final javax.swing.JTextField widthText = new javax.swing.JTextField(4);
        widthText.setText(template.getWidth() + "");
        widthText.addFocusListener(new FieldChangeFocusListener(this, widthText));
        widthText.setInputVerifier(new PositiveIntFieldVerifier(this, widthText));
        sizePanel.add(widthText);
        sizePanel.add(new JLabel("mm"));
        sizePanel.add(new JLabel(" x "));
        sizePanel.add(new JLabel(messages.getString("templateFrame.height") + " "));
        // The page height works like the width, with its own focus listener and verifier classes.
        final javax.swing.JTextField heightText = new javax.swing.JTextField(4);
        heightText.setText(template.getHeight() + "");
        heightText.addFocusListener(new BoundFieldFocusListener(this, heightText));
        heightText.setInputVerifier(new PositiveIntFieldVerifier2(this, heightText));
        sizePanel.add(heightText);

        sizePanel.add(new JLabel("mm"));
        sizePanel.add(new JLabel("     " + messages.getString("templateFrame.dateFormat") + " "));
        // The twelve base formats are added in a fixed order. Only when the message language is
        // "zh", in any letter case, is a thirteenth ROC entry added.
        java.util.Vector<String> dfv = new Vector<String>();
        dfv.add(messages.getString("dateFrame.ymd"));
        dfv.add(messages.getString("dateFrame.mdy"));
        dfv.add(messages.getString("dateFrame.dmy"));
        dfv.add(messages.getString("dateFrame.ymd1"));
        dfv.add(messages.getString("dateFrame.mdy1"));
        dfv.add(messages.getString("dateFrame.dmy1"));
        dfv.add(messages.getString("dateFrame.ymd2"));
        dfv.add(messages.getString("dateFrame.mdy2"));
        dfv.add(messages.getString("dateFrame.dmy2"));
        dfv.add(messages.getString("dateFrame.ymd3"));
        dfv.add(messages.getString("dateFrame.mdy3"));
        dfv.add(messages.getString("dateFrame.dmy3"));

        if (messages.getLanguage().equalsIgnoreCase("zh")) {
            dfv.add(messages.getString("dateFrame.roc"));
        }

        // A JComboBox built from a non-empty vector starts with its first entry selected. That
        // entry stays selected when the stored format code matches none of the branches below.
        javax.swing.JComboBox<String> dateFormat = new javax.swing.JComboBox<String>(dfv);

        // Each stored code, compared case-sensitively, is mapped to its localized label so that
        // the matching entry is selected. For example, "DMY1" selects the label from
        // dateFrame.dmy1.
        if (template.getDateFormat().equals("YMD")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.ymd"));
        } else if (template.getDateFormat().equals("MDY")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.mdy"));
        } else if (template.getDateFormat().equals("DMY")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.dmy"));
        } else if (template.getDateFormat().equals("YMD1")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.ymd1"));
        } else if (template.getDateFormat().equals("MDY1")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.mdy1"));
        } else if (template.getDateFormat().equals("DMY1")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.dmy1"));
        } else if (template.getDateFormat().equals("YMD2")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.ymd2"));
        } else if (template.getDateFormat().equals("MDY2")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.mdy2"));
        } else if (template.getDateFormat().equals("DMY2")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.dmy2"));
        } else if (template.getDateFormat().equals("YMD3")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.ymd3"));
        } else if (template.getDateFormat().equals("MDY3")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.mdy3"));
        } else if (template.getDateFormat().equals("DMY3")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.dmy3"));
        } else if (template.getDateFormat().equals("ROC")) {
            dateFormat.setSelectedItem(messages.getString("dateFrame.roc"));
        }
        dateFormat.setSelectedItem(template.getDateFormat());
        // The listener is attached only after the initial selection. Loading the template's value
        // therefore does not fire it as if the user had changed the format.
        dateFormat.addItemListener(new DateFormatListener(this, dateFormat));
        sizePanel.add(dateFormat);
        sizePanel.add(new JLabel("     " + messages.getString("templateFrame.dateSeparator")));
        java.util.Vector<String> dtv = new Vector<String>();
        // The separator entries are the word SPACE, which stands for a blank, and three
        // punctuation marks. A stored separator is preselected only when it equals one of these
        // strings exactly; otherwise the first entry, SPACE, stays selected.
        dtv.add("space".toUpperCase());
        dtv.add("-");
        dtv.add("/");
        dtv.add(".");

        javax.swing.JComboBox<String> dateSep = new javax.swing.JComboBox<String>(dtv);
        dateSep.setSelectedItem(template.getDateSeparator());
        // As with the date format, the listener is added after the stored value is selected, so
        // setting up the dialog does not count as a change.
        dateSep.addItemListener(new TemplateSelectionChangeListener(this, dateSep));
        sizePanel.add(dateSep);

        chequeDetails.add(sizePanel);
        chequeDetails.setAlignmentX(LEFT_ALIGNMENT);
        cheque1Panel.add(chequeDetails);

        JPanel componentsPanel = new JPanel();
        componentsPanel.setLayout(new BoxLayout(componentsPanel, BoxLayout.PAGE_AXIS));

        // The titled outline groups all component controls, and the 10-pixel empty border keeps
        // its content away from the title line.
        CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(messages.getString("templateFrame.components") + " (" + messages.getString("templateFrame.componentStmt") + ")"),
            new EmptyBorder(10, 10, 10, 10)  // Padding on all sides
        );
        componentsPanel.setBorder(compoundBorder);

        // Every option listener receives the digit box panel and its label, so the listener can
        // show the digit grid for the option that uses it and hide it for the others.
        // componentType is read by the value routing and by the preview, and none of these lines
        // set it, so the change happens in these listeners.
        javax.swing.JRadioButton crossedOption = new javax.swing.JRadioButton(messages.getString("templateFrame.crossed"));
        crossedOption.addActionListener(new CrossedOptionListener(this, digitBoxPanel, digitBoxLabel));
        // The four mark options are created without text. The text field placed next to each one
        // shows the mark's wording and serves as its label.
        final javax.swing.JRadioButton nonnegotiableOption = new javax.swing.JRadioButton();
        nonnegotiableOption.addActionListener(new NonNegotiableListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton notTransferableOption = new javax.swing.JRadioButton();
        notTransferableOption.addActionListener(new NotTransferableListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton firstPayeeOnlyOption = new javax.swing.JRadioButton();
        firstPayeeOnlyOption.addActionListener(new FirstPayeeOnlyListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton payableOnDateOnlyOption = new javax.swing.JRadioButton();
        payableOnDateOnlyOption.addActionListener(new PayableOnDateOnlyListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton dateOption = new javax.swing.JRadioButton(messages.getString("templateFrame.date"));
        dateOption.addActionListener(new DateOptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton issueOption = new javax.swing.JRadioButton(messages.getString("templateFrame.issue"));
        issueOption.addActionListener(new IssueOptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton pvOption = new javax.swing.JRadioButton(messages.getString("templateFrame.pv"));
        pvOption.addActionListener(new PvOptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton payeeOption = new javax.swing.JRadioButton(messages.getString("templateFrame.payee"));
        payeeOption.addActionListener(new PayeeOptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton payee2Option = new javax.swing.JRadioButton(messages.getString("templateFrame.payee2"));
        payee2Option.addActionListener(new Payee2OptionListener(this, digitBoxPanel, digitBoxLabel));

        // This radio button was created earlier so the bearer checkbox could control it. Here it
        // only gets its option listener.
        bearerOption.addActionListener(new BearerOptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton text1Option = new javax.swing.JRadioButton(messages.getString("templateFrame.text1"));
        text1Option.addActionListener(new Text1OptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton text2Option = new javax.swing.JRadioButton(messages.getString("templateFrame.text2"));
        text2Option.addActionListener(new Text2OptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton text3Option = new javax.swing.JRadioButton(messages.getString("templateFrame.text3"));
        text3Option.addActionListener(new Text3OptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton textLineOption = new javax.swing.JRadioButton(messages.getString("textBox.textLineBox"));
        textLineOption.addActionListener(new TextBoxOptionListener(this, digitBoxPanel, digitBoxLabel));
        javax.swing.JRadioButton amountOption = new javax.swing.JRadioButton(messages.getString("templateFrame.amount"));
        amountOption.addActionListener(new AmountOptionListener(this, digitBoxPanel, digitBoxLabel));

        // Text fields are applied after a pause in typing
        JPanel nonNegotiablePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        // The field is loaded from the template and starts disabled, and nothing in this method
        // enables it. The debouncer and the focus listener share one DebouncedDocumentListener
        // instance, so focus events reach the same pending-change logic that typing feeds.
        textField1.setText(template.getNonNegotiableText());
        textField1.setEnabled(false);
        DebouncedDocumentListener listener = new DebouncedDocumentListener(1000, new FirstFieldSubmitListener(this));
        textField1.getDocument().addDocumentListener(listener);
        textField1.addFocusListener(new FocusDelegateListener(this, listener));
        nonNegotiablePanel.add(nonnegotiableOption);
        nonNegotiablePanel.add(textField1);

        JPanel payableOnDatePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        // The same setup as the non-negotiable field, with its own debouncer and submit listener,
        // for the payable-on-date-only wording.
        textField2.setText(template.getPayableOnDateOnlyText());
        textField2.setEnabled(false);
        DebouncedDocumentListener listener2 = new DebouncedDocumentListener(1000, new SecondFieldSubmitListener(this));
        textField2.getDocument().addDocumentListener(listener2);
        textField2.addFocusListener(new FocusForwarderOne(this, listener2));
        payableOnDatePanel.add(payableOnDateOnlyOption);
        payableOnDatePanel.add(textField2);

        JPanel firstPayeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        // The same setup for the first-payee-only wording.
        textField3.setText(template.getFirstPayeeOnlyText());
        textField3.setEnabled(false);
        DebouncedDocumentListener listener3 = new DebouncedDocumentListener(1000, new PrimaryFieldActionListener(this));
        textField3.getDocument().addDocumentListener(listener3);
        textField3.addFocusListener(new FocusForwarderTwo(this, listener3));
        firstPayeePanel.add(firstPayeeOnlyOption);
        firstPayeePanel.add(textField3);

        JPanel notTransferablePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        // The same setup for the not-transferable wording.
        textField4.setText(template.getNotTransferableText());
        textField4.setEnabled(false);
        DebouncedDocumentListener listener4 = new DebouncedDocumentListener(1000, new SecondaryFieldActionListener(this));
        textField4.getDocument().addDocumentListener(listener4);
        textField4.addFocusListener(new FocusForwarderThree(this, listener4));
        notTransferablePanel.add(notTransferableOption);
        notTransferablePanel.add(textField4);

        // A four-column grid filled row by row: the date and payee options, then bearer and the
        // three text options, then the text line box, issue, amount and pv, then the four mark
        // rows, and finally the custom component spanning all columns.
        JPanel optionGrid = new JPanel(new GridBagLayout());
        // One constraints object is reused for every cell. GridBagLayout stores a copy at each
        // add, so changing gridx and gridy afterwards does not move cells that were already added.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_START;
        // ipadx adds 80 pixels to every cell's minimum width. This gives the columns room to line
        // up even when a label is short.
        gbc.ipadx = 80;

        gbc.gridx = 0;
        gbc.gridy = 0;
        optionGrid.add(crossedOption, gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        optionGrid.add(dateOption, gbc);

        gbc.gridx = 2;
        gbc.gridy = 0;
        optionGrid.add(payeeOption, gbc);

        gbc.gridx = 3;
        gbc.gridy = 0;
        optionGrid.add(payee2Option, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        optionGrid.add(bearerOption, gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        optionGrid.add(text1Option, gbc);

        gbc.gridx = 2;
        gbc.gridy = 1;
        optionGrid.add(text2Option, gbc);

        gbc.gridx = 3;
        gbc.gridy = 1;
        optionGrid.add(text3Option, gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        optionGrid.add(textLineOption, gbc);

        gbc.gridx = 1;
        gbc.gridy = 2;
        optionGrid.add(issueOption, gbc);

        gbc.gridx = 2;
        gbc.gridy = 2;
        optionGrid.add(amountOption, gbc);

        gbc.gridx = 3;
        gbc.gridy = 2;
        optionGrid.add(pvOption, gbc);

        gbc.gridx = 0;
        gbc.gridy = 3;
        optionGrid.add(nonNegotiablePanel, gbc);

        gbc.gridx = 1;
        gbc.gridy = 3;
        optionGrid.add(payableOnDatePanel, gbc);

        gbc.gridx = 2;
        gbc.gridy = 3;
        optionGrid.add(firstPayeePanel, gbc);

        gbc.gridx = 3;
        gbc.gridy = 3;
        optionGrid.add(notTransferablePanel, gbc);

        // The custom component row has a radio button, the name field, a 10-pixel gap and the
        // default value field. Both fields start disabled.
        JPanel componentPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        componentNameField.setEnabled(false);
        defaultValueField.setEnabled(false);
        final javax.swing.JRadioButton componentOption = new javax.swing.JRadioButton(messages.getString("templateFrame.component"));
        componentOption.addActionListener(new ResetActionListener(this, digitBoxPanel, digitBoxLabel));
        componentPanel.add(componentOption);
        componentPanel.add(new JLabel(" - "));
        componentPanel.add(new JLabel(messages.getString("templateFrame.name") + " : "));
        // The name listener acts on every document change without debouncing, while the default
        // value field below waits for its debouncer.
        componentNameField.setText(template.getBoxSettings().getName());
        componentNameField.getDocument().addDocumentListener(new ReferenceDocumentListener(this));
        componentPanel.add(componentNameField);
        componentPanel.add(Box.createHorizontalStrut(10));
        componentPanel.add(new JLabel(messages.getString("templateFrame.defaultValue") + " : "));
        defaultValueField.setText(template.getBoxSettings().getDefaultValue());
        DebouncedDocumentListener listener6 = new DebouncedDocumentListener(1000, new ThirdFieldActionListener(this));
        defaultValueField.getDocument().addDocumentListener(listener6);
        defaultValueField.addFocusListener(new FocusForwarderFour(this, listener6));

        componentPanel.add(defaultValueField);
        gbc.gridx = 0;
        gbc.gridy = 4;
        // The custom component row spans all four columns. gridwidth is left at 4 because nothing
        // else is added to optionGrid after it.
        gbc.gridwidth = 4;
        optionGrid.add(componentPanel, gbc);

        optionGrid.setAlignmentX(LEFT_ALIGNMENT);

        componentsPanel.add(optionGrid);

        // Seventeen buttons share one group, so choosing any component deselects the previous one
        // and at most one component is edited at a time. The bearer option is included even while
        // it is disabled.
        ButtonGroup group = new ButtonGroup();
        group.add(crossedOption);
        group.add(nonnegotiableOption);
        group.add(notTransferableOption);
        group.add(firstPayeeOnlyOption);
        group.add(payableOnDateOnlyOption);
        group.add(dateOption);
        group.add(issueOption);
        group.add(pvOption);
        group.add(payeeOption);
        group.add(payee2Option);
        group.add(bearerOption);
        group.add(text1Option);
        group.add(text2Option);
        group.add(text3Option);
        group.add(textLineOption);
        group.add(amountOption);
        group.add(componentOption);

        javax.swing.JPanel positionPanel = new JPanel();
        positionPanel.setLayout(new javax.swing.BoxLayout(positionPanel, javax.swing.BoxLayout.PAGE_AXIS));

        // Two rows: bottom and left on the first, height and width on the second. The pad controls
        // sit below them in positionPanel.
        JPanel geometryPanel = new JPanel(new GridLayout(2,1));
        geometryPanel.setBorder(new EmptyBorder(0,2,0,2));

        JPanel bottomLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The four geometry fields start disabled and show "0". Each has its own focus listener
        // and verifier, and setComponentValue parses their text with Integer.parseInt. A value
        // reaching it must therefore be a whole number, because text such as "" or "1.5" would
        // throw NumberFormatException.
        bottomField.setEnabled(false);
        bottomField.setText("0");
        bottomField.addFocusListener(new TopFieldFocusListener(this));
        bottomField.setInputVerifier(new TopFieldVerifier(this));
        bottomLeftPanel.add(new JLabel(messages.getString("templateFrame.bottom") + " : "));
        bottomLeftPanel.add(bottomField);
        bottomLeftPanel.add(new JLabel("mm"));

        leftField.setEnabled(false);
        leftField.setText("0");
        leftField.addFocusListener(new LeftFieldFocusListener(this));
        leftField.setInputVerifier(new LeftFieldVerifier(this));
        bottomLeftPanel.add(Box.createHorizontalStrut(30));
        bottomLeftPanel.add(new JLabel(messages.getString("templateFrame.left") + " : "));
        bottomLeftPanel.add(leftField);
        bottomLeftPanel.add(new JLabel("mm"));

        geometryPanel.add(bottomLeftPanel);

        JPanel heightWidthPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        heightField.setEnabled(false);
        heightField.setText("0");
        heightField.addFocusListener(new HeightFieldFocusListener(this));
        heightField.setInputVerifier(new HeightFieldVerifier(this));
        heightWidthPanel.add(new JLabel(messages.getString("templateFrame.height") + " : "));
        heightWidthPanel.add(heightField);
        heightWidthPanel.add(new JLabel("mm"));
        widthField.setEnabled(false);
        widthField.setText("0");
        widthField.addFocusListener(new WidthFieldFocusListener(this));
        widthField.setInputVerifier(new WidthFieldVerifier(this));
        heightWidthPanel.add(Box.createHorizontalStrut(30));
        heightWidthPanel.add(new JLabel(messages.getString("templateFrame.width") + " : "));
        heightWidthPanel.add(widthField);
        heightWidthPanel.add(new JLabel("mm"));

        geometryPanel.add(heightWidthPanel);

        JPanel padPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        padPanel.add(new JLabel(messages.getString("templateFrame.pad") + " :"));
        padPanel.add(Box.createHorizontalStrut(7));
        padPanel.add(new JLabel(messages.getString("templateFrame.pad1")));

        JPanel pad1Panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // Same pattern as the geometry fields, but setComponentValue applies the pad values
        // through setPad1 and setPad2 whatever component is selected.
        pad1Field.setEnabled(false);
        pad1Field.setText("2");
        pad1Field.addFocusListener(new Pad1FieldFocusListener(this));
        pad1Field.setInputVerifier(new Pad1FieldVerifier(this));

        pad1Panel.add(pad1Field);
        pad1Panel.add(new JLabel("mm"));

        padPanel.add(pad1Panel);
        padPanel.add(new JLabel(messages.getString("templateFrame.pad2")));

        JPanel pad2Panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        pad2Field.setEnabled(false);
        pad2Field.setText("2");
        pad2Field.addFocusListener(new Pad2FieldFocusListener(this));
        pad2Field.setInputVerifier(new Pad2FieldVerifier(this));

        pad2Panel.add(pad2Field);
        pad2Panel.add(new JLabel("mm"));
        pad2Panel.add(Box.createHorizontalStrut(5));
        pad2Panel.add(new JLabel(messages.getString("templateFrame.or")));
        pad2Panel.add(Box.createHorizontalStrut(5));
        // The labelled checkbox replaces the instance created with the dialog. The next line
        // re-points the alias, because without it dateExtraToggle would still refer to the
        // unlabelled box that is never added to the dialog.
        distributedBox = new JCheckBox(messages.getString("templateFrame.distributed"));
        dateExtraToggle = distributedBox;
        // The checkbox is loaded from the template's distributed flag but starts disabled, like
        // the other date controls.
        distributedBox.setSelected(template.isDateDistributed());
        distributedBox.setEnabled(false);
        distributedBox.addActionListener(new ToggleOptionListener(this));
        pad2Panel.add(distributedBox);

        padPanel.add(pad2Panel);

        positionPanel.add(geometryPanel);
        positionPanel.add(padPanel);

        // The four arrow buttons form a cross in a 3 by 3 grid: up at (1,0), left at (0,1), right
        // at (2,1) and down at (1,2). The centre cell stays empty.
        javax.swing.JPanel arrowPanel = new javax.swing.JPanel(new java.awt.GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;

        final javax.swing.JButton up = new javax.swing.JButton(IconLoader.loadIcon("images/arrowUp.png"));
        up.setBorderPainted(false);
        up.addActionListener(new DecrementCountListener(this));
        // With request focus disabled, a click leaves focus in the field being edited. A click
        // therefore does not trigger that field's verifier or focus-lost listener.
        up.setRequestFocusEnabled(false);
        final javax.swing.JButton left = new javax.swing.JButton(IconLoader.loadIcon("images/arrowLeft.png"));
        left.setBorderPainted(false);
        left.addActionListener(new DecrementCountListener2(this));
        left.setRequestFocusEnabled(false);
        final javax.swing.JButton down = new javax.swing.JButton(IconLoader.loadIcon("images/arrowDown.png"));
        down.setBorderPainted(false);
        down.addActionListener(new IncrementCountAltListener(this));
        down.setRequestFocusEnabled(false);
        final javax.swing.JButton right = new javax.swing.JButton(IconLoader.loadIcon("images/arrowRight.png"));
        right.setBorderPainted(false);
        right.addActionListener(new IncrementCountListener(this));
        right.setRequestFocusEnabled(false);

        constraints.gridx = 1;
        constraints.gridy = 0;
        arrowPanel.add(up, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        arrowPanel.add(left, constraints);
        constraints.gridx = 2;
        constraints.gridy = 1;
        arrowPanel.add(right, constraints);
        constraints.gridx = 1;
        constraints.gridy = 2;
        arrowPanel.add(down, constraints);

        // A single focus listener is shared by all 36 digit box fields, 9 rows of top, left, width
        // and height, while each field gets its own verifier instance. Every field is loaded from
        // the matching template box getter as integer text.
        SourceFocusListener digitFocusListener = new SourceFocusListener(this);
        // The cent1 fields read from box nine and the cent fields from box eight. Going upward,
        // unit, ten, hundred, thousand, tenThousand, million and tenMillion read boxes seven down
        // to one.
        final javax.swing.JTextField cent1TopText = new javax.swing.JTextField(3);
        cent1TopText.setText(template.getBoxNineTop() + "");
        cent1TopText.addFocusListener(digitFocusListener);
        cent1TopText.setInputVerifier(new IntegerFieldVerifier22(this));
        final javax.swing.JTextField cent1LeftText = new javax.swing.JTextField(3);
        cent1LeftText.setText(template.getBoxNineLeft() + "");
        cent1LeftText.addFocusListener(digitFocusListener);
        cent1LeftText.setInputVerifier(new IntegerFieldVerifier3(this));
        final javax.swing.JTextField cent1WidthText = new javax.swing.JTextField(3);
        cent1WidthText.setText(template.getBoxNineWidth() + "");
        cent1WidthText.addFocusListener(digitFocusListener);
        cent1WidthText.setInputVerifier(new IntegerFieldVerifier4(this));
        final javax.swing.JTextField cent1HeightText = new javax.swing.JTextField(3);
        cent1HeightText.setText(template.getBoxNineHeight() + "");
        cent1HeightText.addFocusListener(digitFocusListener);
        cent1HeightText.setInputVerifier(new IntegerFieldVerifier5(this));

        final javax.swing.JTextField centTopText = new javax.swing.JTextField(3);
        centTopText.setText(template.getBoxEightTop() + "");
        centTopText.addFocusListener(digitFocusListener);
        centTopText.setInputVerifier(new IntegerFieldVerifier6(this));
        final javax.swing.JTextField centLeftText = new javax.swing.JTextField(3);
        centLeftText.setText(template.getBoxEightLeft() + "");
        centLeftText.addFocusListener(digitFocusListener);
        centLeftText.setInputVerifier(new IntegerFieldVerifier7(this));
        final javax.swing.JTextField centWidthText = new javax.swing.JTextField(3);
        centWidthText.setText(template.getBoxEightWidth() + "");
        centWidthText.addFocusListener(digitFocusListener);
        centWidthText.setInputVerifier(new IntegerFieldVerifier8(this));
        final javax.swing.JTextField centHeightText = new javax.swing.JTextField(3);
        centHeightText.setText(template.getBoxEightHeight() + "");
        centHeightText.addFocusListener(digitFocusListener);
        centHeightText.setInputVerifier(new IntegerFieldVerifier9(this));

        final javax.swing.JTextField unitTopText = new javax.swing.JTextField(3);
        unitTopText.setText(template.getBoxSevenTop() + "");
        unitTopText.addFocusListener(digitFocusListener);
        unitTopText.setInputVerifier(new IntegerFieldVerifier10(this));
        final javax.swing.JTextField unitLeftText = new javax.swing.JTextField(3);
        unitLeftText.setText(template.getBoxSevenLeft() + "");
        unitLeftText.addFocusListener(digitFocusListener);
        unitLeftText.setInputVerifier(new IntFieldVerifier1(this));
        final javax.swing.JTextField unitWidthText = new javax.swing.JTextField(3);
        unitWidthText.setText(template.getBoxSevenWidth() + "");
        unitWidthText.addFocusListener(digitFocusListener);
        unitWidthText.setInputVerifier(new IntFieldVerifier2(this));
        final javax.swing.JTextField unitHeightText = new javax.swing.JTextField(3);
        unitHeightText.setText(template.getBoxSevenHeight() + "");
        unitHeightText.addFocusListener(digitFocusListener);
        unitHeightText.setInputVerifier(new IntFieldVerifier3(this));

        final javax.swing.JTextField tenTopText = new javax.swing.JTextField(3);
        tenTopText.setText(template.getBoxSixTop() + "");
        tenTopText.addFocusListener(digitFocusListener);
        tenTopText.setInputVerifier(new IntFieldVerifier4(this));
        final javax.swing.JTextField tenLeftText = new javax.swing.JTextField(3);
        tenLeftText.setText(template.getBoxSixLeft() + "");
        tenLeftText.addFocusListener(digitFocusListener);
        tenLeftText.setInputVerifier(new IntFieldVerifier5(this));
        final javax.swing.JTextField tenWidthText = new javax.swing.JTextField(3);
        tenWidthText.setText(template.getBoxSixWidth() + "");
        tenWidthText.addFocusListener(digitFocusListener);
        tenWidthText.setInputVerifier(new IntFieldVerifier6(this));
        final javax.swing.JTextField tenHeightText = new javax.swing.JTextField(3);
        tenHeightText.setText(template.getBoxSixHeight() + "");
        tenHeightText.addFocusListener(digitFocusListener);
        tenHeightText.setInputVerifier(new IntFieldVerifier7(this));

        final javax.swing.JTextField hundredTopText = new javax.swing.JTextField(3);
        hundredTopText.setText(template.getBoxFiveTop() + "");
        hundredTopText.addFocusListener(digitFocusListener);
        hundredTopText.setInputVerifier(new IntFieldVerifier8(this));
        final javax.swing.JTextField hundredLeftText = new javax.swing.JTextField(3);
        hundredLeftText.setText(template.getBoxFiveLeft() + "");
        hundredLeftText.addFocusListener(digitFocusListener);
        hundredLeftText.setInputVerifier(new IntFieldVerifier9(this));
        final javax.swing.JTextField hundredWidthText = new javax.swing.JTextField(3);
        hundredWidthText.setText(template.getBoxFiveWidth() + "");
        hundredWidthText.addFocusListener(digitFocusListener);
        hundredWidthText.setInputVerifier(new IntFieldVerifier10(this));
        final javax.swing.JTextField hundredHeightText = new javax.swing.JTextField(3);
        hundredHeightText.setText(template.getBoxFiveHeight() + "");
        hundredHeightText.addFocusListener(digitFocusListener);
        hundredHeightText.setInputVerifier(new IntFieldVerifier11(this));

        final javax.swing.JTextField thousandTopText = new javax.swing.JTextField(3);
        thousandTopText.setText(template.getBoxFourTop() + "");
        thousandTopText.addFocusListener(digitFocusListener);
        thousandTopText.setInputVerifier(new IntFieldVerifier12(this));
        final javax.swing.JTextField thousandLeftText = new javax.swing.JTextField(3);
        thousandLeftText.setText(template.getBoxFourLeft() + "");
        thousandLeftText.addFocusListener(digitFocusListener);
        thousandLeftText.setInputVerifier(new IntFieldVerifier13(this));
        final javax.swing.JTextField thousandWidthText = new javax.swing.JTextField(3);
        thousandWidthText.setText(template.getBoxFourWidth() + "");
        thousandWidthText.addFocusListener(digitFocusListener);
        thousandWidthText.setInputVerifier(new IntFieldVerifier14(this));
        final javax.swing.JTextField thousandHeightText = new javax.swing.JTextField(3);
        thousandHeightText.setText(template.getBoxFourHeight() + "");
        thousandHeightText.addFocusListener(digitFocusListener);
        thousandHeightText.setInputVerifier(new ThousandHeightVerifier(this));

        final javax.swing.JTextField tenThousandTopText = new javax.swing.JTextField(3);
        tenThousandTopText.setText(template.getBoxThreeTop() + "");
        tenThousandTopText.addFocusListener(digitFocusListener);
        tenThousandTopText.setInputVerifier(new TenThousandTopVerifier(this));
        final javax.swing.JTextField tenThousandLeftText = new javax.swing.JTextField(3);
        tenThousandLeftText.setText(template.getBoxThreeLeft() + "");
        tenThousandLeftText.addFocusListener(digitFocusListener);
        tenThousandLeftText.setInputVerifier(new PositiveIntFieldVerifier22(this));
        final javax.swing.JTextField tenThousandWidthText = new javax.swing.JTextField(3);
        tenThousandWidthText.setText(template.getBoxThreeWidth() + "");
        tenThousandWidthText.addFocusListener(digitFocusListener);
        tenThousandWidthText.setInputVerifier(new PositiveIntFieldVerifier3(this));

        final javax.swing.JTextField tenThousandHeightText = new javax.swing.JTextField(3);
        tenThousandHeightText.setText(template.getBoxThreeHeight() + "");
        tenThousandHeightText.addFocusListener(digitFocusListener);
        tenThousandHeightText.setInputVerifier(new PositiveIntFieldVerifier4(this));

        final javax.swing.JTextField millionTopText = new javax.swing.JTextField(3);
        millionTopText.setText(template.getBoxTwoTop() + "");
        millionTopText.addFocusListener(digitFocusListener);
        millionTopText.setInputVerifier(new PositiveIntFieldVerifier5(this));
        final javax.swing.JTextField millionLeftText = new javax.swing.JTextField(3);
        millionLeftText.setText(template.getBoxTwoLeft() + "");
        millionLeftText.addFocusListener(digitFocusListener);
        millionLeftText.setInputVerifier(new PositiveIntFieldVerifier6(this));
        final javax.swing.JTextField millionWidthText = new javax.swing.JTextField(3);
        millionWidthText.setText(template.getBoxTwoWidth() + "");
        millionWidthText.addFocusListener(digitFocusListener);
        millionWidthText.setInputVerifier(new PositiveIntFieldVerifier7(this));
        final javax.swing.JTextField millionHeightText = new javax.swing.JTextField(3);
        millionHeightText.setText(template.getBoxTwoHeight() + "");
        millionHeightText.addFocusListener(digitFocusListener);
        millionHeightText.setInputVerifier(new PositiveIntFieldVerifier8(this));

        final javax.swing.JTextField tenMillionTopText = new javax.swing.JTextField(3);
        tenMillionTopText.setText(template.getBoxOneTop() + "");
        tenMillionTopText.addFocusListener(digitFocusListener);
        tenMillionTopText.setInputVerifier(new PositiveIntFieldVerifier9(this));
        final javax.swing.JTextField tenMillionLeftText = new javax.swing.JTextField(3);
        tenMillionLeftText.setText(template.getBoxOneLeft() + "");
        tenMillionLeftText.addFocusListener(digitFocusListener);
        tenMillionLeftText.setInputVerifier(new PositiveIntFieldVerifier10(this));
        final javax.swing.JTextField tenMillionWidthText = new javax.swing.JTextField(3);
        tenMillionWidthText.setText(template.getBoxOneWidth() + "");
        tenMillionWidthText.addFocusListener(digitFocusListener);
        tenMillionWidthText.setInputVerifier(new PositiveIntFieldVerifier11(this));
        final javax.swing.JTextField tenMillionHeightText = new javax.swing.JTextField(3);
        tenMillionHeightText.setText(template.getBoxOneHeight() + "");
        tenMillionHeightText.addFocusListener(digitFocusListener);
        tenMillionHeightText.setInputVerifier(new PositiveIntFieldVerifier12(this));

        // Grid of digit boxes: a header row, then one row per digit place
        digitBoxPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        digitBoxPanel.add(new JLabel(messages.getString("textBox.textLineBox")));
        digitBoxPanel.add(new JLabel(messages.getString("templateFrame.bottom")));
        digitBoxPanel.add(new JLabel(messages.getString("templateFrame.left")));
        digitBoxPanel.add(new JLabel(messages.getString("templateFrame.height")));
        digitBoxPanel.add(new JLabel(messages.getString("templateFrame.width")));

        digitBoxPanel.add(new JLabel(messages.getString("textBox.tenMillion")));
        digitBoxPanel.add(tenMillionTopText);
        digitBoxPanel.add(tenMillionLeftText);
        digitBoxPanel.add(tenMillionWidthText);
        digitBoxPanel.add(tenMillionHeightText);

        digitBoxPanel.add(new JLabel(messages.getString("textBox.million")));
        digitBoxPanel.add(millionTopText);
        digitBoxPanel.add(millionLeftText);
        digitBoxPanel.add(millionWidthText);
        digitBoxPanel.add(millionHeightText);

        // The row under the hundred-thousand label holds the tenThousand fields, which read box
        // three. Each following row holds the fields named one place lower than its label, down to
        // the cent label, which holds the cent1 fields.
        digitBoxPanel.add(new JLabel(messages.getString("textBox.hundredThousand")));
        digitBoxPanel.add(tenThousandTopText);
        digitBoxPanel.add(tenThousandLeftText);
        digitBoxPanel.add(tenThousandWidthText);
        digitBoxPanel.add(tenThousandHeightText);

        digitBoxPanel.add(new JLabel(messages.getString("textBox.tenThousand")));
        digitBoxPanel.add(thousandTopText);
        digitBoxPanel.add(thousandLeftText);
        digitBoxPanel.add(thousandWidthText);
        digitBoxPanel.add(thousandHeightText);

        digitBoxPanel.add(new JLabel(messages.getString("textBox.thousand")));
        digitBoxPanel.add(hundredTopText);
        digitBoxPanel.add(hundredLeftText);
        digitBoxPanel.add(hundredWidthText);
        digitBoxPanel.add(hundredHeightText);

        digitBoxPanel.add(new JLabel(messages.getString("textBox.hundred")));
        digitBoxPanel.add(tenTopText);
        digitBoxPanel.add(tenLeftText);
        digitBoxPanel.add(tenWidthText);
        digitBoxPanel.add(tenHeightText);

        digitBoxPanel.add(new JLabel(messages.getString("textBox.ten")));
        digitBoxPanel.add(unitTopText);
        digitBoxPanel.add(unitLeftText);
        digitBoxPanel.add(unitWidthText);
        digitBoxPanel.add(unitHeightText);

        digitBoxPanel.add(new JLabel(messages.getString("textBox.unit")));
        digitBoxPanel.add(centTopText);
        digitBoxPanel.add(centLeftText);
        digitBoxPanel.add(centWidthText);
        digitBoxPanel.add(centHeightText);

        digitBoxPanel.add(new JLabel(messages.getString("textBox.cent")));
        digitBoxPanel.add(cent1TopText);
        digitBoxPanel.add(cent1LeftText);
        digitBoxPanel.add(cent1WidthText);
        digitBoxPanel.add(cent1HeightText);
        // The grid and its description label both start hidden. The option listeners that received
        // them are what can make them visible.
        digitBoxPanel.setVisible(false);
        digitBoxPanel.setAlignmentX(LEFT_ALIGNMENT);
        JPanel digitBoxHolder = new JPanel(new FlowLayout(FlowLayout.LEADING));
        digitBoxHolder.add(digitBoxPanel);
        digitBoxHolder.setAlignmentX(LEFT_ALIGNMENT);
        digitBoxLabel.setVisible(false);
        componentsPanel.add(digitBoxLabel);
        componentsPanel.add(digitBoxHolder);

        JPanel positionRow = new JPanel(new FlowLayout(FlowLayout.LEADING));
        positionRow.setBorder(new EmptyBorder(0, 0, 0, 0));

        positionRow.add(positionPanel);
        positionRow.add(arrowPanel);

        positionRow.setAlignmentX(LEFT_ALIGNMENT);
        componentsPanel.add(positionRow);

        componentsPanel.setAlignmentX(LEFT_ALIGNMENT);

        cheque1Panel.add(componentsPanel);

        // The preview is built here because sampleCheque has already been filled above. Its scroll
        // pane is fixed at 270 pixels high in the north of the dialog.
        JPanel topPanel = createPreviewPanel();
        FastScrollPane previewScrollPane = new FastScrollPane(topPanel);
        previewScrollPane.setPreferredSize(new Dimension(topPanel.getWidth(), 270));
        this.getContentPane().add(previewScrollPane, BorderLayout.NORTH);

        // The editable controls scroll in the centre, and the Save and Cancel buttons stay fixed
        // at the bottom.
        FastScrollPane scrollPane = new FastScrollPane(NoteHelper.wrapComponent(cheque1Panel));
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);

        JButton saveButton = new JButton(messages.getString("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        JButton cancelButton = new JButton(messages.getString("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);

        JPanel buttonsPanel = NoteHelper.createButtonPanel(saveButton, cancelButton);

        this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

        int width = this.getWidth() + 20;
        int height = this.getHeight() + 20;
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            width = Toolkit.getDefaultToolkit().getScreenSize().width;
        }
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            height = Toolkit.getDefaultToolkit().getScreenSize().height;
        }

        this.setResizable(true);
        // pack sizes the dialog to its contents, and the dialog is resizable so the user can
        // enlarge it. setLocationRelativeTo then centres it over the owner frame.
        this.pack();
        this.setLocation(ownerFrame.getToolkit().getScreenSize().width / 2 - ownerFrame.getWidth() / 2, ownerFrame.getToolkit().getScreenSize().height / 2 - ownerFrame.getHeight() / 2);
        this.setLocationRelativeTo(ownerFrame);
        // On this modal dialog the call blocks until dispose or hide, so the rest of the caller's
        // code runs only after the dialog closes.
        this.setVisible(true);
    }

    /**
     * Read by the caller once buildLayout has returned. It is true only if saveTemplate committed
     * successfully before the dialog closed.
     */
    public final boolean isSaved() {
        return saved;
    }

    /**
     * Checks first and touches the database only when both checks pass, then inserts or updates
     * the template, commits when needed, marks the dialog saved and closes it. A failed check
     * shows a message and leaves the dialog open. An exception only prints its stack trace, and
     * the dialog stays open with saved still false.
     */
    final void saveTemplate() {

        Connection conn = null;
        // Whether the template is new is captured before setId can replace the -1, so the catch
        // block can still tell a failed insert apart from a failed update.
        boolean newTemplate = template.getId() == -1;
        try {

            // A positioned custom component needs a name
            if (template.getBoxSettings().getName().trim().equals("")
                    && (template.getBoxSettings().getTop() != 0
                    || template.getBoxSettings().getLeft() != 0
                    || template.getBoxSettings().getHeight() != 0
                    || template.getBoxSettings().getWidth() != 0)) {
                // The message is a one-element array holding a single line of text. The dialog
                // gets a fresh JFrame as its parent.
                String[] msg = new String[1];
                msg[0] = messages.getString("templateFrame.componentNameRequired");
                ChequeRecord.showDialog(new JFrame(), messages.getString("templateFrame.template"), messages.getString("templateFrame.template"), msg);
                return;
            }

            // The template name is trimmed before the check, so a name made only of spaces counts
            // as empty.
            if (template.getName().trim().equals("")) {
                String[] msg = new String[1];
                msg[0] = messages.getString("templateFrame.nameRequired");
                ChequeRecord.showDialog(new JFrame(), messages.getString("templateFrame.template"), messages.getString("templateFrame.template"), msg);
                return;
            }

            // Both early returns happen before this line, so on those paths conn is still null and
            // the finally block does nothing.
            conn = DatabaseManager.getConnection();

            if (template.getId() == -1) {
                // A new template takes its id from the "TEMPLATE" sequence and status "OK", and is
                // then inserted with saveAsTemplate. An existing one is written with
                // updateWithTemplates.
                template.setId(SequenceGenerator.loadRecordId(conn, "TEMPLATE"));
                template.setStatus("OK");
                template.saveAsTemplate(conn);
            } else {
                template.updateWithTemplates(conn);
            }

            // The commit is needed only when the connection is not in auto-commit mode. In
            // auto-commit mode each statement is already committed.
            if (!conn.getAutoCommit()) {
                conn.commit();
            }

            conn.close();

            // saved is set only after the commit, and dispose then ends the modal loop that
            // buildLayout is waiting in.
            saved = true;
            dispose();

        } catch (Exception e) {
            // A new template that failed to store is new again, so a retry inserts it.
            if (newTemplate) {
                template.setId(-1);
            }
            e.printStackTrace();
        } finally {
            // This runs on every path where conn was assigned. JDBC treats close on a connection
            // that is already closed as having no effect, so the close after success does no harm.
            try { if (conn != null) conn.close(); } catch (java.sql.SQLException e) { }
        }

    }

    /**
     * Renders the first preview synchronously on the calling thread, using the three-argument
     * ChequePrinter constructor without a component type. sampleCheque must already be filled,
     * which buildLayout does before calling this. The test print button sits to the right of the
     * image.
     */
    private JPanel createPreviewPanel() {
        JPanel result = new JPanel(new BorderLayout());

        ChequePrinter cp = new ChequePrinter(sampleCheque, template, true);
        // markPrinted(true) is called before render(), as refreshPreview also does, so the first
        // image and later ones are drawn in the same mode.
        cp.markPrinted(true);
        cp.render();
        ImageIcon cli = new ImageIcon(cp.getImage());
        previewPanel.add(new JLabel(cli));

        result.add(previewPanel, BorderLayout.CENTER);

        JPanel printPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JButton printButton = new JButton(messages.getString("templateFrame.testPrint"));
        printButton.setIcon(IconLoader.loadIcon("images/print16.png"));
        printButton.addActionListener(new OpenTemplateListener(this));
        printPanel.add(printButton);

        result.add(printPanel, BorderLayout.EAST);

        return result;
    }

    /**
     * Each call starts its own thread, which renders using template and componentType as they are
     * when it runs; one render at a time, so the last image handed back shows the latest edit.
     * Swing components may only be touched on the event thread, so the finished
     * image is handed back through invokeLater before previewPanel is changed.
     */
    final void refreshPreview() {
        Thread renderThread;
        // Render off the event thread, then swap the image in on it
        renderThread = new Thread( () -> {
                synchronized (previewLock) {
                // The printer is built inside the lock, so it sees template and componentType as
                // they are when this thread gets the lock, not as they were when refreshPreview
                // was called.
                final ChequePrinter cp = new ChequePrinter(sampleCheque, template, true, "FRONT", componentType);
                cp.markPrinted(true);
                cp.render();

                SwingUtilities.invokeLater(() -> {
                    ImageIcon cli = new ImageIcon(cp.getImage());
                    // The old label is removed before the new one is added, so previewPanel always
                    // holds exactly one image.
                    previewPanel.removeAll();
                    previewPanel.add(new JLabel(cli));
                    previewPanel.revalidate();
                    previewPanel.repaint();
                    // The dialog is revalidated and repainted as well as the panel, so an image of
                    // a different size can change the layout around it.
                    revalidate();
                    repaint();
                });
                }
        });

        renderThread.start();
    }

    public final ChequeTemplate getTemplate() {
        return template;
    }

    /**
     * fieldName selects the source field: top reads bottomField, left reads leftField, width reads
     * widthField and height reads heightField, while pad1 and pad2 read their own fields.
     * componentType then selects the setter, compared case-insensitively. For example,
     * componentType "payee", fieldName "left" and leftField "35" call setPayeeLeft(35). An unknown
     * componentType, including "", changes nothing for the four geometry names, and an unknown
     * fieldName changes nothing at all. Non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    final void setComponentValue(String fieldName) {
        if (fieldName.equalsIgnoreCase("top")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                template.setCrossedTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                template.setNonNegotiableTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                template.setNotTransferableTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                template.setFirstPayeeOnlyTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                template.setPayableOnDateOnlyTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("date")) {
                template.setDateTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("issue")) {
                template.setIssueTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("pv")) {
                template.setPvTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("payee")) {
                template.setPayeeTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("payee2")) {
                template.setPayee2Top(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("bearer")) {
                template.setBearerTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("text1")) {
                template.setText1Top(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("text2")) {
                template.setText2Top(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("text3")) {
                template.setText3Top(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("amount")) {
                template.setAmountTop(Integer.parseInt(bottomField.getText()));
            } else if (componentType.equalsIgnoreCase("component")) {
                template.getBoxSettings().setTop(Integer.parseInt(bottomField.getText()));
            }
        } else if (fieldName.equalsIgnoreCase("left")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                template.setCrossedLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                template.setNonNegotiableLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                template.setNotTransferableLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                template.setFirstPayeeOnlyLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                template.setPayableOnDateOnlyLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("date")) {
                template.setDateLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("issue")) {
                template.setIssueLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("pv")) {
                template.setPvLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("payee")) {
                template.setPayeeLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("payee2")) {
                template.setPayee2Left(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("bearer")) {
                template.setBearerLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("text1")) {
                template.setText1Left(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("text2")) {
                template.setText2Left(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("text3")) {
                template.setText3Left(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("amount")) {
                template.setAmountLeft(Integer.parseInt(leftField.getText()));
            } else if (componentType.equalsIgnoreCase("component")) {
                template.getBoxSettings().setLeft(Integer.parseInt(leftField.getText()));
            }
        } else if (fieldName.equalsIgnoreCase("width")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                template.setCrossedWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                template.setNonNegotiableWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                template.setNotTransferableWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                template.setFirstPayeeOnlyWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                template.setPayableOnDateOnlyWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("date")) {
                template.setDateWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("issue")) {
                template.setIssueWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("pv")) {
                template.setPvWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("payee")) {
                template.setPayeeWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("payee2")) {
                template.setPayee2Width(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("bearer")) {
                template.setBearerWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("text1")) {
                template.setText1Width(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("text2")) {
                template.setText2Width(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("text3")) {
                template.setText3Width(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("amount")) {
                template.setAmountWidth(Integer.parseInt(widthField.getText()));
            } else if (componentType.equalsIgnoreCase("component")) {
                template.getBoxSettings().setWidth(Integer.parseInt(widthField.getText()));
            }
        } else if (fieldName.equalsIgnoreCase("height")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                template.setCrossedHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                template.setNonNegotiableHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                template.setNotTransferableHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                template.setFirstPayeeOnlyHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                template.setPayableOnDateOnlyHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("date")) {
                template.setDateHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("issue")) {
                template.setIssueHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("pv")) {
                template.setPvHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("payee")) {
                template.setPayeeHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("payee2")) {
                template.setPayee2Height(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("bearer")) {
                template.setBearerHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("text1")) {
                template.setText1Height(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("text2")) {
                template.setText2Height(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("text3")) {
                template.setText3Height(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("amount")) {
                template.setAmountHeight(Integer.parseInt(heightField.getText()));
            } else if (componentType.equalsIgnoreCase("component")) {
                template.getBoxSettings().setHeight(Integer.parseInt(heightField.getText()));
            }
        } else if (fieldName.equalsIgnoreCase("pad1")) {
            template.setPad1(Integer.parseInt(pad1Field.getText()));
        } else if (fieldName.equalsIgnoreCase("pad2")) {
            template.setPad2(Integer.parseInt(pad2Field.getText()));
        }
    }

    /**
     * Mirrors setComponentValue: the same field names and component names, compared
     * case-insensitively, select a getter. It returns 0 when the fieldName is unknown or the
     * componentType matches nothing. For example, componentType "" with fieldName "top" falls
     * through every inner branch and returns 0, so a stored 0 and "no match" cannot be told apart.
     */
    final int getComponentValue(String fieldName) {
        if (fieldName.equalsIgnoreCase("top")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                return template.getCrossedTop();
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                return template.getNonNegotiableTop();
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                return template.getNotTransferableTop();
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                return template.getFirstPayeeOnlyTop();
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                return template.getPayableOnDateOnlyTop();
            } else if (componentType.equalsIgnoreCase("date")) {
                return template.getDateTop();
            } else if (componentType.equalsIgnoreCase("issue")) {
                return template.getIssueTop();
            } else if (componentType.equalsIgnoreCase("pv")) {
                return template.getPvTop();
            } else if (componentType.equalsIgnoreCase("payee")) {
                return template.getPayeeTop();
            } else if (componentType.equalsIgnoreCase("payee2")) {
                return template.getPayee2Top();
            } else if (componentType.equalsIgnoreCase("bearer")) {
                return template.getBearerTop();
            } else if (componentType.equalsIgnoreCase("text1")) {
                return template.getText1Top();
            } else if (componentType.equalsIgnoreCase("text2")) {
                return template.getText2Top();
            } else if (componentType.equalsIgnoreCase("text3")) {
                return template.getText3Top();
            } else if (componentType.equalsIgnoreCase("amount")) {
                return template.getAmountTop();
            } else if (componentType.equalsIgnoreCase("component")) {
                return template.getBoxSettings().getTop();
            }
        } else if (fieldName.equalsIgnoreCase("left")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                return template.getCrossedLeft();
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                return template.getNonNegotiableLeft();
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                return template.getNotTransferableLeft();
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                return template.getFirstPayeeOnlyLeft();
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                return template.getPayableOnDateOnlyLeft();
            } else if (componentType.equalsIgnoreCase("date")) {
                return template.getDateLeft();
            } else if (componentType.equalsIgnoreCase("issue")) {
                return template.getIssueLeft();
            } else if (componentType.equalsIgnoreCase("pv")) {
                return template.getPvLeft();
            } else if (componentType.equalsIgnoreCase("payee")) {
                return template.getPayeeLeft();
            } else if (componentType.equalsIgnoreCase("payee2")) {
                return template.getPayee2Left();
            } else if (componentType.equalsIgnoreCase("bearer")) {
                return template.getBearerLeft();
            } else if (componentType.equalsIgnoreCase("text1")) {
                return template.getText1Left();
            } else if (componentType.equalsIgnoreCase("text2")) {
                return template.getText2Left();
            } else if (componentType.equalsIgnoreCase("text3")) {
                return template.getText3Left();
            } else if (componentType.equalsIgnoreCase("amount")) {
                return template.getAmountLeft();
            } else if (componentType.equalsIgnoreCase("component")) {
                return template.getBoxSettings().getLeft();
            }
        } else if (fieldName.equalsIgnoreCase("width")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                return template.getCrossedWidth();
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                return template.getNonNegotiableWidth();
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                return template.getNotTransferableWidth();
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                return template.getFirstPayeeOnlyWidth();
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                return template.getPayableOnDateOnlyWidth();
            } else if (componentType.equalsIgnoreCase("date")) {
                return template.getDateWidth();
            } else if (componentType.equalsIgnoreCase("issue")) {
                return template.getIssueWidth();
            } else if (componentType.equalsIgnoreCase("pv")) {
                return template.getPvWidth();
            } else if (componentType.equalsIgnoreCase("payee")) {
                return template.getPayeeWidth();
            } else if (componentType.equalsIgnoreCase("payee2")) {
                return template.getPayee2Width();
            } else if (componentType.equalsIgnoreCase("bearer")) {
                return template.getBearerWidth();
            } else if (componentType.equalsIgnoreCase("text1")) {
                return template.getText1Width();
            } else if (componentType.equalsIgnoreCase("text2")) {
                return template.getText2Width();
            } else if (componentType.equalsIgnoreCase("text3")) {
                return template.getText3Width();
            } else if (componentType.equalsIgnoreCase("amount")) {
                return template.getAmountWidth();
            } else if (componentType.equalsIgnoreCase("component")) {
                return template.getBoxSettings().getWidth();
            }
        } else if (fieldName.equalsIgnoreCase("height")) {
            if (componentType.equalsIgnoreCase("crossed")) {
                return template.getCrossedHeight();
            } else if (componentType.equalsIgnoreCase("non_negotiable")) {
                return template.getNonNegotiableHeight();
            } else if (componentType.equalsIgnoreCase("not_transferable")) {
                return template.getNotTransferableHeight();
            } else if (componentType.equalsIgnoreCase("first_payee_only")) {
                return template.getFirstPayeeOnlyHeight();
            } else if (componentType.equalsIgnoreCase("payable_on_date_only")) {
                return template.getPayableOnDateOnlyHeight();
            } else if (componentType.equalsIgnoreCase("date")) {
                return template.getDateHeight();
            } else if (componentType.equalsIgnoreCase("issue")) {
                return template.getIssueHeight();
            } else if (componentType.equalsIgnoreCase("pv")) {
                return template.getPvHeight();
            } else if (componentType.equalsIgnoreCase("payee")) {
                return template.getPayeeHeight();
            } else if (componentType.equalsIgnoreCase("payee2")) {
                return template.getPayee2Height();
            } else if (componentType.equalsIgnoreCase("bearer")) {
                return template.getBearerHeight();
            } else if (componentType.equalsIgnoreCase("text1")) {
                return template.getText1Height();
            } else if (componentType.equalsIgnoreCase("text2")) {
                return template.getText2Height();
            } else if (componentType.equalsIgnoreCase("text3")) {
                return template.getText3Height();
            } else if (componentType.equalsIgnoreCase("amount")) {
                return template.getAmountHeight();
            } else if (componentType.equalsIgnoreCase("component")) {
                return template.getBoxSettings().getHeight();
            }
        } else if (fieldName.equalsIgnoreCase("pad1")) {
            return template.getPad1();
        } else if (fieldName.equalsIgnoreCase("pad2")) {
            return template.getPad2();
        }

        // Reached only when no branch matched, either because fieldName is not one of the six
        // names or because componentType is not one of the sixteen component names.
        return 0;
    }

}
