/*
 * Builds the toolbar and the scrolling list used to browse issue templates. The template objects
 * are kept in templates, and the rows actually shown are kept in listItems. createButtonPanel()
 * wires the add, edit and delete buttons to listeners that receive this panel.
 * createTemplateList() fills the JList, leaving out expired templates when the owning dialog is in
 * load mode. reloadTemplates() fetches every template from the database again and refreshes the
 * same JList in place.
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.IssueTemplate;

	/**
	 * Handles the panel containing the list of issue
	 * templates
	 */
	final class IssueTemplatePanel extends JPanel {

		// instance fields
		JFrame frame;
		/**
		 * Starts at -1, the JList convention for no selection.
		 */
		int selectedIndex;
		/**
		 * Replaced entirely by createTemplateList() in load mode and by reloadTemplates();
		 * TemplateMouseListener reads its size before acting on a double click.
		 */
		ArrayList templates;
		IssueTemplateDialog context;
		JButton editButton;
		/**
		 * Rows given to the JList; when there are no templates it holds a single empty string.
		 */
		private Vector listItems;
		/**
		 * Final, so the listeners and reloadTemplates() always act on the same JList that
		 * createTemplateList() registered.
		 */
		final JList templateList;
		
		
		IssueTemplatePanel(
				IssueTemplateDialog context, JFrame frame,
				ArrayList templates) {
			super();
			this.templateList = new JList();
			this.context = context;
			this.selectedIndex = -1;
			this.templates = new ArrayList();
			this.listItems = new Vector();
			this.frame = frame;
			this.templates = templates;
			this.editButton = new JButton(
					ImageLoader.loadIcon(
							"images/edit24.png"));
		}

		
		final JPanel createButtonPanel() {
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(
					buttonPanel, BoxLayout.PAGE_AXIS));
			JPanel messagePanel = SequenceGenerator.buildMessagePanel(
					"textMesg.issueTemplate", null);
			buttonPanel.add(messagePanel);
			JPanel toolPanel = new JPanel(
					new FlowLayout(FlowLayout.TRAILING));

			//add issue template 
			JButton addButton = new JButton(
					ImageLoader.loadIcon(
							"images/new24.png"));
			addButton.setToolTipText(
					this.context.translator.getMessage(
							"tip.addIssueTemplate"));
			addButton.setSize(30, 30);
			addButton.setMargin(new Insets(3, 3, 3, 3));
			addButton.addActionListener(
					new AddTemplateListener(this));
			toolPanel.add(addButton);

			//edit button 
			this.editButton.setToolTipText(
					this.context.translator.getMessage(
							"tip.editIssueTemplate"));
			this.editButton.setSize(30, 30);
			this.editButton.setMargin(new Insets(3, 3, 3, 3));
			this.editButton.addActionListener(
					new IssueTemplatePanelEditListener(this));
			toolPanel.add(this.editButton);
			
			//delete issue template button 
			JButton removeButton = new JButton(
					ImageLoader.loadIcon(
							"images/delete24.png"));
			removeButton.setToolTipText(
					this.context.translator.getMessage(
							"tip.removeIssueTemplate"));
			removeButton.setSize(30, 30);
			removeButton.setMargin(new Insets(3, 3, 3, 3));
			removeButton.addActionListener(
					new IssueTemplatePanelDeleteListener(this));
			toolPanel.add(removeButton);
						
			buttonPanel.add(toolPanel);
			return buttonPanel;
		}


		/**
		 * In load mode only unexpired templates are listed, and templates is replaced by that
		 * filtered copy so that row positions match template positions. For example, with
		 * templates A (expired), B and C, the list shows B and C and templates becomes [B, C].
		 */
		final FastScrollPane createTemplateList() {
			this.listItems = new Vector();
			for (IssueTemplate template : (ArrayList<IssueTemplate>) this.templates) {
				if (this.context.loadMode) {
					if (! template.isExpired()) {
						this.listItems.add(template);
					}
				} else {
					this.listItems.add(template);
				}
			}
			if (this.context.loadMode) {
				this.templates = new ArrayList(this.listItems);
			}
			// The blank row gives the list one entry while templates stays empty, so size checks
			// on templates still report no templates.
			if (this.templates.size() == 0) {
				this.listItems.add("");
			}
			//create and set up list
			DataTipManager.get().register(this.templateList);
			this.templateList.setListData(this.listItems);
			this.templateList.setFixedCellWidth(300);
			// In load mode only one template can be selected at a time.
			if (this.context.loadMode) {
				this.templateList.setSelectionMode(
						ListSelectionModel.SINGLE_SELECTION);
			}
			this.templateList.addListSelectionListener(
					new IssueTemplatePanelSelectionListener(this));
			this.templateList.addMouseListener(
					new TemplateMouseListener(this));
			FastScrollPane listScroller = new FastScrollPane(this.templateList);
			listScroller.setPreferredSize(new Dimension(350, 400));
			return listScroller;
		}


		/**
		 * Fetches every template, expired ones included, and refills listItems. If findAll throws
		 * ChequeException, the previous contents of templates are listed again.
		 */
		final void reloadTemplates() {
			this.listItems.clear();
			Connection conn = null;
			try {
				conn = ConnectionFactory.getConnection();
				this.templates = IssueTemplate.findAll(conn);
			} catch (ChequeException e) { 
			} finally {
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
					}
				}
			}
			Iterator iterator = this.templates.iterator();
			while (iterator.hasNext()) {
				this.listItems.add(
						iterator.next());
			}
			if (this.templates.size() == 0) {
				this.listItems.add("");
			}
			this.templateList.setListData(this.listItems);
			// setListData has replaced the list model, so revalidate and repaint refresh the panel
			// around it.
			this.revalidate();
			this.repaint();
		}
		
	}
