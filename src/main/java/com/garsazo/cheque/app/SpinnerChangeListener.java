/*
 * On every change, copies the spinner's current value into the owning dialog's account as its
 * leading-zero setting. The spinner must hold Integer values for the cast to succeed.
 */
package com.garsazo.cheque.app;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerChangeListener implements ChangeListener 
{
   private AccountDialog owner;

   SpinnerChangeListener(AccountDialog owner) 
   {
      this.owner = owner;
   }

   public final void stateChanged(ChangeEvent event) 
   {
      JSpinner spinner = (JSpinner)event.getSource();

      owner.account.setLeadingZero(((Integer)spinner.getValue()).intValue()); 
   }
}
