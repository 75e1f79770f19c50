/*
 * Modal dialog for cheque-printing options: the constructor fills package-visible fields from the
 * settings store and from static MainFrame values, and showOptions builds a form whose initial
 * selections come from those fields. Each checkbox, combo box and radio button gets a small
 * listener from this package that writes the user's choice straight back into the matching field,
 * so the fields hold the edited choices. The constructor must therefore run before showOptions.
 * Save, Cancel and the Escape key are handed to OptionsSaveListener2, DisposeAndResetListener and
 * OptionsEscapeAction2, each constructed with this dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

public final class OptionsDialog2 extends JDialog {


    private JFrame parentFrame;

    private Messages messages;

    boolean saved;

    /**
     * Loaded from PRINTED_CANNOT_EDIT and rewritten by CannotEditItemListener.
     */
    boolean printedCannotEdit;

    boolean printedCannotDelete;

    boolean reuseDeletedNumber;

    boolean starPayee;

    boolean starAmountWord;

    boolean starAmountNumber;

    /**
     * Loaded from MainFrame.selectedRow; showOptions maps 0, 1 and 7 to the three combo entries,
     * and DefaultDateActionListener resets it to 0 or -1.
     */
    int defaultDateCount;

    boolean payeeNameCaps;

    boolean amountWordsCaps;

    /**
     * The three alert flags are copied from MainFrame's static initialized, printPreview and
     * autoRefresh fields, not from the settings store.
     */
    boolean alertEmptyDate;

    boolean alertEmptyPayee;

    boolean alertEmptyAmount;

    /**
     * Defaults to "***"; showOptions selects the matching radio button and falls back to the
     * triple-star one for any other value.
     */
    String asteriskSymbol;

    /**
     * Compared case-insensitively with "AFTER" to pick combo index 1; any other value, including
     * the default "BEFORE_AFTER", selects index 0.
     */
    String starPayeeBeforeAfter;

    String starAmountWordBeforeAfter;

    String starAmountNumberBeforeAfter;

    /**
     * Holds "ALWAYS", "WHOLE" or "NEVER", matching indexes 0 to 2 of the suffix combo;
     * SuffixItemListener keeps it in sync.
     */
    String onlySuffix;

    /**
     * Both listeners are built once in the constructor and attached to the Save and Cancel buttons
     * by showOptions.
     */
    private ActionListener saveListener;

    private ActionListener cancelListener;

    public OptionsDialog2 (JFrame parent, Messages messages) {

        // Passing true makes the dialog modal; the empty title is replaced by showOptions.
        super(parent, "", true);

        JRootPane rootPane = this.getRootPane();
        // Binding Escape on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it fire
        // wherever focus sits inside the dialog.
        InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        iMap.put(stroke, "escape");
        ActionMap aMap = rootPane.getActionMap();
        aMap.put("escape", new OptionsEscapeAction2(this));

        saved = false;

        saveListener = new OptionsSaveListener2 (this);
        cancelListener = new DisposeAndResetListener (this);

        // These defaults survive for any key the try block below doesn't reach: an exception at
        // one key leaves that key and every later field at its default, while earlier ones keep
        // their loaded values.
        printedCannotDelete = false;
        printedCannotEdit = false;
        reuseDeletedNumber = false;
        starPayee = false;
        starAmountWord = false;
        starAmountNumber = true;
        defaultDateCount = -1;
        payeeNameCaps = false;
        amountWordsCaps = false;
        alertEmptyDate = false;
        alertEmptyPayee = false;
        alertEmptyAmount = false;

        asteriskSymbol = "***";
        starPayeeBeforeAfter = "BEFORE_AFTER";
        starAmountWordBeforeAfter = "BEFORE_AFTER";
        starAmountNumberBeforeAfter = "BEFORE_AFTER";
        onlySuffix = "ALWAYS";

        this.parentFrame = parent;
        this.messages = messages;

        Connection con = null;
        try {
            con = ConnectionManager.getConnection();
            // One AppSettings object is reused, and each setKey and load pair replaces its value,
            // so getValue must be read before the next setKey.
            AppSettings appSettings = new AppSettings();
            appSettings.setKey("PRINTED_CANNOT_EDIT");
            appSettings.load(con);
            // The first three keys compare case-sensitively and can only turn a flag on; the STAR
            // and CAPS keys ignore case and set both ways. For example, a stored "true" leaves
            // printedCannotEdit false but sets starPayee.
            if (appSettings.getValue().equals("TRUE"))
                printedCannotEdit = true;
            appSettings.setKey("PRINTED_CANNOT_DELETE");
            appSettings.load(con);
            if (appSettings.getValue().equals("TRUE"))
                printedCannotDelete = true;
            appSettings.setKey("DELETED_REUSE");
            appSettings.load(con);
            if (appSettings.getValue().equals("TRUE"))
                reuseDeletedNumber = true;
            appSettings.setKey("STAR_PAYEE");
            appSettings.load(con);
            if (appSettings.getValue().equalsIgnoreCase("TRUE"))
                starPayee = true; 
            else
                starPayee = false;
            appSettings.setKey("STAR_AMOUNT_WORD");
            appSettings.load(con);
            if (appSettings.getValue().equalsIgnoreCase("TRUE"))
                starAmountWord = true;
            else
                starAmountWord = false;
            appSettings.setKey("STAR_AMOUNT_NUMBER");
            appSettings.load(con);
            if (appSettings.getValue().equalsIgnoreCase("TRUE"))
                starAmountNumber = true;
            else
                starAmountNumber = false;
            appSettings.setKey("ASTERISK");
            appSettings.load(con);
            // An empty ASTERISK value keeps the "***" default.
            if (appSettings.getValue().length() > 0)
                asteriskSymbol = appSettings.getValue();
            appSettings.setKey("STAR_PAYEE_BA");
            appSettings.load(con);
            // The three side values are copied unchecked; showOptions treats anything but AFTER as
            // before-and-after.
            starPayeeBeforeAfter = appSettings.getValue();
            appSettings.setKey("STAR_AMOUNT_WORD_BA");
            appSettings.load(con);
            starAmountWordBeforeAfter = appSettings.getValue();
            appSettings.setKey("STAR_AMOUNT_NUMBER_BA");
            appSettings.load(con);
            starAmountNumberBeforeAfter = appSettings.getValue();
            appSettings.setKey("PAYEE_NAME_CAPS");
            appSettings.load(con);
            if (appSettings.getValue().equalsIgnoreCase("TRUE"))
                payeeNameCaps = true;
            else
                payeeNameCaps = false;
            appSettings.setKey("AMOUNT_WORDS_CAPS");
            appSettings.load(con);
            if (appSettings.getValue().equalsIgnoreCase("TRUE"))
                amountWordsCaps = true;
            else
                amountWordsCaps = false;

            // The last five values are taken from static MainFrame fields instead of the settings
            // store, overriding the defaults set above.
            defaultDateCount = MainFrame.selectedRow;
            alertEmptyDate = MainFrame.initialized;
            alertEmptyPayee = MainFrame.printPreview;
            alertEmptyAmount = MainFrame.autoRefresh;
            onlySuffix = MainFrame.printPolicy;

            // The connection is closed here on success and in the catch on failure; errors are
            // printed and swallowed, so the dialog still builds with whatever was loaded.
            con.close();
            
        } catch (Exception e) {
            e.printStackTrace();
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Builds the whole form from the current field values, adds it to the content pane, sizes and
     * centres the dialog, then shows it.
     */
    public final void showOptions () {
        this.setTitle(this.messages.getText("optionFrame.options"));

        Container pane = this.getContentPane();
        JPanel wrapper = new JPanel ();
        wrapper.setLayout(new BoxLayout (wrapper, BoxLayout.PAGE_AXIS));
        wrapper.add (SequenceGenerator.createMessagePanel (
                "textMesg.option", null));
        
        // This second setTitle gives the title the dialog shows, replacing the optionFrame.options
        // text set above.
        this.setTitle(this.messages.getText("optionFrame.option"));

        JPanel choicePanel = new JPanel();
        choicePanel.setLayout(new BoxLayout (choicePanel, BoxLayout.Y_AXIS));
        choicePanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        // The three side combos share the same two labels, index 0 for before-and-after and 1 for
        // after, but each gets a fresh Vector as its model.
        Vector<String> comboItems = new Vector<String>();
        comboItems.add (this.messages.getText ("optionFrame.beforeAfter"));
        comboItems.add (this.messages.getText ("optionFrame.after"));
        JComboBox payeeOption = new JComboBox (comboItems);
        if (this.starPayeeBeforeAfter.equalsIgnoreCase("AFTER"))
            payeeOption.setSelectedIndex(1);
        else
            payeeOption.setSelectedIndex(0);
        // The item listener is added after the initial selection, so setting that selection
        // doesn't reach ComboSideListenerS.
        payeeOption.addItemListener(new ComboSideListenerS (this, payeeOption));

        comboItems = new Vector<String>();
        comboItems.add (this.messages.getText ("optionFrame.beforeAfter"));
        comboItems.add (this.messages.getText ("optionFrame.after"));
        JComboBox AWOption = new JComboBox (comboItems);
        if (this.starAmountWordBeforeAfter.equalsIgnoreCase("AFTER"))
            AWOption.setSelectedIndex(1);
        else
            AWOption.setSelectedIndex(0);
        AWOption.addItemListener(new ComboSideListenerT (this, AWOption));

        comboItems = new Vector<String>();
        comboItems.add (this.messages.getText ("optionFrame.beforeAfter"));
        comboItems.add (this.messages.getText ("optionFrame.after"));
        JComboBox ANOption = new JComboBox (comboItems);
        if (this.starAmountNumberBeforeAfter.equalsIgnoreCase("AFTER"))
            ANOption.setSelectedIndex(1);
        else
            ANOption.setSelectedIndex(0);
        ANOption.addItemListener(new ComboSideListenerU (this, ANOption));

        JPanel markerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JRadioButton stars = new JRadioButton ("**");
        JRadioButton triStars = new JRadioButton ("***");
        JRadioButton bars = new JRadioButton ("\u2015\u2015\u2015");
        // The radio selection is made before the marker listeners are attached, so the initial
        // choice isn't reported to them.
        if (this.asteriskSymbol.equals("**"))
            stars.setSelected(true);
        else if (this.asteriskSymbol.equals("\u2015\u2015\u2015"))
            bars.setSelected(true);
        else
            triStars.setSelected(true);
        stars.addItemListener(new RadioStarsMarkerListener (this, stars));
        bars.addItemListener(new RadioBarsMarkerListener (this, bars));
        triStars.addItemListener(
                new RadioTripleStarMarkerListener (this, triStars));
        // The ButtonGroup keeps one marker selected at a time; switching fires item events on both
        // the deselected and the newly selected button.
        ButtonGroup boxes = new ButtonGroup();
        boxes.add(stars);
        boxes.add(triStars);
        boxes.add(bars);
        markerPanel.add(new JLabel (this.messages.getText(
                "optionFrame.asteriskSymbols")));
        markerPanel.add(stars);
        markerPanel.add(triStars);
        markerPanel.add(bars);
        markerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        final JCheckBox cannotEdit = new JCheckBox(
                this.messages.getText("optionFrame.cannotEdit"));
        // CannotEditItemListener is attached before setSelected, so pre-selecting the box fires it
        // and it rewrites the same true value.
        cannotEdit.addItemListener(new CannotEditItemListener (this, cannotEdit));
        if (this.printedCannotEdit)
            cannotEdit.setSelected(true);
        final JCheckBox cannotDelete = new JCheckBox(
                this.messages.getText("optionFrame.cannotDelete"));
        cannotDelete.addItemListener(
                new CannotDeleteItemListener (this, cannotDelete));
        if (this.printedCannotDelete)
            cannotDelete.setSelected(true);
        // These local checkboxes share names with the fields, which is why the fields are read
        // through this.
        final JCheckBox reuseDeletedNumber = new JCheckBox(
                this.messages.getText("optionFrame.reuseDeletedChqNumber"));
        reuseDeletedNumber.addItemListener(
                new ReuseDeletedNumberItemListener (this, reuseDeletedNumber));
        if (this.reuseDeletedNumber)
            reuseDeletedNumber.setSelected(true);
        final JCheckBox starPayee = new JCheckBox(
                this.messages.getText("optionFrame.starPayee"));
        // Action listeners, unlike item listeners, aren't fired by setSelected, so the star and
        // caps listeners react only to user clicks.
        starPayee.addActionListener(new StarPayeeActionListener (this, starPayee));
        if (this.starPayee)
            starPayee.setSelected(true);
        final JCheckBox starAmountWord = new JCheckBox(
                this.messages.getText("optionFrame.starAmountWord"));
        starAmountWord.addActionListener(
                new StarAmountWordActionListener (this, starAmountWord));
        if (this.starAmountWord)
            starAmountWord.setSelected(true);
        final JCheckBox starAmountNumber = new JCheckBox(
                this.messages.getText("optionFrame.starAmountNumber"));
        starAmountNumber.addActionListener(
                new StarAmountNumberActionListener (this, starAmountNumber));
        if (this.starAmountNumber)
            starAmountNumber.setSelected(true);

        comboItems = new Vector<String>();
        comboItems.add (this.messages.getText ("optionFrame.setToday"));
        comboItems.add (this.messages.getText ("optionFrame.setTomorrow"));
        comboItems.add (this.messages.getText ("optionFrame.setSevenDays"));
        final JComboBox defaultDate = new JComboBox (comboItems);
        JCheckBox setDefault = new JCheckBox (
                this.messages.getText("optionFrame.setDefault"));
        // Because setDefault uses an action listener, the pre-selection below doesn't reset
        // defaultDateCount.
        setDefault.addActionListener(
                new DefaultDateActionListener (this, setDefault, defaultDate));
        // OptionsDefaultDateListener is attached before the initial selection, so choosing index 1
        // or 2 below fires it.
        defaultDate.addItemListener(
                new OptionsDefaultDateListener (this, defaultDate));

        // -1 means no default date; otherwise the number of days ahead of today
        if (this.defaultDateCount == -1) {
            setDefault.setSelected(false);
            defaultDate.setEnabled(false);
        } else {
            setDefault.setSelected(true);
            defaultDate.setEnabled(true);
            // A count other than 0, 1 or 7 leaves the box checked with the combo on its first
            // entry; for example, 3 shows the first item.
            if (this.defaultDateCount == 0)
                defaultDate.setSelectedIndex(0);
            else if (this.defaultDateCount == 1)
                defaultDate.setSelectedIndex(1);
            else if (this.defaultDateCount == 7)
                defaultDate.setSelectedIndex(2);
        }

        comboItems = new Vector<String>();
        comboItems.add (this.messages.getText ("optionFrame.onlySuffixAlways"));
        comboItems.add (this.messages.getText ("optionFrame.onlySuffixWhole"));
        comboItems.add (this.messages.getText ("optionFrame.onlySuffixNever"));
        final JComboBox onlySuffixCombo = new JComboBox (comboItems);
        // SuffixItemListener is attached first, so selecting index 1 or 2 fires it and normalises
        // the field: a stored "whole" picks index 1 and comes back as "WHOLE". An unmatched value
        // leaves index 0 and the field unchanged.
        onlySuffixCombo.addItemListener(
                new SuffixItemListener (this, onlySuffixCombo));
        if (this.onlySuffix.equalsIgnoreCase("ALWAYS"))
            onlySuffixCombo.setSelectedIndex(0);
        else if (this.onlySuffix.equalsIgnoreCase("WHOLE"))
            onlySuffixCombo.setSelectedIndex(1);
        else if (this.onlySuffix.equalsIgnoreCase("NEVER"))
            onlySuffixCombo.setSelectedIndex(2);
        // This local panel hides the onlySuffix field for the rest of the method.
        JPanel onlySuffix = new JPanel (new FlowLayout(FlowLayout.LEADING, 0, 5));
        JLabel onlySuffixInfo = new JLabel ("[?]");
        // The "[?]" label carries the onlySuffixNotes text through a TooltipHandler mouse
        // listener.
        onlySuffixInfo.addMouseListener (new TooltipHandler (
                onlySuffixInfo, this.messages.getText("optionFrame.onlySuffixNotes")));
        onlySuffix.add (new JLabel(this.messages.getText(
                "optionFrame.onlySuffix")));
        onlySuffix.add (Box.createHorizontalStrut(10));
        onlySuffix.add (onlySuffixInfo);
        onlySuffix.add (Box.createHorizontalStrut(10));
        onlySuffix.add (onlySuffixCombo);
        onlySuffix.setAlignmentX(Component.LEFT_ALIGNMENT);

        final JCheckBox payeeNameCaps = new JCheckBox(
                this.messages.getText("optionFrame.payeeNameCaps"));
        payeeNameCaps.addActionListener(
                new PayeeNameCapsActionListener(this, payeeNameCaps));
        if (this.payeeNameCaps)
            payeeNameCaps.setSelected(true);
        final JCheckBox amountWordsCaps = new JCheckBox(
                this.messages.getText("optionFrame.amountWordsCaps"));
        amountWordsCaps.addActionListener(
                new CheckBoxNListener(this, amountWordsCaps));
        if (this.amountWordsCaps)
            amountWordsCaps.setSelected(true);

        final JCheckBox alertEmptyDate = new JCheckBox(
                this.messages.getText("optionFrame.alertEmptyDate"));
        alertEmptyDate.addActionListener(
                new CheckBoxOListener(this, alertEmptyDate));
        if (this.alertEmptyDate)
            alertEmptyDate.setSelected(true);
        final JCheckBox alertEmptyPayee = new JCheckBox(
                this.messages.getText("optionFrame.alertEmptyPayee"));
        alertEmptyPayee.addActionListener(
                new CheckBoxPListener(this, alertEmptyPayee));
        if (this.alertEmptyPayee)
            alertEmptyPayee.setSelected(true);
        final JCheckBox alertEmptyAmount = new JCheckBox(
                this.messages.getText("optionFrame.alertEmptyAmount"));
        alertEmptyAmount.addActionListener(
                new CheckBoxQListener(this, alertEmptyAmount));
        if (this.alertEmptyAmount)
            alertEmptyAmount.setSelected(true);

        // Rows that pair a checkbox with its combo are left-aligned FlowLayout panels so they line
        // up with the plain checkboxes in the BoxLayout column.
        choicePanel.add(cannotEdit);
        choicePanel.add(cannotDelete);
        choicePanel.add(reuseDeletedNumber);
        choicePanel.add(Box.createVerticalStrut(20));
        JPanel dateOnLine = new JPanel (new FlowLayout(FlowLayout.LEADING, 0, 5));
        dateOnLine.add(setDefault);
        dateOnLine.add(defaultDate);
        dateOnLine.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(dateOnLine);
        JPanel payeeOnLine = new JPanel (new FlowLayout(FlowLayout.LEADING, 0, 5));
        payeeOnLine.add(starPayee);
        payeeOnLine.add(payeeOption);
        payeeOnLine.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(payeeOnLine);
        JPanel AWOnLine = new JPanel (new FlowLayout(FlowLayout.LEADING, 0, 5));
        AWOnLine.add(starAmountWord);
        AWOnLine.add(AWOption);
        AWOnLine.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(AWOnLine);
        JPanel ANOnLine = new JPanel (new FlowLayout(FlowLayout.LEADING, 0, 5));
        ANOnLine.add(starAmountNumber);
        ANOnLine.add(ANOption);
        ANOnLine.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(ANOnLine);
        choicePanel.add(markerPanel);
        choicePanel.add(onlySuffix);
        choicePanel.add(Box.createVerticalStrut(20));
        choicePanel.add(payeeNameCaps);
        choicePanel.add(amountWordsCaps);
        choicePanel.add(alertEmptyDate);
        choicePanel.add(alertEmptyPayee);
        choicePanel.add(alertEmptyAmount);

        choicePanel.setAlignmentX(2.0F);
        wrapper.add (choicePanel);

        // The options sit in a FastScrollPane at CENTER, while the buttons go to SOUTH and stay
        // outside the scrolled area.
        pane.add(new FastScrollPane(wrapper), BorderLayout.CENTER);

        // The pane, wrapper and choicePanel variables are reused for the button row.
        pane = this.getContentPane();
        wrapper = new JPanel ();
        // A one-row GridLayout gives Save and Cancel equal widths with 5-pixel gaps.
        choicePanel = new JPanel (new GridLayout (1, 2, 5, 5));
        JButton ok = new JButton(this.messages.getText("button.save"));
        ok.setIcon(IconLoader.loadIcon("images/ok24.png"));
        ok.addActionListener (this.saveListener);
        choicePanel.add (ok);
        JButton cancel = new JButton (this.messages.getText("button.cancel"));
        cancel.setIcon(IconLoader.loadIcon("images/cancel24.png"));
        cancel.addActionListener (this.cancelListener);
        choicePanel.add (cancel);
        wrapper.add (choicePanel);
        pane.add (wrapper, BorderLayout.SOUTH);

        // pack sizes the dialog to its contents before it is positioned.
        this.pack();
        this.setResizable (true);
        // This centre-of-screen position, for example x = 1920/2 - 800/2 = 560 for an
        // 800-pixel-wide parent, is replaced on the next line by setLocationRelativeTo, which
        // centres on parentFrame.
        this.setLocation (
                (parentFrame.getToolkit().getScreenSize().width / 2) -
                (parentFrame.getWidth() / 2), 
                (parentFrame.getToolkit().getScreenSize().height / 2) -
                (parentFrame.getHeight() / 2));
        this.setLocationRelativeTo (parentFrame);
        // On a modal dialog setVisible(true) blocks, so showOptions returns only after the dialog
        // is hidden or disposed.
        this.setVisible (true);
    }
}
