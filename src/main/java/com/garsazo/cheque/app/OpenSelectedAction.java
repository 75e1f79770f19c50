/*
 * Bound to Enter in the report list table, this action opens a report viewer for each file the
 * dialog holds as selected.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenSelectedAction extends AbstractAction
{
	private ReportListDialog owner;

	OpenSelectedAction(ReportListDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
        // A null or empty selection opens nothing.
        if(owner.selectedFiles == null || owner.selectedFiles.length<=0) {
            return;
        }
        for(int i=0;i<owner.selectedFiles.length;i++) {
            new ReportViewer(owner.frame, owner.translator, owner.selectedFiles[i], ChequeUtils.getFileExtension(owner.selectedFiles[i]));
        }
    }
}
