/*
 * Edits one cheque Template in place and shows it drawn onto a throwaway sample Cheque. The
 * constructor only creates shared state and binds Escape. build() assembles the form, draws the
 * first image and then blocks in setVisible. The Template instance is the one shared store:
 * currentComponent names which of its parts the position fields address, getComponentValue and
 * setComponentValue turn that key and a property name into its getters and setters, and
 * refreshPreview redraws it. saveTemplate checks names, inserts the row or updates it after a
 * concurrent-change check, then sets saved and disposes, which releases the blocked build() call.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.ChequePrinter;
import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Modal editor for one Template's cheque layout. A single radio group picks which cheque component
 * is being edited, the position fields edit that component's geometry, and a preview built from a
 * fixed sample cheque is redrawn from the template. Call build() once after construction to lay
 * out and show the dialog.
 */
final class TemplateDialog2 extends JDialog
{

    public final void build()
    {
        // Every caption in the dialog, this title included, is looked up through localizer by key,
        // so the texts shown depend on the loaded Messages bundle rather than on literals here.
        setTitle(localizer.getText("templateFrame.template"));
        // The sample cheque is dated at the moment the dialog is built, so the preview shows the
        // current date in the chosen format.
        Timestamp now = new Timestamp(Calendar.getInstance().getTimeInMillis());
        // These are fixed placeholder values for the preview only. Every marking is switched on
        // except bearer, so each component can be seen on the sample.
        sample.setPayee("Name of Payee");
        sample.setDataPath("Place");
        sample.setBearer(false);
        sample.setCrossed(true);
        sample.setNotTransferable(true);
        sample.setNonNegotiable(true);
        sample.setFirstPayeeOnly(true);
        sample.setPayableOnDateOnly(true);
        // 1.23456789E06 is 1,234,567.89. This gives the preview a seven-digit amount with cents.
        sample.setAmount(1.23456789E06);
        sample.setDate(now);
        // formPanel receives, in order, the name-and-size section, the components section and,
        // when available, the last-edit line. It is later placed at the North of formContainer
        // inside its own scroll pane, so extra vertical space goes below it instead of stretching
        // the sections.
        JPanel formPanel = new JPanel();
        // The sections stack top to bottom.
        formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.PAGE_AXIS));
        // namePanel carries both the name row and the size row. Its empty border adds 15 pixels on
        // the left and 10 on the right, and nothing above or below.
        final JPanel namePanel = new JPanel(new WrapLayout(5, 0));
        namePanel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 10));
        namePanel.add(new JLabel(localizer.getText("templateFrame.name") + " : "));
        JPanel nameFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JTextField nameField;
        nameField = new JTextField(30);
        nameField.setText(template.getName());
        // The document listener is attached only after setText, so loading the stored name does
        // not itself produce a document event. The listener receives both this dialog and the
        // field.
        nameField.getDocument().addDocumentListener(new TemplateFieldListener(this, nameField));
        nameFieldPanel.add(nameField);
        // The bearer radio button is created here, well before the other component buttons,
        // because the two checks below and the bearer checkbox listener already need a reference
        // to it. It joins the grid and the button group later.
        final JRadioButton bearerModeButton = new JRadioButton(localizer.getText("templateFrame.bearer"));
        final JCheckBox bearerCheck = new JCheckBox(localizer.getText("templateFrame.bearerCheque"));
        // Starting checked means the two checks that follow decide the final state. An existing
        // template with bearer left 0 and width 0 ends cleared, with the button disabled. An
        // existing template with any nonzero bearer left or width keeps the checked, enabled
        // state. A template with row id -1 ends checked and enabled whatever its bearer values.
        bearerCheck.setSelected(true);
        // A template whose bearer box has left 0 and width 0 is treated as having no bearer area.
        // The checkbox starts cleared and the bearer radio button starts disabled.
        if (template.getBearerLeft() == 0 && template.getBearerWidth() == 0)
        {
            bearerCheck.setSelected(false);
            bearerModeButton.setEnabled(false);
        }
        // This runs after the check above so it wins for new templates. A template with row id -1
        // always starts with the bearer box checked and the bearer button enabled, even though its
        // bearer geometry is all 0.
        if (template.getRowId() == -1L)
        {
            bearerCheck.setSelected(true);
            bearerModeButton.setEnabled(true);
        }
        // The toggle listener is given both the checkbox and the bearer radio button, so a click
        // on the checkbox can act on the radio button too. setSelected does not fire action
        // events, so only user clicks reach this listener.
        bearerCheck.addActionListener(new ArchiveToggleAction(this, bearerCheck, bearerModeButton));
        nameFieldPanel.add(bearerCheck);
        JLabel measureLabel = new JLabel(localizer.getText("measureFrame.title"));
        // measureLabel is painted blue and given a mouse listener bound to this dialog, so it
        // reacts to clicks even though it is a plain label. It shares the flow row with the name
        // field and the bearer checkbox.
        measureLabel.setForeground(Color.BLUE);
        measureLabel.setAlignmentX(4.0F);
        measureLabel.addMouseListener(new HelpDialogMouseListener(this));
        nameFieldPanel.add(measureLabel);
        namePanel.add(nameFieldPanel);
        // The size row follows the name row in namePanel. It holds the template width and height
        // in millimetres, then the date format and separator choices.
        namePanel.add(new JLabel(localizer.getText("templateFrame.size") + " : "));
        JPanel sizeFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        sizeFieldPanel.add(new JLabel(localizer.getText("templateFrame.width") + " "));
        final JTextField templateWidthField;
        templateWidthField = new JTextField(4);
        templateWidthField.setText(String.valueOf(template.getWidth()));
        templateWidthField.addFocusListener(new FocusRefreshListener5(this));
        // An InputVerifier is consulted when focus tries to leave the field. If it rejects the
        // text, Swing keeps focus in the field. The focus listener added just before it also
        // receives this field's focus events.
        templateWidthField.setInputVerifier(new IntFieldVerifier(this, templateWidthField));
        sizeFieldPanel.add(templateWidthField);
        // The label variable is reused for several fixed captions. Each JLabel is added to the
        // panel before the variable is reassigned, so every earlier caption stays in place.
        JLabel label = new JLabel("mm");
        sizeFieldPanel.add(label);
        label = new JLabel(" x ");
        sizeFieldPanel.add(label);
        sizeFieldPanel.add(new JLabel(localizer.getText("templateFrame.height") + " "));
        final JTextField templateHeightField;
        templateHeightField = new JTextField(4);
        templateHeightField.setText(String.valueOf(template.getHeight()));
        templateHeightField.addFocusListener(new FocusCommitListener(this));
        templateHeightField.setInputVerifier(new OffsetIntFieldVerifier(this, templateHeightField));
        sizeFieldPanel.add(templateHeightField);
        label = new JLabel("mm");
        sizeFieldPanel.add(label);
        // The leading spaces in the caption text act as horizontal spacing before the date-format
        // combo box in the flow row.
        label = new JLabel("     " + localizer.getText("templateFrame.dateFormat") + " ");
        sizeFieldPanel.add(label);
        // The items are translated captions, not stored codes. The combo box shows and returns the
        // localized text, and the if chain below is what maps a stored code onto one of these
        // captions.
        Vector<String> dateFormatList = new Vector<String>();
        dateFormatList.add(localizer.getText("dateFrame.ymd"));
        dateFormatList.add(localizer.getText("dateFrame.mdy"));
        dateFormatList.add(localizer.getText("dateFrame.dmy"));
        dateFormatList.add(localizer.getText("dateFrame.ymd1"));
        dateFormatList.add(localizer.getText("dateFrame.mdy1"));
        dateFormatList.add(localizer.getText("dateFrame.dmy1"));
        dateFormatList.add(localizer.getText("dateFrame.ymd2"));
        dateFormatList.add(localizer.getText("dateFrame.mdy2"));
        dateFormatList.add(localizer.getText("dateFrame.dmy2"));
        dateFormatList.add(localizer.getText("dateFrame.ymd3"));
        dateFormatList.add(localizer.getText("dateFrame.mdy3"));
        dateFormatList.add(localizer.getText("dateFrame.dmy3"));
        // The list order must match the stored codes checked below: YMD, MDY, DMY, then the 1, 2
        // and 3 variants of each.
        final JComboBox dateFormatField = new JComboBox(dateFormatList);
        // Each stored code is compared with equals, so the match is case-sensitive and
        // getDateFormat() must not return null. Example: a stored "MDY2" selects the caption for
        // dateFrame.mdy2, which is index 7 in the list. A stored "mdy2" matches no branch, and
        // this chain changes nothing.
        if (template.getDateFormat().equals("YMD"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.ymd"));
        else
        if (template.getDateFormat().equals("MDY"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.mdy"));
        else
        if (template.getDateFormat().equals("DMY"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.dmy"));
        else
        if (template.getDateFormat().equals("YMD1"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.ymd1"));
        else
        if (template.getDateFormat().equals("MDY1"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.mdy1"));
        else
        if (template.getDateFormat().equals("DMY1"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.dmy1"));
        else if (template.getDateFormat().equals("YMD2"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.ymd2"));
        else if (template.getDateFormat().equals("MDY2"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.mdy2"));
        else if (template.getDateFormat().equals("DMY2"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.dmy2"));
        else if (template.getDateFormat().equals("YMD3"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.ymd3"));
        else if (template.getDateFormat().equals("MDY3"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.mdy3"));
        else if (template.getDateFormat().equals("DMY3"))
            dateFormatField.setSelectedItem(localizer.getText("dateFrame.dmy3"));
        dateFormatField.setSelectedItem(template.getDateFormat());
        // The item listener is added after the initial selection, so the setSelectedItem calls
        // above do not reach it. An ItemListener is notified for both the deselected and the newly
        // selected item, so each user change delivers two events.
        dateFormatField.addItemListener(new Template2DateFormatListener(this, dateFormatField));
        sizeFieldPanel.add(dateFormatField);
        label = new JLabel("     " + localizer.getText("templateFrame.dateSeparator"));
        sizeFieldPanel.add(label);
        // Unlike the date formats, these items are not localized, and the stored separator is
        // matched against them exactly as it is stored.
        Vector<String> dateSeparatorList = new Vector<String>();
        // The upper-cased word "SPACE" stands for a blank separator. The other entries are the
        // literal separator characters.
        dateSeparatorList.add("space".toUpperCase());
        dateSeparatorList.add("-");
        dateSeparatorList.add("/");
        dateSeparatorList.add(".");
        // The items are plain strings, and JComboBox finds the item to select by equals, so the
        // stored separator must match one of them exactly, character for character.
        final JComboBox dateSeparatorField = new JComboBox(dateSeparatorList);
        // The combo box is not editable, so a stored separator that is not one of the four items
        // leaves the first item, "SPACE", selected.
        dateSeparatorField.setSelectedItem(template.getDateSeparator());
        // As with the date format, this listener is added only after the stored separator has been
        // selected. It also receives a deselect and a select event for each user change.
        dateSeparatorField.addItemListener(new Template2ItemSelectionListener2(this, dateSeparatorField));
        sizeFieldPanel.add(dateSeparatorField);
        namePanel.add(sizeFieldPanel);
        // namePanel goes in first, so the name, size and date settings sit above the components
        // section.
        formPanel.add(namePanel);
        final JPanel componentsPanel;
        componentsPanel = new JPanel();
        componentsPanel.setLayout(new BoxLayout(componentsPanel, BoxLayout.PAGE_AXIS));
        // The outer 1-pixel empty border keeps the titled frame off the panel edge. The title
        // joins two localized texts, with the second in parentheses.
        componentsPanel.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), BorderFactory.createTitledBorder(localizer.getText("templateFrame.components") + " (" + localizer.getText("templateFrame.componentStmt") + ")")));
        final JRadioButton crossedButton;
        final JRadioButton notTransferableButton;
        final JRadioButton firstPayeeOnlyButton;
        final JRadioButton payableOnDateOnlyButton;
        // Of the component buttons created here, the four for non-negotiable, not-transferable,
        // first-payee-only and payable-on-date-only get no caption, and the rest take localized
        // captions. Each gets an action listener bound to this dialog. Action events come from
        // user clicks or doClick, not from setSelected.
        crossedButton = new JRadioButton(localizer.getText("templateFrame.crossed"));
        crossedButton.addActionListener(new Template2CrossedOptionListener(this));
        JRadioButton nonNegotiableButton = new JRadioButton();
        nonNegotiableButton.addActionListener(new NonNegotiableOptionListener(this));
        notTransferableButton = new JRadioButton();
        notTransferableButton.addActionListener(new NotTransferableOptionListener(this));
        firstPayeeOnlyButton = new JRadioButton();
        firstPayeeOnlyButton.addActionListener(new FirstPayeeOnlyOptionListener(this));
        payableOnDateOnlyButton = new JRadioButton();
        payableOnDateOnlyButton.addActionListener(new PayableOnDateOnlyOptionListener(this));
        JRadioButton dateButton = new JRadioButton(localizer.getText("templateFrame.date"));
        dateButton.addActionListener(new Template2DateOptionListener(this));
        JRadioButton issueModeButton = new JRadioButton(localizer.getText("templateFrame.issue"));
        issueModeButton.addActionListener(new IssueModeAction(this));
        JRadioButton payeeModeButton = new JRadioButton(localizer.getText("templateFrame.payee"));
        payeeModeButton.addActionListener(new PayeeModeAction(this));
        JRadioButton payee2ModeButton = new JRadioButton(localizer.getText("templateFrame.payee2"));
        payee2ModeButton.addActionListener(new Payee2ModeAction(this));
        // The bearer button, created earlier, receives its action listener here alongside the
        // others. Its enabled state was already settled by the bearer checks above.
        bearerModeButton.addActionListener(new BearerModeAction(this));
        JRadioButton firstTextModeButton = new JRadioButton(localizer.getText("templateFrame.text1"));
        firstTextModeButton.addActionListener(new Text1ModeAction(this));
        JRadioButton secondTextModeButton = new JRadioButton(localizer.getText("templateFrame.text2"));
        secondTextModeButton.addActionListener(new Text2ModeAction(this));
        JRadioButton thirdTextModeButton = new JRadioButton(localizer.getText("templateFrame.text3"));
        thirdTextModeButton.addActionListener(new Text3ModeAction(this));
        JRadioButton amountModeButton = new JRadioButton(localizer.getText("templateFrame.amount"));
        amountModeButton.addActionListener(new AmountModeAction(this));
        // A zero horizontal gap places each caption-less radio button directly beside its text
        // field. The 5-pixel vertical gap is the same in all four pair panels.
        JPanel nonNegotiablePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        // Each unlabeled radio button is paired with a text field: non-negotiable with
        // firstTextField, payable-on-date with secondTextField, first-payee with thirdTextField,
        // and not-transferable with fourthTextField. The field text acts as the button's label.
        // The fields start disabled.
        firstTextField.setText(template.getNonNegotiableText());
        firstTextField.setEnabled(false);
        // This listener and the three like it below are attached after setText, so loading the
        // stored texts into the fields produces no document events.
        firstTextField.getDocument().addDocumentListener(new FirstTextUpdateListener(this));
        nonNegotiablePanel.add(nonNegotiableButton);
        nonNegotiablePanel.add(firstTextField);
        JPanel payableOnDatePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        secondTextField.setText(template.getPayableOnDateText());
        secondTextField.setEnabled(false);
        secondTextField.getDocument().addDocumentListener(new SecondTextUpdateListener(this));
        payableOnDatePanel.add(payableOnDateOnlyButton);
        payableOnDatePanel.add(secondTextField);
        JPanel firstPayeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        thirdTextField.setText(template.getFirstPayeeText());
        thirdTextField.setEnabled(false);
        thirdTextField.getDocument().addDocumentListener(new ThirdTextUpdateListener(this));
        firstPayeePanel.add(firstPayeeOnlyButton);
        firstPayeePanel.add(thirdTextField);
        JPanel notTransferablePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        fourthTextField.setText(template.getNotTransferableText());
        fourthTextField.setEnabled(false);
        fourthTextField.getDocument().addDocumentListener(new FourthTextUpdateListener(this));
        notTransferablePanel.add(notTransferableButton);
        notTransferablePanel.add(fourthTextField);
        JPanel componentGrid = new JPanel(new GridBagLayout());
        final GridBagConstraints constraints;
        (constraints = new GridBagConstraints()).anchor = GridBagConstraints.LINE_START;
        // The radio buttons form a 4-column grid with rows 0 to 2. Row 3 holds the four
        // button-and-text pairs.
        constraints.ipadx = 80;
        // One constraints object is reused for every add. GridBagLayout copies the constraints
        // when a component is added, so changing gridx and gridy afterwards does not move earlier
        // components. With ipadx 80, each cell's component is at least its minimum width plus 80
        // pixels, which spreads the columns apart.
        constraints.gridx = 0;
        constraints.gridy = 0;
        componentGrid.add(crossedButton, constraints);
        constraints.gridx = 1;
        constraints.gridy = 0;
        componentGrid.add(dateButton, constraints);
        constraints.gridx = 2;
        constraints.gridy = 0;
        componentGrid.add(payeeModeButton, constraints);
        constraints.gridx = 3;
        constraints.gridy = 0;
        componentGrid.add(payee2ModeButton, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        componentGrid.add(bearerModeButton, constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        componentGrid.add(firstTextModeButton, constraints);
        constraints.gridx = 2;
        constraints.gridy = 1;
        componentGrid.add(secondTextModeButton, constraints);
        constraints.gridx = 3;
        constraints.gridy = 1;
        componentGrid.add(thirdTextModeButton, constraints);
        constraints.gridx = 0;
        constraints.gridy = 2;
        // Row 2 holds only two buttons, issue and amount, so columns 2 and 3 of that row stay
        // empty.
        componentGrid.add(issueModeButton, constraints);
        constraints.gridx = 1;
        constraints.gridy = 2;
        componentGrid.add(amountModeButton, constraints);
        constraints.gridx = 0;
        constraints.gridy = 3;
        componentGrid.add(nonNegotiablePanel, constraints);
        constraints.gridx = 1;
        constraints.gridy = 3;
        componentGrid.add(payableOnDatePanel, constraints);
        constraints.gridx = 2;
        constraints.gridy = 3;
        componentGrid.add(firstPayeePanel, constraints);
        constraints.gridx = 3;
        constraints.gridy = 3;
        componentGrid.add(notTransferablePanel, constraints);
        // customPanel is the row for the template's single custom component: its radio button plus
        // its name and default-value fields. Those fields are filled from template.getComponent(),
        // which must return a non-null component here.
        final JPanel customPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        componentNameField.setEnabled(false);
        componentDefaultField.setEnabled(false);
        final JRadioButton componentModeButton;
        componentModeButton = new JRadioButton(localizer.getText("templateFrame.component"));
        componentModeButton.addActionListener(new ComponentModeAction(this));
        customPanel.add(componentModeButton);
        customPanel.add(new JLabel(" - "));
        customPanel.add(new JLabel(localizer.getText("templateFrame.name") + " : "));
        componentNameField.setText(template.getComponent().getName());
        // Both custom-component listeners are added after setText, so the stored name and default
        // value load without document events.
        componentNameField.getDocument().addDocumentListener(new ComponentNameUpdateListener(this));
        customPanel.add(componentNameField);
        customPanel.add(new JLabel(localizer.getText("templateFrame.defaultValue") + " : "));
        componentDefaultField.setText(template.getComponent().getDefaultValue());
        componentDefaultField.getDocument().addDocumentListener(new ComponentDefaultUpdateListener(this));
        customPanel.add(componentDefaultField);
        constraints.gridx = 0;
        constraints.gridy = 4;
        // gridwidth is set to 4 only for this last add, so that the custom-component row spans all
        // four columns. Any component added after this would inherit the span unless gridwidth is
        // reset.
        constraints.gridwidth = 4;
        componentGrid.add(customPanel, constraints);
        // The whole grid, custom row included, becomes the first child of componentsPanel. The
        // position controls are added beneath it later.
        componentsPanel.add(componentGrid);
        // All fifteen component buttons share one group, so only one is selected at a time. This
        // matches currentComponent holding a single key.
        final ButtonGroup componentGroup;
        componentGroup = new ButtonGroup();
        // A ButtonGroup starts with no button selected, and nothing here selects one. The dialog
        // therefore opens with no component chosen, and the constructor's empty currentComponent
        // is in effect.
        componentGroup.add(crossedButton);
        componentGroup.add(nonNegotiableButton);
        componentGroup.add(notTransferableButton);
        componentGroup.add(firstPayeeOnlyButton);
        componentGroup.add(payableOnDateOnlyButton);
        componentGroup.add(dateButton);
        componentGroup.add(issueModeButton);
        componentGroup.add(payeeModeButton);
        componentGroup.add(payee2ModeButton);
        componentGroup.add(bearerModeButton);
        componentGroup.add(firstTextModeButton);
        componentGroup.add(secondTextModeButton);
        componentGroup.add(thirdTextModeButton);
        componentGroup.add(amountModeButton);
        componentGroup.add(componentModeButton);
        final JPanel optionPanel;
        optionPanel = new JPanel();
        // optionPanel stacks the two size rows above the padding row. It sits to the left of the
        // arrow buttons inside positionPanel.
        optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.PAGE_AXIS));
        final JPanel sizePanel;
        // GridLayout(2, 1) gives two equal-height rows: bottom and left in the first, height and
        // width in the second.
        sizePanel = new JPanel(new GridLayout(2, 1));
        sizePanel.setBorder(new EmptyBorder(0, 2, 0, 2));
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The four position fields start disabled with text "0". setComponentValue parses them
        // with Integer.parseInt, so their text must stay a plain integer.
        bottomField.setEnabled(false);
        bottomField.setText("0");
        bottomField.addFocusListener(new FocusRefreshListener(this));
        bottomField.setInputVerifier(new TopValueVerifier(this));
        // The caption here comes from key templateFrame.bottom. setComponentValue stores this
        // field's text under the property "top", and getComponentValue reads that property back.
        panel.add(new JLabel(localizer.getText("templateFrame.bottom") + " : "));
        panel.add(bottomField);
        panel.add(new JLabel("mm"));
        leftField.setEnabled(false);
        leftField.setText("0");
        leftField.addFocusListener(new FocusRefreshListener2(this));
        leftField.setInputVerifier(new LeftValueVerifier(this));
        // A 30-pixel strut separates the two field groups on each row.
        panel.add(Box.createHorizontalStrut(30));
        panel.add(new JLabel(localizer.getText("templateFrame.left") + " : "));
        panel.add(leftField);
        panel.add(new JLabel("mm"));
        sizePanel.add(panel);
        // panel is reassigned for the second row. The first row is already held by sizePanel, so
        // reusing the variable loses nothing.
        panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        heightField.setEnabled(false);
        heightField.setText("0");
        heightField.addFocusListener(new FocusRefreshListener3(this));
        heightField.setInputVerifier(new HeightValueVerifier(this));
        panel.add(new JLabel(localizer.getText("templateFrame.height") + " : "));
        panel.add(heightField);
        panel.add(new JLabel("mm"));
        widthField.setEnabled(false);
        widthField.setText("0");
        widthField.addFocusListener(new FocusRefreshListener4(this));
        widthField.setInputVerifier(new WidthValueVerifier(this));
        panel.add(Box.createHorizontalStrut(30));
        panel.add(new JLabel(localizer.getText("templateFrame.width") + " : "));
        panel.add(widthField);
        panel.add(new JLabel("mm"));
        sizePanel.add(panel);
        JPanel padPanel;
        padPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        padPanel.add(new JLabel(localizer.getText("templateFrame.pad") + " :"));
        JLabel helpLabel;
        // The "[?]" label is colored from a hex string through TextUtils.parseColor and has a
        // mouse listener bound to this dialog, so it responds to clicks next to the pad caption.
        helpLabel = new JLabel("[?]");
        helpLabel.addMouseListener(new InfoDialogMouseListener(this));
        helpLabel.setForeground(TextUtils.parseColor("#1D3B9E"));
        padPanel.add(helpLabel);
        padPanel.add(Box.createHorizontalStrut(7));
        padPanel.add(new JLabel(localizer.getText("templateFrame.pad1")));
        JPanel pad1Panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pad1Field.setEnabled(false);
        // The pad fields start at "2" before any component is chosen. They are read with
        // Integer.parseInt like the position fields.
        pad1Field.setText("2");
        pad1Field.addFocusListener(new FocusRefreshListener6(this));
        pad1Field.setInputVerifier(new PadOneVerifier(this));
        pad1Panel.add(pad1Field);
        pad1Panel.add(new JLabel("mm"));
        padPanel.add(pad1Panel);
        padPanel.add(new JLabel(localizer.getText("templateFrame.pad2")));
        JPanel pad2Panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pad2Field.setEnabled(false);
        pad2Field.setText("2");
        pad2Field.addFocusListener(new FocusUpdateListener(this));
        pad2Field.setInputVerifier(new PadTwoVerifier(this));
        pad2Panel.add(pad2Field);
        pad2Panel.add(new JLabel("mm"));
        pad2Panel.add(Box.createHorizontalStrut(5));
        pad2Panel.add(new JLabel(localizer.getText("templateFrame.or")));
        pad2Panel.add(Box.createHorizontalStrut(5));
        // This assignment replaces the plain checkbox created in the constructor with a captioned
        // one. From here on, distributedBox refers to the instance that is added to pad2Panel.
        distributedBox = new JCheckBox(localizer.getText("templateFrame.distributed"));
        // The checkbox reflects the template's date-distributed flag but stays disabled until
        // something enables it.
        distributedBox.setSelected(template.isDateDistributed());
        distributedBox.setEnabled(false);
        // Its action listener fires only on user clicks, so the setSelected call above does not
        // trigger it.
        distributedBox.addActionListener(new NoPaddingToggleListener(this));
        pad2Panel.add(distributedBox);
        padPanel.add(pad2Panel);
        optionPanel.add(sizePanel);
        optionPanel.add(padPanel);
        JPanel arrowContainerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints arrowLayoutConstraints;
        (arrowLayoutConstraints = new GridBagConstraints()).fill = GridBagConstraints.HORIZONTAL;
        JButton moveUpButton;
        JButton moveLeftButton;
        JButton moveDownButton;
        JButton moveRightButton;
        moveUpButton = new JButton(IconLoader.getIcon("images/arrowup24.png"));
        // No painted border and a 2-pixel margin keep the icon buttons compact. The same three
        // settings are applied to each of the four arrows.
        moveUpButton.setBorderPainted(false);
        moveUpButton.setMargin(new Insets(2, 2, 2, 2));
        // The up arrow is wired to the decrement listener and the down arrow to the increment
        // listener. Left and right use the Second variants in the same order, decrement for left
        // and increment for right.
        moveUpButton.addActionListener(new Template2DecrementCountListener(this));
        // With focus requests off, clicking an arrow does not pull focus away from the field being
        // edited.
        moveUpButton.setRequestFocusEnabled(false);
        moveLeftButton = new JButton(IconLoader.getIcon("images/arrowleft24.png"));
        moveLeftButton.setBorderPainted(false);
        moveLeftButton.setMargin(new Insets(2, 2, 2, 2));
        moveLeftButton.addActionListener(new DecrementSecondCountListener(this));
        moveLeftButton.setRequestFocusEnabled(false);
        moveDownButton = new JButton(IconLoader.getIcon("images/arrowdown24.png"));
        moveDownButton.setBorderPainted(false);
        moveDownButton.setMargin(new Insets(2, 2, 2, 2));
        moveDownButton.addActionListener(new Template2IncrementCountListener(this));
        moveDownButton.setRequestFocusEnabled(false);
        moveRightButton = new JButton(IconLoader.getIcon("images/arrowright24.png"));
        moveRightButton.setBorderPainted(false);
        moveRightButton.setMargin(new Insets(2, 2, 2, 2));
        moveRightButton.addActionListener(new IncrementSecondCountListener(this));
        moveRightButton.setRequestFocusEnabled(false);
        // The arrows form a cross in a 3x3 grid: up at (1,0), left at (0,1), right at (2,1) and
        // down at (1,2). The center cell is left empty.
        arrowLayoutConstraints.gridx = 1;
        arrowLayoutConstraints.gridy = 0;
        arrowContainerPanel.add(moveUpButton, arrowLayoutConstraints);
        arrowLayoutConstraints.gridx = 0;
        arrowLayoutConstraints.gridy = 1;
        arrowContainerPanel.add(moveLeftButton, arrowLayoutConstraints);
        arrowLayoutConstraints.gridx = 2;
        arrowLayoutConstraints.gridy = 1;
        arrowContainerPanel.add(moveRightButton, arrowLayoutConstraints);
        arrowLayoutConstraints.gridx = 1;
        arrowLayoutConstraints.gridy = 2;
        arrowContainerPanel.add(moveDownButton, arrowLayoutConstraints);
        JPanel positionPanel;
        // positionPanel places optionPanel and the arrow cross side by side in one flow row, under
        // the component grid.
        positionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        positionPanel.add(optionPanel);
        positionPanel.add(arrowContainerPanel);
        componentsPanel.add(positionPanel);
        formPanel.add(componentsPanel);
        // The last-edit line appears only when the template records a positive editor id. An SQL
        // or input error skips the line and the dialog still opens.
        if (template.getUpdatedTicks() > 0L)
        {
            // connection starts null so that the finally block can tell whether getConnection ever
            // returned a connection.
            Connection connection = null;
            try
            {
                connection = ConnectionManager.getConnection();
                User user = new User();
                // The user is identified by the value from getUpdatedTicks. The name shown next to
                // the timestamp is read from this User after the call on the next line.
                user.setId(template.getUpdatedTicks());
                user.save(connection);
                // The connection is closed as soon as the database call returns, before the labels
                // are built. The finally block closes it again, which JDBC defines as a no-op on
                // an already closed connection.
                connection.close();
                JPanel lastEditPanel;
                lastEditPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                lastEditPanel.add(new JLabel(localizer.getText("ccFrame.lastEdit") + " : "));
                // The timestamp from getUpdatedAt is formatted through TextUtils.formatDate with
                // the pattern string given here, and it appears after the user name.
                lastEditPanel.add(new JLabel(user.getName() + " " + TextUtils.formatDate(template.getUpdatedAt(), "Y/M/D h:m:s")));
                // Because it is added after componentsPanel, this line becomes the last section of
                // formPanel.
                formPanel.add(lastEditPanel);
            }
            catch(SQLException sqlException)
            {
            }
            catch(RuntimeException inputException)
            {
            }
            finally
            {
                // closeQuietly covers exits where an exception is thrown between getConnection and
                // the explicit close above.
                closeQuietly(connection);
            }
        }
        // The preview renders the fixed sample cheque through the template being edited, so
        // changes to the template show up when refreshPreview redraws it.
        preview = new ChequePrinter(sample, template, true);
        preview.markAsPrinted(true);
        preview.setLayout(template);
        preview.markAsPrinted(true);
        // getImage is read only after render(), so the first icon shows the template as it stands
        // when build runs.
        preview.render();
        ImageIcon icon;
        icon = new ImageIcon(preview.getImage());
        // This uses the same lock as refreshPreview, which replaces this label later.
        synchronized (previewPanel)
        {
            // This label is the panel's only child until refreshPreview replaces it.
            previewPanel.add(new JLabel(icon));
        }
        JButton testPrintButton;
        panel = new JPanel(new BorderLayout());
        // The preview panel, its action panel and the panel holding both are all painted gray, so
        // the area behind the cheque image is uniform.
        previewPanel.setBackground(Color.GRAY);
        // Within this BorderLayout, the preview takes the center and the test-print action sits at
        // the east edge.
        panel.add(previewPanel, "Center");
        JPanel previewActionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        testPrintButton = new JButton(localizer.getText("templateFrame.testPrint"));
        testPrintButton.setIcon(IconLoader.getIcon("images/print16.png"));
        testPrintButton.setFocusPainted(false);
        // The button is not focusable, so pressing it leaves focus, and any pending field
        // verification, where it was.
        testPrintButton.setFocusable(false);
        testPrintButton.addActionListener(new SampleRefreshListener(this));
        previewActionPanel.add(testPrintButton);
        previewActionPanel.setBackground(Color.GRAY);
        panel.add(previewActionPanel, "East");
        panel.setBackground(Color.GRAY);
        FastScrollPane wrapper;
        wrapper = new FastScrollPane(panel);
        wrapper.setPreferredSize(new Dimension(previewPanel.getWidth(), 300));
        // The content pane uses BorderLayout: the preview scroll pane takes the north, the form
        // scroll pane the center and the save and cancel buttons the south. Only the center region
        // grows when the dialog is resized, so extra space goes to the form.
        getContentPane().add(wrapper, "North");
        JPanel formContainer;
        formContainer = new JPanel(new BorderLayout());
        formContainer.add(formPanel, "North");
        FastScrollPane formWrapper = new FastScrollPane(formContainer);
        getContentPane().add(formWrapper, "Center");
        final Container pane = this.getContentPane();
        JPanel buttonPanel = new JPanel();
        // GridLayout(1, 2, 5, 5) makes save and cancel the same width, with a 5-pixel gap between
        // them.
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okButton;
        okButton = new JButton(localizer.getText("button.save"));
        okButton.setIcon(IconLoader.getIcon("images/ok24.png"));
        // The save and cancel listeners were created in the constructor and are only attached
        // here.
        okButton.addActionListener(saveListener);
        buttonGrid.add(okButton);
        JButton cancelButton;
        cancelButton = new JButton(localizer.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        pane.add(buttonPanel, "South");
        // pack() first sizes the dialog to its preferred layout. The lines below only adjust that
        // result.
        pack();
        // The packed size gets 20 extra pixels of height, then is clamped to the screen minus a
        // margin. For example, a 900x700 pack on a 1280x720 screen gives 900x720, and the height
        // is then clamped to 690.
        int width = getWidth();
        int height = getHeight() + 20;
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        // setBounds applies the clamped size. Its 0,0 position is replaced by the location calls
        // that follow.
        setBounds(0, 0, width, height);
        // Resizing is allowed, and the scroll panes around the preview and the form keep content
        // reachable when the window is smaller than its packed size.
        setResizable(true);
        setLocation(frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2, frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2);
        // This centers the dialog over the parent frame just before it is shown.
        setLocationRelativeTo(frame);
        // The dialog is modal (see the constructor), so this call blocks until the dialog is
        // disposed or hidden. Callers therefore read isSaved() and getTemplate() only after
        // build() returns.
        setVisible(true);
    }

    /**
     * saveTemplate sets this to true only after a completed insert or update. Its validation and
     * conflict paths do not set it true. Read it after build() has returned.
     */
    public final boolean isSaved()
    {
        return saved;
    }

    /**
     * The dialog keeps no copy of the template. setComponentValue and saveTemplate work on this
     * same instance, so the returned object carries every change written into it during the
     * dialog's life.
     */
    public final Template getTemplate()
    {
        return template;
    }

    public TemplateDialog2(TemplateDialog1 dialog, JFrame parentFrame, Messages messages, Template template)
    {
        // The true flag makes the dialog modal, which is what lets build() block in setVisible
        // until the user saves or cancels.
        super(parentFrame, "", true);
        // owner keeps the calling TemplateDialog1, separate from the Swing parent frame passed to
        // super.
        owner = dialog;
        JRootPane rootPane;
        InputMap inputMap;
        rootPane = getRootPane();
        // Using the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work wherever
        // focus is inside the dialog, not only on one control.
        inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap;
        actionMap = rootPane.getActionMap();
        // The input-map key and the action-map key must be the same string, "escape", for the
        // keystroke to reach this action.
        actionMap.put("escape", new Template2CancelAction2(this));
        // These fields are set up here, before build(), because build() configures previewPanel,
        // the position fields and distributedBox without creating them. The listeners below are
        // bound to this instance.
        saved = false;
        // An empty key matches no component. Until a radio button sets it, getComponentValue
        // returns 0 for every geometry property and setComponentValue changes nothing.
        currentComponent = "";
        // previewPanel is created here, so build() and refreshPreview both lock and fill the same
        // object.
        previewPanel = new JPanel();
        bottomField = new JTextField(4);
        leftField = new JTextField(4);
        heightField = new JTextField(4);
        widthField = new JTextField(4);
        pad1Field = new JTextField(2);
        pad2Field = new JTextField(2);
        distributedBox = new JCheckBox();
        // sample is a fresh Cheque whose fields build() fills with placeholder values before the
        // preview is created.
        sample = new Cheque();
        // The three listeners are created once and reused. refreshListener is handed to the
        // conflict message in saveTemplate, and saveListener and cancelListener are attached to
        // the buttons in build().
        refreshListener = new CloseAndRefreshListener(this);
        saveListener = new ReopenListener(this);
        cancelListener = new Template2CloseListener3(this);
        frame = parentFrame;
        localizer = messages;
        // template is stored by reference, so every later read and write in this class goes
        // through this one object.
        this.template = template;
    }

    // Redraws the cheque preview from the current template values.
    static void refreshPreview(TemplateDialog2 dialog)
    {
        // This repeats the setLayout, markAsPrinted, render sequence that build() uses for the
        // first image. Change both places together.
        dialog.preview.setLayout(dialog.template);
        dialog.preview.markAsPrinted(true);
        dialog.preview.render();
        // The image is read after render(), and a new ImageIcon is made each time so the new label
        // shows the new drawing. dialog.preview is null until build() creates it, so this method
        // needs build() to have run first.
        ImageIcon icon = new ImageIcon(dialog.preview.getImage());
        // This locks the same monitor that build() uses when adding the first image, so the
        // remove-and-add of the new label cannot interleave with another update of the panel.
        synchronized (dialog.previewPanel)
        {
            // removeAll drops the previous image label, so the panel holds exactly one label after
            // each refresh.
            dialog.previewPanel.removeAll();
            dialog.previewPanel.add(new JLabel(icon));
        }
        // The label is swapped after the panel is already shown, so revalidate() is needed to lay
        // out the new label and repaint() to draw it.
        dialog.previewPanel.revalidate();
        dialog.previewPanel.repaint();
        // The dialog is repainted as well as the panel, so areas outside the panel are redrawn
        // too.
        dialog.repaint();
    }

    // Reads the given dimension ("top", "left", "width", "height", "pad1", "pad2") of the selected component.
    static int getComponentValue(TemplateDialog2 dialog, String property)
    {
        // Both the property and the component key are matched case-insensitively. Geometry comes
        // from the template field for the current component, or from the custom component for
        // "component". An unknown property or component falls through to 0.
        if (property.equalsIgnoreCase("top"))
        {
            // Example: property "LEFT" with currentComponent "Payee" goes to the left branch and
            // returns getPayeeLeft(). With an empty currentComponent, no key test matches and the
            // method returns 0. A property such as "bottom" matches no branch at all and also
            // gives 0. A null property, or a null currentComponent in a geometry branch, throws
            // NullPointerException from equalsIgnoreCase.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
                return dialog.template.getCrossedTop();
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
                return dialog.template.getNonNegotiableTop();
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
                return dialog.template.getNotTransferableTop();
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
                return dialog.template.getFirstPayeeOnlyTop();
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
                return dialog.template.getPayableOnDateOnlyTop();
            if (dialog.currentComponent.equalsIgnoreCase("date"))
                return dialog.template.getDateTop();
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
                return dialog.template.getIssueTop();
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
                return dialog.template.getPayeeTop();
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
                return dialog.template.getPayee2Top();
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
                return dialog.template.getBearerTop();
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
                return dialog.template.getText1Top();
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
                return dialog.template.getText2Top();
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
                return dialog.template.getText3Top();
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
                return dialog.template.getAmountTop();
            if (dialog.currentComponent.equalsIgnoreCase("component"))
                return dialog.template.getComponent().getTop();
        }
        else if (property.equalsIgnoreCase("left"))
        {
            // The left branch uses the same fifteen keys in the same order as the top branch, each
            // mapped to that component's left getter.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
                return dialog.template.getCrossedLeft();
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
                return dialog.template.getNonNegotiableLeft();
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
                return dialog.template.getNotTransferableLeft();
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
                return dialog.template.getFirstPayeeOnlyLeft();
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
                return dialog.template.getPayableOnDateOnlyLeft();
            if (dialog.currentComponent.equalsIgnoreCase("date"))
                return dialog.template.getDateLeft();
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
                return dialog.template.getIssueLeft();
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
                return dialog.template.getPayeeLeft();
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
                return dialog.template.getPayee2Left();
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
                return dialog.template.getBearerLeft();
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
                return dialog.template.getText1Left();
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
                return dialog.template.getText2Left();
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
                return dialog.template.getText3Left();
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
                return dialog.template.getAmountLeft();
            if (dialog.currentComponent.equalsIgnoreCase("component"))
                return dialog.template.getComponent().getLeft();
        }
        else if (property.equalsIgnoreCase("width"))
        {
            // Width lookups follow the same key order. A component added to the template needs a
            // line in every branch of this method and of setComponentValue.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
                return dialog.template.getCrossedWidth();
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
                return dialog.template.getNonNegotiableWidth();
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
                return dialog.template.getNotTransferableWidth();
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
                return dialog.template.getFirstPayeeOnlyWidth();
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
                return dialog.template.getPayableOnDateOnlyWidth();
            if (dialog.currentComponent.equalsIgnoreCase("date"))
                return dialog.template.getDateWidth();
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
                return dialog.template.getIssueWidth();
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
                return dialog.template.getPayeeWidth();
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
                return dialog.template.getPayee2Width();
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
                return dialog.template.getBearerWidth();
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
                return dialog.template.getText1Width();
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
                return dialog.template.getText2Width();
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
                return dialog.template.getText3Width();
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
                return dialog.template.getAmountWidth();
            if (dialog.currentComponent.equalsIgnoreCase("component"))
                return dialog.template.getComponent().getWidth();
        }
        else if (property.equalsIgnoreCase("height"))
        {
            // Height is the last geometry property. After this branch only the pad properties
            // remain.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
                return dialog.template.getCrossedHeight();
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
                return dialog.template.getNonNegotiableHeight();
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
                return dialog.template.getNotTransferableHeight();
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
                return dialog.template.getFirstPayeeOnlyHeight();
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
                return dialog.template.getPayableOnDateOnlyHeight();
            if (dialog.currentComponent.equalsIgnoreCase("date"))
                return dialog.template.getDateHeight();
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
                return dialog.template.getIssueHeight();
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
                return dialog.template.getPayeeHeight();
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
                return dialog.template.getPayee2Height();
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
                return dialog.template.getBearerHeight();
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
                return dialog.template.getText1Height();
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
                return dialog.template.getText2Height();
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
                return dialog.template.getText3Height();
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
                return dialog.template.getAmountHeight();
            if (dialog.currentComponent.equalsIgnoreCase("component"))
                return dialog.template.getComponent().getHeight();
        }
        else
        {
            // pad1 and pad2 are template-wide, so they do not depend on which component is
            // selected.
            if (property.equalsIgnoreCase("pad1"))
                return dialog.template.getPad1();
            // pad2 is checked after pad1, and both are tested only when the property is none of
            // the four geometry names.
            if (property.equalsIgnoreCase("pad2"))
                return dialog.template.getPad2();
        }
        // Reached for an unknown property, an unmatched component key or an empty
        // currentComponent. Callers cannot tell these cases apart from a stored value of 0.
        return 0;
    }

    // Writes the matching text field's value into the given dimension of the selected component.
    static void setComponentValue(TemplateDialog2 dialog, String property)
    {
        // Each property reads its own field: top from bottomField, left from leftField, width from
        // widthField, height from heightField. Each branch writes exactly one setter and then
        // returns.
        if (property.equalsIgnoreCase("top"))
        {
            // Example: property "width", currentComponent "date" and widthField text "45" reach
            // setDateWidth(45). The field text is parsed only inside the matched branch, so with
            // an empty currentComponent even text like "abc" raises nothing and nothing is
            // written. Integer.parseInt accepts "-5" and "+5" but rejects " 5" because of its
            // leading space.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
            {
                // Integer.parseInt throws NumberFormatException on empty or non-integer text such
                // as "" or "2.5". The exception is not caught here and propagates to the caller.
                dialog.template.setCrossedTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
            {
                dialog.template.setNonNegotiableTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
            {
                dialog.template.setNotTransferableTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
            {
                dialog.template.setFirstPayeeOnlyTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
            {
                dialog.template.setPayableOnDateOnlyTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("date"))
            {
                dialog.template.setDateTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
            {
                dialog.template.setIssueTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
            {
                dialog.template.setPayeeTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
            {
                dialog.template.setPayee2Top(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
            {
                dialog.template.setBearerTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
            {
                dialog.template.setText1Top(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
            {
                dialog.template.setText2Top(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
            {
                dialog.template.setText3Top(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
            {
                dialog.template.setAmountTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("component"))
            {
                dialog.template.getComponent().setTop(Integer.parseInt(dialog.bottomField.getText()));
                return;
            }
        }
        else if (property.equalsIgnoreCase("left"))
        {
            // The left branch reads leftField in the same key order and returns after its single
            // setter.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
            {
                dialog.template.setCrossedLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
            {
                dialog.template.setNonNegotiableLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
            {
                dialog.template.setNotTransferableLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
            {
                dialog.template.setFirstPayeeOnlyLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
            {
                dialog.template.setPayableOnDateOnlyLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("date"))
            {
                dialog.template.setDateLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
            {
                dialog.template.setIssueLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
            {
                dialog.template.setPayeeLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
            {
                dialog.template.setPayee2Left(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
            {
                dialog.template.setBearerLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
            {
                dialog.template.setText1Left(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
            {
                dialog.template.setText2Left(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
            {
                dialog.template.setText3Left(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
            {
                dialog.template.setAmountLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("component"))
            {
                dialog.template.getComponent().setLeft(Integer.parseInt(dialog.leftField.getText()));
                return;
            }
        }
        else if (property.equalsIgnoreCase("width"))
        {
            // Width values come from widthField. As in the other branches, the first matching key
            // wins and the method returns at once.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
            {
                dialog.template.setCrossedWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
            {
                dialog.template.setNonNegotiableWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
            {
                dialog.template.setNotTransferableWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
            {
                dialog.template.setFirstPayeeOnlyWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
            {
                dialog.template.setPayableOnDateOnlyWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("date"))
            {
                dialog.template.setDateWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
            {
                dialog.template.setIssueWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
            {
                dialog.template.setPayeeWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
            {
                dialog.template.setPayee2Width(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
            {
                dialog.template.setBearerWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
            {
                dialog.template.setText1Width(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
            {
                dialog.template.setText2Width(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
            {
                dialog.template.setText3Width(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
            {
                dialog.template.setAmountWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("component"))
            {
                dialog.template.getComponent().setWidth(Integer.parseInt(dialog.widthField.getText()));
                return;
            }
        }
        else if (property.equalsIgnoreCase("height"))
        {
            // Height values come from heightField. A new component key has to be added to all four
            // geometry branches here, and in getComponentValue, before it can be edited.
            if (dialog.currentComponent.equalsIgnoreCase("crossed"))
            {
                dialog.template.setCrossedHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("non_negotiable"))
            {
                dialog.template.setNonNegotiableHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("not_transferable"))
            {
                dialog.template.setNotTransferableHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("first_payee_only"))
            {
                dialog.template.setFirstPayeeOnlyHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payable_on_date_only"))
            {
                dialog.template.setPayableOnDateOnlyHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("date"))
            {
                dialog.template.setDateHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("issue"))
            {
                dialog.template.setIssueHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee"))
            {
                dialog.template.setPayeeHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("payee2"))
            {
                dialog.template.setPayee2Height(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("bearer"))
            {
                dialog.template.setBearerHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text1"))
            {
                dialog.template.setText1Height(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text2"))
            {
                dialog.template.setText2Height(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("text3"))
            {
                dialog.template.setText3Height(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("amount"))
            {
                dialog.template.setAmountHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
            if (dialog.currentComponent.equalsIgnoreCase("component"))
            {
                dialog.template.getComponent().setHeight(Integer.parseInt(dialog.heightField.getText()));
                return;
            }
        }
        else
        {
            // Pad values apply to the whole template whatever component is selected. An
            // unrecognised property leaves the template unchanged.
            if (property.equalsIgnoreCase("pad1"))
            {
                // pad1 reads pad1Field and pad2 reads pad2Field. pad2 needs no return because
                // nothing follows it in the method.
                dialog.template.setPad1(Integer.parseInt(dialog.pad1Field.getText()));
                return;
            }
            if (property.equalsIgnoreCase("pad2"))
            {
                dialog.template.setPad2(Integer.parseInt(dialog.pad2Field.getText()));
            }
        }
    }

    /**
     * The steps run in a fixed order: component-name check, template-name check, then the database
     * work, so a rejected save never opens a connection. On success the dialog is disposed, which
     * ends the modal setVisible call in build(). On a conflict or an error the dialog stays open.
     */
    static void saveTemplate(TemplateDialog2 dialog)
    {
        // connection stays null until validation passes, so the finally block knows whether a
        // connection was opened.
        Connection connection = null;
        try
        {
            // A custom component may stay unnamed only while all four of its geometry values are
            // 0. Once it has been placed, a name is required. Trimming makes a blank or
            // whitespace-only name count as missing.
            if (dialog.template.getComponent().getName().trim().equals("")
                    && (dialog.template.getComponent().getTop() != 0 || dialog.template.getComponent().getLeft() != 0
                    || dialog.template.getComponent().getHeight() != 0 || dialog.template.getComponent().getWidth() != 0))
            {
                // Example: a custom component with an empty or blank name and top 12 is rejected
                // here. The same blank name with all four values 0 passes this check.
                String[] messages = {dialog.localizer.getText("templateFrame.componentNameRequired")};
                MessageDialog messageDialog = new MessageDialog(dialog.frame, dialog.localizer, dialog.localizer.getText("templateFrame.template"), dialog.localizer.getText("templateFrame.template"),
                        messages, null, IconLoader.getIcon("images/info32.png"));
                // The method returns right after showing the message, leaving saved and the
                // database untouched.
                messageDialog.setVisible(true);
                return;
            }
            // This check runs after the component check, so at most one message is shown per save
            // attempt. A whitespace-only template name is rejected the same way as an empty one.
            if (dialog.template.getName().trim().equals(""))
            {
                String[] messages = {dialog.localizer.getText("templateFrame.nameRequired")};
                MessageDialog messageDialog = new MessageDialog(dialog.frame, dialog.localizer, dialog.localizer.getText("templateFrame.template"), dialog.localizer.getText("templateFrame.template"),
                        messages, null, IconLoader.getIcon("images/info32.png"));
                messageDialog.setVisible(true);
                return;
            }
            // The connection is opened only after both name checks have passed.
            connection = ConnectionManager.getConnection();
            // A row id of -1 marks a template not yet stored. It gets a new id from the TEMPLATE
            // sequence and status "OK", and is inserted rather than updated.
            if (dialog.template.getRowId() == -1L)
            {
                // The new id is read from the TEMPLATE sequence over the same connection, before
                // the insert that uses it.
                dialog.template.setRowId(SequenceGenerator.loadRecordId(connection, "TEMPLATE"));
                dialog.template.setStatus("OK");
                // saveWithSettings handles the new row and updateWithSettings an existing one.
                // Both use this connection, which is committed below only when auto-commit is off.
                dialog.template.saveWithSettings(connection);
            }
            else
            {
                // Another user changed the template since it was loaded.
                if (!Template.isUnchanged(connection, dialog.template.getRowId(), dialog.template.getUpdatedAt()))
                {
                    // The connection is closed before the modal message is shown, so it is not
                    // held while the user reads it. The message's refresh button is wired to
                    // refreshListener.
                    connection.close();
                    // This message gets refreshListener and a localized refresh caption as extra
                    // arguments, unlike the name messages, which pass null.
                    String[] messages = {dialog.localizer.getText("ccFrame.dataLocked")};
                    MessageDialog messageDialog = new MessageDialog(dialog.frame, dialog.localizer, dialog.localizer.getText("templateFrame.template"),
                            dialog.localizer.getText("templateFrame.template"), messages, dialog.refreshListener,
                            IconLoader.getIcon("images/info32.png"), dialog.localizer.getText("button.refresh"));
                    messageDialog.setVisible(true);
                    // saved stays false, so the caller sees an unsaved result. The dialog is not
                    // disposed here.
                    dialog.saved = false;
                    return;
                }
                // Reached only when isUnchanged confirms the stored row still matches the row id
                // and updatedAt this template carries.
                dialog.template.updateWithSettings(connection);
            }
            // Commit only when the connection is not in auto-commit mode. In auto-commit mode the
            // insert or update is already committed, and calling commit() there would throw.
            if (!connection.getAutoCommit())
            {
                connection.commit();
            }
            // The connection is closed before saved is set and the dialog disposed. The close in
            // the finally block after this is a no-op.
            connection.close();
            // saved is set before dispose() so that the caller, returning from the blocking
            // build(), reads true.
            dialog.saved = true;
            dialog.dispose();
        }
        catch (Exception e)
        {
            // Any exception from the checks, the sequence lookup, the insert, the update or the
            // commit is printed here. On this path saved is not set to true unless the failure
            // came after that assignment.
            e.printStackTrace();
        }
        finally
        {
            // Runs on every exit, including the validation returns, where connection is still null
            // and closeQuietly returns at once.
            closeQuietly(connection);
        }
    }

    /**
     * Closes the connection if there is one and swallows any SQLException, so a failing close in a
     * finally block cannot replace the exception or result already in flight.
     */
    private static void closeQuietly(Connection connection)
    {
        if (connection == null)
            return;
        try
        {
            connection.close();
        }
        catch (SQLException ignored)
        {
        }
    }

    /**
     * The parent frame passed to the constructor. It parents the message dialogs in saveTemplate
     * and is the reference for centering in build().
     */
    JFrame frame;
    /**
     * Source of every caption and message text used by build() and saveTemplate.
     */
    Messages localizer;
    /**
     * saved is false until saveTemplate completes an insert or update.
     */
    boolean saved;
    /**
     * The template under edit, shared with the caller, the preview printer and the value helpers,
     * which all see the same object.
     */
    Template template;
    /**
     * currentComponent holds one of the keys matched in getComponentValue: crossed,
     * non_negotiable, not_transferable, first_payee_only, payable_on_date_only, date, issue,
     * payee, payee2, bearer, text1, text2, text3, amount or component. It may also be empty.
     */
    String currentComponent;
    /**
     * Holds the preview image label. build() and refreshPreview synchronize on this object while
     * changing its children.
     */
    JPanel previewPanel;
    /**
     * All four position fields are 4 columns wide and must hold plain integers for
     * setComponentValue to parse them.
     */
    JTextField bottomField;
    JTextField leftField;
    JTextField heightField;
    JTextField widthField;
    /**
     * Template-wide padding fields, 2 columns wide, parsed the same way as the position fields.
     */
    JTextField pad1Field;
    JTextField pad2Field;
    JCheckBox distributedBox;
    /**
     * These six fields are created by field initializers, which run before the constructor body,
     * so they already exist when build() configures them.
     */
    JTextField firstTextField = new JTextField(10);
    JTextField secondTextField = new JTextField(10);
    JTextField thirdTextField = new JTextField(10);
    JTextField fourthTextField = new JTextField(10);
    JTextField componentNameField = new JTextField(10);
    JTextField componentDefaultField = new JTextField(10);
    /**
     * sample is used only to feed the preview. It is never saved.
     */
    Cheque sample;
    private ActionListener saveListener;
    private ActionListener cancelListener;
    ActionListener refreshListener;
    /**
     * Null until build() creates it, and refreshPreview dereferences it without a check.
     */
    ChequePrinter preview;
    private TemplateDialog1 owner;

    // The names the listeners call: refresh/updatePreview redraw the preview, getOldValue/previousPad
    // read a value back from the template, refreshOldValue/storePad store the field's value in it,
    // reload saves the template (the OK button).
    static void refresh(TemplateDialog2 dialog)
    {
        refreshPreview(dialog);
    }

    static int getOldValue(TemplateDialog2 dialog, String property)
    {
        // Returns 0 in the same cases as getComponentValue, including when no component is
        // selected.
        return getComponentValue(dialog, property);
    }

    static void refreshOldValue(TemplateDialog2 dialog, String property)
    {
        // Can throw NumberFormatException from setComponentValue when the matching field holds
        // non-integer text.
        setComponentValue(dialog, property);
    }

    final void updatePreview()
    {
        refreshPreview(this);
    }

    final int previousPad(String property)
    {
        // Any property accepted by getComponentValue can be passed here, geometry names as well as
        // pad1 and pad2.
        return getComponentValue(this, property);
    }

    final void storePad(String property)
    {
        // Likewise writes any property setComponentValue accepts, so it can throw
        // NumberFormatException in the same cases.
        setComponentValue(this, property);
    }

    final void reload()
    {
        // Runs the full save path, so after a successful call the dialog is disposed and this
        // instance's saved is true.
        saveTemplate(this);
    }
}
