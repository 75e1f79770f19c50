/*
 * Modal options dialog that loads cheque printing settings when constructed, shows them as
 * checkboxes and combos in buildUi, and writes them back in saveSettings. The package-private
 * fields are the shared state: the constructor fills them from stored keys and MainFrame's static
 * fields, buildUi uses them to set each control's starting state, the small listener classes
 * rewrite them as the user edits, and saveSettings persists them in one transaction and copies the
 * date and alert values back to MainFrame. Callers construct the dialog and then call buildUi,
 * which shows it; closing by Escape disposes it without saving.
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
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.AppPaths;

public final class ChequeOptionsDialog extends JDialog {

    private JFrame parentFrame;
    private Messages messages;
    private ActionListener saveListener;

    private ActionListener cancelListener;

    /**
     * Working copies of the settings; listeners in this package write them directly, and these
     * initial values remain whenever loading stops before reaching a key.
     */
    String asteriskMark = "***";
    boolean starPayee = false;
    boolean starAmountWord = false;
    boolean starAmountNumber = true;
    String starPayeePosition = "BEFORE_AFTER";
    String starAmountWordPosition = "BEFORE_AFTER";
    String starAmountNumberPosition = "BEFORE_AFTER";
    int defaultDateDays = -1;
    boolean payeeNameCaps = false;
    boolean amountWordsCaps = false;

    /**
     * Alert modes hold ALLOW, ALERT or DISALLOW; buildUi maps them to combo indexes 0 to 2 and the
     * alert listeners map them back.
     */
    String alert180Date = "ALERT";
    String alertBackDate = "ALLOW";
    String alertEmptyDate = "ALLOW";
    String alertEmptyPayee = "ALLOW";
    String alertEmptyAmount = "ALLOW";

    /**
     * buildUi recognises CHINESE_CHING_1 and CHINESE_CHING_2; any other loaded value is kept and
     * saved unchanged unless the user picks an entry.
     */
    String chineseChing = "CHINESE_CHING_1";

    public ChequeOptionsDialog(JFrame parentFrame, Messages messages) {
        // The true flag makes the dialog modal, so setVisible(true) in buildUi blocks the caller
        // until the dialog is hidden or disposed.
        super(parentFrame, "", true);

        JRootPane rootPane = getRootPane();
        // Escape works whichever child of the dialog has focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ChequeOptionsEscapeAction(this));

        // buildUi attaches these to the Save and Cancel buttons.
        saveListener = new ReloadActionListener(this);
        cancelListener = new CloseActionListener(this);

        this.parentFrame = parentFrame;
        this.messages = messages;

        // Declared outside the try so the finally block can close it on every path.
        Connection connection = null;
        try {
            connection = ConnectionFactory.getConnection();

            // One AppPaths object is reused for every key in the order setKey, load, getValue, so
            // each value must be read before the next setKey.
            AppPaths appPathsX = new AppPaths();
            appPathsX.setKey("CHINESE_CHING");
            appPathsX.load(connection);
            // An empty value keeps the field's initial value, so for example an empty ASTERISK
            // entry leaves "***".
            if (appPathsX.getValue().length() > 0) {
                chineseChing = appPathsX.getValue();
            }

            appPathsX.setKey("ASTERISK");
            appPathsX.load(connection);
            if (appPathsX.getValue().length() > 0) {
                asteriskMark = appPathsX.getValue();
            }

            // Only a value equal to TRUE, ignoring case, sets the flag; FALSE, an empty value or
            // anything else clears it, so starAmountNumber's initial true survives only if loading
            // stops before its key.
            appPathsX.setKey("STAR_PAYEE");
            appPathsX.load(connection);
            if (appPathsX.getValue().equalsIgnoreCase("TRUE")) {
                starPayee = true;
            } else {
                starPayee = false;
            }

            appPathsX.setKey("STAR_AMOUNT_WORD");
            appPathsX.load(connection);
            if (appPathsX.getValue().equalsIgnoreCase("TRUE")) {
                starAmountWord = true;
            } else {
                starAmountWord = false;
            }

            appPathsX.setKey("STAR_AMOUNT_NUMBER");
            appPathsX.load(connection);
            if (appPathsX.getValue().equalsIgnoreCase("TRUE")) {
                starAmountNumber = true;
            } else {
                starAmountNumber = false;
            }

            // Position strings are taken as stored, even when empty; buildUi treats anything other
            // than AFTER as the before-and-after choice.
            appPathsX.setKey("STAR_PAYEE_BA");
            appPathsX.load(connection);
            starPayeePosition = appPathsX.getValue();

            appPathsX.setKey("STAR_AMOUNT_WORD_BA");
            appPathsX.load(connection);
            starAmountWordPosition = appPathsX.getValue();

            appPathsX.setKey("STAR_AMOUNT_NUMBER_BA");
            appPathsX.load(connection);
            starAmountNumberPosition = appPathsX.getValue();

            appPathsX.setKey("PAYEE_NAME_CAPS");
            appPathsX.load(connection);
            if (appPathsX.getValue().equalsIgnoreCase("TRUE")) {
                payeeNameCaps = true;
            } else {
                payeeNameCaps = false;
            }

            appPathsX.setKey("AMOUNT_WORDS_CAPS");
            appPathsX.load(connection);
            if (appPathsX.getValue().equalsIgnoreCase("TRUE")) {
                amountWordsCaps = true;
            } else {
                amountWordsCaps = false;
            }

            // defaultDateDays is taken from MainFrame.selectedRow rather than read from a key;
            // saveSettings stores it under CHEQUE_DEFAULT_DATE_COUNT and copies it back to
            // selectedRow.
            defaultDateDays = MainFrame.selectedRow;

            // The alert modes likewise come from MainFrame's static fields; saveSettings both
            // stores them under their keys and updates those fields.
            alert180Date = MainFrame.alertMode;
            alertBackDate = MainFrame.backDateAlert;
            alertEmptyDate = MainFrame.emptyDateAlert;
            alertEmptyPayee = MainFrame.emptyPayeeAlert;
            alertEmptyAmount = MainFrame.emptyAmountAlert;

            connection.close();
        } catch (ChequeException ce) {
            // ignore
        } catch (SQLException sqle) {
            // ignore
        } finally {
            // On a ChequeException or SQLException the remaining keys are skipped and their fields
            // keep whatever they held, and the connection is still closed here.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException sqle) {
                    // ignore
                }
            }
        }
    }

    /**
     * Builds the controls from the current field values, lays them out in two titled sections
     * inside a scroll pane with Save and Cancel below, sizes the dialog to fit the screen and
     * shows it; since the dialog is modal, the call returns only once it is hidden or disposed.
     */
    public final void buildUi() {
        JPanel panel2A = new JPanel();
        panel2A.setLayout(new BoxLayout(panel2A, BoxLayout.PAGE_AXIS));
        panel2A.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        this.setTitle(messages.getString("optionFrame.option"));

        JCheckBox starPayeeCheckBox = new JCheckBox(messages.getString("optionFrame.starPayee"));
        starPayeeCheckBox.setFocusPainted(false);

        Vector<String> starPayeeOptions = new Vector<String>();
        starPayeeOptions.add(messages.getString("optionFrame.beforeAfter"));
        starPayeeOptions.add(messages.getString("optionFrame.after"));
        JComboBox starPayeeCombo = new JComboBox<>(starPayeeOptions);
        // Listeners are attached before the initial state is applied, so the setSelectedIndex
        // calls below reach the combo listener whenever they change the index.
        starPayeeCheckBox.addActionListener(new ChequeOptionsEnableListener(this, starPayeeCheckBox, starPayeeCombo));
        starPayeeCombo.addItemListener(new TimingComboListener(this, starPayeeCombo));

        // The combo is enabled only while its star checkbox is selected.
        if (starPayee) {
            starPayeeCheckBox.setSelected(true);
            starPayeeCombo.setEnabled(true);
        } else {
            starPayeeCheckBox.setSelected(false);
            starPayeeCombo.setEnabled(false);
        }

        // Any position other than AFTER, including an empty one, selects index 0; a new combo
        // already has index 0 selected, so that branch fires no item event.
        if (starPayeePosition.equalsIgnoreCase("AFTER")) {
            starPayeeCombo.setSelectedIndex(1);
        } else {
            starPayeeCombo.setSelectedIndex(0);
        }

        JCheckBox starAmountWordCheckBox = new JCheckBox(messages.getString("optionFrame.starAmountWord"));
        starAmountWordCheckBox.setFocusPainted(false);

        Vector<String> starAmountWordOptions = new Vector<String>();
        starAmountWordOptions.add(messages.getString("optionFrame.beforeAfter"));
        starAmountWordOptions.add(messages.getString("optionFrame.after"));
        JComboBox starAmountWordCombo = new JComboBox<>(starAmountWordOptions);
        starAmountWordCheckBox.addActionListener(new OptionCheckListener(this, starAmountWordCheckBox, starAmountWordCombo));
        starAmountWordCombo.addItemListener(new TimingComboListenerTwo(this, starAmountWordCombo));

        if (starAmountWord) {
            starAmountWordCheckBox.setSelected(true);
            starAmountWordCombo.setEnabled(true);
        } else {
            starAmountWordCheckBox.setSelected(false);
            starAmountWordCombo.setEnabled(false);
        }

        if (starAmountWordPosition.equalsIgnoreCase("AFTER")) {
            starAmountWordCombo.setSelectedIndex(1);
        } else {
            starAmountWordCombo.setSelectedIndex(0);
        }

        JCheckBox starAmountNumberCheckBox = new JCheckBox(messages.getString("optionFrame.starAmountNumber"));
        starAmountNumberCheckBox.setFocusPainted(false);

        Vector<String> starAmountNumberOptions = new Vector<String>();
        starAmountNumberOptions.add(messages.getString("optionFrame.beforeAfter"));
        starAmountNumberOptions.add(messages.getString("optionFrame.after"));
        JComboBox starAmountNumberCombo = new JComboBox<>(starAmountNumberOptions);
        starAmountNumberCheckBox.addActionListener(new OptionCheckListenerTwo(this, starAmountNumberCheckBox, starAmountNumberCombo));
        starAmountNumberCombo.addItemListener(new TimingComboListenerThree(this, starAmountNumberCombo));

        if (starAmountNumber) {
            starAmountNumberCheckBox.setSelected(true);
            starAmountNumberCombo.setEnabled(true);
        } else {
            starAmountNumberCheckBox.setSelected(false);
            starAmountNumberCombo.setEnabled(false);
        }

        if (starAmountNumberPosition.equalsIgnoreCase("AFTER")) {
            starAmountNumberCombo.setSelectedIndex(1);
        } else {
            starAmountNumberCombo.setSelectedIndex(0);
        }

        // Option order must match AsteriskChangeListener's mapping: indexes 0, 1 and 2 give "**",
        // "***" and the U+2015 triple.
        Vector<String> asteriskOptions = new Vector<String>();
        asteriskOptions.add("**");
        asteriskOptions.add("***");
        asteriskOptions.add("\u2015\u2015\u2015");
        JComboBox asteriskCombo = new JComboBox<>(asteriskOptions);
        // Any mark other than the first and third options shows as "***"; for example a stored "*"
        // displays index 1 but stays "*" in asteriskMark until the user picks an entry, because
        // the listener is added only afterwards.
        if (asteriskMark.equals("**")) {
            asteriskCombo.setSelectedIndex(0);
        } else if (asteriskMark.equals("\u2015\u2015\u2015")) {
            asteriskCombo.setSelectedIndex(2);
        } else {
            asteriskCombo.setSelectedIndex(1);
        }
        asteriskCombo.addItemListener(new AsteriskChangeListener(this, asteriskCombo));

        JCheckBox defaultDateCheckBox = new JCheckBox(messages.getString("optionFrame.setDefault"));
        defaultDateCheckBox.setFocusPainted(false);

        // Indexes 0, 1 and 2 correspond to defaultDateDays values 0, 1 and 7, as
        // DefaultDateChangeListener maps them.
        Vector<String> defaultDateOptions = new Vector<String>();
        defaultDateOptions.add(messages.getString("optionFrame.setToday"));
        defaultDateOptions.add(messages.getString("optionFrame.setTomorrow"));
        defaultDateOptions.add(messages.getString("optionFrame.setSevenDays"));
        JComboBox defaultDateCombo = new JComboBox<>(defaultDateOptions);
        defaultDateCheckBox.addActionListener(new DefaultDateToggleListener(this, defaultDateCheckBox, defaultDateCombo));
        defaultDateCombo.addItemListener(new DefaultDateChangeListener(this, defaultDateCombo));

        // -1 means no default date: the checkbox is cleared and the combo disabled.
        if (defaultDateDays == -1) {
            defaultDateCheckBox.setSelected(false);
            defaultDateCombo.setEnabled(false);
        } else {
            defaultDateCheckBox.setSelected(true);
            defaultDateCombo.setEnabled(true);

            // Any other value, such as 3, checks the box but leaves the combo at index 0 while
            // defaultDateDays stays 3 until the user changes the combo or the checkbox.
            if (defaultDateDays == 0) {
                defaultDateCombo.setSelectedIndex(0);
            } else if (defaultDateDays == 1) {
                defaultDateCombo.setSelectedIndex(1);
            } else if (defaultDateDays == 7) {
                defaultDateCombo.setSelectedIndex(2);
            }
        }

        JCheckBox payeeNameCapsCheckBox = new JCheckBox(messages.getString("optionFrame.payeeNameCaps"));
        payeeNameCapsCheckBox.setFocusPainted(false);
        // The caps checkboxes are only set here, never cleared, because a new JCheckBox starts
        // unselected.
        payeeNameCapsCheckBox.addActionListener(new PayeeCapsListener(this, payeeNameCapsCheckBox));
        if (payeeNameCaps) {
            payeeNameCapsCheckBox.setSelected(true);
        }

        JCheckBox amountWordsCapsCheckBox = new JCheckBox(messages.getString("optionFrame.amountWordsCaps"));
        amountWordsCapsCheckBox.setFocusPainted(false);
        amountWordsCapsCheckBox.addActionListener(new ChequeOptionsWordsCapsListener(this, amountWordsCapsCheckBox));
        if (amountWordsCaps) {
            amountWordsCapsCheckBox.setSelected(true);
        }

        // One list of the three labels backs all five alert combos; each new JComboBox gets its
        // own model, so their selections stay independent, and the label order must match the
        // ALLOW, ALERT, DISALLOW index mapping.
        Vector<String> alertVector = new Vector<String>();
        alertVector.add(messages.getString("optionFrame.allow"));
        alertVector.add(messages.getString("optionFrame.alert"));
        alertVector.add(messages.getString("optionFrame.disallow"));

        JComboBox alert180Combo = new JComboBox<>(alertVector);
        // The listener is added before the selection is set, so index 1 or 2 fires it and writes
        // the same mode back; a mode matching none of the three leaves the combo at index 0 with
        // the field unchanged.
        alert180Combo.addItemListener(new Alert180DateListener(this, alert180Combo));
        if (alert180Date.equals("ALLOW")) {
            alert180Combo.setSelectedIndex(0);
        } else if (alert180Date.equals("ALERT")) {
            alert180Combo.setSelectedIndex(1);
        } else if (alert180Date.equals("DISALLOW")) {
            alert180Combo.setSelectedIndex(2);
        }

        JComboBox alertBackCombo = new JComboBox<>(alertVector);
        alertBackCombo.addItemListener(new AlertBackDateListener(this, alertBackCombo));
        if (alertBackDate.equals("ALLOW")) {
            alertBackCombo.setSelectedIndex(0);
        } else if (alertBackDate.equals("ALERT")) {
            alertBackCombo.setSelectedIndex(1);
        } else if (alertBackDate.equals("DISALLOW")) {
            alertBackCombo.setSelectedIndex(2);
        }

        JComboBox alertEmptyDateCombo = new JComboBox<>(alertVector);
        alertEmptyDateCombo.addItemListener(new AlertEmptyDateListener(this, alertEmptyDateCombo));
        if (alertEmptyDate.equals("ALLOW")) {
            alertEmptyDateCombo.setSelectedIndex(0);
        } else if (alertEmptyDate.equals("ALERT")) {
            alertEmptyDateCombo.setSelectedIndex(1);
        } else if (alertEmptyDate.equals("DISALLOW")) {
            alertEmptyDateCombo.setSelectedIndex(2);
        }

        JComboBox alertEmptyPayeeCombo = new JComboBox<>(alertVector);
        alertEmptyPayeeCombo.addItemListener(new RuleComboListener(this, alertEmptyPayeeCombo));
        if (alertEmptyPayee.equals("ALLOW")) {
            alertEmptyPayeeCombo.setSelectedIndex(0);
        } else if (alertEmptyPayee.equals("ALERT")) {
            alertEmptyPayeeCombo.setSelectedIndex(1);
        } else if (alertEmptyPayee.equals("DISALLOW")) {
            alertEmptyPayeeCombo.setSelectedIndex(2);
        }

        JComboBox alertEmptyAmountCombo = new JComboBox<>(alertVector);
        alertEmptyAmountCombo.addItemListener(new AlternateRuleComboListener(this, alertEmptyAmountCombo));
        if (alertEmptyAmount.equals("ALLOW")) {
            alertEmptyAmountCombo.setSelectedIndex(0);
        } else if (alertEmptyAmount.equals("ALERT")) {
            alertEmptyAmountCombo.setSelectedIndex(1);
        } else if (alertEmptyAmount.equals("DISALLOW")) {
            alertEmptyAmountCombo.setSelectedIndex(2);
        }

        // Each entry adds a checkbox or label, then a trailing-aligned panel holding its combo.
        JPanel settingsSection1A = new JPanel(new WrapLayout());
        settingsSection1A.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(messages.getString("optionFrame.chequeSettings")),
                new EmptyBorder(5, 5, 5, 5)));

        // No horizontal gap and a 5 pixel vertical gap.
        JPanel panelInnerA = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerA.add(starPayeeCombo);
        settingsSection1A.add(starPayeeCheckBox);
        settingsSection1A.add(panelInnerA);

        JPanel panelInnerB = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerB.add(starAmountWordCombo);
        settingsSection1A.add(starAmountWordCheckBox);
        settingsSection1A.add(panelInnerB);

        JPanel panelInnerC = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerC.add(starAmountNumberCombo);
        settingsSection1A.add(starAmountNumberCheckBox);
        settingsSection1A.add(panelInnerC);

        JPanel panelInnerD = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerD.add(asteriskCombo);
        settingsSection1A.add(new JLabel(messages.getString("optionFrame.asterisk")));
        settingsSection1A.add(panelInnerD);

        JPanel panelInnerE = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerE.add(defaultDateCombo);
        settingsSection1A.add(defaultDateCheckBox);
        settingsSection1A.add(panelInnerE);

        settingsSection1A.add(payeeNameCapsCheckBox);

        // A panel with a blank label stands in the slot a combo takes elsewhere, since the caps
        // checkboxes have no combo.
        JPanel panelInnerF = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerF.add(new JLabel(" "));
        settingsSection1A.add(panelInnerF);

        settingsSection1A.add(amountWordsCapsCheckBox);

        JPanel panelInnerG = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerG.add(new JLabel(" "));
        settingsSection1A.add(panelInnerG);

        // Chinese Ching Option
        if (MainFrame.language.equalsIgnoreCase("zh") || MainFrame.language.equalsIgnoreCase("gb")) {
            // Shown only for the zh or gb language; otherwise nothing here changes chineseChing
            // and saveSettings stores the loaded value.
            Vector<String> chingVector = new Vector<String>();
            chingVector.add(messages.getString("optionFrame.chineseChing1"));
            chingVector.add(messages.getString("optionFrame.chineseChing2"));

            JComboBox chingCombo = new JComboBox<>(chingVector);
            chingCombo.addItemListener(new ChingTypeComboListener(this, chingCombo));

            if (chineseChing.equalsIgnoreCase("CHINESE_CHING_1")) {
                chingCombo.setSelectedIndex(0);
            } else if (chineseChing.equalsIgnoreCase("CHINESE_CHING_2")) {
                chingCombo.setSelectedIndex(1);
            }

            JPanel panelInnerH = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
            panelInnerH.add(chingCombo);

            settingsSection1A.add(new JLabel(messages.getString("optionFrame.chineseChing")));
            settingsSection1A.add(panelInnerH);
        }

        // Alert settings section, laid out like the cheque section with a label before each combo.
        JPanel settingsSection1B = new JPanel(new WrapLayout());
        settingsSection1B.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(messages.getString("optionFrame.alertSettings")),
                new EmptyBorder(5, 5, 5, 5)));

        JPanel panelInnerI = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerI.add(alert180Combo);
        settingsSection1B.add(new JLabel(messages.getString("optionFrame.alert180Date")));
        settingsSection1B.add(panelInnerI);

        JPanel panelInnerJ = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerJ.add(alertBackCombo);
        settingsSection1B.add(new JLabel(messages.getString("optionFrame.alertBackDate")));
        settingsSection1B.add(panelInnerJ);

        JPanel panelInnerK = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerK.add(alertEmptyDateCombo);
        settingsSection1B.add(new JLabel(messages.getString("optionFrame.alertEmptyDate")));
        settingsSection1B.add(panelInnerK);

        JPanel panelInnerL = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerL.add(alertEmptyPayeeCombo);
        settingsSection1B.add(new JLabel(messages.getString("optionFrame.alertEmptyPayee")));
        settingsSection1B.add(panelInnerL);

        JPanel panelInnerM = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        panelInnerM.add(alertEmptyAmountCombo);
        settingsSection1B.add(new JLabel(messages.getString("optionFrame.alertEmptyAmount")));
        settingsSection1B.add(panelInnerM);

        panel2A.add(settingsSection1A);
        panel2A.add(settingsSection1B);

        // BorderLayout North keeps the sections at their preferred height at the top instead of
        // stretching them to fill the scroll pane's view.
        JPanel panel2B = new JPanel(new BorderLayout());
        panel2B.add(panel2A, "North");

        this.getContentPane().add(new FastScrollPane(panel2B), "Center");

        Container content = this.getContentPane();
        JPanel southPanel = new JPanel();
        // A one-row, two-column grid with 5 pixel gaps gives Save and Cancel the same size.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

        JButton saveButton = new JButton(this.messages.getString("button.save"));
        saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(this.saveListener);
        buttonPanel.add(saveButton );

        JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        buttonPanel.add(cancelButton);

        southPanel.add(buttonPanel);
        content.add(southPanel, "South");

        // The size is the packed size plus 20 pixels of width, capped at the screen size minus 20
        // wide and 30 high; for example a packed 700 by 900 dialog on a 1366 by 768 screen becomes
        // 720 by 738.
        pack();
        int dialogWidth = getWidth() + 20;
        int dialogHeight = getHeight();
        if (dialogWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            dialogWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (dialogHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            dialogHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        setBounds(0,  0, dialogWidth, dialogHeight);
        setResizable(true);
        // setLocationRelativeTo runs after this call, so its placement relative to the parent
        // frame decides the final position.
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }

    /**
     * Writes every setting under its key through one connection, commits and disposes the dialog;
     * on any exception it prints the trace, rolls back and leaves the dialog open.
     */
    final void saveSettings() {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getConnection();

            // As in the constructor, one AppPaths is reused, so each setKey and setValue pair must
            // be saved before the next key is set.
            AppPaths appPathsX = new AppPaths();
            appPathsX.setKey("ASTERISK");
            appPathsX.setValue(asteriskMark);
            appPathsX.save(connection);

            // Booleans are stored as TRUE or FALSE, the form the constructor reads back with
            // equalsIgnoreCase.
            appPathsX.setKey("STAR_PAYEE");
            if (starPayee) {
                appPathsX.setValue("TRUE");
            } else {
                appPathsX.setValue("FALSE");
            }
            appPathsX.save(connection);

            appPathsX.setKey("STAR_AMOUNT_WORD");
            if (starAmountWord) {
                appPathsX.setValue("TRUE");
            } else {
                appPathsX.setValue("FALSE");
            }
            appPathsX.save(connection);

            appPathsX.setKey("STAR_AMOUNT_NUMBER");
            if (starAmountNumber) {
                appPathsX.setValue("TRUE");
            } else {
                appPathsX.setValue("FALSE");
            }
            appPathsX.save(connection);

            appPathsX.setKey("STAR_PAYEE_BA");
            appPathsX.setValue(starPayeePosition);
            appPathsX.save(connection);

            appPathsX.setKey("STAR_AMOUNT_WORD_BA");
            appPathsX.setValue(starAmountWordPosition);
            appPathsX.save(connection);

            appPathsX.setKey("STAR_AMOUNT_NUMBER_BA");
            appPathsX.setValue(starAmountNumberPosition);
            appPathsX.save(connection);

            // The count is stored as text, with -1 for no default date; for example 7 is saved as
            // "7".
            appPathsX.setKey("CHEQUE_DEFAULT_DATE_COUNT");
            appPathsX.setValue(defaultDateDays + "");
            appPathsX.save(connection);
            // MainFrame's static fields are updated as each key is written, before the commit, so
            // values assigned before a failure stay in MainFrame even when the stored writes are
            // rolled back.
            MainFrame.selectedRow = defaultDateDays;

            appPathsX.setKey("PAYEE_NAME_CAPS");
            if (payeeNameCaps) {
                appPathsX.setValue("TRUE");
            } else {
                appPathsX.setValue("FALSE");
            }
            appPathsX.save(connection);

            appPathsX.setKey("AMOUNT_WORDS_CAPS");
            if (amountWordsCaps) {
                appPathsX.setValue("TRUE");
            } else {
                appPathsX.setValue("FALSE");
            }
            appPathsX.save(connection);

            appPathsX.setKey("CHINESE_CHING");
            appPathsX.setValue(chineseChing);
            appPathsX.save(connection);

            // These alert keys are written here, while the constructor takes the same values from
            // MainFrame.
            appPathsX.setKey("ALERT_180_DATE");
            appPathsX.setValue(alert180Date);
            MainFrame.alertMode = alert180Date;
            appPathsX.save(connection);

            appPathsX.setKey("ALERT_BACK_DATE");
            appPathsX.setValue(alertBackDate);
            MainFrame.backDateAlert = alertBackDate;
            appPathsX.save(connection);

            appPathsX.setKey("ALERT_EMPTY_DATE");
            appPathsX.setValue(alertEmptyDate);
            MainFrame.emptyDateAlert = alertEmptyDate;
            appPathsX.save(connection);

            appPathsX.setKey("ALERT_EMPTY_PAYEE");
            appPathsX.setValue(alertEmptyPayee);
            MainFrame.emptyPayeeAlert = alertEmptyPayee;
            appPathsX.save(connection);

            appPathsX.setKey("ALERT_EMPTY_AMOUNT");
            appPathsX.setValue(alertEmptyAmount);
            MainFrame.emptyAmountAlert = alertEmptyAmount;
            appPathsX.save(connection);

            // The dialog is disposed only after every save and the commit succeed.
            connection.commit();
            connection.close();

            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            if (connection != null) {
                try {
                    connection.rollback();
                } catch (SQLException sqle) {
                    // ignore
                }
            }
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException sqle) {
                    // ignore
                }
            }
        }
    }
}
