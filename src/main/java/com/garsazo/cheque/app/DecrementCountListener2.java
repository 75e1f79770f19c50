/*
 * Lowers by one the Left coordinate of the item chosen in a TemplateDialog each time its action
 * fires. The dialog's componentType string, compared without regard to case, selects which Left
 * value of the shared template is changed. "component" selects the template's active component
 * rather than a named field. The new value is then written into the dialog's leftField so the text
 * box agrees with the template, and the preview is redrawn. IncrementCountListener makes the
 * opposite change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecrementCountListener2 implements ActionListener
{
	/**
	 * Dialog whose componentType, template, leftField and preview this listener reads and updates.
	 */
	private TemplateDialog owner;

	DecrementCountListener2(TemplateDialog owner)
	{
		this.owner = owner;
	}

	/**
	 * Each branch reads the current value, subtracts one and stores it before echoing it; for
	 * example a date Left of 12 becomes 11 and leftField shows "11".
	 */
	public final void actionPerformed(ActionEvent e) 
	{
		// Because of equalsIgnoreCase, "Crossed" also lands here; a componentType that matches no
		// branch changes nothing but still reaches refreshPreview.
		if (owner.componentType.equalsIgnoreCase("crossed"))
	    {
	    		owner.template.setCrossedLeft(owner.template.getCrossedLeft()-1);
	    		// Appending "" turns the int into the text shown, so the box and the template hold
	    		// the same number.
	    		owner.leftField.setText(owner.template.getCrossedLeft()+"");
	    }			    
	    else if (owner.componentType.equalsIgnoreCase("not_transferable"))
	    {
	    		owner.template.setNotTransferableLeft(owner.template.getNotTransferableLeft()-1);
	    		owner.leftField.setText(owner.template.getNotTransferableLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("non_negotiable"))
	    {
	    		owner.template.setNonNegotiableLeft(owner.template.getNonNegotiableLeft()-1);
	    		owner.leftField.setText(owner.template.getNonNegotiableLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("first_payee_only"))
	    {
	    		owner.template.setFirstPayeeOnlyLeft(owner.template.getFirstPayeeOnlyLeft()-1);
	    		owner.leftField.setText(owner.template.getFirstPayeeOnlyLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("payable_on_date_only"))
	    {
	    		owner.template.setPayableOnDateOnlyLeft(owner.template.getPayableOnDateOnlyLeft()-1);
	    		owner.leftField.setText(owner.template.getPayableOnDateOnlyLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("date"))
	    {
	    		owner.template.setDateLeft(owner.template.getDateLeft()-1);
	    		owner.leftField.setText(owner.template.getDateLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("issue"))
	    {
	    		owner.template.setIssueLeft(owner.template.getIssueLeft()-1);
	    		owner.leftField.setText(owner.template.getIssueLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("pv"))
	    {
    			    				owner.template.setPvLeft(owner.template.getPvLeft()-1); 
    			    				owner.leftField.setText(owner.template.getPvLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("payee"))
	    {
    			    				owner.template.setPayeeLeft(owner.template.getPayeeLeft()-1); 
    			    				owner.leftField.setText(owner.template.getPayeeLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("payee2"))
	    {
    			    				owner.template.setPayee2Left(owner.template.getPayee2Left()-1); 
    			    				owner.leftField.setText(owner.template.getPayee2Left()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("bearer"))
	    {
    			    				owner.template.setBearerLeft(owner.template.getBearerLeft()-1); 
    			    				owner.leftField.setText(owner.template.getBearerLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("text1"))
	    {
    			    				owner.template.setText1Left(owner.template.getText1Left()-1); 
    			    				owner.leftField.setText(owner.template.getText1Left()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("text2"))
	    {
    			    				owner.template.setText2Left(owner.template.getText2Left()-1); 
    			    				owner.leftField.setText(owner.template.getText2Left()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("text3"))
	    {
    			    				owner.template.setText3Left(owner.template.getText3Left()-1); 
    			    				owner.leftField.setText(owner.template.getText3Left()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("amount"))
	    {
    			    				owner.template.setAmountLeft(owner.template.getAmountLeft()-1); 
    			    				owner.leftField.setText(owner.template.getAmountLeft()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("component"))
	    {
			// getActiveComponent is asked anew on each call, so the change goes to whichever
			// component is active when the action fires.
			owner.template.getActiveComponent().setLeft(owner.template.getActiveComponent().getLeft()-1); 
			owner.leftField.setText(owner.template.getActiveComponent().getLeft()+"");
	    }			
		// Runs after any branch or none, so every action redraws the preview.
		owner.refreshPreview();    	
	  }
}
