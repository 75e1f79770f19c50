/*
 * Modal dialog for the document font and font size preferences, which are read from AppSettings
 * rows. The constructor binds Escape and builds the save and cancel listeners. layoutDialog then
 * builds the font panel, which loads DOC_FONT, DOC_FONT_LIST and DOC_FONT_SIZE to set the first
 * combo and radio selection, and it blocks in setVisible until a listener disposes the dialog. The
 * package-visible fields (fontName, customFonts, fontIndex, the radio buttons and saved) are the
 * state shared with those listeners, which write the choices back and set saved.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 *  Dialog containing preferences for the document
 *
 */
public final class PreferencesDialog2 extends JDialog {

    /**
     *  The owner of this dialog
     */
    JFrame owner;

    /**
     *  Used to access text in the resource bundle
     */
    Messages bundle;

    /**
     *  Did we save?
     */
    boolean saved;
    
    /**
     *  Action listener for save button
     */
    private ActionListener saveAction;
    
    /**
     *  Action listener for cancel button
     */
    private ActionListener cancelAction;
    
    
    /**
     * Placeholders that createFontPanel replaces; the save listener reads the replacements, so it
     * sees the buttons that are on screen.
     */
    JRadioButton largerButton = new JRadioButton();
    JRadioButton largeButton = new JRadioButton();
    JRadioButton mediumButton = new JRadioButton();
    JRadioButton smallButton = new JRadioButton();
    JRadioButton smallerButton = new JRadioButton();
    
    /**
     * fontName holds the stored DOC_FONT value, and customFonts holds the raw DOC_FONT_LIST
     * string, with entries split by ":_:_:" and each entry written as name%_%_%file. The save
     * listener reads fontIndex: 0 to 3 are the built-in fonts, and 4 and up index the custom
     * entries.
     */
    String fontName = "Helvetica";
    String customFonts = "";
    int fontIndex = 0;
    
    

    /**
     *  Creates a new PreferencesDialog
     *
     * @param  owner   The owner of this dialog
     * @param  bundle  The resource bundle used for lang
     */
    public PreferencesDialog2( JFrame owner, Messages bundle ) {
        super( owner, "", true );
        
        JRootPane root = getRootPane();
        InputMap iMap = root.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape reach the escape action whichever child
        // control has focus.
        iMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "escape" );
        ActionMap aMap = root.getActionMap();
        aMap.put( "escape", new DocumentFontEscapeAction(this) );
        
        this.saved = false;
        
        // These are created here because layoutDialog attaches them to the buttons, so
        // layoutDialog must run after the constructor.
        saveAction = new PreferencesSaveListener2(this);
        cancelAction = new PreferencesCancelListener2(this);
        
        this.owner = owner;
        this.bundle = bundle;
    }

    /**
     *  Lays out and shows the dialog
     */
    public void layoutDialog() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS ));
        String title = "textMesg.font";
        mainPanel.add( SequenceGenerator.createMessagePanel( "textMesg.font", null ) );
        setTitle( bundle.getText( "preferencesFrame.preferences" ) );
        mainPanel.add( createFontPanel() );
        
        JPanel main = new JPanel(new BorderLayout());
        main.add(mainPanel, BorderLayout.NORTH);
        getContentPane().add(main, BorderLayout.CENTER);

        Container button = getContentPane();
        
        JPanel buttonPanel = new JPanel(); 
        JPanel panel = new JPanel( new GridLayout( 1, 2, 5, 5 ) );
        JButton saveButton = new JButton( bundle.getText( "button.save" ) );
        saveButton.setIcon( com.garsazo.cheque.ui.IconLoader.getIcon( "images/ok24.png" ) );
        saveButton.addActionListener( saveAction );
        panel.add( saveButton );
        JButton cancelButton = new JButton( bundle.getText( "button.cancel" ) );
        cancelButton.setIcon( com.garsazo.cheque.ui.IconLoader.getIcon( "images/cancel24.png" ) );
        cancelButton.addActionListener( cancelAction );
        panel.add( cancelButton );
        buttonPanel.add( panel );
        button.add( buttonPanel, BorderLayout.SOUTH );
        
        pack();
        setResizable( true );
        setLocation( (owner.getToolkit().getScreenSize().width / 2 -
                 owner.getWidth() / 2), (owner.getToolkit().getScreenSize().height / 2 -
                 owner.getHeight() / 2) );
        // setLocationRelativeTo runs last, so the dialog ends up centred over the owner frame.
        setLocationRelativeTo( owner );
        // The dialog is modal, so this call blocks until a listener disposes it; the caller can
        // then read saved.
        setVisible( true );
    }
    

    /**
     *  Creates the fontPanel
     *
     * @return    The fontPanel value
     */
    private JPanel createFontPanel() {
        final JPanel panel = new JPanel();
        // This local copy shadows the field and holds the same value.
        Messages bundle = this.bundle;
        panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        panel.setLayout( new WrapLayout() );
        panel.add( new JLabel( bundle.getText( "preferencesFrame.documentFontType" ) + " : " ) );
        JPanel fontPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
        
        Vector<String> fontVector = new Vector<String>();
        fontVector.add( bundle.getText( "menu.helvetica" ) );
        fontVector.add( bundle.getText( "menu.times" ) );
        fontVector.add( bundle.getText( "menu.courier" ) );
        fontVector.add( bundle.getText( "menu.chineseFont" ) );
        
        // Reset on each call, so a failed load below leaves Helvetica and an empty custom list.
        fontName = "Helvetica";
        customFonts = "";
        try {
            Connection conn = ConnectionManager.getConnection();
            
            AppSettings aSetting = new AppSettings();
            String DOC_FONT = "DOC_FONT";
            try {
            aSetting.setKey( DOC_FONT );
            // The same AppSettings object is reused for both keys; an empty loaded value keeps the
            // default.
            aSetting.load( conn );
            if(aSetting.getValue().length() != 0)
                fontName = aSetting.getValue();
            
            String DOC_FONT_LIST = "DOC_FONT_LIST";
            aSetting.setKey( DOC_FONT_LIST );
            aSetting.load( conn );
            if(aSetting.getValue().length() != 0)
                customFonts = aSetting.getValue();
            
            } finally {
                // Closing in finally releases the connection even when a load throws; input and
                // SQL errors are then ignored and the defaults stand.
                conn.close();
            }
        } catch (InputException ex) {
        } catch (SQLException ex) {}
        
        String[] allFonts = new String[0];
        // Skips the split for a blank list, since splitting an empty string yields one empty entry
        // that would show as a blank item.
        if(customFonts.trim().length() > 0)
            allFonts = customFonts.split(":_:_:");
        
        for(int i = 0; i < allFonts.length; i++){
            // Only the display name before "%_%_%" goes into the combo. Example:
            // "Arial%_%_%arial.ttf:_:_:Verdana%_%_%verdana.ttf" adds Arial and Verdana at indexes
            // 4 and 5.
            fontVector.add(allFonts[i].split("%_%_%")[0]);
        }
        final JComboBox fontList = new JComboBox( fontVector );
        // Built-in fonts are stored under fixed names but shown with translated labels, so they
        // are selected by position. A custom name is matched by item text, and a name not in the
        // list leaves the first item selected.
        if(fontName.equals("Helvetica"))
            fontList.setSelectedIndex(0);
        else if(fontName.equals("Times"))
            fontList.setSelectedIndex(1);
        else if(fontName.equals("Courier"))
            fontList.setSelectedIndex(2);
        else if(fontName.equals("ChineseFont"))
            fontList.setSelectedIndex(3);
        else {
            fontList.setSelectedItem(fontName);
        }
        fontList.addItemListener( new DocumentFontSelectListener(this, fontList) );
        fontPanel.add( fontList );
        
        JButton addFontButton = new JButton(bundle.getText( "fontFrame.addFont" ));
        addFontButton.addActionListener( new DocumentFontAddListener(this, fontList));
        fontPanel.add(addFontButton);
        
        panel.add( fontPanel );
        panel.add( new JLabel( bundle.getText( "preferencesFrame.documentFontSize" ) + " : " ) );
        JPanel sizePanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
        
        largerButton = new JRadioButton( bundle.getText( "menu.larger" ) );
        largeButton = new JRadioButton( bundle.getText( "menu.large" ) );
        mediumButton = new JRadioButton( bundle.getText( "menu.medium" ) );
        smallButton = new JRadioButton( bundle.getText( "menu.small" ) );
        smallerButton = new JRadioButton( bundle.getText( "menu.smaller" ) );
        
        // MEDIUM is the default when no size is stored or loading fails.
        String DOC_FONT_Size = "MEDIUM";
        try {
            Connection conn = ConnectionManager.getConnection();
            
            AppSettings aSetting = new AppSettings();
            String DOC_FONT_SIZE = "DOC_FONT_SIZE";
            try {
            aSetting.setKey( DOC_FONT_SIZE );
            aSetting.load( conn );
            if(aSetting.getValue().length() != 0)
                DOC_FONT_Size = aSetting.getValue();
            
            } finally {
                conn.close();
            }
        } catch (InputException ex) {
        } catch (SQLException ex) {}
        
        // A stored value outside the five known names leaves every size button unselected.
        if ( DOC_FONT_Size.equals( "LARGER" ) )
            largerButton.setSelected( true );
        else if ( DOC_FONT_Size.equals( "LARGE" ) )
            largeButton.setSelected( true );
        else if ( DOC_FONT_Size.equals( "MEDIUM" ) )
            mediumButton.setSelected( true );
        else if ( DOC_FONT_Size.equals( "SMALL" ) )
            smallButton.setSelected( true );
        else if ( DOC_FONT_Size.equals( "SMALLER" ) )
            smallerButton.setSelected( true );
        
        // The group makes the five size buttons mutually exclusive, which the save listener's
        // if-else chain relies on.
        ButtonGroup bGroup = new ButtonGroup();
        bGroup.add( largerButton );
        bGroup.add( largeButton );
        bGroup.add( mediumButton );
        bGroup.add( smallButton );
        bGroup.add( smallerButton );
        
        sizePanel.add( largerButton );
        sizePanel.add( largeButton );
        sizePanel.add( mediumButton );
        sizePanel.add( smallButton );
        sizePanel.add( smallerButton );
        
        panel.add( sizePanel );
        
        return panel;
    }

}
