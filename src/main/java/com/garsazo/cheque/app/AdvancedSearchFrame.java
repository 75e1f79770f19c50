/*
 * Builds and runs a cheque search window that collects free text, up to three field and value
 * pairs, a cheque-number range, an amount range, a cheque status, a period and a colour selection,
 * then passes them to the owning MainFrame's loadCheques. The constructor creates the controls and
 * listeners but lays nothing out, so initialize (or buildUi) must run afterwards to build and show
 * the window. Small listener classes write into the frame's package-visible fields, such as the
 * chosen field indexes and the custom dates and timestamps, and performSearch reads those fields
 * when Search is pressed. The Close button, Esc and the window's close box all go through
 * closeFrame, which disposes the window and returns focus to the owner.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.report.DateRange;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.WrapLayout;

public final class AdvancedSearchFrame extends JFrame
{

	/**
	 * Search keys by position, matched to the labels built in initialize. The index a user picks
	 * in a field combo is used directly as an index here, so both lists must keep the same five
	 * entries in the same order. Index 0 is the blank choice that leaves a row unused.
	 */
	private static final String[] searchKeys;

	static 
	{
		searchKeys = (new String[] {
			"", "payee", "notes", "audit_code", "remarks"
		});
	}

	private JFrame owner;

	private Messages messages;

	private JTextField searchField;

	/**
	 * Package-visible so each amount verifier can read the opposite bound and clear the field it
	 * rejects.
	 */
	JTextField amountFrom;

	JTextField amountTo;

	/**
	 * Selected index of each field combo, written by the item listeners on the three combos and
	 * read by performSearch; 0 means no field is chosen.
	 */
	int fieldIndex1;

	int fieldIndex2;

	int fieldIndex3;

	private JTextField searchValue1;

	private JTextField searchValue2;

	private JTextField searchValue3;

	/**
	 * Package-visible so CustomPeriodToggleListener can read the selected range when it enables or
	 * disables the date picker buttons.
	 */
	JComboBox periodBox;

	private JComboBox chequeTypeBox;

	JTextField chequeNoFrom;

	JTextField chequeNoTo;

	/**
	 * Passed unchanged to loadCheques and starts empty.
	 */
	String selectedColors;

	private ActionListener searchListener;

	private ActionListener closeListener;

	private WindowListener windowListener;

	/**
	 * Read-only date parts filled in by the date picker listeners. They only display the custom
	 * period; the timestamps below carry the values that are searched.
	 */
	JTextField fromYear;

	JTextField fromMonth;

	JTextField fromDay;

	JTextField toYear;

	JTextField toMonth;

	JTextField toDay;

	/**
	 * Custom period bounds set by the picker listeners. They start at epoch zero and are copied
	 * into the selected range only when the custom period is chosen. The from picker sets
	 * fromTimestamp to null when its dialog returns no date.
	 */
	Timestamp fromTimestamp;

	Timestamp toTimestamp;

	/**
	 * Only creates controls and listeners and stores the owner and messages; nothing is laid out
	 * or shown until initialize runs.
	 */
	public AdvancedSearchFrame(JFrame owner, Messages messages)
	{
		searchField = new JTextField(30);
		amountFrom = new JTextField(14);
		amountTo = new JTextField(14);
		fieldIndex1 = 0;
		fieldIndex2 = 0;
		fieldIndex3 = 0;
		searchValue1 = new JTextField(25);
		searchValue2 = new JTextField(25);
		searchValue3 = new JTextField(25);
		periodBox = new JComboBox();
		chequeTypeBox = new JComboBox();
		chequeNoFrom = new JTextField(14);
		chequeNoTo = new JTextField(14);
		selectedColors = "";
		fromYear = new JTextField(4);
		fromMonth = new JTextField(3);
		fromDay = new JTextField(3);
		toYear = new JTextField(4);
		toMonth = new JTextField(3);
		toDay = new JTextField(3);
		fromTimestamp = new Timestamp(0L);
		toTimestamp = new Timestamp(0L);
		// Esc is bound while focus is anywhere inside the window and closes it like the Close
		// button.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(keyStroke, "escape");
		ActionMap actionMap = rootPane.getActionMap();
		Action action = new EscapeKeyAction7(this);
		actionMap.put("escape", action);
		searchListener = new SearchButtonListener(this);
		closeListener = new CancelButtonListener2(this);
		windowListener = new FrameCloseAdapter(this);
		this.owner = owner;
		this.messages = messages;
	}

	/**
	 * Lays out all controls in one wrapping panel, attaches the listeners made by the constructor,
	 * sizes the window, centres it on the owner and shows it. Each run adds components and a
	 * window listener, so it is meant to run once per frame.
	 */
	public final void initialize()
	{
		List tmp = new ArrayList();
		tmp.add("");
		tmp.add(messages.getString2("searchFrame.payee"));
		tmp.add(messages.getString2("searchFrame.particulars"));
		tmp.add(messages.getString2("searchFrame.auditCode"));
		tmp.add(messages.getString2("chequeFrame.remarks"));
		// One Vector feeds all three field combos. Each combo gets its own model, so a selection
		// in one does not change the others.
		Vector categoryVector = new Vector(tmp);
		setIconImages(ChequeUtils.getAppIcons());
		addWindowListener(windowListener);
		setTitle(messages.getString2("ccFrame.advancedSearch"));
		JPanel panel = new JPanel();
		panel.setLayout(new WrapLayout());
		panel.add(new JLabel(messages.getString2("searchFrame.search") + " : "));
		// Every row panel uses the leading edge, so fields line up from the start of the line.
		JPanel search1Panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		search1Panel.add(searchField);
		panel.add(search1Panel);
		JPanel searchPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JComboBox searchCombo2 = new JComboBox(categoryVector);
		searchCombo2.addItemListener(new FirstFieldSelectListener(this, searchCombo2));
		searchPanel2.add(searchCombo2);
		searchPanel2.add(new JLabel(messages.getString2("searchFrame.contains")));
		searchPanel2.add(searchValue1);
		// An empty label stands where the other rows have a caption, so a caption still comes
		// before every row panel.
		panel.add(new JLabel(""));
		panel.add(searchPanel2);
		JPanel searchPanel3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JComboBox searchCombo3 = new JComboBox(categoryVector);
		searchCombo3.addItemListener(new SecondFieldSelectListener(this, searchCombo3));
		searchPanel3.add(searchCombo3);
		searchPanel3.add(new JLabel(messages.getString2("searchFrame.contains")));
		searchPanel3.add(searchValue2);
		panel.add(new JLabel(""));
		panel.add(searchPanel3);
		JPanel searchPanel4 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JComboBox searchCombo4 = new JComboBox(categoryVector);
		searchCombo4.addItemListener(new ComboSelectionListener3(this, searchCombo4));
		searchPanel4.add(searchCombo4);
		searchPanel4.add(new JLabel(messages.getString2("searchFrame.contains")));
		searchPanel4.add(searchValue3);
		panel.add(new JLabel(""));
		panel.add(searchPanel4);
		panel.add(new JLabel(messages.getString2("ccFrame.chequeNumber") + " : "));
		JPanel chequeNoPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		chequeNoFrom.setInputVerifier(new MaxValueVerifier(this));
		chequeNoTo.setInputVerifier(new MinValueVerifier(this));
		chequeNoPanel.add(chequeNoFrom);
		chequeNoPanel.add(new JLabel(messages.getString2("searchFrame.to")));
		chequeNoPanel.add(chequeNoTo);
		panel.add(chequeNoPanel);
		panel.add(new JLabel(messages.getString2("searchFrame.amount") + " : "));
		JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		amountFrom.setInputVerifier(new AmountFromVerifier(this));
		amountFrom.setHorizontalAlignment(SwingConstants.RIGHT);
		amountPanel.add(amountFrom);
		amountPanel.add(new JLabel(messages.getString2("searchFrame.to")));
		amountTo.setInputVerifier(new AmountToVerifier(this));
		amountTo.setHorizontalAlignment(SwingConstants.RIGHT);
		amountPanel.add(amountTo);
		panel.add(amountPanel);
		JButton fromDatePickerButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
		JButton toDatePickerButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
		Vector chequeTypes = new Vector();
		chequeTypes.add(messages.getString2("ccFrame.allCheque"));
		chequeTypes.add(messages.getString2("ccFrame.printedCheque"));
		chequeTypes.add(messages.getString2("ccFrame.notPrintedCheque"));
		chequeTypes.add(messages.getString2("chequeFrame.outstanding"));
		chequeTypes.add(messages.getString2("chequeFrame.clear"));
		chequeTypes.add(messages.getString2("ccFrame.printed_clear"));
		// chequeTypeBox is replaced here with a combo that holds the six status labels.
		// performSearch maps indexes 0 to 5 onto ALL, PRINTED, NOT_PRINTED, OUTSTANDING, CLEAR and
		// PRINTED_CLEAR, so this order must match that mapping.
		chequeTypeBox = new JComboBox(chequeTypes);
		panel.add(new JLabel(messages.getString2("searchFrame.chequeTypes") + " : "));
		JPanel chequeTypePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		chequeTypePanel.add(chequeTypeBox);
		panel.add(chequeTypePanel);
		Vector periods = DateRange.getDefaultRanges(messages);
		// 0xfff0bdc0 (-1000000) marks the custom period
		periods.add(new DateRange(messages.getString2("ccFrame.custom"), 0xfff0bdc0));
		periodBox = new JComboBox(periods);
		JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel(messages.getString2("searchFrame.time") + " : "));
		// Selects the entry just before the appended custom one, which is the last preset range.
		// This runs before the item listener is added, so it does not enable the picker buttons.
		periodBox.setSelectedIndex(periodBox.getModel().getSize() - 2);
		periodBox.addItemListener(new CustomPeriodToggleListener(this, fromDatePickerButton, toDatePickerButton));
		datePanel.add(periodBox);
		datePanel.add(Box.createHorizontalStrut(30));
		datePanel.add(new JLabel(messages.getString2("ccFrame.custom") + ": "));
		fromYear.setEditable(false);
		fromMonth.setEditable(false);
		fromDay.setEditable(false);
		fromYear.setHorizontalAlignment(SwingConstants.CENTER);
		fromMonth.setHorizontalAlignment(SwingConstants.CENTER);
		fromDay.setHorizontalAlignment(SwingConstants.CENTER);
		String fromDatePattern;
		// The field order follows the configured date pattern. Each case confirms the exact
		// pattern with equals, and any other pattern adds no from-date fields.
		switch ((fromDatePattern = ChequeUtils.getMaskedDatePattern()).hashCode())
		{
		default:
			break;

		case 63917284:
			if (fromDatePattern.equals("D#M#Y"))
			{
				datePanel.add(fromDay);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(fromMonth);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(fromYear);
			}
			break;

		case 72220324:
			if (fromDatePattern.equals("M#D#Y"))
			{
				datePanel.add(fromMonth);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(fromDay);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(fromYear);
			}
			break;

		case 83311204:
			if (fromDatePattern.equals("Y#M#D"))
			{
				datePanel.add(fromYear);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(fromMonth);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(fromDay);
			}
			break;
		}
		fromDatePickerButton.addActionListener(new FromDatePickerListener2(this));
		fromDatePickerButton.setToolTipText(messages.getString2("tip.pickDate"));
		// The button cannot take focus on a click and starts disabled; CustomPeriodToggleListener
		// enables it only while the custom period is selected.
		fromDatePickerButton.setSize(20, 20);
		fromDatePickerButton.setRequestFocusEnabled(false);
		fromDatePickerButton.setEnabled(false);
		datePanel.add(fromDatePickerButton);
		toYear.setEditable(false);
		toMonth.setEditable(false);
		toDay.setEditable(false);
		toYear.setHorizontalAlignment(SwingConstants.CENTER);
		toMonth.setHorizontalAlignment(SwingConstants.CENTER);
		toDay.setHorizontalAlignment(SwingConstants.CENTER);
		datePanel.add(Box.createHorizontalStrut(5));
		datePanel.add(new JLabel(messages.getString2("reportFrame.to")));
		datePanel.add(Box.createHorizontalStrut(5));
		String toDatePattern;
		// Applies the same ordering rule as the from date, here to the to-date fields.
		switch ((toDatePattern = ChequeUtils.getMaskedDatePattern()).hashCode())
		{
		default:
			break;

		case 63917284:
			if (toDatePattern.equals("D#M#Y"))
			{
				datePanel.add(toDay);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(toMonth);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(toYear);
			}
			break;

		case 72220324:
			if (toDatePattern.equals("M#D#Y"))
			{
				datePanel.add(toMonth);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(toDay);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(toYear);
			}
			break;

		case 83311204:
			if (toDatePattern.equals("Y#M#D"))
			{
				datePanel.add(toYear);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(toMonth);
				datePanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
				datePanel.add(toDay);
			}
			break;
		}
		toDatePickerButton.addActionListener(new ToDatePickerListener2(this));
		toDatePickerButton.setSize(20, 20);
		toDatePickerButton.setToolTipText(messages.getString2("tip.pickDate"));
		toDatePickerButton.setRequestFocusEnabled(false);
		toDatePickerButton.setEnabled(false);
		datePanel.add(toDatePickerButton);
		panel.add(datePanel);
		JPanel colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(new JLabel(messages.getString2("searchFrame.color") + " : "));
		// Reads the first eight entries of MainFrame.colorCodes, so that array must hold at least
		// eight. Each code also names its icon, for example code red loads images/color_red.png.
		for (int i = 0; i < 8; i++)
		{
			String code = MainFrame.colorCodes[i];
			ToolButton selectButton = new ToolButton();
			selectButton.setIcon(IconLoader.loadIcon("images/color_" + code + ".png"));
			selectButton.setContentAreaFilled(true);
			selectButton.setOpaque(true);
			selectButton.setBorder(new EmptyBorder(0, 0, 0, 0));
			// Each colour button gets its own listener that holds its code and the button itself.
			selectButton.addActionListener(new ColorToggleListener(this, code, selectButton));
			colorPanel.add(selectButton);
			colorPanel.add(Box.createHorizontalStrut(3));
		}

		panel.add(colorPanel);
		getContentPane().add(NoteHelper.wrapComponent(panel), "Center");
		JButton searchButton = new JButton(messages.getString2("button.search"));
		searchButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		searchButton.addActionListener(searchListener);
		JButton cancelButton = new JButton(messages.getString2("button.close"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(closeListener);
		getContentPane().add(NoteHelper.createButtonPanel(searchButton, cancelButton), "South");
		// pack sizes the window to its controls before setLocationRelativeTo centres it, because
		// centring uses that size.
		pack();
		setResizable(true);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Turns the current control values into the arguments of loadCheques for the owner's current
	 * account. The owner must be a MainFrame, or the casts at the end throw ClassCastException.
	 */
	final void performSearch()
	{
		long fromNo = 0L;
		long toNo = 0L;
		// A blank or unparsable cheque number becomes 0; for example, 12a gives 0.
		if (!chequeNoFrom.getText().trim().equals(""))
			try
			{
				fromNo = Long.parseLong(chequeNoFrom.getText().trim());
			}
			catch (NumberFormatException nfe)
			{
				fromNo = 0L;
			}
		if (!chequeNoTo.getText().trim().equals(""))
			try
			{
				toNo = Long.parseLong(chequeNoTo.getText().trim());
			}
			catch (NumberFormatException nfe)
			{
				toNo = 0L;
			}
		// Each used row adds key:_:_:value, and rows are joined by %_%_%. Rows with no field
		// chosen or with blank text are skipped. Example: payee with Smith in row one and remarks
		// with urgent in row three give payee:_:_:Smith%_%_%remarks:_:_:urgent.
		String fields = "";
		if (fieldIndex1 != 0 && searchValue1.getText().trim().length() > 0)
		{
			if (fields.length() > 0)
				fields = fields + "%_%_%";
			fields = fields + searchKeys[fieldIndex1] + ":_:_:" + searchValue1.getText().trim();
		}
		if (fieldIndex2 != 0 && searchValue2.getText().trim().length() > 0)
		{
			if (fields.length() > 0)
				fields = fields + "%_%_%";
			fields = fields + searchKeys[fieldIndex2] + ":_:_:" + searchValue2.getText().trim();
		}
		if (fieldIndex3 != 0 && searchValue3.getText().trim().length() > 0)
		{
			if (fields.length() > 0)
				fields = fields + "%_%_%";
			fields = fields + searchKeys[fieldIndex3] + ":_:_:" + searchValue3.getText().trim();
		}
		// Maps the status index to its keyword; any other index keeps the ALL default.
		String chequeType = "ALL";
		if (chequeTypeBox.getSelectedIndex() == 0)
			chequeType = "ALL";
		else
		if (chequeTypeBox.getSelectedIndex() == 1)
			chequeType = "PRINTED";
		else
		if (chequeTypeBox.getSelectedIndex() == 2)
			chequeType = "NOT_PRINTED";
		else
		if (chequeTypeBox.getSelectedIndex() == 3)
			chequeType = "OUTSTANDING";
		else
		if (chequeTypeBox.getSelectedIndex() == 4)
			chequeType = "CLEAR";
		else
		if (chequeTypeBox.getSelectedIndex() == 5)
			chequeType = "PRINTED_CLEAR";
		// Both bounds are sent as from:_:_:to when either is filled. For example, 100 in the first
		// box alone gives 100:_:_: and two blank boxes give an empty string.
		String amounts = "";
		if (amountFrom.getText().trim().length() > 0 || amountTo.getText().trim().length() > 0)
			amounts = amountFrom.getText().trim() + ":_:_:" + amountTo.getText().trim();
		DateRange range = (DateRange) periodBox.getSelectedItem();
		// For the custom period, the picked timestamps are written into the selected DateRange
		// object itself, which is the item held by periodBox.
		if (range.getDays() == 0xfff0bdc0)
		{
			range.setStartDate(fromTimestamp);
			range.setEndDate(toTimestamp);
		}
		((MainFrame) owner).loadCheques(((MainFrame) owner).currentAccount, searchField.getText().trim(), range, chequeType, fields, amounts, selectedColors, fromNo, toNo);
	}

	/**
	 * Disposes the window and gives focus back to the owner, which again must be a MainFrame.
	 */
	final void closeFrame()
	{
		dispose();
		((MainFrame) owner).requestFocus();
	}

	/** The names the search window's listeners use for closeFrame, performSearch and initialize. */
	final void closeAndRefocus()
	{
		closeFrame();
	}

	final void runSearch()
	{
		performSearch();
	}

	public final void buildUi()
	{
		initialize();
	}

}
