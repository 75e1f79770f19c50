/*
 * Opens the item editor on a clone of the first selected issue and reloads the parent list when
 * the editor is confirmed. With no selection, or a null first entry, it returns at once.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.ChequeIssue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IssueTemplateEditListener implements ActionListener {

	private ItemListPanelView parent;
	
	IssueTemplateEditListener( ItemListPanelView parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
		
		if( this.parent.context.templates != null ){
			
			if( this.parent.context.templates.length == 0 || this.parent.context.templates[ 0 ] == null ){
				return;
			}  
			
			// Restoring the stored selectedIndex fires the selection listener, which rebuilds
			// context.templates.
			this.parent.list.setSelectedIndex( this.parent.selectedIndex );
			// Only templates[0] is edited, even when several issues are selected.
			ChequeIssue issue = (ChequeIssue) this.parent.context.templates[ 0 ].clone();
			ItemEditor editor = new ItemEditor( this.parent.context, this.parent.frame, this.parent.context.messages, issue );
			editor.buildUi();
			
			if( editor.isConfirmed() ){
				this.parent.reload();
			}
			
		}
		
	}// actionPerformed
	
}// IssueTemplateEditListener
