package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequePrinter;
import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Applies the template chosen in the account dialog's combo box and redraws the sample preview.
 */
final class CheckbookSelectionListener implements ItemListener 
{
    private AccountDialog owner;
    private final JComboBox comboBox;
    
    CheckbookSelectionListener(AccountDialog dialog, JComboBox bookList) 
    {
        owner = dialog;
        comboBox = bookList;
    }
    
    /**
     * Triggered when the user selects a new checkbook (cheque book) from the dropdown list.
     * Updates the active template, assigns it to the account, refreshes checkbox states,
     * saves the template and renders a sample cheque preview.
     *
     * @param event selection state change event
     */
    @Override
    public final void itemStateChanged(ItemEvent event) 
    {
        try 
        {
            // Only react to selection, not deselection
            if (event.getStateChange() != ItemEvent.SELECTED) 
            {
                return;
            }
        
            // The selected item is cast to ChequeTemplate. A cast failure ends in the outer catch,
            // which only prints it.
            var template = (ChequeTemplate) comboBox.getSelectedItem();        
            
            owner.template = template;
            // The template id is set on the in-memory account only; the account is not saved here.
            owner.account.setTemplateId(template.getId());
            owner.updateCheckBoxes();
            try (Connection c = DatabaseManager.getConnection())
            {
                owner.template.load(c);
            }
            catch(SQLException | AppException ae)
            {
                // Saving the template is best effort
            }            
            
            // Sample cheque with every restriction flag set, a fixed amount and today's date. It
            // is used only for the preview and never saved.
            var ch = new Cheque();
            ch.setActId(owner.account.getId());
            ch.setPayee("Testing Sample Company");
            ch.setIssue("Issue Location");
            ch.setBearer(false);
            ch.setCrossed(true);
            ch.setNotTransferable(true);
            ch.setNonNegotiable(true);
            ch.setFirstPayeeOnly(true);
            ch.setPayableOnDateOnly(true);
            ch.setAmount(12345.67);
            ch.setChequeDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
            var printer = new ChequePrinter(ch, owner.template, true);
            printer.render();
            
            owner.previewLabel.setIcon(new ImageIcon(printer.getImage()));

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
}
