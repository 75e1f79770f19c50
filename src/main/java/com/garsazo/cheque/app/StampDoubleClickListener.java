package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** 
 * A double click with a stamp selected triggers the StampPanel's edit button.
 */
final class StampDoubleClickListener extends MouseAdapter {

	private StampPanel owner;
    StampDoubleClickListener(StampPanel owner)
    {
        this.owner = owner;
    }
    /**
     * A double click reuses the edit button's action, so both paths behave the same; single clicks
     * do nothing.
     */
    public final void mouseClicked(MouseEvent e)
    {
        if(e.getClickCount()==2 && owner.selectedStamps!=null && owner.selectedStamps[0].toString().length()>0)
            owner.editButton.doClick();
    }
}
