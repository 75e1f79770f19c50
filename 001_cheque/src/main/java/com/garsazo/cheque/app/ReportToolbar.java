/*
 * Fills the report view's toolbar with new, edit, delete, preview and print buttons, taking
 * captions from the inherited context and tooltips from the passed resources. Edit, delete,
 * preview and print send their action commands to the given handler. The new-report button has
 * neither command nor handler and reacts only through a SecondaryPopupOpener bound to the frame.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarFactory;
import com.garsazo.cheque.ui.ToolbarButton;

final class ReportToolbar extends ToolBarFactory {
	
	private MainFrame frame;
	
	@Override
	protected final void populateToolBar(Messages resources, ActionListener actionHandler) {
		new JButton();
		// Floatable lets the user drag the toolbar out of its container; alignmentX only matters
		// to layouts such as BoxLayout that read it.
		toolBar.setFloatable(true);
		toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);		
		//New Report
		ToolbarButton button = createButton(IconLoader.loadIcon("images/reportnew32.png"), context.getText("button.newReport"), null, resources.getText("tip.newReport"), null);
		button.addMouseListener(new SecondaryPopupOpener(frame));
		toolBar.add(button);
		//Edit Report
		button = createButton(IconLoader.loadIcon("images/edit32.png"), context.getText("button.edit"), "VIEW_REPORT", resources.getText("tip.editReport"), actionHandler);
		toolBar.add(button);
		//Delete Report
		button = createButton(IconLoader.loadIcon("images/delete32.png"), context.getText("button.delete"), "DELETE_REPORT", resources.getText("tip.deleteReport"), actionHandler);
		toolBar.add(button);
		//Separator.
		toolBar.addSeparator();
		//Preview Report
		button = createButton(IconLoader.loadIcon("images/preview32.png"), context.getText("tip2.preview"), "PREVIEW_REPORT", resources.getText("tip.previewInPDF"), actionHandler);
		toolBar.add(button);
		//Print Report
		button = createButton(IconLoader.loadIcon("images/chequeprint32.png"), context.getText("tip2.print"), "PRINT_REPORT", resources.getText("button.print"), actionHandler);
		toolBar.add(button);
		//Glue Panel
		toolBar.add(Box.createHorizontalGlue());
	}
	
	/**
	 * The frame is kept only for the popup opener attached to the new-report button.
	 */
	ReportToolbar(MainFrame frame) {
		super();
		this.frame = frame;
	}
}
