/*
 * Builds and runs the modal dialog that creates or edits one cheque-book account, and saves what
 * it collects. buildDialog first syncs the account's currency wording, subunit and whole-number
 * suffix between the settings store and fields held by the owning Application. It uses keys ending
 * in the account id, or in -1 for an account not yet saved, and copies loaded values to the -1
 * keys. It then lays out the icon, name, currency, cheque-number, balance, template and
 * print-option controls with listener objects that hold this dialog, shows the dialog, and after
 * it closes detaches the listeners it put on the owner's fields. saveAccount checks the account,
 * inserts it with a new id and folder or updates it after a stale-data check, writes the
 * per-account settings and print options, and only then marks the dialog saved and disposes it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.AuditEntry;
import com.garsazo.cheque.model.PrintOptions;
import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.AccountStore;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.HelpMouseListener;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Most fields have package access; saveAccount, a static method, reads and writes them through its
 * dialog argument.
 */
final class AccountDialog extends JDialog
{
    /**
     * Frame the dialog is modal over; it is also the parent of every message box saveAccount opens
     * and the reference used for centring.
     */
    JFrame parentFrame;
    Messages messages;
    /**
     * Stays false from construction until saveAccount finishes all its writes; isSaved reports it.
     */
    boolean saved;
    /**
     * The account being edited, the same object passed to the constructor; getId() == -1 marks one
     * not yet stored, which decides which sections buildDialog shows and whether saveAccount
     * inserts or updates.
     */
    Account account;
    private ActionListener saveListener;
    /**
     * Handed to the stale-data message in saveAccount as the action of its refresh button.
     */
    ActionListener refreshListener;
    private ActionListener cancelListener;
    /**
     * Template whose texts and flags drive the print-option boxes; buildDialog sets it to the
     * blank first combo entry, or to the account's template when one matches.
     */
    Template template;
    /**
     * Placeholder only; buildDialog replaces it with the captioned label that refreshChequeOptions
     * enables or greys out.
     */
    private JLabel defaultCheckedLabel = new JLabel();
    /**
     * Two-row, three-column grid created in buildDialog; refreshChequeOptions relies on it already
     * existing.
     */
    private JPanel chequeOptionsPanel;
    /**
     * The six print-option boxes; buildDialog replaces these initial instances, and
     * refreshChequeOptions replaces the last four again for a new account, so a reference kept
     * elsewhere can go stale.
     */
    JCheckBox crossedBox = new JCheckBox();
    JCheckBox bearerBox = new JCheckBox();
    JCheckBox extraBox1 = new JCheckBox();
    JCheckBox extraBox2 = new JCheckBox();
    JCheckBox extraBox3 = new JCheckBox();
    JCheckBox extraBox4 = new JCheckBox();
    /**
     * Application whose fields wideTextField, textField, checkBox, shortTextField and subunit hold
     * the currency settings while the dialog is open; saveAccount writes them out from there.
     */
    Application owner;

    /**
     * Returns only after the modal dialog is hidden, so callers check isSaved and getAccount
     * afterwards.
     */
    public final void buildDialog()
    {
        try
        {
            // One AppSettings object is reused for every key below, its key being reset before
            // each load or saveOrUpdate on this connection.
            final Connection conn = ConnectionManager.getConnection();

            final AppSettings wide = new AppSettings();

            // A new account has no rows of its own, so defaults are written under the -1 keys and
            // put into the owner's fields: Dollars, Cents, subunit 0.00, suffix check off, empty
            // suffix.
            if (this.account.getId() == -1L)
            {
                wide.setKey("DOLLAR_-1");
                wide.setValue("Dollars");
                wide.saveOrUpdate(conn);

                wide.setKey("CENT_-1");
                wide.setValue("Cents");
                wide.saveOrUpdate(conn);

                wide.setKey("SUBUNIT_-1");
                wide.setValue("0.00");
                wide.saveOrUpdate(conn);

                wide.setKey("WHOLE_NUM_SUFFIX_CHECK_-1");
                wide.setValue("false");
                wide.saveOrUpdate(conn);

                wide.setKey("WHOLE_NUM_SUFFIX_-1");
                wide.setValue("");
                wide.saveOrUpdate(conn);

                this.owner.wideTextField.setText("Dollars");
                this.owner.textField.setText("Cents");
                this.owner.subunit = "0.00";
                this.owner.checkBox.setSelected(false);
                this.owner.shortTextField.setText("");
            } else
            {
                // Loads this account's stored values into the owner's fields; e.g. account 42
                // reads DOLLAR_42, CENT_42, SUBUNIT_42, WHOLE_NUM_SUFFIX_CHECK_42 and
                // WHOLE_NUM_SUFFIX_42.
                wide.setKey("DOLLAR_" + this.account.getId());
                wide.load(conn);
                this.owner.wideTextField.setText(wide.getValue());

                wide.setKey("CENT_" + this.account.getId());
                wide.load(conn);
                this.owner.textField.setText(wide.getValue());

                wide.setKey("SUBUNIT_" + this.account.getId());
                wide.load(conn);
                this.owner.subunit = wide.getValue();

                wide.setKey("WHOLE_NUM_SUFFIX_CHECK_" + this.account.getId());
                wide.load(conn);
                // Only the text true, in any case, turns the check on; any other stored text turns
                // it off.
                if (wide.getValue().equalsIgnoreCase("true"))
                {
                    this.owner.checkBox.setSelected(true);
                } else
                {
                    this.owner.checkBox.setSelected(false);
                }

                wide.setKey("WHOLE_NUM_SUFFIX_" + this.account.getId());
                wide.load(conn);
                this.owner.shortTextField.setText(wide.getValue());

                // The loaded wording and subunit are copied to the -1 keys; the two suffix keys
                // below take the owner's wholeNumSuffixCheck and wholeNumSuffix fields instead.
                wide.setKey("DOLLAR_-1");
                wide.setValue(this.owner.wideTextField.getText());
                wide.saveOrUpdate(conn);

                wide.setKey("CENT_-1");
                wide.setValue(this.owner.textField.getText());
                wide.saveOrUpdate(conn);

                wide.setKey("SUBUNIT_-1");
                wide.setValue(this.owner.subunit);
                wide.saveOrUpdate(conn);


                wide.setKey("WHOLE_NUM_SUFFIX_CHECK_-1");
                wide.setValue(this.owner.wholeNumSuffixCheck);
                wide.saveOrUpdate(conn);


                wide.setKey("WHOLE_NUM_SUFFIX_-1");
                wide.setValue(this.owner.wholeNumSuffix);
                wide.saveOrUpdate(conn);
            }

            conn.close();
        } catch (InputException ex)
        {

            // A failure is only printed; the dialog is still built from whatever the owner's
            // fields already held.
            ex.printStackTrace();
        } catch (SQLException ex)
        {

            ex.printStackTrace();
        }

        // subunit holds a number pattern such as 0.00, which also becomes the format suffix used
        // for every amount below.
        this.owner.subunitFormat = this.owner.subunit;

        // Appending the subunit pattern gives the amount format: with 0.00 it is #,###,##0.00, so
        // 1234567.5 shows as 1,234,567.50; with 0 it is #,###,##0, so 1234.4 shows as 1,234.
        final DecimalFormat df = new DecimalFormat("#,###,##" + this.owner.subunitFormat);

        // The balance, credit-limit and deposit controls are made here, ahead of their own
        // section, because the subunit radios and the tracking checkbox listeners take them as
        // arguments.
        final JTextField initBalanceField = new JTextField(10);
        final JTextField currentBalanceField = new JTextField(10);
        final JButton depositButton = new JButton(this.messages.getText("accountFrame.deposit"));
        final JButton viewDepositButton = new JButton(this.messages.getText("accountFrame.viewDeposit"));
        final JTextField creditLimitField = new JTextField(10);
        final JCheckBox overdraftCheckBox = new JCheckBox(this.messages.getText("accountFrame.overdraft"));

        setTitle(this.messages.getText("accountFrame.account"));
        final JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(1, 3, 0, 3));

        final JPanel acctDetailsPanel = new JPanel(new WrapLayout());
        acctDetailsPanel.setBorder(BorderFactory.createEmptyBorder(1, 3, 0, 3));

        final JLabel chequeBookLabel = new JLabel(this.messages.getText("accountFrame.chequeBookIcon") + " : ");
        acctDetailsPanel.add(chequeBookLabel);

        final JPanel iconSelectPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Eight toggles, one per cheque-book colour; each listener is given its own button first
        // and the other seven after it.
        final JToggleButton yellowRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-yellow.png"));
        final JToggleButton blueRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-blue.png"));
        final JToggleButton grayRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-gray.png"));
        final JToggleButton redRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-red.png"));
        final JToggleButton greenRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-green.png"));
        final JToggleButton violetRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-violet.png"));
        final JToggleButton brownRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-brown.png"));
        final JToggleButton paleRadio = new JToggleButton(IconLoader.loadIcon("images/chequebook32-pale.png"));
        yellowRadio.addActionListener(new ThemeToggleListener(this, yellowRadio, blueRadio, grayRadio, redRadio, greenRadio, violetRadio, paleRadio, brownRadio));
        blueRadio.addActionListener(new ThemeSelectListener(this, blueRadio, yellowRadio, grayRadio, redRadio, greenRadio, violetRadio, paleRadio, brownRadio));
        grayRadio.addActionListener(new GrayChequeBookListener(this, grayRadio, yellowRadio, blueRadio, redRadio, greenRadio, violetRadio, paleRadio, brownRadio));
        redRadio.addActionListener(new ButtonStyleListener(this, redRadio, yellowRadio, blueRadio, grayRadio, greenRadio, violetRadio, paleRadio, brownRadio));
        greenRadio.addActionListener(new GreenThemeListener(this, greenRadio, yellowRadio, blueRadio, grayRadio, redRadio, violetRadio, paleRadio, brownRadio));
        violetRadio.addActionListener(new VioletThemeListener(this, violetRadio, yellowRadio, blueRadio, grayRadio, redRadio, greenRadio, paleRadio, brownRadio));
        paleRadio.addActionListener(new PaleThemeListener(this, paleRadio, yellowRadio, blueRadio, grayRadio, redRadio, greenRadio, violetRadio, brownRadio));
        brownRadio.addActionListener(new BrownThemeListener(this, brownRadio, yellowRadio, blueRadio, grayRadio, redRadio, greenRadio, violetRadio, paleRadio));
        // The toggles are not focusable, so clicking one leaves keyboard focus where it was.
        yellowRadio.setSize(32, 32);
        yellowRadio.setFocusable(false);
        yellowRadio.setMargin(new Insets(0, 5, 0, 5));
        blueRadio.setSize(32, 32);
        blueRadio.setFocusable(false);
        blueRadio.setMargin(new Insets(0, 5, 0, 5));
        grayRadio.setSize(32, 32);
        grayRadio.setFocusable(false);
        grayRadio.setMargin(new Insets(0, 5, 0, 5));
        redRadio.setSize(32, 32);
        redRadio.setFocusable(false);
        redRadio.setMargin(new Insets(0, 5, 0, 5));
        greenRadio.setSize(32, 32);
        greenRadio.setFocusable(false);
        greenRadio.setMargin(new Insets(0, 5, 0, 5));
        violetRadio.setSize(32, 32);
        violetRadio.setFocusable(false);
        violetRadio.setMargin(new Insets(0, 5, 0, 5));
        brownRadio.setSize(32, 32);
        brownRadio.setFocusable(false);
        brownRadio.setMargin(new Insets(0, 5, 0, 5));
        paleRadio.setSize(32, 32);
        paleRadio.setFocusable(false);
        paleRadio.setMargin(new Insets(0, 5, 0, 5));
        // Every toggle starts unfilled and opaque; the selected one is switched to filled and
        // non-opaque below, which is how the current choice is drawn.
        yellowRadio.setContentAreaFilled(false);
        yellowRadio.setOpaque(true);
        blueRadio.setContentAreaFilled(false);
        blueRadio.setOpaque(true);
        grayRadio.setContentAreaFilled(false);
        grayRadio.setOpaque(true);
        redRadio.setContentAreaFilled(false);
        redRadio.setOpaque(true);
        greenRadio.setContentAreaFilled(false);
        greenRadio.setOpaque(true);
        violetRadio.setContentAreaFilled(false);
        violetRadio.setOpaque(true);
        paleRadio.setContentAreaFilled(false);
        paleRadio.setOpaque(true);
        brownRadio.setContentAreaFilled(false);
        brownRadio.setOpaque(true);

        // The stored icon suffix, e.g. -blue, picks the toggle, ignoring case; an unmatched value
        // leaves no toggle selected.
        if (this.account.getIcon().equalsIgnoreCase("-yellow"))
        {
            yellowRadio.setSelected(true);
            yellowRadio.setContentAreaFilled(true);
            yellowRadio.setOpaque(false);
        } else if (this.account.getIcon().equalsIgnoreCase("-blue"))
        {
            blueRadio.setSelected(true);
            blueRadio.setContentAreaFilled(true);
            blueRadio.setOpaque(false);
        } else if (this.account.getIcon().equalsIgnoreCase("-gray"))
        {
            grayRadio.setSelected(true);
            grayRadio.setContentAreaFilled(true);
            grayRadio.setOpaque(false);
        } else if (this.account.getIcon().equalsIgnoreCase("-red"))
        {
            redRadio.setSelected(true);
            redRadio.setContentAreaFilled(true);
            redRadio.setOpaque(false);
        } else if (this.account.getIcon().equalsIgnoreCase("-green"))
        {
            greenRadio.setSelected(true);
            greenRadio.setContentAreaFilled(true);
            greenRadio.setOpaque(false);
        } else if (this.account.getIcon().equalsIgnoreCase("-violet"))
        {
            violetRadio.setSelected(true);
            violetRadio.setContentAreaFilled(true);
            violetRadio.setOpaque(false);
        } else if (this.account.getIcon().equalsIgnoreCase("-brown"))
        {
            brownRadio.setSelected(true);
            brownRadio.setContentAreaFilled(true);
            brownRadio.setOpaque(false);
        } else if (this.account.getIcon().equalsIgnoreCase("-pale"))
        {
            paleRadio.setSelected(true);
            paleRadio.setContentAreaFilled(true);
            paleRadio.setOpaque(false);
        }

        // The group makes the toggles mutually exclusive; it is filled after the initial
        // selection, and at most one toggle was selected above.
        final ButtonGroup iconButtons = new ButtonGroup();
        iconButtons.add(yellowRadio);
        iconButtons.add(blueRadio);
        iconButtons.add(grayRadio);
        iconButtons.add(redRadio);
        iconButtons.add(greenRadio);
        iconButtons.add(violetRadio);
        iconButtons.add(brownRadio);
        iconButtons.add(paleRadio);
        iconSelectPanel.add(yellowRadio);
        iconSelectPanel.add(blueRadio);
        iconSelectPanel.add(grayRadio);
        iconSelectPanel.add(redRadio);
        iconSelectPanel.add(greenRadio);
        iconSelectPanel.add(violetRadio);
        iconSelectPanel.add(brownRadio);
        iconSelectPanel.add(paleRadio);
        acctDetailsPanel.add(iconSelectPanel);

        // The cheque-book id, name, number and bank fields each start from the account and report
        // every edit to a listener object given this dialog and that field.
        JLabel label = new JLabel(this.messages.getText("accountFrame.chequeBookId") + " : ");
        acctDetailsPanel.add(label);
        final JTextField idField = new JTextField(20);
        idField.setText(this.account.getChequeBookName());
        idField.getDocument().addDocumentListener(new ThemeFieldDocumentListener(this, idField));
        JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fieldPanel.add(idField);
        acctDetailsPanel.add(fieldPanel);

        label = new JLabel(this.messages.getText("accountFrame.name") + " : ");
        acctDetailsPanel.add(label);
        final JTextField nameField = new JTextField(20);
        nameField.setText(this.account.getName());
        nameField.getDocument().addDocumentListener(new DescriptionTextListener2(this, nameField));
        fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fieldPanel.add(nameField);
        acctDetailsPanel.add(fieldPanel);

        label = new JLabel(this.messages.getText("accountFrame.number") + " : ");
        acctDetailsPanel.add(label);
        final JTextField numberField = new JTextField(20);
        numberField.setText(this.account.getAccountNumber());
        numberField.getDocument().addDocumentListener(new FilterTextListener(this, numberField));
        fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fieldPanel.add(numberField);
        acctDetailsPanel.add(fieldPanel);

        label = new JLabel(this.messages.getText("accountFrame.bank") + " : ");
        acctDetailsPanel.add(label);
        final JTextField bankField = new JTextField(25);
        bankField.setText(this.account.getBank());
        bankField.getDocument().addDocumentListener(new SearchFieldListener3(this, bankField));
        fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fieldPanel.add(bankField);
        acctDetailsPanel.add(fieldPanel);

        // Caption plus a [?] label whose HelpMouseListener carries the currency-position help
        // text; its colour is parsed from a hex string.
        JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        JLabel spaceLabel = new JLabel(this.messages.getText("accountFrame.currencyLabel") + " : ");
        helpPanel.add(spaceLabel);

        final JLabel helpLabel = new JLabel("[?]");
        helpLabel.addMouseListener(new HelpMouseListener(helpLabel, this.messages.getText("questionBox.currencyLabelPosition")));
        helpLabel.setForeground(TextUtils.parseColor("#1D3B9E"));
        helpPanel.add(helpLabel);
        acctDetailsPanel.add(helpPanel);

        // The owner's wording fields are placed straight into this panel; the listeners added to
        // them are kept in locals so the same instances can be removed after the dialog closes.
        final JPanel dollarPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JLabel dollarLabel = new JLabel("Dollars : ");
        dollarPanel.add(dollarLabel);

        final ReloadOnEditListener reloadListener = new ReloadOnEditListener(this);
        owner.wideTextField.getDocument().addDocumentListener(reloadListener);
        dollarPanel.add(owner.wideTextField);
        dollarPanel.add(Box.createHorizontalStrut(15));
        final JLabel centLabel = new JLabel("Cents : ");
        dollarPanel.add(centLabel);
        final SearchDocumentListener centEditListener = new SearchDocumentListener(this);
        owner.textField.getDocument().addDocumentListener(centEditListener);
        dollarPanel.add(owner.textField);
        final JRadioButton beforeRadio = new JRadioButton(this.messages.getText("accountFrame.currencyLabelBefore"));
        final JRadioButton afterRadio = new JRadioButton(this.messages.getText("accountFrame.currencyLabelAfter"));
        beforeRadio.addActionListener(new BeforeRadioListener(this, beforeRadio));
        afterRadio.addActionListener(new RadioSelectionListener(this, afterRadio));

        // Only BEFORE, ignoring case, selects the before radio; any other value selects after.
        if (this.account.getLabelPosition().equalsIgnoreCase("BEFORE"))
        {
            beforeRadio.setSelected(true);
        } else
        {
            afterRadio.setSelected(true);
        }

        final ButtonGroup currencyLabelGroup = new ButtonGroup();
        currencyLabelGroup.add(beforeRadio);
        currencyLabelGroup.add(afterRadio);
        dollarPanel.add(Box.createHorizontalStrut(15));
        dollarPanel.add(beforeRadio);
        dollarPanel.add(afterRadio);
        acctDetailsPanel.add(dollarPanel);

        label = new JLabel(this.messages.getText("accountFrame.currencySubunit") + " : ");
        acctDetailsPanel.add(label);

        final JPanel subunitRadioPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Each subunit radio's listener receives the radio itself plus the opening-balance,
        // current-balance and credit-limit fields.
        final JRadioButton noSubunitRadio = new JRadioButton(this.messages.getText("accountFrame.noSubUnit"));
        noSubunitRadio.addActionListener(new NoSubUnitListener(this, noSubunitRadio, initBalanceField, currentBalanceField, creditLimitField));

        final JRadioButton twoDecimalRadio = new JRadioButton("0.00");
        twoDecimalRadio.addActionListener(new NoSubunitListener(this, twoDecimalRadio, initBalanceField, currentBalanceField, creditLimitField));

        final JRadioButton threeDecimalRadio = new JRadioButton("0.000");
        threeDecimalRadio.addActionListener(new FormatAmountListener(this, threeDecimalRadio, initBalanceField, currentBalanceField, creditLimitField));

        // Exact match on the subunit pattern; a value other than 0, 0.00 or 0.000 leaves none of
        // the three radios selected.
        if (this.owner.subunit.equals("0"))
        {
            noSubunitRadio.setSelected(true);
        } else if (this.owner.subunit.equals("0.00"))
        {
            twoDecimalRadio.setSelected(true);
        } else if (this.owner.subunit.equals("0.000"))
        {
            threeDecimalRadio.setSelected(true);
        }

        final ButtonGroup subunitButtonGroup = new ButtonGroup();
        subunitButtonGroup.add(noSubunitRadio);
        subunitButtonGroup.add(twoDecimalRadio);
        subunitButtonGroup.add(threeDecimalRadio);
        subunitRadioPanel.add(noSubunitRadio);
        subunitRadioPanel.add(twoDecimalRadio);
        subunitRadioPanel.add(threeDecimalRadio);
        acctDetailsPanel.add(subunitRadioPanel);

        // Starts checked when the account is marked numeric; its item listener is attached after
        // setSelected, so this initial state is not reported to it.
        JCheckBox payeeCheckBox = new JCheckBox(this.messages.getText("accountFrame.showNumeric"));

        if (this.account.isNumeric())
        {
            payeeCheckBox.setSelected(true);
        }

        payeeCheckBox.addItemListener(new PayeeOnlyListener(this, payeeCheckBox));
        subunitRadioPanel.add(payeeCheckBox);
        acctDetailsPanel.add(subunitRadioPanel);
        final JLabel showAmountLabel = new JLabel();
        acctDetailsPanel.add(showAmountLabel);

        final JPanel numFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The suffix checkbox's listener is attached after its selection was loaded above, so
        // loading did not fire it.
        this.owner.checkBox.setText(this.messages.getText("accountFrame.wholeNumSuffix"));
        final WholeNumSuffixListener suffixCheckListener = new WholeNumSuffixListener(this);
        this.owner.checkBox.addItemListener(suffixCheckListener);

        // The suffix field is disabled whenever the suffix check is off.
        if (!this.owner.checkBox.isSelected())
        {
            this.owner.shortTextField.setEnabled(false);
        }

        final NumberSuffixListener suffixEditListener = new NumberSuffixListener(this);
        this.owner.shortTextField.getDocument().addDocumentListener(suffixEditListener);
        numFieldPanel.add(this.owner.checkBox);
        numFieldPanel.add(this.owner.shortTextField);
        acctDetailsPanel.add(numFieldPanel);
        final JLabel numberLabel = new JLabel(this.messages.getText("accountFrame.chequeNumber") + " : ");
        acctDetailsPanel.add(numberLabel);
        final JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // All three number fields are created even for a new account, because the initial-number
        // verifier takes the current-number field.
        final JTextField initNumberField = new JTextField(10);
        final JTextField currNumberField = new JTextField(10);
        final JTextField endNumberField = new JTextField(9);

        // Only a stored account shows its current number, read-only with black text on grey;
        // alignment 11 is SwingConstants.TRAILING.
        if (this.account.getId() != -1L)
        {
            final JLabel currNumberLabel = new JLabel(this.messages.getText("accountFrame.currNumber") + " : ");
            numberPanel.add(currNumberLabel);
            currNumberField.setHorizontalAlignment(11);
            currNumberField.setText(this.account.getCurrNumber() + "");
            currNumberField.setEnabled(false);
            currNumberField.setDisabledTextColor(Color.BLACK);
            currNumberField.setBackground(TextUtils.parseColor("#CCCCCC"));

            numberPanel.add(currNumberField);
            numberPanel.add(Box.createHorizontalStrut(14));
        }

        final JLabel initNumberLabel = new JLabel(this.messages.getText("accountFrame.initNumber") + " : ");
        numberPanel.add(initNumberLabel);
        initNumberField.setText(this.account.getInitNumber() + "");
        initNumberField.setHorizontalAlignment(11);
        // For a new account the current-number field handed to this verifier is never added to the
        // panel and stays empty.
        initNumberField.setInputVerifier(new NumberFieldVerifier(this, currNumberField, initNumberField));
        numberPanel.add(initNumberField);
        numberPanel.add(Box.createHorizontalStrut(14));
        final JLabel endNumberLabel = new JLabel(this.messages.getText("accountFrame.endNumber") + " : ");
        numberPanel.add(endNumberLabel);

        // An end number of -1 means none, leaving the field blank.
        if (this.account.getEndNumber() != -1L)
        {
            endNumberField.setText(this.account.getEndNumber() + "");
        }

        endNumberField.setHorizontalAlignment(11);
        endNumberField.setInputVerifier(new LongFieldVerifier(this, endNumberField));
        numberPanel.add(endNumberField);
        acctDetailsPanel.add(numberPanel);

        final JLabel zeroLabel = new JLabel("");
        acctDetailsPanel.add(zeroLabel);
        final JPanel zeroPadPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // A stored leading-zero count of -1 means padding is off; the spinner then shows 1 but is
        // disabled.
        int leadingValue = 1;

        if (this.account.getLeadingZero() != -1)
        {
            leadingValue = this.account.getLeadingZero();
        }

        // Range 1 to 10 in steps of 1; SpinnerNumberModel throws IllegalArgumentException if the
        // stored count lies outside it, e.g. 12.
        final SpinnerNumberModel spinnerModel = new SpinnerNumberModel(leadingValue, 1, 10, 1);
        final JSpinner leadingZeroSpinner = new JSpinner(spinnerModel);
        final JCheckBox leadingZeroCheckBox = new JCheckBox(this.messages.getText("accountFrame.leadingzero1"));
        // Both listeners are attached before the initial state is set below, so selecting the
        // checkbox for an account with a stored count fires its item listener once.
        leadingZeroCheckBox.addItemListener(new SpinnerToggleListener(this, leadingZeroCheckBox, leadingZeroSpinner));
        leadingZeroSpinner.addChangeListener(new SpinnerChangeListener(this));

        if (this.account.getLeadingZero() == -1)
        {
            leadingZeroCheckBox.setSelected(false);
            leadingZeroSpinner.setEnabled(false);
        } else
        {
            leadingZeroCheckBox.setSelected(true);
            leadingZeroSpinner.setEnabled(true);
        }

        zeroPadPanel.add(leadingZeroCheckBox);
        zeroPadPanel.add(leadingZeroSpinner);
        final JLabel leadingZeroLabel = new JLabel(this.messages.getText("accountFrame.leadingzero2"));
        zeroPadPanel.add(leadingZeroLabel);
        acctDetailsPanel.add(zeroPadPanel);
        contentPanel.add(acctDetailsPanel);
        final JPanel balancePanel = new JPanel();
        balancePanel.setLayout(new BoxLayout(balancePanel, BoxLayout.PAGE_AXIS));
        balancePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(this.messages.getText("accountFrame.accountBalance")), new EmptyBorder(1, 5, 0, 5)));
        final JCheckBox trackCheckBox = new JCheckBox(this.messages.getText("accountFrame.accountBalanceTrack"));

        if (this.account.isBalanceTrack())
        {
            trackCheckBox.setSelected(true);
        }

        // The tracking checkbox's listener receives every control it affects plus the amount
        // format.
        trackCheckBox.addActionListener(new ToggleFieldsListener(this, trackCheckBox, initBalanceField, currentBalanceField, depositButton, viewDepositButton, overdraftCheckBox, creditLimitField, df));
        final JPanel trackPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        trackPanel.add(trackCheckBox);
        balancePanel.add(trackPanel);
        final JPanel initCurrPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // Current balance appears only for a stored account, read-only and formatted with df; e.g.
        // 250 with subunit 0.00 shows 250.00.
        if (this.account.getId() != -1L)
        {
            final JLabel currBalanceLabel = new JLabel(this.messages.getText("accountFrame.currentBalance") + " : ");
            initCurrPanel.add(currBalanceLabel);
            currentBalanceField.setText(df.format(this.account.getBalance()));
            currentBalanceField.setEnabled(false);
            currentBalanceField.setDisabledTextColor(Color.BLACK);
            currentBalanceField.setHorizontalAlignment(11);
            initCurrPanel.add(currentBalanceField);
            initCurrPanel.add(Box.createHorizontalStrut(30));
        }

        final JLabel initBalanceLabel = new JLabel(this.messages.getText("accountFrame.openBalance") + " : ");
        initCurrPanel.add(initBalanceLabel);
        // The opening balance is shown disabled whatever the tracking state; its verifier also
        // gets the current-balance field.
        initBalanceField.setText(df.format(this.account.getOpenBalance()));
        initBalanceField.setEnabled(false);
        initBalanceField.setInputVerifier(new DecimalFieldVerifier(this, initBalanceField, currentBalanceField));
        initBalanceField.setHorizontalAlignment(11);
        initBalanceField.setDisabledTextColor(Color.BLACK);
        initCurrPanel.add(initBalanceField);
        balancePanel.add(initCurrPanel);
        final JPanel creditLimitPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Overdraft and credit limit start disabled and are enabled further down only when
        // tracking is on.
        overdraftCheckBox.setEnabled(false);
        overdraftCheckBox.addItemListener(new ToggleFieldListener(this, overdraftCheckBox, creditLimitField, df));
        creditLimitPanel.add(overdraftCheckBox);
        creditLimitField.setEnabled(false);
        creditLimitField.setHorizontalAlignment(11);
        creditLimitField.setText(df.format(this.account.getCreditLimit()));
        creditLimitField.setInputVerifier(new AmountFieldVerifier2(this, creditLimitField));
        creditLimitPanel.add(Box.createHorizontalStrut(20));
        final JLabel creditLimitLabel = new JLabel(this.messages.getText("accountFrame.creditLimit"));
        creditLimitPanel.add(creditLimitLabel);
        creditLimitPanel.add(creditLimitField);
        balancePanel.add(creditLimitPanel);

        // Deposit buttons are wired and added only for a stored account; for a new one they are
        // built but never added.
        if (this.account.getId() != -1L)
        {
            final JPanel viewDepositPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            depositButton.addActionListener(new PayAction(this, currentBalanceField));
            viewDepositButton.addActionListener(new ChequePrintListener(this));
            viewDepositPanel.add(depositButton);
            viewDepositPanel.add(viewDepositButton);
            balancePanel.add(viewDepositPanel);
        }

        initBalanceField.setBackground(TextUtils.parseColor("#CCCCCC"));
        currentBalanceField.setBackground(TextUtils.parseColor("#CCCCCC"));

        // Tracking on gives black text, enabled deposit buttons and overdraft, and a credit limit
        // editable only when the account allows overdraft; tracking off greys the text, disables
        // all of them and clears overdraft.
        if (this.account.isBalanceTrack())
        {
            currentBalanceField.setDisabledTextColor(Color.BLACK);
            initBalanceField.setDisabledTextColor(Color.BLACK);
            depositButton.setEnabled(true);
            viewDepositButton.setEnabled(true);
            overdraftCheckBox.setEnabled(true);

            if (this.account.isOverdraft())
            {
                overdraftCheckBox.setSelected(true);
                creditLimitField.setEnabled(true);
            } else
            {
                overdraftCheckBox.setSelected(false);
                creditLimitField.setEnabled(false);
            }
        } else
        {
            currentBalanceField.setDisabledTextColor(Color.GRAY);
            initBalanceField.setDisabledTextColor(Color.GRAY);
            depositButton.setEnabled(false);
            viewDepositButton.setEnabled(false);
            overdraftCheckBox.setEnabled(false);
            creditLimitField.setEnabled(false);
            overdraftCheckBox.setSelected(false);
        }

        contentPanel.add(balancePanel);
        final JPanel defaultPanel = new JPanel(new WrapLayout());
        defaultPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 2, 5));
        final JPanel templatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        final JLabel templateLabel = new JLabel(this.messages.getText("accountFrame.template") + " : ");
        templatePanel.add(templateLabel);
        final JLabel templateHelpLabel = new JLabel("[?]");
        templateHelpLabel.addMouseListener(new QuestionHelpListener(this, templateHelpLabel));
        templateHelpLabel.setForeground(TextUtils.parseColor("#1D3B9E"));
        templatePanel.add(templateHelpLabel);
        defaultPanel.add(templatePanel);
        // Raw Vector backing the combo; it receives the template list including its blank first
        // entry.
        final Vector comboItems = new Vector();
        this.template = new Template();

        // Loads template summaries and puts a blank Template at index 0, which becomes the current
        // template, so on success the combo has an empty first entry. A failure is ignored,
        // leaving the combo empty and template the fresh object from above.
        try
        {
            final Connection myConn = ConnectionManager.getConnection();
            final ArrayList tList = Template.findAllSummaries(myConn);
            tList.add(0, new Template());
            this.template = (Template) tList.get(0);
            comboItems.addAll(tList);
            myConn.close();
        } catch (SQLException ex)
        {
        } catch (InputException ex)
        {
        }

        // Tooltip and item listener are set before the stored template is selected below.
        final JComboBox templateCombo = new JComboBox(comboItems);
        templateCombo.setToolTipText(this.messages.getText("tip.selectChequeTemplate"));
        templateCombo.addItemListener(new ComboItemListener(this, templateCombo));

        // For a stored account the first template whose row id equals the account's template id
        // becomes current and selected; the item listener is already attached, so this selection
        // change also reaches it. With no match the blank entry stays.
        if (this.account.getId() != -1L)
        {
            for (final Iterator i = comboItems.iterator(); i.hasNext(); )
            {
                final Template template = (Template) i.next();

                if (template.getRowId() == this.account.getTemplateId())
                {
                    this.template = template;
                    templateCombo.setSelectedItem(template);
                    break;
                }
            }
        }

        final JPanel selectTemplatePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        selectTemplatePanel.add(templateCombo);
        final JButton previewButton = new JButton(this.messages.getText("templateFrame.preview"));
        previewButton.addActionListener(new SamplePreviewListener(this));
        selectTemplatePanel.add(previewButton);
        defaultPanel.add(selectTemplatePanel);
        // Replaces the placeholder label from the field initialiser.
        this.defaultCheckedLabel = new JLabel(this.messages.getText("accountFrame.defaultChecked") + " : ");
        defaultPanel.add(this.defaultCheckedLabel);

        // Print options keyed by account id, -1 for a new account; after save is called on them,
        // each of their six flags pre-checks one box when it equals TRUE ignoring case.
        final PrintOptions po = new PrintOptions();
        po.setId(this.account.getId());

        try
        {
            final Connection conn = ConnectionManager.getConnection();
            po.save(conn);
            conn.close();
        } catch (InputException ex)
        {

            ex.printStackTrace();
        } catch (SQLException ex)
        {


            ex.printStackTrace();
        }


        // Box-to-flag pairing: crossed with border, bearer with logo, extra 1 to 4 with signature,
        // MICR, date and amount in words; saveAccount writes them back in the same pairing, so
        // both places must change together.
        this.chequeOptionsPanel = new JPanel();
        this.chequeOptionsPanel.setLayout(new GridLayout(2, 3));
        this.crossedBox = new JCheckBox(this.messages.getText("chequeFrame.crossed"));

        if (po.getPrintBorder().equalsIgnoreCase("TRUE"))
        {
            this.crossedBox.setSelected(true);
        }
        this.chequeOptionsPanel.add(this.crossedBox);

        this.bearerBox = new JCheckBox(this.messages.getText("chequeFrame.bearer"));

        if (po.getPrintLogo().equalsIgnoreCase("TRUE"))
        {
            this.bearerBox.setSelected(true);
        }
        this.chequeOptionsPanel.add(this.bearerBox);

        // The four extra boxes take their captions from the current template.
        this.extraBox1 = new JCheckBox(AccountDialog.this.template.getNonNegotiableText());

        if (po.getPrintSignature().equalsIgnoreCase("TRUE"))
        {
            this.extraBox1.setSelected(true);
        }
        this.chequeOptionsPanel.add(this.extraBox1);

        this.extraBox2 = new JCheckBox(AccountDialog.this.template.getPayableOnDateText());

        if (po.getPrintMicr().equalsIgnoreCase("TRUE"))
        {
            this.extraBox2.setSelected(true);
        }
        this.chequeOptionsPanel.add(this.extraBox2);

        this.extraBox3 = new JCheckBox(AccountDialog.this.template.getFirstPayeeText());

        if (po.getPrintDate().equalsIgnoreCase("TRUE"))
        {
            this.extraBox3.setSelected(true);
        }
        this.chequeOptionsPanel.add(this.extraBox3);

        this.extraBox4 = new JCheckBox(AccountDialog.this.template.getNotTransferableText());

        if (po.getPrintAmountWords().equalsIgnoreCase("TRUE"))
        {
            this.extraBox4.setSelected(true);
        }
        this.chequeOptionsPanel.add(this.extraBox4);

        // Applies the template's flags to the boxes; for a new account it also swaps in four fresh
        // extra boxes, so the states just read for them are not kept.
        refreshChequeOptions();
        defaultPanel.add(this.chequeOptionsPanel);

        contentPanel.add(defaultPanel);

        // A positive version is used as a user id; that user's name and the account's last
        // statement date, formatted Y/M/D h:m:s, form the last-edit line. A failure only prints,
        // and the line is left out.
        if (this.account.getVersion() > 0L)
        {
            try
            {
                final Connection conn = ConnectionManager.getConnection();
                final User audit = new User();
                audit.setId(this.account.getVersion());
                audit.save(conn);
                conn.close();

                final JPanel lastUpdatePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                lastUpdatePanel.setBorder(new EmptyBorder(3, 3, 3, 3));

                lastUpdatePanel.add(new JLabel(this.messages.getText("ccFrame.lastEdit") + " : " + audit.getName() + " " + TextUtils.formatDate(this.account.getLastStatementDate(), "Y/M/D h:m:s")));

                contentPanel.add(lastUpdatePanel);
            } catch (SQLException ex)
            {

                ex.printStackTrace();
            } catch (InputException ex)
            {

                ex.printStackTrace();
            }
        }

        // Archive option for stored accounts only; it is checked when the status is exactly
        // OK_ARCHIVE, a case-sensitive test unlike the other string tests here.
        if (this.account.getId() != -1L)
        {
            final JCheckBox ccArchive = new JCheckBox(this.messages.getText("accountFrame.chkArchive"));

            if (this.account.getStatus().equals("OK_ARCHIVE"))
            {
                ccArchive.setSelected(true);
            }

            ccArchive.addActionListener(new ArchiveOptionAction(this, ccArchive));
            final JPanel ccArchivePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            ccArchivePanel.setBorder(new EmptyBorder(1, 3, 0, 3));
            ccArchivePanel.add(ccArchive);
            contentPanel.add(ccArchivePanel);
        }

        // NORTH keeps the form at its preferred height at the top of the scroll pane instead of
        // stretching it.
        final JPanel containerPanel = new JPanel(new BorderLayout());
        containerPanel.add(contentPanel, BorderLayout.NORTH);
        getContentPane().add(new FastScrollPane(containerPanel), BorderLayout.CENTER);

        final Container cp = getContentPane();
        final JPanel mainPanel = new JPanel();
        // Save and Cancel use the listeners made in the constructor; the one-row grid gives them
        // equal widths.
        final JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        final JButton saveButton = new JButton(this.messages.getText("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
        saveButton.addActionListener(this.saveListener);
        buttonPanel.add(saveButton);

        final JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
        cancelButton.addActionListener(this.cancelListener);
        buttonPanel.add(cancelButton);
        mainPanel.add(buttonPanel);
        cp.add(mainPanel, BorderLayout.SOUTH);
        pack();

        int dialogWidth = getWidth();
        int dialogHeight = getHeight();

        if (dialogWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
        {
            dialogWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }

        if (dialogHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
        {
            dialogHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }

        setBounds(0, 0, dialogWidth, dialogHeight);
        setResizable(true);
        setSize(500, 600);

        if (this.account.getId() != -1L)
        {
            setSize(500, 660);
        }

        pack();
        // The final size is the packed size capped to the screen less 20 pixels wide and 30 high;
        // e.g. a packed 600 by 900 dialog on a 1366 by 768 screen becomes 600 by 738.
        setSize(Math.min(getWidth(), Toolkit.getDefaultToolkit().getScreenSize().width - 20), Math.min(getHeight(), Toolkit.getDefaultToolkit().getScreenSize().height - 30));
        validate();
        repaint();
        setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);

        // Centres the dialog over the parent frame.
        setLocationRelativeTo(this.parentFrame);
        // Modal, so this call blocks until the dialog is hidden or disposed, e.g. by saveAccount
        // after a successful save; the lines after it run only then.
        setVisible(true);
        // The owner's shared fields outlive this dialog, so its listeners are taken off them.
        owner.wideTextField.getDocument().removeDocumentListener(reloadListener);
        owner.textField.getDocument().removeDocumentListener(centEditListener);
        this.owner.checkBox.removeItemListener(suffixCheckListener);
        this.owner.shortTextField.getDocument().removeDocumentListener(suffixEditListener);
    }

    /**
     * True only after saveAccount completed every write; read it after buildDialog returns.
     */
    public final boolean isSaved()
    {
        return this.saved;
    }

    /**
     * The object passed to the constructor, carrying the id assigned on insert, or -1 again if a
     * new account's save failed before its row was stored.
     */
    public final Account getAccount()
    {
        return this.account;
    }

    /**
     * Enables each print-option box according to the current template and needs chequeOptionsPanel
     * and the boxes built by buildDialog. For a new account it first replaces the four extra boxes
     * with fresh ones captioned from the template; they are appended after crossed and bearer,
     * keeping the same grid order.
     */
    final void refreshChequeOptions()
    {
        if (this.account.getId() == -1L)
        {
            this.chequeOptionsPanel.remove(this.extraBox1);
            this.chequeOptionsPanel.remove(this.extraBox2);
            this.chequeOptionsPanel.remove(this.extraBox3);
            this.chequeOptionsPanel.remove(this.extraBox4);
            this.extraBox1 = new JCheckBox(AccountDialog.this.template.getNonNegotiableText());
            this.extraBox2 = new JCheckBox(AccountDialog.this.template.getPayableOnDateText());
            this.extraBox3 = new JCheckBox(AccountDialog.this.template.getFirstPayeeText());
            this.extraBox4 = new JCheckBox(AccountDialog.this.template.getNotTransferableText());
            this.chequeOptionsPanel.add(this.extraBox1);
            this.chequeOptionsPanel.add(this.extraBox2);
            this.chequeOptionsPanel.add(this.extraBox3);
            this.chequeOptionsPanel.add(this.extraBox4);
        }

        if (AccountDialog.this.template.hasCrossed())
        {
            this.crossedBox.setEnabled(true);
        } else
        {
            this.crossedBox.setEnabled(false);
        }

        if (AccountDialog.this.template.hasBearer())
        {
            this.bearerBox.setEnabled(true);
        } else
        {
            this.bearerBox.setEnabled(false);
        }

        if (AccountDialog.this.template.hasNonNegotiable())
        {
            this.extraBox1.setEnabled(true);
        } else
        {
            this.extraBox1.setEnabled(false);
        }

        if (AccountDialog.this.template.hasPayableOnDateOnly())
        {
            this.extraBox2.setEnabled(true);
        } else
        {
            this.extraBox2.setEnabled(false);
        }

        if (AccountDialog.this.template.hasFirstPayeeOnly())
        {
            this.extraBox3.setEnabled(true);
        } else
        {
            this.extraBox3.setEnabled(false);
        }

        if (AccountDialog.this.template.hasNotTransferable())
        {
            this.extraBox4.setEnabled(true);
        } else
        {
            this.extraBox4.setEnabled(false);
        }

        // The default-checked caption is greyed out when the template has no element at all.
        if (AccountDialog.this.template.hasAnyElement())
        {
            this.defaultCheckedLabel.setEnabled(true);
        } else
        {
            this.defaultCheckedLabel.setEnabled(false);
        }

        // Repacks because new captions can change the preferred size.
        pack();
        validate();
        repaint();
    }

    /**
     * Modal over the parent frame with an empty title, which buildDialog later sets.
     */
    public AccountDialog(final Application owner, JFrame _parentFrame, Messages _messages, final Account _account)
    {
        super(_parentFrame, "", true);
        this.owner = owner;
        final JRootPane rootPane = getRootPane();
        // Input map 1 is JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and key code 27 is
        // VK_ESCAPE, so Escape anywhere in the dialog runs DismissFrameAction.
        final InputMap inputMap = rootPane.getInputMap(1);
        inputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
        final ActionMap am = rootPane.getActionMap();
        am.put("escape", new DismissFrameAction(this));
        this.saved = false;
        // The three button listeners get only the dialog reference; parentFrame, messages and
        // account are assigned just after.
        refreshListener = new DialogCloseListener3(this);
        saveListener = new AcceptListener(this);
        cancelListener = new ThemeDialogCloseListener(this);
        this.parentFrame = _parentFrame;
        this.messages = _messages;
        this.account = _account;
    }

    /**
     * Checks run in order, and the first failure shows a message and returns, leaving saved
     * unchanged and the dialog open: empty cheque-book id, an initial number above 9999999999, an
     * end number that is set but not above the initial one, and no template.
     */
    static void saveAccount(final AccountDialog dialog)
    {
        if (dialog.account.getChequeBookName().length() == 0)
        {
            final String[] lines = { dialog.messages.getText("accountFrame.requireName") };
            final MessageDialog msgDialog = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getText("accountFrame.account"), dialog.messages.getText("accountFrame.account"), lines, null, IconLoader.loadIcon("images/info32.png"));
            msgDialog.setVisible(true);
            return;
        }

        if (dialog.account.getInitNumber() > 9999999999L)
        {
            final String[] lines = { dialog.messages.getText("chequeFrame.tenDigitsOnly") };
            final MessageDialog msgDialog = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getText("accountFrame.account"), dialog.messages.getText("accountFrame.account"), lines, null, IconLoader.loadIcon("images/info32.png"));
            msgDialog.setVisible(true);
            return;
        }

        // Example: initial 500 with end 500 or 300 is rejected; an end of 0 or -1 skips this
        // check.
        if (dialog.account.getEndNumber() > 0L && dialog.account.getEndNumber() <= dialog.account.getInitNumber())
        {
            final String[] lines = { dialog.messages.getText("accountFrame.invalidNumber") };
            final MessageDialog msgDialog = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getText("accountFrame.account"), dialog.messages.getText("accountFrame.account"), lines, null, IconLoader.loadIcon("images/info32.png"));
            msgDialog.setVisible(true);
            return;
        }

        if (dialog.account.getTemplateId() == -1L)
        {
            final String[] lines = { dialog.messages.getText("accountFrame.selectLayout") };
            final MessageDialog msgDialog = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getText("accountFrame.account"), dialog.messages.getText("accountFrame.account"), lines, null, IconLoader.loadIcon("images/info32.png"));
            msgDialog.setVisible(true);
            return;
        }

        Connection conn = null;
        // stored tells whether the account row exists; it starts true for an account being edited
        // and becomes true for a new one once insert returns.
        boolean stored = dialog.account.getId() != -1L;
        try
        {
            conn = ConnectionManager.getConnection();

            if (dialog.account.getId() == -1L)
            {
                // The id is taken before anything is inserted, so the settings keys below use the
                // real id, e.g. DOLLAR_57, rather than -1.
                dialog.account.setId(IdGenerator.nextId(conn, "ACCOUNT"));

                // pick a random folder name that does not exist yet and can be created
                String folderName;
                File folder;
                do
                {
                    // Names look like "4821-7340". The loop repeats while the folder exists, and
                    // the folder is then created, so the name stored always refers to a folder
                    // created by this call.
                    folderName = TextUtils.randomInt(1000, 9999) + "-" + TextUtils.randomInt(5000, 9999);
                } while ((folder = new File(AppSettings.readValue("Folder"), folderName)).exists());

                // A folder that cannot be created aborts the save through the catch below before
                // any row is inserted.
                if (!folder.mkdirs())
                {
                    throw new IOException("Cannot create folder " + folder.getPath());
                }

                dialog.account.setFolder(folderName);
                final AccountStore store = new AccountStore();
                // Inserts the row, then records a CREATE audit entry with the account name; an
                // exception from the audit entry comes after stored is set, so the id is kept.
                store.insert(conn, dialog.account);
                stored = true;
                new AuditEntry(conn, "CREATE", "ACCOUNT", dialog.account.getName());
            } else
            {
                // the record was changed by someone else since it was loaded
                if (!Account.isUnchanged(conn, dialog.account.getId(), dialog.account.getLastStatementDate()))
                {
                    // The message offers a refresh button tied to refreshListener; saved is set
                    // false and the finally block closes the connection.
                    final String[] lines = { dialog.messages.getText("ccFrame.dataLocked") };
                    final MessageDialog msgDialog = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getText("accountFrame.account"), dialog.messages.getText("accountFrame.account"), lines, dialog.refreshListener, IconLoader.loadIcon("images/info32.png"), dialog.messages.getText("button.refresh"));
                    msgDialog.setVisible(true);
                    dialog.saved = false;
                    return;
                }

                // The check uses the last statement date loaded with the account; only while it
                // still matches is the row updated.
                dialog.account.update(conn);
            }

            // Per-account settings are written from the owner's fields, trimmed, with the suffix
            // check stored as true or false, which buildDialog reads back ignoring case.
            final AppSettings settings = new AppSettings();
            settings.setKey("DOLLAR_" + dialog.account.getId());
            settings.setValue(dialog.owner.wideTextField.getText().trim());
            settings.saveOrUpdate(conn);

            settings.setKey("CENT_" + dialog.account.getId());
            settings.setValue(dialog.owner.textField.getText().trim());
            settings.saveOrUpdate(conn);

            settings.setKey("SUBUNIT_" + dialog.account.getId());
            settings.setValue(dialog.owner.subunit.trim());
            settings.saveOrUpdate(conn);

            settings.setKey("WHOLE_NUM_SUFFIX_CHECK_" + dialog.account.getId());
            settings.setValue(String.valueOf(dialog.owner.checkBox.isSelected()));
            settings.saveOrUpdate(conn);

            settings.setKey("WHOLE_NUM_SUFFIX_" + dialog.account.getId());
            settings.setValue(dialog.owner.shortTextField.getText().trim());
            settings.saveOrUpdate(conn);

            // Keeps the in-memory maps, keyed by account id, in step with the rows just written.
            AccountFormats.wholeNumSuffixChecks.put(dialog.account.getId(), dialog.owner.checkBox.isSelected());
            AccountFormats.wholeNumSuffixes.put(dialog.account.getId(), dialog.owner.shortTextField.getText().trim());
            AccountFormats.subunits.put(dialog.account.getId(), dialog.owner.subunit.trim());

            // Flags are stored as true or false; buildDialog compares with TRUE ignoring case, so
            // they read back as checked.
            final PrintOptions po = new PrintOptions();
            po.setId(dialog.account.getId());
            po.setPrintBorder(String.valueOf(dialog.crossedBox.isSelected()));
            po.setPrintLogo(String.valueOf(dialog.bearerBox.isSelected()));
            po.setPrintSignature(String.valueOf(dialog.extraBox1.isSelected()));
            po.setPrintMicr(String.valueOf(dialog.extraBox2.isSelected()));
            po.setPrintDate(String.valueOf(dialog.extraBox3.isSelected()));
            po.setPrintAmountWords(String.valueOf(dialog.extraBox4.isSelected()));
            po.saveOrUpdate(conn);

            // With auto-commit off the writes above become permanent only here; with it on each
            // was committed as it ran.
            if (!conn.getAutoCommit())
            {
                conn.commit();
            }

            conn.close();
            // saved is set and the dialog disposed only when every step succeeded. Any exception
            // is shown and leaves the dialog open with saved unchanged; a new account whose row was
            // not stored gets a new id on the next save.
            dialog.saved = true;
            dialog.dispose();
        } catch (Exception ex)
        {
            // Catches every exception, including the IOException from folder creation; the message
            // shows the exception's toString.
            ex.printStackTrace();
            if (!stored)
            {
                dialog.account.setId(-1L);
            }
            final String[] lines = { ex.toString() };
            final MessageDialog msgDialog = new MessageDialog(dialog.parentFrame, dialog.messages, dialog.messages.getText("accountFrame.account"), dialog.messages.getText("accountFrame.account"), lines, null, IconLoader.loadIcon("images/info32.png"));
            msgDialog.setVisible(true);
        } finally
        {
            // Runs on every path, including the stale-data return; the connection may already have
            // been closed just before saved is set.
            if (conn != null)
            {
                try
                {
                    conn.close();
                } catch (SQLException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }
}
