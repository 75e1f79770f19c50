/*
 * Raises by one the Bottom coordinate of the item chosen in a TemplateDialog each time its action
 * fires. owner.componentType, matched case-insensitively, decides which Bottom value of the shared
 * template changes, with "component" meaning the template's active component instead of a named
 * field. The new value is echoed into bottomField so that field and template agree, and the
 * preview is then redrawn. Only Bottom values and bottomField are touched here; leftField stays as
 * it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncrementCountAltListener implements ActionListener
{
	/**
	 * Dialog supplying componentType, template, bottomField and refreshPreview.
	 */
	private TemplateDialog owner;

	IncrementCountAltListener(TemplateDialog owner)
	{
		this.owner = owner;
	}

	/**
	 * Every branch follows read, add one, store, then show; for instance a payee Bottom of 40
	 * becomes 41 and bottomField shows "41".
	 */
	public final void actionPerformed(ActionEvent e) 
	{
		// equalsIgnoreCase lets "CROSSED" match too; an unknown componentType falls through every
		// test, leaves the template alone and only refreshes the preview.
		if (owner.componentType.equalsIgnoreCase("crossed"))
	    {
	    		owner.template.setCrossedBottom(owner.template.getCrossedBottom()+1);
	    		// The int is turned into text by appending "", keeping the visible field in step
	    		// with the stored value.
	    		owner.bottomField.setText(owner.template.getCrossedBottom()+"");
	    }			    
	    else if (owner.componentType.equalsIgnoreCase("not_transferable"))
	    {
	    		owner.template.setNotTransferableBottom(owner.template.getNotTransferableBottom()+1);
	    		owner.bottomField.setText(owner.template.getNotTransferableBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("non_negotiable"))
	    {
	    		owner.template.setNonNegotiableBottom(owner.template.getNonNegotiableBottom()+1);
	    		owner.bottomField.setText(owner.template.getNonNegotiableBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("first_payee_only"))
	    {
	    		owner.template.setFirstPayeeOnlyBottom(owner.template.getFirstPayeeOnlyBottom()+1);
	    		owner.bottomField.setText(owner.template.getFirstPayeeOnlyBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("payable_on_date_only"))
	    {
	    		owner.template.setPayableOnDateOnlyBottom(owner.template.getPayableOnDateOnlyBottom()+1);
	    		owner.bottomField.setText(owner.template.getPayableOnDateOnlyBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("date"))
	    {
	    		owner.template.setDateBottom(owner.template.getDateBottom()+1);
	    		owner.bottomField.setText(owner.template.getDateBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("issue"))
	    {
	    		owner.template.setIssueBottom(owner.template.getIssueBottom()+1);
	    		owner.bottomField.setText(owner.template.getIssueBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("pv"))
	    {
    						owner.template.setPvBottom(owner.template.getPvBottom()+1); 
    						owner.bottomField.setText(owner.template.getPvBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("payee"))
	    {
    						owner.template.setPayeeBottom(owner.template.getPayeeBottom()+1); 
    						owner.bottomField.setText(owner.template.getPayeeBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("payee2"))
	    {
    						owner.template.setPayee2Bottom(owner.template.getPayee2Bottom()+1); 
    						owner.bottomField.setText(owner.template.getPayee2Bottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("bearer"))
	    {  		    			    				owner.template.setBearerBottom(owner.template.getBearerBottom()+1); 
    						owner.bottomField.setText(owner.template.getBearerBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("text1"))
	    {
 							owner.template.setText1Bottom(owner.template.getText1Bottom()+1); 
			    			owner.bottomField.setText(owner.template.getText1Bottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("text2"))
	    {
							owner.template.setText2Bottom(owner.template.getText2Bottom()+1); 
						owner.bottomField.setText(owner.template.getText2Bottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("text3"))
	    {
							owner.template.setText3Bottom(owner.template.getText3Bottom()+1); 
							owner.bottomField.setText(owner.template.getText3Bottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("amount"))
	    {
    			    				owner.template.setAmountBottom(owner.template.getAmountBottom()+1); 
    			    				owner.bottomField.setText(owner.template.getAmountBottom()+"");
	    }
	    else if (owner.componentType.equalsIgnoreCase("component"))
	    {
	    	// getActiveComponent is looked up for both the read and the write, so the component
	    	// active at the time of the action is the one changed.
	    	owner.template.getActiveComponent().setBottom(owner.template.getActiveComponent().getBottom()+1); 
	    	owner.bottomField.setText(owner.template.getActiveComponent().getBottom()+"");
	    }
						// Placed after the whole chain so the preview is redrawn whatever branch,
						// if any, ran.
						owner.refreshPreview();
	    	
	  }
}
