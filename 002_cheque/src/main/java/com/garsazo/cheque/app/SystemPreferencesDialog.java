/*
 * Modal dialog for the default sort field and order, the status and date-range filters,
 * auto-complete and the date format. The constructor copies the current values from MainFrame's
 * static fields into package fields. showDialog builds the widgets and hands each listener this
 * dialog and its widget. savePreferences, reached through PreferencesSaveListener2, reads those
 * fields and the date-order radio buttons. It stores each setting as a key and value through
 * AppPaths on one connection, assigns it back to MainFrame, and commits. Escape disposes the
 * dialog through PreferencesCloseAction without saving.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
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

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.DateRangeOption;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

public final class SystemPreferencesDialog extends JDialog {
	
	private JFrame owner;
	private Messages config;
	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * These are working copies of MainFrame's defaults; MainFrame is updated only inside
	 * savePreferences.
	 */
	String sortField;
	String sortOrder;
	String filterType;
	int timeFilter;
	/**
	 * Initialised while the dialog is constructed, so it reflects MainFrame.autoComplete at that
	 * moment, not when showDialog runs.
	 */
	boolean autoComplete = MainFrame.autoComplete;
	
	/**
	 * These placeholders are replaced by labelled buttons in showDialog. savePreferences reads
	 * their selection directly, because no listener tracks the date order.
	 */
	private JRadioButton ymdButton = new JRadioButton();
    private JRadioButton mdyButton = new JRadioButton();
    private JRadioButton dmyButton = new JRadioButton();
    
    /**
     * Overwritten in showDialog by characters 1 to 3 of the current date pattern.
     */
    String dateSeparator = "/";

    public SystemPreferencesDialog(JFrame owner, Messages config)
    {
        // The third argument makes the dialog modal, so it blocks input to the owner frame while
        // it is shown.
        super(owner, "", true);
        JRootPane rootPane = getRootPane();
        // Escape is caught wherever focus sits inside the dialog and mapped to an action that
        // disposes it unsaved.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
        		put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new PreferencesCloseAction(this));
        sortField = MainFrame.defaultSorting;
        sortOrder = MainFrame.defaultSortingOrder;
        filterType = MainFrame.statusFilter;
        timeFilter = MainFrame.dateRangeIndex;
        saveListener = new PreferencesSaveListener2(this);
        cancelListener = new PreferencesCancelListener2(this);
        this.owner = owner;
        this.config = config;
    }
    
    /**
     * Builds the whole layout on each call and then blocks inside setVisible until the modal
     * dialog is disposed.
     */
    public final void showDialog()
    {
    	JPanel prefPanel = new JPanel();
    	prefPanel.setLayout(new BoxLayout(prefPanel, BoxLayout.PAGE_AXIS));
    	setTitle(config.getString("ccFrame.systemPreferences"));
    	
		JPanel panel = new JPanel(new WrapLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JLabel label = new JLabel(config.getString("sortingFrame.defaultSorting")+" : ");
		panel.add(label);
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		Vector items = new Vector();
		items.add(config.getString("chequeFrame.number"));
		items.add(config.getString("chequeFrame.payee"));
		items.add(config.getString("chequeFrame.amount"));
		items.add(config.getString("chequeFrame.date"));
		items.add(config.getString("chequeFrame.notes"));
		items.add(config.getString("chequeFrame.auditCode"));
		items.add(config.getString("chequeFrame.status"));
		items.add(config.getString("paymentVoucherFrame.paymentVoucherNumber"));
		JComboBox jcb = new JComboBox(items);
		jcb.addItemListener(new SortFieldListener(this, jcb));
		// Maps the stored sort key to the position of its label in the items above, so the two
		// orders must match. An unknown key leaves the first item selected. The listener is
		// already attached, so selecting a non-zero index also notifies SortFieldListener.
		if(sortField.equalsIgnoreCase("NUMBER"))
			jcb.setSelectedIndex(0);
		else if(sortField.equalsIgnoreCase("PAYEE"))
			jcb.setSelectedIndex(1);
		else if(sortField.equalsIgnoreCase("AMOUNT"))
			jcb.setSelectedIndex(2);
		else if(sortField.equalsIgnoreCase("DATE"))
			jcb.setSelectedIndex(3);
		else if(sortField.equalsIgnoreCase("NOTES"))
			jcb.setSelectedIndex(4);
		else if(sortField.equalsIgnoreCase("AUDIT_CODE"))
			jcb.setSelectedIndex(5);
		else if(sortField.equalsIgnoreCase("STATUS"))
			jcb.setSelectedIndex(6);
		else if(sortField.equalsIgnoreCase("PAYMENT_VOUCHER_NUMBER"))
			jcb.setSelectedIndex(7);
		p2.add(jcb);
		
		items = new Vector();
		items.add(config.getString("sortingFrame.ascending"));
		items.add(config.getString("sortingFrame.descending"));
		jcb = new JComboBox(items);
		jcb.addItemListener(new SortOrderListener(this, jcb));
		// An unrecognised order keeps the first item, ascending, shown.
		if(sortOrder.equalsIgnoreCase("ASCENDING"))
			jcb.setSelectedIndex(0);
		else if(sortOrder.equalsIgnoreCase("DESCENDING"))
			jcb.setSelectedIndex(1);
		p2.add(jcb);
		panel.add(p2);
		
		label = new JLabel(config.getString("sortingFrame.defaultFilter")+" : ");
		panel.add(label);
		
		items = new Vector();
		items.add(config.getString("ccFrame.allCheque"));
		items.add(config.getString("ccFrame.printedCheque"));
		items.add(config.getString("ccFrame.notPrintedCheque"));
		items.add(config.getString("chequeFrame.outstanding"));
		items.add(config.getString("chequeFrame.clear"));
		jcb = new JComboBox(items);
		jcb.addItemListener(new FilterListener(this, jcb));
		// The indices follow the five filter labels added above; an unrecognised value shows the
		// first item.
		if(filterType.equalsIgnoreCase("ALL"))
			jcb.setSelectedIndex(0);
		else if(filterType.equalsIgnoreCase("PRINTED"))
			jcb.setSelectedIndex(1);
		else if(filterType.equalsIgnoreCase("NOT_PRINTED"))
			jcb.setSelectedIndex(2);
		else if(filterType.equalsIgnoreCase("OUTSTANDING"))
			jcb.setSelectedIndex(3);
		else if(filterType.equalsIgnoreCase("CLEAR"))
			jcb.setSelectedIndex(4);
		p2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		p2.add(jcb);
		
		items = DateRangeOption.buildOptions(config);
		jcb = new JComboBox(items);
		jcb.addItemListener(new TimeFilterListener(this, jcb));
		// timeFilter is compared with getDays, so it holds the option's day count, not a list
		// position. There is no break, so the last match wins; with no match the first option
		// stays selected.
		for(int i=0; i<items.size(); i++) {
			DateRangeOption option = (DateRangeOption)items.get(i);
			if(option.getDays()==timeFilter)
				jcb.setSelectedIndex(i);
		}
		p2.add(jcb);
		panel.add(p2);
		
		label = new JLabel(config.getString("sortingFrame.autoComplete")+" : ");
		panel.add(label);
		
		JCheckBox autoCompleteBox = new JCheckBox(config.getString("optionFrame.autoComplete"));
		autoCompleteBox.addActionListener(new AutoCompleteListener(this, autoCompleteBox));
		if(autoComplete)
			autoCompleteBox.setSelected(true);
		panel.add(autoCompleteBox);
		
		JPanel newP1 = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
		JLabel dateFormatLabel = new JLabel(config.getString("preferencesFrame.dateFormat")+" : ");
		newP1.add(dateFormatLabel);
		// A small "[?]" label whose TooltipHandler shows the date format tips.
		JLabel topicLink = new JLabel("[?]");
		topicLink.addMouseListener(new TooltipHandler(topicLink, config.getString("preferencesFrame.dateFormatTips")));
		newP1.add(topicLink);
		panel.add(newP1);
		
		JPanel dateOrderPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		ymdButton = new JRadioButton(config.getString("preferencesFrame.ymd"));
		mdyButton = new JRadioButton(config.getString("preferencesFrame.mdy"));
		dmyButton = new JRadioButton(config.getString("preferencesFrame.dmy"));
		// Assumes a one-character first field followed by a three-character separator. For example
		// "Y / M / D" gives " / ", which matches an entry in the separator list below. A pattern
		// shorter than four characters throws here.
		dateSeparator = MainFrame.dateFormatPattern.substring(1,4);
		// Reduces the pattern to its field order, such as "Y#M#D", so the separator does not
		// affect the comparison.
		String order = StringUtils.replaceSeparator(MainFrame.dateFormatPattern, dateSeparator, "#");
		if(order.equals("Y#M#D"))
			ymdButton.setSelected(true);
		else if(order.equals("M#D#Y"))
			mdyButton.setSelected(true);
		else if(order.equals("D#M#Y"))
			dmyButton.setSelected(true);
		// The group keeps the three orders mutually exclusive. A pattern matching none of them
		// leaves all three unselected, and savePreferences then finds no order.
		ButtonGroup group = new ButtonGroup();
		group.add(ymdButton);
		group.add(mdyButton);
		group.add(dmyButton);
		dateOrderPanel.add(ymdButton);
		dateOrderPanel.add(mdyButton);
		dateOrderPanel.add(dmyButton);
		panel.add(dateOrderPanel);
		
		panel.add(new JLabel(config.getString("preferencesFrame.dateSeparator")+" : "));
		items = new Vector();
		items.add(" - ");
		items.add(" / ");
		items.add(" . ");
		JComboBox separator = new JComboBox(items);
		// Only an exact match with one of the three items changes the selection. The listener is
		// added afterwards, so this initial choice does not notify it.
		separator.setSelectedItem(dateSeparator);
		separator.addItemListener(new DateSeparatorListener(this, separator));
		JPanel separatorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		separatorPanel.add(separator);
		panel.add(separatorPanel);
		
		prefPanel.add(panel);
		// The form sits in a scroll pane so it stays usable when the screen is smaller than the
		// packed size.
		getContentPane().add(new FastScrollPane(prefPanel), BorderLayout.CENTER);

		JPanel panel3 = new JPanel();
		JPanel p = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton save = new JButton(config.getString("button.save"));
		save.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		save.addActionListener(saveListener);
		p.add(save);
		JButton cancel = new JButton(config.getString("button.cancel"));
		cancel.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancel.addActionListener(cancelListener);
		p.add(cancel);
		panel3.add(p);
    	getContentPane().add(panel3, BorderLayout.SOUTH);
		
		pack();
		// Adds 20 px of width, then caps the size at the screen minus 20 px wide and 30 px high.
		// For example, a 900 px packed width on an 800 px screen becomes 780.
		int width = getWidth()+20;
		int height = getHeight();
		if(width>(int)Toolkit.getDefaultToolkit().getScreenSize().width-20)
			width = (int)Toolkit.getDefaultToolkit().getScreenSize().width-20;
		if(height>(int)Toolkit.getDefaultToolkit().getScreenSize().height-30)
			height = (int)Toolkit.getDefaultToolkit().getScreenSize().height-30;
		setBounds(0,0,(int)width,(int)height);
		setResizable(true);
		setLocation(
		    owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2,
		    owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2
		);
		
		// Places the dialog relative to the owner frame; this is the position it opens at.
		setLocationRelativeTo(owner);
		setVisible(true);
	}
    
    /**
     * One AppPaths object is reused, with setKey, setValue and save for each setting, all on a
     * single connection committed at the end. Each MainFrame field is assigned right after its own
     * save and before that commit.
     */
    final void savePreferences()
    {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getConnection();
            AppPaths paths = new AppPaths();
            paths.setKey("DEFAULT_SORTING");
            paths.setValue(sortField);
            paths.save(connection);
            MainFrame.defaultSorting = sortField;
            paths.setKey("DEFAULT_SORTING_ORDER");
            paths.setValue(sortOrder);
            paths.save(connection);
            MainFrame.defaultSortingOrder = sortOrder;
            paths.setKey("DEFAULT_FILTER");
            paths.setValue(filterType);
            paths.save(connection);
            MainFrame.statusFilter = filterType;
            paths.setKey("DEFAULT_TIME_FILTER");
            // The day count is stored as decimal text, for example 30 becomes "30".
            paths.setValue(timeFilter+"");
            paths.save(connection);
            MainFrame.dateRangeIndex = timeFilter;
            paths.setKey("AUTO_COMPLETE");
            if(autoComplete) {
            	paths.setValue("TRUE");
            	MainFrame.autoComplete = true;
            }
            else {
            	paths.setValue("FALSE");
            	MainFrame.autoComplete = false;
            }
            paths.save(connection);
            paths.setKey("SYS_DATE_FORMAT");
            String newFormat = "";
            if(ymdButton.isSelected())
            	newFormat = "Y#M#D";
            else if(mdyButton.isSelected())
            	newFormat = "M#D#Y";
            else if(dmyButton.isSelected())
            	newFormat = "D#M#Y";
            // The '#' placeholders are swapped for the chosen separator, the reverse of the step
            // in showDialog that reads the pattern.
            paths.setValue(StringUtils.replaceSeparator(newFormat, "#", dateSeparator));
            paths.save(connection);
            // MainFrame takes its pattern from AppPaths.compile, not from the string built above.
            MainFrame.dateFormatPattern = paths.compile();
            connection.commit();
            connection.close();
            // The dialog closes only after a successful commit; on failure it stays open so the
            // user can retry or leave.
            dispose();
        }
        catch (Exception e) {
        	e.printStackTrace();
        	// Rollback and close each have their own try, so a failing rollback still lets the
        	// connection close.
        	if(connection != null) {
        		try { connection.rollback(); } catch (Exception ex) { ex.printStackTrace(); }
        		try { connection.close(); } catch (Exception ex) { ex.printStackTrace(); }
        	}
        }
    }
}
