/*
 * Copies the selected ChequeIssue values of the item list view into context.templates and records
 * the list's selected index. The view's delete, edit and double-click listeners read these values.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.ChequeIssue;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class IssueTemplateSelectionListener implements ListSelectionListener {

	private ItemListPanelView parent;
	
	IssueTemplateSelectionListener( ItemListPanelView parent ){
		this.parent = parent;
	}
	
	public final void valueChanged( ListSelectionEvent evt ){
		
		// An empty item list keeps whatever selection was recorded before.
		if( this.parent.items.size() > 0 ){
			
			final Object[] values = this.parent.list.getSelectedValuesList().toArray();
			this.parent.context.templates = new ChequeIssue[ values.length ];
			
			for( int i = 0; i < values.length; i++ ){
				this.parent.context.templates[i] = (ChequeIssue) values[i];
			}
			
			// With several rows selected, this is the smallest index; with none, it is -1.
			this.parent.selectedIndex = this.parent.list.getSelectedIndex();
			
		}
		
	}// valueChanged()
	
}// IssueTemplateSelectionListener
