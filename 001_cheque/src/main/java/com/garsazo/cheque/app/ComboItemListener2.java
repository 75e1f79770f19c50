/*
 * Copies the code of the User chosen in the combo box into the range type of the shared report
 * filter whenever the combo's item state changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.model.User;

final class ComboItemListener2 implements ItemListener {
    private ReportFrameInitializer2 owner;

    private final JComboBox combo;

    ComboItemListener2(ReportFrameInitializer2 owner, JComboBox combo) {
        this.owner = owner;
        this.combo = combo;
    }

    /**
     * The selected item is cast to User, so every item in the combo must be a User.
     */
    public final void itemStateChanged(ItemEvent event) {
        User unitUser = (User) combo.getSelectedItem();
        owner.frame.filter.setRangeType(unitUser.getCode());
    }
}
