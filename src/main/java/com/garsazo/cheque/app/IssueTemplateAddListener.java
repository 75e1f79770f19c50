/*
 * Adds a new issue by opening an item editor on a fresh ChequeIssue. Only a confirmed editor
 * causes the editor's template to be appended to the parent's items and the list to be reloaded.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.ChequeIssue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IssueTemplateAddListener implements ActionListener {

	private ItemListPanelView parent;
	
	IssueTemplateAddListener( ItemListPanelView parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
		 
		ChequeIssue issue = new ChequeIssue();
		ItemEditor itemEditor = new ItemEditor( this.parent.context, this.parent.frame, this.parent.context.messages, issue );
		itemEditor.buildUi();
		
		// A cancelled editor leaves the items and the list unchanged.
		if( itemEditor.isConfirmed() ){
			this.parent.items.add( itemEditor.getTemplate() );
			this.parent.reload();
		}
		
	}// actionPerformed
	
}// IssueTemplateAddListener
