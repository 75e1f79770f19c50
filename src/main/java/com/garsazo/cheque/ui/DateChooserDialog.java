/*
 * Modal month calendar for picking a date, clearing it or taking today. The constructor reduces
 * the date format to a three-letter order code, pads the separator and loads localised month
 * names. showDialog builds the navigation header, a 7x7 grid of weekday labels and day buttons and
 * a footer, then blocks until disposed. The month and year labels hold the displayed month, and
 * refreshDays, daysInMonth and actionPerformed parse them back. actionPerformed steps months and
 * years or ends the dialog with a choice in selectedDate and confirmed, which
 * DateDiffButtonListener also sets through package access.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Calendar dialog for picking a date.
 */

public final class DateChooserDialog extends JDialog implements ActionListener {

	/**
	 * Three-letter order code built from Y, M and D; it is used only to lay out the Today button's
	 * text.
	 */
	private String dateFormat = "";
	private String separator = "/";
	private boolean showClear = true;
	private boolean showToday = true;

	/**
	 * Static, so each new dialog replaces the list that all instances read. Index i holds the name
	 * for Calendar month i, and label text is mapped back with indexOf.
	 */
	private static ArrayList monthNames;

	/**
	 * Must be non-null when showDialog runs, since it supplies the first month and year shown and
	 * the highlighted day.
	 */
	GregorianCalendar selectedDate;
	private JLabel monthLabel, yearLabel;
	private JPanel dayPanel;
	/**
	 * Reset to false by showDialog before the dialog is shown. It is set true by Clear, Today, a
	 * day button or DateDiffButtonListener.
	 */
	boolean confirmed;

	JFrame owner;

	Messages messages;

	public DateChooserDialog(JFrame owner, GregorianCalendar selected) {
		// Takes the order from MainFrame.dateFormatPattern and the separator from
		// ChequeUtils.getDatePatternMiddle().
		this(owner, selected, MainFrame.dateFormatPattern, ChequeUtils.getDatePatternMiddle());
	}

	public DateChooserDialog(JFrame owner, GregorianCalendar selected, String format, String sep) {
		super(owner, "", true);

		// A 3-letter format is used as is, and a 9-letter one keeps characters 0, 4 and 8, so "Y /
		// M / D" becomes "YMD". Any other length falls back to "YMD".
		if (format.length() == 3) {
			dateFormat = format;
		} else if (format.length() == 9) {
			dateFormat = "" + format.charAt(0) + format.charAt(4) + format.charAt(8);
		} else {
			dateFormat = "YMD";
		}

		if (dateFormat.length() > 3)
			dateFormat = dateFormat.substring(0, 3);

		if (dateFormat.equals("ROC"))
			dateFormat = "YMD";

		separator = sep;

		// The word SPACE stands for a single space; any other separator gets a space on each side,
		// so "/" becomes " / ".
		if (separator.equals("SPACE")) {
			separator = " ";
		} else {
			separator = " " + separator + " ";
		}

		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Bound on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape reaches
		// DateChooserEscapeAction whichever child has focus.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new DateChooserEscapeAction(this));

		this.owner = owner;
		this.selectedDate = selected;

		messages = new Messages();

		// Filled January to December so a list index equals the zero-based Calendar.MONTH value.
		monthNames = new ArrayList(12);

		monthNames.add(messages.getString2("month.jan"));
		monthNames.add(messages.getString2("month.feb"));
		monthNames.add(messages.getString2("month.mar"));
		monthNames.add(messages.getString2("month.apr"));
		monthNames.add(messages.getString2("month.may"));
		monthNames.add(messages.getString2("month.jun"));
		monthNames.add(messages.getString2("month.jul"));
		monthNames.add(messages.getString2("month.aug"));
		monthNames.add(messages.getString2("month.sep"));
		monthNames.add(messages.getString2("month.oct"));
		monthNames.add(messages.getString2("month.nov"));
		monthNames.add(messages.getString2("month.dec"));
	}

	public final GregorianCalendar getSelectedDate() {
		return selectedDate;
	}

	public final GregorianCalendar getSelected() {
		return getSelectedDate();
	}

	/**
	 * Shows the dialog and returns what showDialog returns.
	 */
	public final int getResult() {
		return showDialog();
	}

	/**
	 * Shows the dialog and returns what showDialog returns.
	 */
	public final int display() {
		return showDialog();
	}

	/**
	 * Shows the dialog and returns what showDialog returns.
	 */
	public final int showModal() {
		return showDialog();
	}

	/**
	 * Shows the dialog and returns what showDialog returns.
	 */
	public final int showAndGetResult() {
		return showDialog();
	}

	/**
	 * Builds the contents afresh on each call and blocks in setVisible because the dialog is
	 * modal. Returns 1 once a choice was made (selectedDate is null after Clear) and
	 * JOptionPane.CANCEL_OPTION when the dialog closed any other way.
	 */
	public final int showDialog() {
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JPanel yearPanel = new JPanel();
		JPanel monthPanel = new JPanel();
		yearPanel.setLayout(new BoxLayout(yearPanel, BoxLayout.X_AXIS));
		monthPanel.setLayout(new BoxLayout(monthPanel, BoxLayout.X_AXIS));

		// Buttons 0 and 1 step the month and 2 and 3 the year; actionPerformed tells them apart by
		// their text, not by this array.
		JButton[] navButtons = new JButton[4];

		monthPanel.add(navButtons[0] = new JButton("<"));
		monthPanel.add(monthLabel = new JLabel("" + monthNames.get(selectedDate.get(GregorianCalendar.MONTH)),
				SwingConstants.CENTER));
		// Fixed sizes keep the header from shifting as month names and years of different widths
		// are shown.
		monthLabel.setMinimumSize(new Dimension(80, 17));
		monthLabel.setMaximumSize(new Dimension(80, 17));
		monthLabel.setPreferredSize(new Dimension(80, 17));

		monthPanel.add(navButtons[1] = new JButton(">"));

		yearPanel.add(navButtons[2] = new JButton("<<"));
		yearPanel.add(yearLabel = new JLabel("" + selectedDate.get(GregorianCalendar.YEAR), SwingConstants.CENTER),
				BorderLayout.CENTER);
		yearLabel.setMinimumSize(new Dimension(50, 17));
		yearLabel.setMaximumSize(new Dimension(50, 17));
		yearLabel.setPreferredSize(new Dimension(50, 17));

		yearPanel.add(navButtons[3] = new JButton(">>"));

		for (int idx = 0; idx < 4; ++idx)
			navButtons[idx].addActionListener(this);

		navButtons[0].setToolTipText(messages.getString2("calendar.prevMonth"));
		navButtons[1].setToolTipText(messages.getString2("calendar.nextMonth"));
		navButtons[2].setToolTipText(messages.getString2("calendar.prevYear"));
		navButtons[3].setToolTipText(messages.getString2("calendar.nextYear"));

		JPanel header = new JPanel();
		header.setLayout(new BoxLayout(header, BoxLayout.X_AXIS));
		header.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

		JButton clearButton = new JButton(messages.getString2("calendar.clear"));
		clearButton.setActionCommand("CLEAR");
		clearButton.addActionListener(this);

		// showClear and showToday are read only while building here, so hideClear and hideToday
		// must be called before showDialog.
		if (showClear)
			header.add(clearButton);

		header.add(Box.createRigidArea(new Dimension(20, 0)));
		header.add(monthPanel);
		header.add(Box.createRigidArea(new Dimension(20, 0)));
		header.add(yearPanel);

		JPanel footer = new JPanel(new GridLayout(1, 2));

		Calendar now = Calendar.getInstance();

		StringBuffer pattern = new StringBuffer();

		// Builds for example "D / M / Y" from the order code and separator. The letters are then
		// replaced by today's year, month and two-digit day to label the Today button.
		if (dateFormat.length() == 3) {
			pattern.append(dateFormat.charAt(0));
			pattern.append(separator);

			pattern.append(dateFormat.charAt(1));
			pattern.append(separator);

			pattern.append(dateFormat.charAt(2));
		} else {
			pattern.append(dateFormat);
		}

		String prototype = pattern.toString();

		prototype = prototype.replace("Y", now.get(Calendar.YEAR) + "");
		prototype = prototype.replace("M", ChequeUtils.toOneBasedMonth(now.get(Calendar.MONTH)));
		prototype = prototype.replace("D", ChequeUtils.toTwoDigits(now.get(Calendar.DATE)));

		JButton todayButton = new JButton(messages.getString2("calendar.today") + " : " + prototype);
		todayButton.setForeground(Color.blue);
		todayButton.setActionCommand("TODAY");
		todayButton.addActionListener(this);

		JButton diffButton = new JButton(messages.getString2("calendar.byDateDiff"));
		diffButton.addActionListener(new DateDiffButtonListener(this));

		JPanel diffPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		diffPanel.add(diffButton);

		JPanel todayPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

		if (showToday)
			todayPanel.add(todayButton);

		footer.add(diffPanel);
		footer.add(todayPanel);

		// One row of weekday headings plus six rows, the 42 cells refreshDays always fills.
		dayPanel = new JPanel(new GridLayout(7, 7));

		refreshDays();

		contentPane.add(header, BorderLayout.NORTH);
		contentPane.add(dayPanel, BorderLayout.CENTER);
		contentPane.add(footer, BorderLayout.SOUTH);

		setResizable(false);

		// Cleared right before the blocking setVisible, so only what the handlers set meanwhile
		// decides the return value.
		confirmed = false;

		pack();

		setLocation(
				owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
				owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);

		if (!confirmed)
			return JOptionPane.CANCEL_OPTION;

		return 1;
	}

	/**
	 * Only JButtons are registered here. Navigation is matched by button text first, then CLEAR
	 * and TODAY by action command. Anything else is taken as a day button whose text is the day
	 * number.
	 */
	public final void actionPerformed(ActionEvent event) {
		String label = ((JButton) event.getSource()).getText();
		String command = ((JButton) event.getSource()).getActionCommand();

		if (label.equals("<")) {
			// Wraps into the year before, so "<" from January shows December of the previous year.
			int month = monthNames.indexOf(monthLabel.getText());

			if (month == 0) {
				month = 11;
				yearLabel.setText("" + (Integer.parseInt(yearLabel.getText()) - 1));
			} else {
				--month;
			}

			monthLabel.setText("" + monthNames.get(month));
			refreshDays();
			return;

		} else if (label.equals(">")) {
			int month = monthNames.indexOf(monthLabel.getText());

			if (month == 11) {
				month = 0;
				yearLabel.setText("" + (Integer.parseInt(yearLabel.getText()) + 1));
			} else {
				++month;
			}

			monthLabel.setText("" + monthNames.get(month));
			refreshDays();
			return;

		} else if (label.equals("<<")) {
			// If the year label does not parse, the step starts from 0.
			int year = 0;

			try {
				year = Integer.parseInt(yearLabel.getText());
			} catch (NumberFormatException nfe) {
				System.err.println(nfe.toString());
			}

			yearLabel.setText("" + --year);
			refreshDays();
			return;

		} else if (label.equals(">>")) {
			int year = 0;

			try {
				year = Integer.parseInt(yearLabel.getText());
			} catch (NumberFormatException nfe) {
				System.err.println(nfe.toString());
			}

			yearLabel.setText("" + ++year);
			refreshDays();
			return;
		}

		// Clear confirms with a null date, so a caller seeing 1 must still check getSelectedDate
		// for null.
		if (command.equals("CLEAR")) {
			confirmed = true;
			selectedDate = null;

			dispose();

			return;
		}

		if (command.equals("TODAY")) {
			Calendar now = Calendar.getInstance();
			// Built from year, month and day only, so the time is midnight.
			selectedDate = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now
					.get(Calendar.DATE));

			confirmed = true;
			dispose();

			return;
		}

		// Any other button is a day of the displayed month
		int month = monthNames.indexOf(monthLabel.getText());
		int year = 0;
		int day = 0;

		try {
			year = Integer.parseInt(yearLabel.getText());
			day = Integer.parseInt(label);
		} catch (NumberFormatException nfe) {
			System.err.println(nfe.toString());
		}

		// Day buttons run only from 1 to daysInMonth, so this is a real date. Because the calendar
		// is non-lenient, an impossible date would throw when its fields are next computed.
		selectedDate = new GregorianCalendar(year, month, day);
		selectedDate.setLenient(false);

		confirmed = true;
		dispose();
	}

	/**
	 * Rebuilds the grid from the labels: seven headings, startDay blanks, one button per day, then
	 * blanks up to 42 cells. A month starting on Wednesday with 31 days gives 2 blanks, 31 buttons
	 * and 9 trailing blanks, 49 cells in the 7x7 layout.
	 */
	private void refreshDays() {
		dayPanel.removeAll();

		int month = monthNames.indexOf(monthLabel.getText());
		int year = 0;

		try {
			year = Integer.parseInt(yearLabel.getText());
		} catch (NumberFormatException nfe) {
			System.err.println(nfe.toString());
		}

		GregorianCalendar testDate = new GregorianCalendar(year, month, 1);
		testDate.setLenient(false);

		// Number of empty cells before the first day, weeks start on Monday
		int startDay = 0;

		// Converts DAY_OF_WEEK to a Monday-first offset, Monday 0 through Sunday 6.
		switch (testDate.get(GregorianCalendar.DAY_OF_WEEK)) {
		case GregorianCalendar.SUNDAY:
			startDay = 6;
			break;

		case GregorianCalendar.MONDAY:
			startDay = 0;
			break;

		case GregorianCalendar.TUESDAY:
			startDay = 1;
			break;

		case GregorianCalendar.WEDNESDAY:
			startDay = 2;
			break;

		case GregorianCalendar.THURSDAY:
			startDay = 3;
			break;

		case GregorianCalendar.FRIDAY:
			startDay = 4;
			break;

		case GregorianCalendar.SATURDAY:
			startDay = 5;
			break;

		default:
			break;

		}

		dayPanel.add(new JLabel(messages.getString2("calendar.mon"), SwingConstants.CENTER));
		dayPanel.add(new JLabel(messages.getString2("calendar.tue"), SwingConstants.CENTER));
		dayPanel.add(new JLabel(messages.getString2("calendar.wed"), SwingConstants.CENTER));
		dayPanel.add(new JLabel(messages.getString2("calendar.thu"), SwingConstants.CENTER));
		dayPanel.add(new JLabel(messages.getString2("calendar.fri"), SwingConstants.CENTER));
		dayPanel.add(new JLabel(messages.getString2("calendar.sat"), SwingConstants.CENTER));
		dayPanel.add(new JLabel(messages.getString2("calendar.sun"), SwingConstants.CENTER));

		for (int idx = 1; idx <= startDay; ++idx) {
			dayPanel.add(new JLabel(""));
		}

		Calendar now = Calendar.getInstance();

		for (int idx = 1; idx <= daysInMonth(); ++idx) {
			JButton jb = new JButton("" + idx);
			dayPanel.add(jb);

			jb.addActionListener(this);

			// Today's button is drawn unfilled and opaque. If it is also the selected day, the
			// next block replaces its tooltip with the selected text.
			if (idx == now.get(Calendar.DATE) && month == now.get(Calendar.MONTH)
					&& year == now.get(Calendar.YEAR)) {
				jb.setContentAreaFilled(false);
				jb.setOpaque(true);
				jb.setToolTipText(messages.getString2("calendar.today"));
			}

			if (idx == selectedDate.get(Calendar.DAY_OF_MONTH)
					&& month == selectedDate.get(Calendar.MONTH)
					&& year == selectedDate.get(Calendar.YEAR)) {
				jb.setContentAreaFilled(false);
				jb.setOpaque(true);
				jb.setToolTipText(messages.getString2("calendar.selected"));
			}
		}

		int filledCells = startDay + daysInMonth();

		// At most 6 + 31 = 37 cells precede this, so at least five padding cells are always added.
		for (int idx = filledCells + 1; idx <= 42; ++idx) {
			dayPanel.add(new JLabel(""));
		}

		// Needed after removeAll and the new adds so the grid is laid out and drawn again.
		repaint();
		validate();
	}

	/**
	 * Uses a 1-based month, unlike the 0-based index elsewhere. Months 4, 6, 9 and 11 have 30
	 * days. February has 29 when isLeapYear holds for the labelled year, so a year divisible by
	 * 100 but not 400 gets 28.
	 */
	private int daysInMonth() {
		int thisMonth = monthNames.indexOf(monthLabel.getText()) + 1;
		int thisYear = 0;

		try {
			thisYear = Integer.parseInt(yearLabel.getText());
		} catch (NumberFormatException nfe) {
			System.err.println(nfe.toString());
		}

		if (thisMonth == 4 || thisMonth == 6 || thisMonth == 9 || thisMonth == 11)
			return 30;

		if (thisMonth == 2) {
			// isLeapYear depends only on its argument; selectedDate just supplies a
			// GregorianCalendar to call it on, and must be non-null.
			if (selectedDate.isLeapYear(thisYear)) {
				return 29;
			} else {
				return 28;
			}
		}

		return 31;
	}

	/**
	 * Any call hides the Clear button, whatever flag is passed; hideToday does the same for the
	 * Today button.
	 */
	public final void hideClear(boolean flag) {
		showClear = false;
	}

	public final void hideToday(boolean flag) {
		showToday = false;
	}

}
