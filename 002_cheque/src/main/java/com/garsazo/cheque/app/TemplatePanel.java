/*
 * Builds the template management panel: a vertical button row above a scrolling list of templates.
 * Every listener is given this panel and reads or replaces its package-visible fields. The
 * constructor stores the starting template collection, and createListView copies it into the list
 * model and attaches the selection and mouse listeners. createButtonPanel attaches one action
 * listener per button. After a listener changes stored templates it calls reload, which fetches
 * the templates again through Template.findAll and rebuilds the model.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.Template;

/**
 * Allows user to manage template list.
 * 
 */
final class TemplatePanel extends JPanel {
	/**
	 * selectedIndex starts at -1, meaning no selection has been recorded yet. listData is replaced
	 * again when createListView runs.
	 */
	public TemplatePanel(final AppWindow owner, final JFrame frame, final ArrayList templates) {
		this.owner = owner;
		selectedIndex = -1;
		listData = new Vector();
		this.frame = frame;
		this.templates = templates;

		// create edit button here because it is referenced from list view
		editButton = new JButton(ImageLoader.loadIcon("images/edit24.png"));
	}

	/**
	 * Returns the localized message panel stacked above a right-aligned row of six icon buttons.
	 * Each button gets a localized tooltip, zero margins and a listener that holds this panel. The
	 * edit button is the instance created in the constructor.
	 */
	public final JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		// create message
		panel.add(PdfUtils.buildMessagePanel("textMesg.template", (String[]) null));

		// create buttons
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// create add button
		JButton addButton = new JButton(ImageLoader.loadIcon("images/new24.png"));
		addButton.setToolTipText(owner.messages.getMessage("tip.addTemplate"));
		addButton.setSize(20, 20);
		addButton.setMargin(new Insets(0,0,0,0));
		addButton.addActionListener(new AddTemplateListener2(this));
		buttonPanel.add(addButton);

		// create edit button
		editButton.setToolTipText(owner.messages.getMessage("tip.editTemplate"));
		editButton.setSize(20, 20);
		editButton.setMargin(new Insets(0,0,0,0));
		editButton.addActionListener(new EditTemplateListener2(this));
		buttonPanel.add(editButton);

		// create delete button
		JButton deleteButton = new JButton(ImageLoader.loadIcon("images/delete24.png"));
		deleteButton.setToolTipText(owner.messages.getMessage("tip.removeTemplate"));
		deleteButton.setSize(20, 20);
		deleteButton.setMargin(new Insets(0,0,0,0));
		deleteButton.addActionListener(new DeleteTemplateListener2(this));
		buttonPanel.add(deleteButton);

		// create duplicate button
		JButton dupButton = new JButton(ImageLoader.loadIcon("images/copy24.png"));
		dupButton.setToolTipText(owner.messages.getMessage("tip.copyTemplate"));
		dupButton.setSize(20, 20);
		dupButton.setMargin(new Insets(0,0,0,0));
		dupButton.addActionListener(new CopyTemplateListener(this));
		buttonPanel.add(dupButton);

		// create import button
		JButton importButton = new JButton(ImageLoader.loadIcon("images/templateImport24.png"));
		importButton.setToolTipText(owner.messages.getMessage("tip.importTemplate"));
		importButton.setSize(20, 20);
		importButton.setMargin(new Insets(0,0,0,0));
		importButton.addActionListener(new ImportTemplateListener(this));
		buttonPanel.add(importButton);

		// create export button
		JButton exportButton = new JButton(ImageLoader.loadIcon("images/templateExport24.png"));
		exportButton.setToolTipText(owner.messages.getMessage("tip.exportTemplate"));
		exportButton.setSize(20, 20);
		exportButton.setMargin(new Insets(0,0,0,0));
		exportButton.addActionListener(new ExportTemplateListener(this));
		buttonPanel.add(exportButton);

		// create update button
		JButton updateButton = new JButton(ImageLoader.loadIcon("images/update24.png"));
		updateButton.setToolTipText(owner.messages.getMessage("tip.updateTemplate"));
		updateButton.setSize(20, 20);
		updateButton.setMargin(new Insets(0,0,0,0));
		updateButton.addActionListener(new UpdateTemplateListener(this));
		buttonPanel.add(updateButton);

		panel.add(buttonPanel);

		return panel;
	}

	/**
	 * Refills the list model from the collection given to the constructor and returns the list
	 * inside a scroll pane. Each call adds another selection listener and another mouse listener
	 * to the same list.
	 */
	public final FastScrollPane createListView() {
		listData = new Vector();
		Iterator iter = templates.iterator();
		while (iter.hasNext())
			listData.add(iter.next());

		// in case the template list contain no template
		if (templates.size() == 0)
			listData.add(new Template());

		// enable tooltips for JList
		DataTipManager.get().register(templateList);

		// initialise list of displayed templates 
		templateList.setListData(listData);
		// A fixed cell width stops the list from measuring every entry to size itself, and 300
		// fits inside the 350-pixel-wide scroll pane below.
		templateList.setFixedCellWidth(300);
		templateList.addListSelectionListener(new TemplateSelectionListener2(this));
		templateList.addMouseListener(new TemplateListMouseListener(this));

		// create scroll panel
		FastScrollPane scrollPanel = new FastScrollPane(templateList);
		scrollPanel.setPreferredSize(new Dimension(350,400));
		return scrollPanel;
	}

	/**
	 * Clears the shared model first, then fetches the template collection through a new connection
	 * and refills the model. If the fetch throws ChequeException, the previous collection is kept
	 * and shown again. The connection is closed whenever it was opened, and a failing close is
	 * ignored.
	 */
	public final void reload() {
		// reinitialise list
		listData.clear();
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			templates = Template.findAll(conn);
		} catch (ChequeException e) {
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}

		// As in createListView, a blank Template takes the place of an empty collection, so with
		// zero stored templates the model holds exactly one entry.
		Iterator iter = templates.iterator();
		while (iter.hasNext())
			listData.add(iter.next());

		// in case the template list contain no template
		if (templates.size() == 0)
			listData.add(new Template());

		// setListData replaces the model as a whole; revalidate and repaint then lay out and
		// redraw the new entries.
		templateList.setListData(listData);

		revalidate();
		repaint();
	}

	JFrame frame;
	/**
	 * Shared by the selection, mouse and action listeners, which all act on this one component.
	 */
	final JList templateList = new JList();
	JButton editButton;

	ArrayList templates;
	Template[] selectedTemplates;
	/**
	 * Lowest selected index from the last selection event. The edit and export listeners set the
	 * list back to it before they act.
	 */
	int selectedIndex;
	AppWindow owner;

	private Vector listData;
}
