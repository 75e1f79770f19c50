/*
 * Keeps the zoom dialog's selectedLanguage field in step with its language combo box. It turns the
 * chosen position into the two-letter code that the dialog's saveSettings later compares and
 * stores.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class LanguageItemListener implements ItemListener {
    private ZoomSettingsDialog owner;
    private final JComboBox languageBox;

    LanguageItemListener(ZoomSettingsDialog owner, JComboBox languageBox) {
        this.owner = owner;
        this.languageBox = languageBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        this.owner.selectedLanguage = (String)this.languageBox.getSelectedItem();
        // Positions follow the order in which buildUi adds the labels: 0→EN, 1→FR, 2→ZH, 3→GB. The
        // default branch covers -1, when nothing is selected.
        switch (this.languageBox.getSelectedIndex()) {
            case 0: {
                this.owner.selectedLanguage = "EN";
                break;
            }
            case 1: {
                this.owner.selectedLanguage = "FR";
                break;
            }
            case 2: {
                this.owner.selectedLanguage = "ZH";
                break;
            }
            case 3: {
                this.owner.selectedLanguage = "GB";
                break;
            }
            default: {
                this.owner.selectedLanguage = "EN";
            }
        }
    }
}
