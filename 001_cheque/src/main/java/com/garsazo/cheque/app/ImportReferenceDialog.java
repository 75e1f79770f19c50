/*
 * Builds a modal help dialog that explains how import files must be laid out and shows two sample
 * images. The texts come from the message keys stmt1 to stmt18 and are split into two read-only
 * text areas, one before each image. All the content sits inside one scroll pane, and a close
 * button sits below it. Pressing Esc disposes the dialog through CloseReferenceAction.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

/**
 * The dialog that will hold the references for the import and their matching,
 * with sample images of the import files.
 */
public final class ImportReferenceDialog extends JDialog {

    private Messages messages;

    public ImportReferenceDialog(JFrame owner,Messages messages) {
        // Modal, so the caller waits until the dialog closes; the title is left empty here and set
        // once the messages are stored.
        super(owner, "", true);
        JRootPane rootPane = getRootPane();
        //(Esc) key to close
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
            "escape");
        // Because the binding uses WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, Esc works whichever child
        // has the focus.
        rootPane.getActionMap().put("escape", new CloseReferenceAction(this));
        this.messages = messages;
        this.setTitle(this.messages.getText("importReferenceFrame.title"));
        JPanel contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 10, 5, 10));
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        //Stmt 1
        String strStmt="";
        // The eight texts are joined with no separator, so any line breaks must be inside the
        // message texts themselves.
        for (int i=1;i<=8;i++) {
            strStmt+=this.messages.getText("importReferenceFrame.stmt"+i);
        }
        JTextArea taStmt = new JTextArea(strStmt);
        taStmt.setBorder(new EmptyBorder(5, 10, 5, 10));
        taStmt.setEditable(false);
        // Using the dialog's background lets the read-only text area look like plain label text.
        taStmt.setBackground(this.getBackground());
        // In a Y_AXIS BoxLayout, children with different alignments are offset from each other, so
        // each child is set to LEFT_ALIGNMENT to keep one left edge.
        taStmt.setAlignmentX(LEFT_ALIGNMENT);
        contentPane.add(taStmt);
        //Image
        JLabel taImg = new JLabel(IconLoader.load("images/sample-import-cheque.jpg"));
        FastScrollPane scroller2 = new FastScrollPane(taImg);
        scroller2.setPreferredSize(new Dimension(400, 250));
        scroller2.setAlignmentX(LEFT_ALIGNMENT);
        contentPane.add(scroller2);
        //Stmt 2
        String strStmt2="";
        // The second block reads the ten keys stmt9 to stmt18.
        for (int i=9;i<=18;i++) {
            strStmt2+=this.messages.getText("importReferenceFrame.stmt"+i);
        }
        JTextArea taStmt2 = new JTextArea(strStmt2);
        taStmt2.setBorder(new EmptyBorder(5, 10, 5, 10));
        taStmt2.setEditable(false);
        taStmt2.setBackground(this.getBackground());
        taStmt2.setAlignmentX(LEFT_ALIGNMENT);
        contentPane.add(taStmt2);
        //Image 2 
        JLabel taImg2 = new JLabel(IconLoader.load("images/sample-import-cheque-pv.jpg"));
        FastScrollPane scroller3 = new FastScrollPane(taImg2);
        scroller3.setPreferredSize(new Dimension(500, 250));
        scroller3.setAlignmentX(LEFT_ALIGNMENT);
        contentPane.add(scroller3);
        contentPane.add(Box.createVerticalStrut(10));
        this.getContentPane().add(new FastScrollPane(contentPane), BorderLayout.CENTER);
        //The close button
        JButton btnClose = new JButton(messages.getText("button.close"));
        btnClose.setIcon(IconLoader.load("images/ok16.png"));
        btnClose.addActionListener(new DialogCloseListener4(this));
        this.addWindowListener(new ReferenceDialogWindowListener(this));
        JPanel south = new JPanel();
        south.add(btnClose);
        this.getContentPane().add(south, BorderLayout.SOUTH);
        this.setPreferredSize(new Dimension(800, 800));
        this.pack();
        setResizable(true);
        setLocationRelativeTo(owner);
        // With DO_NOTHING_ON_CLOSE, the title-bar close button does nothing by itself; closing is
        // left to the window listener added above.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
}
