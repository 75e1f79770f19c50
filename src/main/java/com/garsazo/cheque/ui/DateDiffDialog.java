/*
 * Modal dialog that turns year, month, week and day counts into a date before or after today. The
 * constructor creates the four input fields with their shared verifier, the OK and Cancel
 * listeners and the Escape binding. display lays them out with an add/subtract combo box and
 * blocks until closed. computeResult parses the fields and stores result and valid, which
 * getResult and isConfirmed expose, while addMode picks the sign.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.PdfUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Dialog computing a date relative to today from years, months, weeks and days.
 */

public final class DateDiffDialog extends JDialog {

	private JFrame owner;

	/**
	 * False until computeResult succeeds; a parse error sets it back to false.
	 */
	boolean valid;
	private JButton okButton;
	private JButton cancelButton;
	private Messages messages;

	private ActionListener okListener;
	private ActionListener cancelListener;

	/**
	 * Item 0 is add and item 1 is subtract, matching addMode's default of true.
	 */
	JComboBox operationBox;

	boolean addMode = true;

	private JTextField yearsField;
	private JTextField monthsField;
	private JTextField weeksField;
	private JTextField daysField;

	/**
	 * Null until a successful computeResult; a failed parse leaves the previous value.
	 */
	private GregorianCalendar result;

	/**
	 * One verifier instance serves all four fields. It is created during field initialisation,
	 * before the constructor body hands it to them.
	 */
	private InputVerifier verifier = new DateDiffInputVerifier(this);

	public DateDiffDialog(JFrame owner, Messages messages) {
		super(owner, "", true);

		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new DateDiffEscapeAction(this));

		okListener = new DateDiffOkListener(this);

		cancelListener = new DateDiffCancelListener(this);

		this.owner = owner;

		this.messages = messages;

		yearsField = new JTextField(3);
		yearsField.setInputVerifier(verifier);
		yearsField.setHorizontalAlignment(SwingConstants.RIGHT);

		monthsField = new JTextField(3);
		monthsField.setInputVerifier(verifier);
		monthsField.setHorizontalAlignment(SwingConstants.RIGHT);

		weeksField = new JTextField(3);
		weeksField.setInputVerifier(verifier);
		weeksField.setHorizontalAlignment(SwingConstants.RIGHT);

		daysField = new JTextField(3);
		daysField.setInputVerifier(verifier);
		daysField.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Adds a new set of components on each call, then centres on the owner and blocks in
	 * setVisible until the dialog is closed.
	 */
	public final void display() {
		JPanel main = new JPanel();
		main.setLayout(new BoxLayout(main, BoxLayout.PAGE_AXIS));

		String key = "calendar.byDateDiffTips";

		main.add(PdfUtils.buildMessagePanel(key, (String[]) null));

		JPanel wrapper = new JPanel(new GridBagLayout());

		// Row 0 holds the headings and row 1 the matching inputs, in columns 0 to 4.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(0, 2, 0, 2);
		c.gridy = 0;

		wrapper.add(new JLabel(messages.getString2("caleadar.addSubtract")), c);
		c.gridx = 1;
		wrapper.add(new JLabel(messages.getString2("caleadar.years")), c);
		c.gridx = 2;
		wrapper.add(new JLabel(messages.getString2("caleadar.months")), c);
		c.gridx = 3;
		wrapper.add(new JLabel(messages.getString2("caleadar.weeks")), c);
		c.gridx = 4;
		wrapper.add(new JLabel(messages.getString2("caleadar.days")), c);

		c.gridx = 0;
		c.gridy = 1;

		Vector tList = new Vector();
		tList.add(messages.getString2("caleadar.add"));
		tList.add(messages.getString2("caleadar.subtract"));

		operationBox = new JComboBox(tList);
		operationBox.addItemListener(new DateDiffTypeListener(this));

		wrapper.add(operationBox, c);

		c.gridx = 1;
		wrapper.add(yearsField, c);

		c.gridx = 2;
		wrapper.add(monthsField, c);

		c.gridx = 3;
		wrapper.add(weeksField, c);

		c.gridx = 4;
		wrapper.add(daysField, c);

		main.add(wrapper);

		getContentPane().add(NoteHelper.wrapComponent(main), BorderLayout.CENTER);

		okButton = new JButton(messages.getString2("button.ok"));
		okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		okButton.addActionListener(okListener);

		cancelButton = new JButton(messages.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);

		getContentPane().add(NoteHelper.createButtonPanel(okButton, cancelButton), BorderLayout.SOUTH);

		pack();

		setResizable(false);

		setLocation(
				owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
				owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	public final boolean isConfirmed() {
		return valid;
	}

	/**
	 * Blank fields count as 0, but a non-blank value is parsed untrimmed, so " 5" fails like any
	 * non-number. Negative values are accepted, so -3 days in add mode moves back three days.
	 */
	final void computeResult() {
		int years = 0;
		int months = 0;
		int weeks = 0;
		int days = 0;

		try {
			if (yearsField.getText().trim().length() > 0)
				years = Integer.parseInt(yearsField.getText());

			if (monthsField.getText().trim().length() > 0)
				months = Integer.parseInt(monthsField.getText());

			if (weeksField.getText().trim().length() > 0)
				weeks = Integer.parseInt(weeksField.getText());

			if (daysField.getText().trim().length() > 0)
				days = Integer.parseInt(daysField.getText());
		} catch (NumberFormatException nfe) {
			// On any bad field an error dialog is shown, and the method returns with valid false
			// before touching result.
			String message[] = {
				messages.getString2("calendar.integerOnly")
			};

			ChequeRecord.showDialog(
				owner,
				messages.getString2("calendar.dateChooser"),
				messages.getString2("calendar.dateChooser"),
				message);

			valid = false;
			return;
		}

		// Offsets are applied to today at midnight
		Calendar now = Calendar.getInstance();
		// Offsets are added in a fixed order: years, months, weeks, then days. From a 31st, one
		// month forward into a 30-day month clamps to its 30th before the days are added.
		result = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now
				.get(Calendar.DATE), 0, 0, 0);

		if (addMode) {
			result.add(GregorianCalendar.YEAR, years);
			result.add(GregorianCalendar.MONTH, months);
			// Weeks become 7 days each, so 2 weeks and 3 days add 17 days.
			result.add(GregorianCalendar.DATE, weeks * 7);
			result.add(GregorianCalendar.DATE, days);
		} else {
			result.add(GregorianCalendar.YEAR, -1 * years);
			result.add(GregorianCalendar.MONTH, -1 * months);
			result.add(GregorianCalendar.DATE, weeks * (-7));
			result.add(GregorianCalendar.DATE, -1 * days);
		}

		valid = true;
	}

	public final GregorianCalendar getResult() {
		return result;
	}

}
