/*
 * Turns the localized date-format label picked in a combo box into a format code on the dialog's
 * shared template, then redraws the dialog's preview. On each selection it compares the chosen
 * text with the dialog's message strings in turn and stores the code of the first match.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class DateFormatListener implements ItemListener {
    
    /**
     * The dialog supplies both the message lookup used to recognise labels and the template that
     * receives the chosen code.
     */
    private TemplateDialog frame = null;
    private final JComboBox formatBox;
    
    DateFormatListener(TemplateDialog f, JComboBox b) {
        this.frame = f;
        this.formatBox = b;
    }
    
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // A combo box reports a DESELECTED event for the old item and a SELECTED event for the new
        // one, so filtering here handles each change only once.
        if(e.getStateChange() == ItemEvent.SELECTED){
            final String item = (String) formatBox.getSelectedItem();
            // Each label maps to a code of the same shape; for example, the text for
            // "dateFrame.dmy1" sets "DMY1".
            if(item.equals(frame.messages.getMessage("dateFrame.ymd"))) {
                frame.template.setDateFormat("YMD");
            } else if(item.equals(frame.messages.getMessage("dateFrame.mdy"))) {
                frame.template.setDateFormat("MDY");
            } else if(item.equals(frame.messages.getMessage("dateFrame.dmy"))) {
                frame.template.setDateFormat("DMY");
            } else if(item.equals(frame.messages.getMessage("dateFrame.ymd1"))) {
                frame.template.setDateFormat("YMD1");
            } else if(item.equals(frame.messages.getMessage("dateFrame.mdy1"))) {
                frame.template.setDateFormat("MDY1");
            } else if(item.equals(frame.messages.getMessage("dateFrame.dmy1"))) {
                frame.template.setDateFormat("DMY1");
            } else if(item.equals(frame.messages.getMessage("dateFrame.ymd2"))) {
                frame.template.setDateFormat("YMD2");
            } else if(item.equals(frame.messages.getMessage("dateFrame.mdy2"))) {
                frame.template.setDateFormat("MDY2");
            } else if(item.equals(frame.messages.getMessage("dateFrame.dmy2"))) {
                frame.template.setDateFormat("DMY2");
            } else if(item.equals(frame.messages.getMessage("dateFrame.ymd3"))) {
                frame.template.setDateFormat("YMD3");
            } else if(item.equals(frame.messages.getMessage("dateFrame.mdy3"))) {
                frame.template.setDateFormat("MDY3");
            } else if(item.equals(frame.messages.getMessage("dateFrame.dmy3"))){
                frame.template.setDateFormat("DMY3");
            } else if(item.equals(frame.messages.getMessage("dateFrame.roc"))) {
                frame.template.setDateFormat("ROC");
            }
            // This runs even when no label matched, in which case the template keeps its earlier
            // format.
            frame.refreshPreview();
        }
    }
}
