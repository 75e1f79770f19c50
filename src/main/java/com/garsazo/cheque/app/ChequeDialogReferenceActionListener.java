/*
 * Moves keyboard focus to the dialog's notesField whenever the component it listens to fires an
 * action. Neither the cheque nor the preview changes here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeDialogReferenceActionListener implements ActionListener 
{
        private ChequeDialog owner;
        
        ChequeDialogReferenceActionListener(ChequeDialog dialog) 
        {
            owner = dialog;
        }
        
        @Override
        public final void actionPerformed(ActionEvent event) 
        {
            owner.notesField.requestFocus();
        }
    }
