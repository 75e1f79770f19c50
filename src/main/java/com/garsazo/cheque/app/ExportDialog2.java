package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 *  Export dialog
 *
 */
public final class ExportDialog2 extends JDialog {

    /**
     *  The owner of this dialog
     */
    JFrame dialog;

    /**
     *  The lang
     */
    Messages bundle;

    /**
     *  The field containing the export file path
     */
    JTextField pathField;

    /**
     *  The export format
     */
    String format;

    /**
     *  A flag to check whether this dialog was confirmed
     */
    boolean confirmed;
    
    /**
     *  Action listener for OK button
     */
    private ActionListener exportAction;
    
    /**
     *  Action listener for Cancel button
     */
    private ActionListener cancelAction;

    /**
     *  Creates a new ExportDialog2 object
     *
     * @param  owner      The owner of this dialog
     * @param  locale     The language
     * @param  extension  The export format
     */
    public ExportDialog2( JFrame owner, Messages locale, String extension) {
        // Modal: display() does not return from setVisible until the dialog is disposed, so
        // callers read isConfirmed() and getFilePath() after it returns.
        super( owner, "", true );
        
        JRootPane root = getRootPane();
        // Bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so Escape works whichever
        // child has focus.
        InputMap iMap = root.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        iMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "escape" );
        ActionMap aMap = root.getActionMap();
        aMap.put( "escape", new EscapeAction13(this) );
        
        // Gives getFilePath() a non-null field before display() runs; display() replaces it with
        // the field it lays out.
        pathField = new JTextField( 20 );
        
        this.confirmed = false;
        
        exportAction  = new ExportOkListener2(this);
        cancelAction  = new ExportFileCancelListener (this);
        
        this.dialog = owner;
        this.bundle = locale;
        this.format = extension;
    }

    /**
     *  Shows the export dialog
     */
    public void display() {
        setTitle( bundle.getText( "documentFrame.export" ) );
        JPanel content = new JPanel( new WrapLayout() );
        content.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 5 ) );
        JLabel exportLabel = new JLabel(bundle.getText("documentFrame.exportAs") + " " + this.format.toUpperCase());
        content.add(exportLabel);
        JPanel browseContent = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
        // The listeners read dialog.pathField when they fire, so they see this field, not the one
        // from the constructor.
        pathField = new JTextField( 20 );
        // Read-only: the path is only set through the Browse chooser.
        pathField.setEditable(false);
        browseContent.add( pathField );
        JButton browseButton = new JButton( IconLoader.getIcon( "images/folder24.png" ) );
        browseButton.setToolTipText( bundle.getText( "ccFrame.clickToOpen" ) );
        browseButton.setText(bundle.getText("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setMargin( new Insets( 0, 5, 0, 5 ) );
        browseButton.setBorderPainted( true );
        browseButton.addActionListener( new BrowseListener3(this) );
        browseContent.add(browseButton);
        content.add(browseContent);
        
        getContentPane().add(content, BorderLayout.CENTER);  
        
        Container button = getContentPane();
        
        JPanel buttonPanel = new JPanel(); 
        JPanel panel = new JPanel( new GridLayout( 1, 2, 5, 5 ) );
        JButton exportButton = new JButton( bundle.getText( "button.export" ) );
        exportButton.setIcon( IconLoader.getIcon( "images/ok24.png" ) );
        exportButton.addActionListener( exportAction );
        panel.add( exportButton );
        JButton cancelButton = new JButton( bundle.getText( "button.cancel" ) );
        cancelButton.setIcon( IconLoader.getIcon( "images/cancel24.png" ) );
        cancelButton.addActionListener( cancelAction );
        panel.add( cancelButton );
        buttonPanel.add( panel );
        button.add( buttonPanel, BorderLayout.SOUTH );
        
        pack();
        setResizable( true );
        setLocation( dialog.getToolkit().getScreenSize().width / 2 -
                 dialog.getWidth() / 2, dialog.getToolkit().getScreenSize().height / 2 -
                 dialog.getHeight() / 2 );
        // Centres the dialog over the owner frame.
        setLocationRelativeTo( dialog );
        setVisible( true );
    }

    /**
     *  Checks if this dialog was confirmed
     *
     * @return    The confirmed
     */
    public boolean isConfirmed() {
        // True only after OK was pressed with a non-blank path; Escape and Cancel leave it false.
        return confirmed;
    }

    /**
     *  Returns the file path
     *
     * @return    The filePath
     */
    public String getFilePath() {
        // Appends the extension unless the path already ends with ".<format>" in any case. With
        // format "PDF": "C:\out\report" gives "C:\out\report.pdf" and "report.PDF" is kept as is.
        String path = pathField.getText().trim();
        if ( !path.toLowerCase().endsWith( "." + this.format.toLowerCase() ) )
            path += "." + this.format.toLowerCase();
        return path;
    }
    
}
