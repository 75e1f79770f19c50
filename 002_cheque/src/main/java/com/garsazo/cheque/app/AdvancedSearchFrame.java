/*
 * Builds a search window over the cheque list and turns its settings into filter strings for the
 * main frame. The constructor wires the Escape key and creates the listeners, buildUi lays out and
 * shows the controls, and runSearch reads the control state and calls
 * MainFrame.showChequesFiltered. Several fields are package-visible and shared with the listener
 * classes, which write the column indexes, the custom date fields and timestamps, or read them
 * back. The expected order is construct, then buildUi, then searches from the Search button or
 * Enter.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.report.DateRangeOption;
import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

/**
 * <p>
 * This dialog shows the controls for searching the cheque entries. 
 * It also does filtering
 * </p>
 */
@SuppressWarnings({"serial"})
public final class AdvancedSearchFrame extends JFrame {
	
	/** Column names used by the text filters */
	private static final String[] filterColumnNames = {
		"",
		"payee",
		"notes",
		"audit_code",
		"remarks"
	};

	/** The parent frame */
	private JFrame parentFrame;
	
	/** Localized messages */
	private Messages messages;
	
	// Free-text search term; runSearch passes it on trimmed and otherwise unparsed.
	private JTextField searchField = new JTextField(30);
	/* Amount filter */
	JTextField amountFrom = new JTextField(14);
	JTextField amountTo = new JTextField(14);
	// Positions in filterColumnNames for each of the three text filters; 0 is the blank entry and
	// turns that filter off. They must stay in step with the order of the combo entries built in
	// buildUi.
	int payeeColumnIndex = 0;
	int particularsColumnIndex = 0;
	int auditColumnIndex = 0;
	private JTextField payeeText = new JTextField(25);
	private JTextField particularsText = new JTextField(25);
	private JTextField auditText = new JTextField(25);
	// Replaced in buildUi by a box holding the preset ranges followed by the custom entry.
	JComboBox timePresetBox = new JComboBox();
	private JComboBox chequeTypeBox = new JComboBox();
	// Passed unchanged as the color argument of showChequesFiltered; stays an empty string unless
	// changed outside runSearch.
	String colorFilter = "";
	private ActionListener searchListener;
	private ActionListener closeListener;
	private WindowListener windowListener;
	// Read-only date parts filled by the date pickers; runSearch uses only the matching timestamps
	// below, not these texts.
	JTextField fromYear = new JTextField(4);
	JTextField fromMonth = new JTextField(3);
	JTextField fromDay = new JTextField(3);
	JTextField toYear = new JTextField(4);
	JTextField toMonth = new JTextField(3);
	JTextField toDay = new JTextField(3);
	// Bounds of the custom range, starting at epoch zero; the from-date picker replaces
	// fromTimestamp, or sets it to null when it gets no date back.
	Timestamp fromTimestamp = new Timestamp(0);
	Timestamp toTimestamp = new Timestamp(0);
	
	/**
	 * Constructor
	 *  
	 * @param parentFrame Parent frame
	 * @param messages Localized text
	 */
	public AdvancedSearchFrame(final JFrame parentFrame, final Messages messages) {
		
		// Only wiring happens here; nothing is laid out or shown until buildUi is called, and the
		// listeners must exist before buildUi attaches them.
		JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever field inside the window
        // has focus.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "escape");
        rootPane.getActionMap().put("escape", new CloseSearchAction(this)); // Close when escape is pressed
        this.searchListener = new RefreshListener2(this);
        this.closeListener = new SaveAndCloseListener(this);
        this.windowListener = new WindowCloseListener2(this);
		
		this.parentFrame = parentFrame;
		this.messages = messages;
	}
	
	public void buildUi() {
		
		/* Filter column selections */
		final List<String> filterColumns = new ArrayList<String>();
		// The blank first entry lines up with the empty name at index 0 of filterColumnNames, so
		// each label's position is the column it stands for, e.g. position 2 means notes.
		filterColumns.add("");
		filterColumns.add(this.messages.getString("searchFrame.payee"));
		filterColumns.add(this.messages.getString("searchFrame.particulars"));
		filterColumns.add(this.messages.getString("searchFrame.auditCode"));
		filterColumns.add(this.messages.getString("chequeFrame.remarks"));
		final Vector<String> filterColumnSelections = new Vector<String>(filterColumns);
		
		/* Set the app icons */
		this.setIconImages(StringUtils.appIcons());
		
		this.addWindowListener(this.windowListener);
		this.setTitle(this.messages.getString("ccFrame.advancedSearch"));
		
		JPanel contents = new JPanel();
		contents.setLayout(new WrapLayout());
		contents.setBorder(new EmptyBorder(10, 5, 10, 5));
		
		contents.add(new JLabel(""));
		contents.add(new JLabel(this.messages.getString("searchFrame.na")));
		
		/* Search field */
		contents.add(new JLabel(this.messages.getString("searchFrame.search") + " : "));
		JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		searchPanel.add(this.searchField);
		contents.add(searchPanel);
		
		/* First text filter */
		JPanel payeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JComboBox comboBox = new JComboBox(filterColumnSelections);
		comboBox.addItemListener(new PrimaryComboListener(this, comboBox));
		payeePanel.add(comboBox);
		payeePanel.add(new JLabel(this.messages.getString("searchFrame.contains")));
		payeePanel.add(this.payeeText);
		contents.add(new JLabel(""));
		contents.add(payeePanel);
		
		/* Second text filter */
		JPanel descriptionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		comboBox = new JComboBox(filterColumnSelections);
		comboBox.addItemListener(new SecondaryComboListener(this, comboBox));
		descriptionPanel.add(comboBox);
		descriptionPanel.add(new JLabel(this.messages.getString("searchFrame.contains")));
		descriptionPanel.add(this.particularsText);
		contents.add(new JLabel(""));
		contents.add(descriptionPanel);
		
		/* Third text filter */
		JPanel auditPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		comboBox = new JComboBox(filterColumnSelections);
		comboBox.addItemListener(new TertiaryComboListener(this, comboBox));
		auditPanel.add(comboBox);
		auditPanel.add(new JLabel(this.messages.getString("searchFrame.contains")));
		auditPanel.add(this.auditText);
		contents.add(new JLabel(""));
		contents.add(auditPanel);
		
		/* Amount filter */
		contents.add(new JLabel(this.messages.getString("searchFrame.amount") + " : "));
		JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.amountFrom.setInputVerifier(new UpperBoundVerifier(this));
		this.amountFrom.setHorizontalAlignment(JTextField.RIGHT);
		amountPanel.add(this.amountFrom);
		amountPanel.add(new JLabel(this.messages.getString("searchFrame.to")));
		this.amountTo.setInputVerifier(new LowerBoundVerifier(this));
		this.amountTo.setHorizontalAlignment(JTextField.RIGHT);
		amountPanel.add(this.amountTo);
		contents.add(amountPanel);
		
		/* Calendar buttons */
		JButton fromPickButton = new JButton(ImageLoader.loadIcon("images/calendar16.png"));
		JButton toPickButton = new JButton(ImageLoader.loadIcon("images/calendar16.png"));
		
		/* Cheque type options */
		Vector<String> chequeTypeOptions = new Vector<String>();
		chequeTypeOptions.add(this.messages.getString("ccFrame.allCheque"));
		chequeTypeOptions.add(this.messages.getString("ccFrame.printedCheque"));
		chequeTypeOptions.add(this.messages.getString("ccFrame.notPrintedCheque"));
		chequeTypeOptions.add(this.messages.getString("chequeFrame.outstanding"));
		chequeTypeOptions.add(this.messages.getString("chequeFrame.clear"));
		// The entry order here fixes the codes runSearch sends: index 0 gives ALL, 1 PRINTED, 2
		// NOT_PRINTED, 3 OUTSTANDING and 4 CLEAR.
		chequeTypeBox = new JComboBox(chequeTypeOptions);
		contents.add(new JLabel(this.messages.getString("searchFrame.chequeTypes") + " : "));
		JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		optionsPanel.add(this.chequeTypeBox);
		contents.add(optionsPanel);
		
		/* Preset time ranges */
		Vector timeRanges = DateRangeOption.buildOptions(this.messages);
		/* Add the custom date range */
		timeRanges.add(new DateRangeOption(this.messages.getString("ccFrame.custom"), -1000000));
		
		/* Drop down for timerange options */
		this.timePresetBox = new JComboBox(timeRanges);
		
		/* Panel that holds the custom date dropdowns */
		JPanel customRangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		contents.add(new JLabel(this.messages.getString("searchFrame.time") + " : "));
		// Selects the second-to-last entry, which is the last preset because custom was appended
		// at the end; e.g. with 6 presets the size is 7 and index 5 is chosen. This runs before
		// the item listener is added, so the pick buttons keep their disabled start state.
		this.timePresetBox.setSelectedIndex(this.timePresetBox.getModel().getSize() - 2);
		this.timePresetBox.addItemListener(new CustomRangeToggleListener(this, fromPickButton, toPickButton));
		customRangePanel.add(this.timePresetBox);
		customRangePanel.add(Box.createHorizontalStrut(30));
		customRangePanel.add(new JLabel(this.messages.getString("ccFrame.custom") + ": "));
		// The date parts are read-only, so a custom range can only be set through the pick
		// buttons.
		this.fromYear.setEditable(false);
		this.fromMonth.setEditable(false);
		this.fromDay.setEditable(false);
		this.fromYear.setHorizontalAlignment(JTextField.CENTER);
		this.fromMonth.setHorizontalAlignment(JTextField.CENTER);
		this.fromDay.setHorizontalAlignment(JTextField.CENTER);
		// Places day, month and year in the order the date format gives; an order outside these
		// three cases adds none of the from fields.
		switch(StringUtils.dateOrder()) {
		case "D#M#Y":
			customRangePanel.add(this.fromDay);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.fromMonth);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.fromYear);
			break;
			
		case "M#D#Y":
			customRangePanel.add(this.fromMonth);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.fromDay);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.fromYear);
			break;
			
		case "Y#M#D":
			customRangePanel.add(this.fromYear);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.fromMonth);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.fromDay);
			break;
		}
		fromPickButton.addActionListener(new PickFromDateListener(this));
		fromPickButton.setToolTipText(messages.getString("tip.pickDate"));
		fromPickButton.setSize(20, 20);
		fromPickButton.setMargin(new Insets(0, 0, 0, 0));
		fromPickButton.setRequestFocusEnabled(false);
		// Starts disabled to match the preset selected above; the toggle listener enables it when
		// the custom entry is chosen.
		fromPickButton.setEnabled(false);
		customRangePanel.add(fromPickButton);
		
		/* Panel showing the "To" field */
		this.toYear.setEditable(false);
		this.toMonth.setEditable(false);
		this.toDay.setEditable(false);
		this.toYear.setHorizontalAlignment(JTextField.CENTER);
		this.toMonth.setHorizontalAlignment(JTextField.CENTER);
		this.toDay.setHorizontalAlignment(JTextField.CENTER);
		customRangePanel.add(Box.createHorizontalStrut(5));
		customRangePanel.add(new JLabel(this.messages.getString("reportFrame.to")));
		customRangePanel.add(Box.createHorizontalStrut(5));
		// Same ordering as for the from fields; an unmatched order adds none of the to fields.
		switch(StringUtils.dateOrder()) {
		case "D#M#Y":
			customRangePanel.add(this.toDay);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.toMonth);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.toYear);
			break;
			
		case "M#D#Y":
			customRangePanel.add(this.toMonth);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.toDay);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.toYear);
			break;
			
		case "Y#M#D":
			customRangePanel.add(this.toYear);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.toMonth);
			customRangePanel.add(new JLabel(StringUtils.dateSeparator()));
			customRangePanel.add(this.toDay);
			break;
		}
		toPickButton.addActionListener(new DatePickListener(this));
		toPickButton.setSize(20, 20);
		toPickButton.setToolTipText(messages.getString("tip.pickDate"));
		toPickButton.setMargin(new Insets(0, 0, 0, 0));
		toPickButton.setRequestFocusEnabled(false); // Clicking the button does not take the focus
		toPickButton.setEnabled(false);
		customRangePanel.add(toPickButton);
		contents.add(customRangePanel);
		
		/* Colors */
		JPanel colorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		contents.add(new JLabel(this.messages.getString("searchFrame.color") + " : "));
		String color;
		// Only the first eight color codes of MainFrame get a button; each button's listener
		// receives its color code and the button itself.
		for(int i = 0; i < 8; i++) {
			
			color = MainFrame.colorCodes[i];
			ToolButton colorButton = new ToolButton();
			colorButton.setIcon(ImageLoader.loadIcon("images/color_" + color + ".png"));
			colorButton.setBackground(StringUtils.colorFor(color));
			colorButton.setContentAreaFilled(true);
			colorButton.setOpaque(true);
			colorButton.setBorder(new EmptyBorder(0, 0, 0, 0));
			colorButton.addActionListener(new ColorToggleListener(this, color, colorButton));
			colorPanel.add(colorButton);
			colorPanel.add(Box.createHorizontalStrut(3));
		}
		contents.add(colorPanel);
		
		this.getContentPane().add(new FastScrollPane(contents), BorderLayout.CENTER);

		/* Button panel */
        JPanel buttonPanel = new JPanel();
        JPanel southPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        
		/* Search Button */
        JButton saveButton = new JButton(this.messages.getString("button.search"));
        saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(this.searchListener);
        southPanel.add(saveButton);
        
        /* Close Button */
        JButton cancelButton = new JButton(this.messages.getString("button.close"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.closeListener); 
        southPanel.add(cancelButton);
        
        buttonPanel.add(southPanel);
        // Enter anywhere in the window triggers the search button.
        this.getRootPane().setDefaultButton(saveButton);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        this.pack();
        
		/* Add some room to the packed width */
		int width  = this.getWidth() + 20;
		int height = this.getHeight();
		
		/* Don't let the dialog exceed the screen height or width */
		if(width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if(height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		
		// The 0,0 origin is temporary; setLocationRelativeTo below centers the window over the
		// parent frame.
		this.setBounds(
				0,
				0,
				width,
				height
				);
		
		this.setResizable(true);
		this.setLocationRelativeTo(this.parentFrame);
		this.setVisible(true);
	}
	
	// Builds every filter from the current control state and hands them to the parent's
	// showChequesFiltered, leaving this window open so the search can be rerun. The parent must be
	// a MainFrame, otherwise the casts fail.
	final void runSearch() {
		
		/* Text filters, each as column:_:_:text, joined by %_%_% */
		String nameDescAuditFilter = "";		
		// A filter counts only when a column is chosen and its text is not blank. Example: index 1
		// with " rent " and the third filter at index 4 with "late" give
		// payee:_:_:rent%_%_%remarks:_:_:late.
		if (this.payeeColumnIndex != 0 && this.payeeText.getText().trim().length() > 0) {
			if (nameDescAuditFilter.length() > 0) {
				nameDescAuditFilter += "%_%_%";
			}
			nameDescAuditFilter += filterColumnNames[this.payeeColumnIndex] + ":_:_:" + this.payeeText.getText().trim();
		}
		if (this.particularsColumnIndex != 0 && this.particularsText.getText().trim().length() > 0) {
			if (nameDescAuditFilter.length() > 0) {
				nameDescAuditFilter += "%_%_%";
			}
			nameDescAuditFilter += filterColumnNames[this.particularsColumnIndex] + ":_:_:" + this.particularsText.getText().trim();	
		}
		if (this.auditColumnIndex != 0 && this.auditText.getText().trim().length() > 0) {
			if (nameDescAuditFilter.length() > 0) {
				nameDescAuditFilter += "%_%_%";
			}
			nameDescAuditFilter += filterColumnNames[this.auditColumnIndex] + ":_:_:" + this.auditText.getText().trim();
		}	
		
		/* Cheque type filter */
		String chequeType = "ALL";
		// ALL is also the result when nothing is selected and getSelectedIndex returns -1.
		if (this.chequeTypeBox.getSelectedIndex() == 0) {
			chequeType = "ALL";
		}
		else if (this.chequeTypeBox.getSelectedIndex() == 1) {
			chequeType = "PRINTED";
		}
		else if (this.chequeTypeBox.getSelectedIndex() == 2) {
			chequeType = "NOT_PRINTED";
		}
		else if (this.chequeTypeBox.getSelectedIndex() == 3) {
			chequeType = "OUTSTANDING";
		}
		else if (this.chequeTypeBox.getSelectedIndex() == 4) {
			chequeType = "CLEAR";
		}
		
		/* Amount filter */
		String amountFilter = "";
		// Either bound may be blank: from empty and to 500 gives :_:_:500, and both blank leave
		// the filter empty. The values are passed as typed, without parsing.
		if (this.amountFrom.getText().trim().length() > 0 || this.amountTo.getText().trim().length() > 0) {
			amountFilter = this.amountFrom.getText().trim() + ":_:_:" + this.amountTo.getText().trim();
		}
		
		/* Time filter; -1000000 marks the custom date range */
		DateRangeOption selectedTime = (DateRangeOption) this.timePresetBox.getSelectedItem();
		// For the custom entry the bounds are written into the selected option object itself, so
		// that combo entry keeps the last custom range; fromTimestamp may be null if the from
		// picker returned no date.
		if(selectedTime.getDays() == -1000000) {
			selectedTime.setStartDate(this.fromTimestamp);
			selectedTime.setEndDate(this.toTimestamp);
		}
		
		((MainFrame) this.parentFrame).showChequesFiltered(
				((MainFrame) this.parentFrame).currentChequeBook, 
				this.searchField.getText().trim(),
				selectedTime, 
				chequeType,
				nameDescAuditFilter,
				amountFilter,
				this.colorFilter
				);
	}
	
	// Disposes first, then gives focus to the parent, which must be a MainFrame.
	final void closeAndRefocus() {

		this.dispose();
		
		/* Give the focus back to the main frame after the dialog has been disposed */
		((MainFrame) this.parentFrame).requestFocus();
	}
}
