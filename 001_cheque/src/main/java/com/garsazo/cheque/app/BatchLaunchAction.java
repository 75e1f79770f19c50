/*
 * Launches a document for every record selected in the cheque list, pairing each id in
 * owner.recordIds with the name at the same index in owner.recordNames.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Listens for when the user wants to launch a batch of cheques.
 * 
 *
 */
final class BatchLaunchAction extends AbstractAction {
	
	private ChequeListPanel owner;
	
	BatchLaunchAction(final ChequeListPanel owner) {
		this.owner = owner;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent e) {
    	// recordIds is null whenever the selection is empty.
    	if(owner.recordIds != null && owner.recordIds.length > 0) {
    		for(int i = 0; i < owner.recordIds.length; i++) {
    			new DocumentLauncher(owner.owner, owner.messages, owner.recordIds[i],
    					owner.recordNames[i]);
    		}
    	}
    }
}
