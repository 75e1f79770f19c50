/*
 * Turns a double click into a click on the parent's edit button, so editing takes the same path as
 * the button. It does this only when the item list is non-empty and a selection is recorded in
 * context.templates.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IssueTemplateDoubleClickListener extends MouseAdapter {

	private ItemListPanelView parent;
	
	IssueTemplateDoubleClickListener( ItemListPanelView parent ){
		this.parent = parent;
	}
	
	public final void mouseClicked( MouseEvent evt ){
		
		if( this.parent.items.size() > 0 ){
			
			if( evt.getClickCount() == 2 ){
				
				if( this.parent.context.templates.length > 0 ){
					this.parent.editButton.doClick();
				}
				
			}// if
			
		}
		
	}// mouseClicked
	
}// IssueTemplateDoubleClickListener
