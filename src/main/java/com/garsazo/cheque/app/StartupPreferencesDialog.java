/*
 * Modal dialog that picks the startup mode: WorkspaceConfig.currentMarker,
 * WorkspaceConfig.listMarker, or the key of one listed workspace. The working value lives in
 * startupSetting, which the constructor seeds from MainLauncher.workspace. The three radio
 * listeners and StartupWorkspaceListener rewrite it. savePreferences writes it back to
 * MainLauncher.workspace and saves that configuration.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.report.WorkspaceConfig;
import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

public final class StartupPreferencesDialog extends JDialog {
	
	private JFrame owner;
	/**
	 * Holds currentMarker, listMarker, a workspace key, or an empty string after the select option
	 * is clicked and before a workspace is chosen.
	 */
	String startupSetting = "";
	private Messages config;
	private ActionListener saveListener, cancelListener;
	/**
	 * Package-visible so the radio listeners can enable or disable it and StartupWorkspaceListener
	 * can read its selection.
	 */
	JComboBox workspaceCombo;

    public StartupPreferencesDialog(JFrame owner, Messages config)
    {
        super(owner, "", true);
        JRootPane rootPane = getRootPane();
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
        		put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new StartupCloseAction(this));
        saveListener = new StartupPreferencesSaveListener(this);
        cancelListener = new StartupPreferencesCancelListener(this);
        this.owner = owner;
        this.config = config;
        startupSetting = MainLauncher.workspace.getStartWorkspace();
    }
    
    public final void showDialog()
    {
    	Vector items = new Vector();
    	// The combo holds the Workspace objects themselves, so StartupWorkspaceListener can read
    	// the key from the selected item.
    	for(Workspace workspace: (ArrayList<Workspace>) MainLauncher.workspace.getWorkspaces())
    		items.add(workspace);
    	workspaceCombo = new JComboBox(items);
    	// Attached before the initial selection, so selecting a non-zero index below also rewrites
    	// startupSetting with the same key.
    	workspaceCombo.addItemListener(new StartupWorkspaceListener(this));
    	setTitle(config.getString("menu.startup"));
    	JPanel panel = new JPanel();
    	panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    	panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    	String label = "workspaceFrame.startupMesg";
    	panel.add(PdfUtils.buildMessagePanel("workspaceFrame.startupMesg", null));
    	
    	ButtonGroup group = new ButtonGroup();
    	JRadioButton radio0 = new JRadioButton(config.getString("workspaceFrame.startupLast"));
		radio0.addActionListener(new StartupPreferencesLastListener(this));
    	JRadioButton radio1 = new JRadioButton(config.getString("workspaceFrame.startupList"));
		radio1.addActionListener(new StartupPreferencesListListener(this));
    	JRadioButton radio2 = new JRadioButton(config.getString("workspaceFrame.startupSelect"));
		radio2.addActionListener(new StartupPreferencesSelectListener(this));
		// currentMarker is matched ignoring case and listMarker exactly; any other value is
		// treated as a workspace key.
		if(startupSetting.equalsIgnoreCase(WorkspaceConfig.currentMarker)) {
			radio0.setSelected(true);
			workspaceCombo.setEnabled(false);
		}
		else if(startupSetting.equals(WorkspaceConfig.listMarker)) {
			radio1.setSelected(true);
			workspaceCombo.setEnabled(false);
		}
		else {
			radio2.setSelected(true);
			workspaceCombo.setEnabled(true);
			// Counts the workspaces before the matching key. For example, with keys A, B and C and
			// a setting of "B", i ends at 1.
			int i = 0;
			for(Workspace workspace: (ArrayList<Workspace>) MainLauncher.workspace.getWorkspaces())
				if(workspace.getKey().equals(startupSetting))
					break;
				else
					i++;
			// the setting may name no listed workspace
			if(i<workspaceCombo.getItemCount())
				workspaceCombo.setSelectedIndex(i);
		}
    	group.add(radio0);
    	group.add(radio1);
    	group.add(radio2);
    	
    	JPanel p0 = new JPanel(new FlowLayout(FlowLayout.LEADING));
    	p0.add(radio0);
    	JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
    	p1.add(radio1);
    	JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
    	p2.add(radio2);
    	p2.add(workspaceCombo);
    	panel.add(p0);
    	panel.add(p1);
    	panel.add(p2);
    	
    	getContentPane().add(panel, BorderLayout.CENTER);
    	
		JPanel buttonPanel = new JPanel();
		JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton save = new JButton(config.getString("button.save"));
		save.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		save.addActionListener(saveListener);
		buttonGrid.add(save);
		JButton cancel = new JButton(config.getString("button.cancel"));
		cancel.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancel.addActionListener(cancelListener);
		buttonGrid.add(cancel);
		buttonPanel.add(buttonGrid);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();
		// The size is fixed to the packed layout.
		setResizable(false);
		setLocation(
		    owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2,
		    owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2
		);
		
		setLocationRelativeTo(owner);
		setVisible(true);
	}
    
    final void savePreferences()
    {
        try {
    		// The setting is assigned before save, so the in-memory value changes even if save
    		// throws. The dialog is disposed only when save succeeds.
    		MainLauncher.workspace.setStartWorkspace(this.startupSetting);
    		MainLauncher.workspace.save();
            dispose();
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
