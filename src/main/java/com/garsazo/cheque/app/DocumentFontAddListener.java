/*
 * Shows an add-font dialog and, on confirmation, copies the chosen font file into the
 * application's font folder under its own file name. It then appends and selects the font name in
 * the combo and records it in the owner's customFonts string. If the copy throws an IOException,
 * an error box appears and neither the combo nor customFonts changes, because the copy runs first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import com.garsazo.cheque.model.AppSettings;

/*
 *  Adds a new font to the font list
 */
final class DocumentFontAddListener implements ActionListener{

    private PreferencesDialog2 owner;
    private final JComboBox fontList;
    
    DocumentFontAddListener(PreferencesDialog2 owner, JComboBox fontList){
        super();
        this.owner = owner;
        this.fontList = fontList;
        
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        AddFontDialog dialog = new AddFontDialog( owner, owner.owner, owner.bundle );
        // isConfirmed() and getFontFile() are read only after showDialog returns.
        dialog.showDialog();
        if ( dialog.isConfirmed() ) {
            try {
                File fileName = new File(dialog.getFontFile());
                // Only the source's file name is kept, so a file with the same name already in the
                // font folder is the copy's target.
                File destination = new File(AppSettings.getPath("font"), fileName.getName());
                com.garsazo.cheque.ui.ChequeBook.copyFile(fileName, destination);
                
                fontList.addItem(dialog.getFontName());
                fontList.setSelectedIndex( fontList.getItemCount() - 1 );
                
                
                // Each entry is "name%_%_%file", joined by ":_:_:". Starting from empty, adding
                // Foo from foo.ttf and then Bar from bar.ttf gives
                // "Foo%_%_%foo.ttf:_:_:Bar%_%_%bar.ttf".
                if(owner.customFonts.length() > 0)
                    owner.customFonts += ":_:_:";
                owner.customFonts += dialog.getFontName() + "%_%_%" + destination.getName();
                
            } catch (IOException e1){
                e1.printStackTrace();
                JOptionPane.showMessageDialog(fontList, e1.getMessage(), owner.bundle.getText("fontFrame.addFont"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    
        
    }
    

}
