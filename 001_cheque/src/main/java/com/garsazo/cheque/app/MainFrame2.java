package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.FocusCellRenderer;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.SortableTableModel;
import com.garsazo.cheque.ui.TextUtils;

/**
 * dialog to allow user to view and select payees.
 * 
 */
public final class MainFrame2 extends JDialog {

	/** payee field to be populated. */
	JTextField payeeField;

	/** owner reference . */
	JFrame owner;

	/** owner dialog reference. */
	JDialog ownerDialog;

	/** payee list. */
	JTable table;

	/** payee table model. */
	ChequeTableModel2 tableModel;

	/** payee table selection model. */
	public ListSelectionModel selectionModel;

	/** table sorter. */
	private SortableTableModel tableSorter;

	/** payee table selection listener. */
	private TableSelectionListener selectionListener;

	/** whether dialog is used for selecting payees. */
	boolean selectMode;

	/** selected payees. */
	public Payee2[] selectedCheques;

	/** selected row in payee table. */
	public int selectedIndex;

	/** list of payees. */
	public ArrayList cheques;

	/** wraps the payee table to provide scrolling. */
	public FastScrollPane tablePane;

	/** filter search text. */
	public String searchText;

	/** filter category. */
	public long selectedCategoryId;

	/** context. */
	String context = "";

	/** payee field text. */
	private String payee = null;

	/** i18n resource manager. */
	Messages resources;

	/** ok button to confirm payee selection. */
	JButton loadButton;

	/** payee search input. */
	JTextField searchField = new JTextField(20);

	/**
	 * reference to listener for close button press.
	 */
	private ActionListener closeListener = new CloseDialogListener3(this);

	/**
	 * Attached to the load button, which exists only in select mode.
	 */
	private ActionListener loadListener = new ChooseActionListener(this);

	/**
	 * creates an instance.
	 * 
	 * @param s
	 *            owner frame
	 * @param res
	 *            i18n resource manager
	 */
	public MainFrame2(final JFrame s, final Messages res) {
		// Defaults: not in select mode, empty context, no payee to match.
		this(s, res, false, "", null);
	}

	/**
	 * creates an instance in select mode.
	 * 
	 * @param s
	 *            owner frame
	 * @param res
	 *            i18n resource manager
	 * @param m
	 *            ignored
	 * @param c
	 *            context
	 */
	public MainFrame2(JFrame s, final Messages res, final boolean m, final String c) {
		// Modal and owned by the frame; the title is set in showDialog. Here m is ignored, select
		// mode is forced on, and payee stays null.
		super(s, "", true);

		JRootPane rootPane;
		InputMap inputMap;
		ActionMap actionMap;

		rootPane = getRootPane();
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the
		// dialog whichever child has focus.
		inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseDialogAction4(this));

		table = new ViewportFitTable2(this, ListSelectionModel.SINGLE_SELECTION, 5);
		searchText = "";
		// -1 means no category filter, the same id the "all" entry gets in createSearchPanel.
		selectedCategoryId = -1;
		context = "";

		owner = s;
		resources = res;
		selectMode = true;
		context = c;
	}

	/**
	 * creates an instance.
	 * 
	 * @param s
	 *            owner frame
	 * @param res
	 *            i18n resource manager
	 * @param m
	 *            whether dialog is used for selecting payees
	 * @param c
	 *            context
	 * @param b
	 *            payee name to match
	 */
	public MainFrame2(final JFrame s, final Messages res, final boolean m, final String c, final String b) {
		// The only constructor that keeps m and sets the payee name used by the "remarks" context.
		super(s, "", true);
		searchText = "";
		selectedCategoryId = -1;
		context = "";
		owner = s;
		resources = res;
		selectMode = m;
		context = c;
		payee = b;

		JRootPane rootPane;
		InputMap inputMap;
		ActionMap actionMap;

		rootPane = getRootPane();
		inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseDialogAction22(this));

		table = new ViewportFitTable3(this, ListSelectionModel.SINGLE_SELECTION, 5);
	}

	/**
	 * creates an instance in select mode.
	 * 
	 * @param p
	 *            owner dialog
	 * @param s
	 *            owner frame
	 * @param res
	 *            i18n resource manager
	 * @param m
	 *            ignored
	 * @param c
	 *            context
	 */
	public MainFrame2(final JDialog p, final JFrame s, final Messages res, final boolean m, final String c) {
		// p is kept in ownerDialog, but the Swing owner of this dialog is still the frame s.
		super(s, "", true);

		JRootPane rootPane;
		InputMap inputMap;
		ActionMap actionMap;

		rootPane = getRootPane();
		inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseDialogAction32(this));

		table = new ViewportFitTable4(this, ListSelectionModel.SINGLE_SELECTION, 5);
		searchText = "";
		selectedCategoryId = -1;
		context = "";

		ownerDialog = p;
		owner = s;
		resources = res;
		selectMode = true;
		context = c;
	}

	/**
	 * show this dialog.
	 */
	public final void showDialog() {
		setTitle(resources.getText("customerFrame.payeeList"));

		// The "remarks" context shows instructions naming the payee and lists only matching
		// payees, with no search panel. Otherwise the search panel appears only in select mode.
		if (context.equalsIgnoreCase("remarks")) {
			// display instructions
			Container contentPane = getContentPane();
			String message = resources.getText("chequeFrame.samePayeeFound1") + payee
					+ resources.getText("chequeFrame.samePayeeFound2");
			JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			// JLabel renders HTML, so newlines become <br> to keep the message on several lines.
			JLabel textLabel = new JLabel("<html>" + TextUtils.replace(message, "\n", "<br>") + "</html>");
			// The font size is passed through TextUtils.scale.
			textLabel.setFont(new Font(null, Font.PLAIN, TextUtils.scale(12)));
			textLabel.setBackground(textPanel.getBackground());
			textPanel.add(textLabel);
			contentPane.add(textPanel, BorderLayout.NORTH);
		} else {
			if (selectMode) {
				// display search panel
				getContentPane().add(createSearchPanel(), BorderLayout.NORTH);
			}
		}

		// display payee list
		if (context.equalsIgnoreCase("remarks")) {
			// use matching payees only
			tablePane = createTablePane(payee);
		} else {
			// null loads all payees.
			tablePane = createTablePane((String) null);
		}

		getContentPane().add(tablePane, BorderLayout.CENTER);

		// display buttons
		Container contentPane = getContentPane();
		MainFrame2 dialog = this;
		JPanel buttonPanel = new JPanel();
		JPanel buttonPanel2 = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton btn;
		// display load button
		if (dialog.selectMode) {
			dialog.loadButton = new JButton(dialog.resources.getText("button.loadToDoc"));
			dialog.loadButton.setIcon(IconLoader.loadIcon("images/arrowright24.png"));
			dialog.loadButton.addActionListener(dialog.loadListener);
			buttonPanel2.add(dialog.loadButton);

		}
		btn = new JButton(dialog.resources.getText("button.close"));
		btn.setIcon(IconLoader.loadIcon("images/close24.png"));
		btn.addActionListener(dialog.closeListener);
		buttonPanel2.add(btn);

		buttonPanel.add(buttonPanel2);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// pack comes before positioning so the dialog size is known.
		pack();

		setResizable(true);

		// center in screen, then relative to owner
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit()
				.getScreenSize().height
				/ 2 - owner.getHeight() / 2);
		// This replaces the location set just before. owner must be non-null, since it is
		// dereferenced above.
		setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until it is disposed.
		setVisible(true);
	}

	/**
	 * creates the payee search panel.
	 * 
	 * @return payee search panel
	 */
	private JPanel createSearchPanel() {
		JPanel panel;
		JPanel filterPanel;
		JPanel buttonPanel;

		JComboBox categoryCombo;
		// Created first so Enter in the search field can be forwarded to it.
		JButton applyFilterButton = new JButton(resources.getText("ccFrame.search"));

		// create filter panel
		panel = new JPanel(new GridLayout(1, 2));
		panel.setBackground(TextUtils.parseColor("#DDDDDD"));

		filterPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		filterPanel.setBackground(TextUtils.parseColor("#DDDDDD"));

		// display payee icon
		filterPanel.add(new JLabel(IconLoader.loadIcon("images/payee32.png")));
		panel.add(filterPanel);

		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(TextUtils.parseColor("#DDDDDD"));

		// The field shows the current filter text.
		searchField.setText(searchText);
		searchField.addActionListener(new ProxyClickListener(this, applyFilterButton));
		buttonPanel.add(searchField);
		// build category combo box
		ArrayList categories = new ArrayList();
		Connection connection = null;
		try {
			connection = ConnectionManager.getConnection();
			Category allCategories = new Category();
			// A synthetic "all" entry with id -1 goes first in the combo, matching the no-filter
			// value of selectedCategoryId.
			allCategories.setId(-1);
			allCategories.setName(resources.getText("categoryFrame.all"));
			categories.add(allCategories);
			categories.addAll(Category.loadCategories(connection));
		} catch (SQLException ex) {
		} catch (InputException ex) {
		} finally {
			closeConnection(connection);
		}
		categoryCombo = new JComboBox(new Vector(categories));

		Category category;
		// Preselects the entry for the current filter. If none matches, the combo keeps its
		// default first entry.
		for (int i = 0; i < categories.size(); i++) {
			category = (Category) categories.get(i);
			if (selectedCategoryId == category.getId()) {
				categoryCombo.setSelectedIndex(i);
				break;
			}
		}
		buttonPanel.add(categoryCombo);
		applyFilterButton.addActionListener(new FilterApplyListener(this, categoryCombo));
		buttonPanel.add(applyFilterButton);

		// display filter clear button
		JButton clearFilterButton = new JButton(resources.getText("ccFrame.clear"));
		clearFilterButton.addActionListener(new FilterClearListener2(this));
		buttonPanel.add(clearFilterButton);

		panel.add(buttonPanel);

		return panel;
	}

	/**
	 * creates the table.
	 * 
	 * @param payeeName
	 *            payee name
	 * 
	 * @return wrapper containing the table
	 */
	public final FastScrollPane createTablePane(final String payeeName) {
		// create table
		Connection connection = null;
		try {
			connection = ConnectionManager.getConnection();
			// null loads all payees; otherwise only those matching payeeName.
			if (payeeName == null) {
				cheques = Payee2.loadAll(connection);

			} else {
				cheques = Payee2.loadMatching(connection, payeeName);
			}
		} catch (InputException ex) {
			cheques = new ArrayList();
			JOptionPane.showMessageDialog(owner, ex.getMessage());
		} catch (SQLException ex) {
			cheques = new ArrayList();
			JOptionPane.showMessageDialog(owner, ex.getMessage());
		} finally {
			closeConnection(connection);
		}

		// FILTER CHEQUES
		// by search text
		if (searchText.length() > 0) {
			// select cheques to be displayed
			ArrayList filteredChequeList = new ArrayList();
			// Case-insensitive substring match on toString. Searching "smi" keeps a payee shown as
			// "John Smith".
			for (int i = 0; i < cheques.size(); i++) {

				Payee2 cheque = (Payee2) cheques.get(i);
				if (cheque.toString().toLowerCase()
						.indexOf(searchText.toLowerCase()) >= 0) {
					filteredChequeList.add(cheque);
				}
			}
			cheques = filteredChequeList;
		}
		// by selected category id
		if (selectedCategoryId != -1) {
			ArrayList filteredChequeList = new ArrayList();
			for (int i = 0; i < cheques.size(); i++) {
				Payee2 Cheque = (Payee2) cheques.get(i);
				// Keeps only payees whose category id equals the selected one.
				if ((selectedCategoryId == -1)
						|| (selectedCategoryId == Cheque.getCategoryId())) {
					if ((selectedCategoryId == -1)
							|| (selectedCategoryId == Cheque.getCategoryId())) {
						// item belongs to selected category or all items to be
						// displayed
						filteredChequeList.add(Cheque);
					}
				}
			}
			cheques = filteredChequeList;
		}

		// The sorter wraps the model and becomes the table's model below, so view rows follow the
		// sort order.
		tableModel = new ChequeTableModel2(resources, cheques);
		tableSorter = new SortableTableModel(tableModel);

		// create table
		table = new ViewportFitTable(this, ListSelectionModel.SINGLE_SELECTION, 5);
		table.getColumnModel().addColumnModelListener(new FilterTextListener2(this, table));

		// register data tips
		DataTipManager.get().register(table);

		// handle ENTER events
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
		// Replaces JTable's default Enter binding (move to next row) with editing the selection.
		table.getActionMap().put("Enter", new EditSelectedAction(this));

		// add type-ahead listener
		table.addKeyListener(new TableTypeAheadListener(this, table));

		// configure payee table
		table.setRowHeight(22);
		table.setModel(tableSorter);
		tableSorter.setHeader(table.getTableHeader());
		// The initial sort is on column 0, the category column.
		tableSorter.setSortOrder(0, 1);

		// Multi-select is the default. In select mode it becomes single selection unless the
		// context is "group_chq".
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); // enable
		// multi
		// select

		if (selectMode) {
			if (context.equals("group_chq")) {
				table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); // enable
				// multi
				// select
			} else {
				table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // disable
				// multi
				// select
			}
			table.addMouseListener(new DoubleClickListener4(this));
		} else {
			// Outside select mode owner is cast to MainFrame, so it must be one here.
			table
					.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); // enable
			// multi
			// select
			// register owner frame mouse listener
			table.addMouseListener(new FrameMouseListener((MainFrame) owner));
		}

		table.setShowGrid(false);

		// determine color alternation
		FocusCellRenderer renderer = new FocusCellRenderer(Color.WHITE, Color.black, TextUtils
				.parseColor("#E9E9E9"), Color.black, TextUtils.parseColor("#FFFFFF"), TextUtils
				.parseColor("#112793"), null);
		renderer.setFocusEnabled(false);

		table.setDefaultRenderer(Object.class, renderer);

		// set column widths
		if (MainFrame.payeeColumnWidthsText.length() > 0) {
			// The stored widths drop their first character and are split on commas; missing
			// entries default to 10. ",120,80" gives 120 and 80, then 10 for each remaining
			// column. A non-numeric entry throws NumberFormatException.
			TableColumnModel tcm = table.getColumnModel();
			String s = MainFrame.payeeColumnWidthsText.substring(1);
			String[] widths = s.split(",");
			TableColumn column;
			for (int i = 0; i < tcm.getColumnCount(); i++) {
				column = tcm.getColumn(i);
				int w = 10;
				if (i < widths.length) {
					w = Integer.parseInt(widths[i]);
				}
				column.setPreferredWidth(w);
			}
		}

		// The listener is attached to the selection model of the table just built.
		selectionModel = table.getSelectionModel();
		selectionListener = new TableSelectionListener(this);
		selectionModel.addListSelectionListener(selectionListener);

		// This local shadows the field; showDialog assigns the returned pane to it.
		FastScrollPane tablePane = new FastScrollPane();
		tablePane.getViewport().setBackground(table.getBackground());
		tablePane.getViewport().add(table);

		return tablePane;
	}

	/**
	 * reloads the payees and updates the table model.
	 */
	public final void reloadCheques() {
		// reread cheques
		Connection connection = null;
		try {
			connection = ConnectionManager.getConnection();
			// Reloads the payees as shown and reapplies the search text and category filters.
			if (context.equalsIgnoreCase("remarks")) {
				cheques = Payee2.loadMatching(connection, payee);
			} else {
				cheques = Payee2.loadAll(connection);
			}
		} catch (InputException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		} catch (SQLException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		} finally {
			closeConnection(connection);
		}

		// FILTER CHEQUES
		// by search text
		if (searchText.length() > 0) {
			// select cheques to be displayed
			ArrayList filteredChequeList = new ArrayList();
			for (int i = 0; i < cheques.size(); i++) {
				Payee2 cheque = (Payee2) cheques.get(i);
				if (cheque.toString().toLowerCase().indexOf(searchText.toLowerCase()) >= 0) {
					filteredChequeList.add(cheque);
				}
			}
			cheques = filteredChequeList;
		}
		// by selected category id
		if (selectedCategoryId != -1) {
			ArrayList filteredChequeList = new ArrayList();
			for (int i = 0; i < cheques.size(); i++) {
				Payee2 cheque = (Payee2) cheques.get(i);
				if (selectedCategoryId == cheque.getCategoryId()) {
					filteredChequeList.add(cheque);
				}
			}
			cheques = filteredChequeList;
		}

		// Read before the model is refreshed. -1 when nothing is selected.
		int index = selectionModel.getMinSelectionIndex();

		tableModel.setRows(cheques);
		tableModel.fireTableDataChanged();

		// keep first selected row visible
		if (index >= cheques.size()) {
			// If the list shrank, the lead index is clamped to the last row: index 7 with 5 rows
			// gives 4.
			selectionModel.setLeadSelectionIndex(cheques.size() - 1);
		} else {
			selectionModel.setLeadSelectionIndex(index);
		}
	}

	/**
	 * sets the payee field to be populated.
	 * 
	 * @param f
	 *            payee field to be populated
	 */
	public final void setPayeeField(final JTextField f) {
		// The payee field is only stored here for later population.
		payeeField = f;
	}

	private static void closeConnection(final Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException ex) {
			}
		}
	}

}
