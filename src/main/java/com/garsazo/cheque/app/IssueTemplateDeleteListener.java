/*
 * Deletes every template in the context selection after a yes answer, using one connection and
 * committing after the loop. Before each delete, existsOn checks the template's id and cleared
 * date. When that check fails, a data-locked message with a refresh button is shown and the method
 * returns. Afterwards only the entry at selectedIndex is removed from the parent's items, and the
 * list is reloaded.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.IssueTemplateDao;
import com.garsazo.cheque.model.ChequeIssue;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

final class IssueTemplateDeleteListener implements ActionListener {

	private ItemListPanelView parent;
	
	IssueTemplateDeleteListener( ItemListPanelView parent ){
		this.parent = parent;
	}
	
	public final void actionPerformed( ActionEvent evt ){
         
		// With a null or empty selection, no dialog is shown and nothing changes.
		if( this.parent.context.templates != null && this.parent.context.templates.length > 0 ){
			
			ConfirmDialog cd = new ConfirmDialog( this.parent.frame, this.parent.context.messages,
							   this.parent.context.messages.getText( "issueTemplateFrame.deleteIssueTemplateConfirmation" ),
							   this.parent.context.messages.getText( "issueTemplateFrame.confirmation" ) );
			
			int choice = cd.showAndGetChoice();
			
			if ( choice == JOptionPane.YES_OPTION ){
				
				// delete template
				
				Connection connection = null;
				
				try {
					
					connection = ConnectionManager.getConnection();
					
					for( int i = 0; i < this.parent.context.templates.length; i++ ){
						
						// The existsOn check runs against the same connection that performs the
						// deletes, so templates deleted earlier in the loop are part of what later
						// checks see.
						if( !ChequeIssue.existsOn( connection, this.parent.context.templates[i].getId(), this.parent.context.templates[i].getClearedDate() ) ){
							
							String message[] = { this.parent.context.messages.getText( "ccFrame.dataLocked" ) };
							
							MessageDialog md = new MessageDialog( this.parent.frame, this.parent.context.messages, this.parent.context.messages.getText( "issueTemplateFrame.issueTemplate" ), this.parent.context.messages.getText( "issueTemplateFrame.issueTemplate" ), message, this.parent.reloadListener, IconLoader.load( "images/info32.png" ), this.parent.context.messages.getText( "button.refresh" ) );
							
							md.setVisible( true );
							// Returning here skips the commit and the list update. The finally
							// block then rolls back any earlier deletes when auto-commit is off,
							// and closes the connection.
							return;
						}
						
						ChequeIssue template = this.parent.context.templates[i];
						IssueTemplateDao dao = new IssueTemplateDao();
						dao.deleteTemplate( connection, template );
						
					}// for
					
					// With auto-commit on, each delete has already been applied, so commit is only
					// called in manual mode.
					if( !connection.getAutoCommit() ){
						connection.commit();
					}
					
					connection.close();
					
				} catch ( SQLException sqle ){
					// Both catch blocks only print the exception, and control then goes on to the
					// list update below.
					sqle.printStackTrace();
				} catch ( InputException ie ){
					ie.printStackTrace();
				} finally {
					if( connection != null ){
						try {
							// After the normal close at the end of the try, isClosed is true, so
							// rollback runs only on the paths that left the try early.
							if( !connection.isClosed() ){
								if( !connection.getAutoCommit() ){
									connection.rollback();
								}
								connection.close();
							}
						} catch ( SQLException sqle ){
							sqle.printStackTrace();
						}
					}
				}
				
				// Only the single selectedIndex entry is removed from the view's items, even when
				// the selection held several templates.
				this.parent.items.remove( this.parent.selectedIndex );
				this.parent.reload();
				
			}// if
			
		}// if
		
	}// actionPerformed
	
}// IssueTemplateDeleteListener
