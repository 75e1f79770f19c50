/*
 * Handles the preferences save button: it writes DOC_FONT, DOC_FONT_LIST and DOC_FONT_SIZE through
 * one AppSettings object on one connection, commits, and then marks the dialog saved and closes
 * it. For fonts past the first three it also places a font file as customfont.ttf in the font
 * folder. Any failure is printed, and the dialog stays open with saved unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;

/**
 *  Action for save button
 *
 */
final class PreferencesSaveListener2 implements ActionListener {

    private PreferencesDialog2 dialog;

    PreferencesSaveListener2( PreferencesDialog2 dialog ) {
        this.dialog = dialog;
    }

    public void actionPerformed( ActionEvent e ) {
        Connection conn = null;
        try {
            conn = ConnectionManager.getConnection();
            
            AppSettings aSetting = new AppSettings();
            String DOC_FONT = "DOC_FONT";
            aSetting.setKey( DOC_FONT );
            
            // Indexes 0 to 3 store fixed names that match the ones PreferencesDialog2 looks for
            // when it loads; higher indexes store dialog.fontName.
            if ( dialog.fontIndex == 0 ) {
                aSetting.setValue( "Helvetica" );
                
            } else if ( dialog.fontIndex == 1 ) {
                aSetting.setValue( "Times" );
                
            } else if ( dialog.fontIndex == 2 ) {
                aSetting.setValue( "Courier" );
            } else if(dialog.fontIndex == 3){
                aSetting.setValue( "ChineseFont" );
            } else {
                aSetting.setValue( dialog.fontName );
            }
            aSetting.saveOrUpdate( conn );
            
            if(dialog.fontIndex > 2){
                
                if(dialog.fontIndex == 3){
                    // Index 3 takes kaiu.ttf from the resource folder as the custom font file.
                    File destination = new File(AppSettings.getPath("font"), "customfont.ttf");
                    File source = new File(AppSettings.getPath( "resource" ), "kaiu.ttf");
                    com.garsazo.cheque.ui.ChequeBook.copyFile(source, destination);
                } else {
                    String[] allFonts = dialog.customFonts.split(":_:_:");
                    // Custom entries start at combo index 4. Example: index 5 with
                    // "Arial%_%_%arial.ttf:_:_:Verdana%_%_%verdana.ttf" picks the Verdana entry,
                    // and names[1] is verdana.ttf in the font folder.
                    String selectedFont = allFonts[dialog.fontIndex - 4];

                    String [] names = selectedFont.split("%_%_%");
                    File destination = new File(AppSettings.getPath("font"), "customfont.ttf");
                    com.garsazo.cheque.ui.ChequeBook.copyFile(new File(AppSettings.getPath("font"), names[1]), destination);
                }
            }
            String DOC_FONT_LIST = "DOC_FONT_LIST";
            aSetting.setKey( DOC_FONT_LIST );
            // The custom font string is written back from the dialog's field.
            aSetting.setValue(dialog.customFonts);
            aSetting.saveOrUpdate( conn );
            
            String DOC_FONT_SIZE = "DOC_FONT_SIZE";
            aSetting.setKey( DOC_FONT_SIZE );
            if ( dialog.largerButton.isSelected() ) {
                aSetting.setValue( "LARGER" );
            } else if ( dialog.largeButton.isSelected() ) {
                aSetting.setValue( "LARGE" );
            } else if ( dialog.mediumButton.isSelected() ) {
                aSetting.setValue( "MEDIUM" );
            } else if ( dialog.smallButton.isSelected() ) {
                aSetting.setValue( "SMALL" );
            } else if ( dialog.smallerButton.isSelected() ) {
                aSetting.setValue( "SMALLER" );
            }
            aSetting.saveOrUpdate( conn );
            
            // The commit comes after all three writes, and saved and dispose only follow a
            // successful commit.
            conn.commit();
            conn.close();
            
            dialog.saved = true;
            dialog.dispose();
        }
		catch ( Exception eee ) {
			eee.printStackTrace();
		}
        finally {
            // Runs on every path, including after the close above; closing a JDBC connection that
            // is already closed has no effect.
            if ( conn != null ) {
                try {
                    conn.close();
                } catch ( Exception ce ) {
                    ce.printStackTrace();
                }
            }
        }
    }

}
