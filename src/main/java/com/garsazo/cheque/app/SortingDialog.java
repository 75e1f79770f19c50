package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.DateRangeOption;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

/**
 * Provides the gui interface for sorting and filtering order of the entries in
 * the cheque list.
 */
public final class SortingDialog extends JDialog {

	/** The parent frame. */
	private JFrame parentFrame;

	/** Translates text to the user's selected language. */
	private Messages bundle;

	/** A flag to indicate if the save button was pressed. */
	boolean saved;

	/** Listens to the save button action. */
	private ActionListener saveListener;

	/** Listens to the cancel button action. */
	private ActionListener cancelListener;

	/** The selected sorting column. */
	String defaultSorting;

	/** The selected sorting order (ASCENDING or DESCENDING). */
	String defaultSortingOrder;

	/** The selected default filter. */
	String defaultFilter;

	/** The selected default time filter. */
	int defaultTimeFilter;

	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 *            - The parent frame.
	 * @param bundle
	 *            - Translates text to the user's selected language.
	 */
	public SortingDialog(JFrame parentFrame, Messages bundle) {
		// Modal, so setVisible in buildDialog blocks the caller until the dialog is disposed. The
		// title is set later, in buildDialog.
		super(parentFrame, "", true); //$NON-NLS-1$

		// close dialog if Escape key is pressed
		JRootPane rootPane = getRootPane();
		// Binding on the root pane with this condition lets Escape work whichever child component
		// has focus.
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape"); //$NON-NLS-1$
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape", new SortingEscapeAction(this)); //$NON-NLS-1$

		saved = false;
		// Work on copies of the current MainFrame settings. MainFrame is only updated by
		// SortingSaveListener after a successful commit. These values must be non-null, because
		// buildDialog calls equalsIgnoreCase on them.
		defaultSorting = MainFrame.sortColumn;
		defaultSortingOrder = MainFrame.sortDir;
		defaultFilter = MainFrame.defaultChequeFilter;
		defaultTimeFilter = MainFrame.lastAllRange;
		saveListener = new SortingSaveListener(this);
		cancelListener = new SortingCancelListener(this);
		this.parentFrame = parentFrame;
		this.bundle = bundle;
	}

	/**
	 * Constructs the gui interface of the dialog.
	 */
	public final void buildDialog() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		setTitle(bundle.getText("sortingFrame.sortFilter")); //$NON-NLS-1$

		JPanel panel = new JPanel(new WrapLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		panel.add(new JLabel(bundle.getText("sortingFrame.defaultSorting") + " : ")); //$NON-NLS-1$ //$NON-NLS-2$
		JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		// sorting field selection
		Vector<String> comboChoices = new Vector<String>();
		// The order of these entries must match the index-to-key mapping in SortingFieldListener
		// and the preselection below. Index 4 shows the notes label but stores "PARTICULARS".
		comboChoices.add(bundle.getText("chequeFrame.number")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.payee")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.amount")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.date")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.notes")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.auditCode")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.status")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("paymentVoucherFrame.paymentVoucherNumber")); //$NON-NLS-1$

		JComboBox combo = new JComboBox(comboChoices);

		// An unmatched key leaves the first entry shown and defaultSorting unchanged.
		if (defaultSorting.equalsIgnoreCase("NUMBER")) //$NON-NLS-1$
			combo.setSelectedIndex(0);
		else if (defaultSorting.equalsIgnoreCase("PAYEE")) //$NON-NLS-1$
			combo.setSelectedIndex(1);
		else if (defaultSorting.equalsIgnoreCase("AMOUNT")) //$NON-NLS-1$
			combo.setSelectedIndex(2);
		else if (defaultSorting.equalsIgnoreCase("DATE")) //$NON-NLS-1$
			combo.setSelectedIndex(3);
		else if (defaultSorting.equalsIgnoreCase("PARTICULARS")) //$NON-NLS-1$
			combo.setSelectedIndex(4);
		else if (defaultSorting.equalsIgnoreCase("AUDIT_CODE")) //$NON-NLS-1$
			combo.setSelectedIndex(5);
		else if (defaultSorting.equalsIgnoreCase("STATUS")) //$NON-NLS-1$
			combo.setSelectedIndex(6);
		else if (defaultSorting.equalsIgnoreCase("PAV_NUMBER")) //$NON-NLS-1$
			combo.setSelectedIndex(7);

		// The listener is added after preselection, so setting the initial index does not fire it.
		combo.addItemListener(new SortingFieldListener(this, combo));
		subPanel.add(combo);

		// ascending or descending
		comboChoices = new Vector<String>();
		// Index 0 is ascending and index 1 is descending, matching SortingOrderListener.
		comboChoices.add(bundle.getText("sortingFrame.ascending")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("sortingFrame.descending")); //$NON-NLS-1$
		JComboBox comboAscDescChoice = new JComboBox(comboChoices);

		if (defaultSortingOrder.equalsIgnoreCase("ASCENDING")) //$NON-NLS-1$
			comboAscDescChoice.setSelectedIndex(0);
		else if (defaultSortingOrder.equalsIgnoreCase("DESCENDING")) //$NON-NLS-1$
			comboAscDescChoice.setSelectedIndex(1);

		comboAscDescChoice.addItemListener(new SortingOrderListener(this, comboAscDescChoice));
		subPanel.add(comboAscDescChoice);

		panel.add(subPanel);

		// filter
		panel.add(new JLabel(bundle.getText("sortingFrame.defaultFilter") + " : ")); //$NON-NLS-1$ //$NON-NLS-2$
		comboChoices = new Vector<String>();
		// The order must match the index-to-key mapping in SortingFilterListener.
		comboChoices.add(bundle.getText("ccFrame.allCheque")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("ccFrame.printedCheque")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("ccFrame.notPrintedCheque")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.outstanding")); //$NON-NLS-1$
		comboChoices.add(bundle.getText("chequeFrame.clear")); //$NON-NLS-1$

		combo = new JComboBox(comboChoices);
		// Added before preselection, so a matching setSelectedIndex fires the listener and
		// rewrites defaultFilter as the upper-case key.
		combo.addItemListener(new SortingFilterListener(this, combo));

		if (defaultFilter.equalsIgnoreCase("ALL")) //$NON-NLS-1$
			combo.setSelectedIndex(0);
		else if (defaultFilter.equalsIgnoreCase("PRINTED")) //$NON-NLS-1$
			combo.setSelectedIndex(1);
		else if (defaultFilter.equalsIgnoreCase("NOT_PRINTED")) //$NON-NLS-1$
			combo.setSelectedIndex(2);
		else if (defaultFilter.equalsIgnoreCase("OUTSTANDING")) //$NON-NLS-1$
			combo.setSelectedIndex(3);
		else if (defaultFilter.equalsIgnoreCase("CLEAR")) //$NON-NLS-1$
			combo.setSelectedIndex(4);

		subPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		subPanel.add(combo);

		// time filter
		Vector timeChoices = DateRangeOption.createRangeOptions(bundle);
		combo = new JComboBox(timeChoices);
		combo.addItemListener(new SortingTimeListener(this, combo));

		for (int i = 0; i < timeChoices.size(); i++) {
			DateRangeOption ro = (DateRangeOption) timeChoices.get(i);

			if (ro.getDays() == defaultTimeFilter)
				combo.setSelectedIndex(i);
		}

		subPanel.add(combo);

		panel.add(subPanel);

		mainPanel.add(panel);

		// add main panel to scroll panel
		FastScrollPane sp = new FastScrollPane(mainPanel);
		// Wrapped for scrolling so the content stays reachable when the size is clamped below the
		// packed size.
		this.getContentPane().add(sp, BorderLayout.CENTER);

		// add save & cancel button
		JButton btn;
		JPanel dialogPanel = new JPanel();
		JPanel p = new JPanel(new GridLayout(1, 2, 5, 5));
		btn = new JButton(bundle.getText("button.save")); //$NON-NLS-1$
		btn.setIcon(IconLoader.getIcon("images/ok24.png")); //$NON-NLS-1$
		btn.addActionListener(saveListener);
		p.add(btn);

		btn = new JButton(bundle.getText("button.cancel")); //$NON-NLS-1$
		btn.setIcon(IconLoader.getIcon("images/cancel24.png")); //$NON-NLS-1$
		btn.addActionListener(cancelListener);
		p.add(btn);

		dialogPanel.add(p);

		this.getContentPane().add(dialogPanel, BorderLayout.SOUTH);

		// Pack first so the clamp below starts from the preferred size.
		pack();

		// correct size if the screen's size is smaller than the dialog
		int w = this.getWidth();
		int h = this.getHeight();

		// Keep a margin of 20 px in width and 30 px in height. For example, on a 1024 px wide
		// screen, a packed width of 1100 becomes 1004.
		if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
			w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;

		if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
			h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;

		setBounds(0, 0, w, h);

		setResizable(true);

		this.setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2),
				(parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));
		// Centres the dialog over the parent frame.
		this.setLocationRelativeTo(parentFrame);
		// Blocks until the dialog is disposed. Afterwards, saved and the default fields hold the
		// outcome.
		setVisible(true);
	}
}
