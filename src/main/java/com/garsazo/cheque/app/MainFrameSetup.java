/*
 * Builds and shows the cheque editor window in one pass: icons, close handling, title, a menu bar
 * and toolbar sharing one command dispatcher, a top panel, and three tabs for details, backside
 * and log. It then sizes and places the window. It reads and fills many fields of the ChequeEditor
 * it holds, so fields such as editPanel, backPanel, tabs and logArea must exist before run is
 * called.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.io.GradientPanel;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

/**
 * Builds the cheque window content and tabs; ChequeEditor.refreshLater queues it.
 *
 */
final class MainFrameSetup implements Runnable {
    /** Cheque frame being initialized. */
    ChequeEditor frame;

    /**
     * Captures the cheque frame whose UI components are constructed by this task.
     *
     * @param ownerRef owning cheque frame
     */
    MainFrameSetup(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Builds the UI for the cheque frame and shows the window.
     */
    @Override
    public void run() {
        frame.setIconImages(StringUtils.getIconImages());
        // DO_NOTHING_ON_CLOSE leaves each close request to windowHandler, which is added next,
        // instead of letting Swing hide or dispose the frame.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(frame.windowHandler);

        // The account name is used only when the cheque book name is empty. For example, an empty
        // book name with account name Savings gives the title Savings.
        String trackT = frame.account.getChequeBookName();
        if (trackT.length() == 0) {
            trackT = frame.account.getName();
        }
        frame.setTitle(trackT);

        // One dispatcher goes to both the menu builder and the toolbar builder, so menu items and
        // toolbar buttons act on the same command state.
        frame.menuState = new CommandDispatcher2(frame, frame, frame.messages);
        JMenuBar menubar = (new ChequeMenuBuilder(frame)).createMenuBar(frame.messages, frame.menuState);
        frame.setJMenuBar(menubar);

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));

        JPanel toolBarOuter = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The matte border is 1 pixel at the bottom only, which draws a line between the toolbar
        // row and the tabs.
        toolBarOuter.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, StringUtils.decodeColor("#999999")));

        // Only when isMac is true are eight gradient panels built from MainFrame.colorCodes
        // entries 0 to 7. They are stacked in the page-axis top panel above the toolbar.
        if (StringUtils.isMac()) {
            for (int q = 0; q < 8; q++) {
                frame.previewPanels[q] = new GradientPanel(
                    StringUtils.decodeColor(MainFrame.colorCodes[q])
                );
                topPanel.add(frame.previewPanels[q]);
            }
        }
        frame.showSelectedTab();

        toolBarOuter.add(
            new ToolBarBuilder2(frame).createToolBar(frame.messages, frame.menuState)
        );
        topPanel.add(toolBarOuter);

        JPanel formOuter = new JPanel(new BorderLayout());
        formOuter.add(frame.editPanel, BorderLayout.NORTH);

        JPanel backOuter = new JPanel(new BorderLayout());
        backOuter.add(frame.backPanel, BorderLayout.NORTH);

        // Tab order matters: index 0 is the details form and index 1 the backside.
        // TabChangeListener2 relies on these indexes for focus.
        frame.tabs.add(
            frame.messages.getString("chequeFrame.details"),
            new FastScrollPane(LockableLayer.wrapPanel(formOuter))
        );
        frame.tabs.add(
            frame.messages.getString("chequeFrame.backside"),
            new FastScrollPane(LockableLayer.wrapPanel(backOuter))
        );

        JPanel logOuter = new JPanel(new BorderLayout());
        JPanel logInner = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel logLabel = new JLabel(frame.messages.getString("chequeFrame.logText"));
        logInner.add(logLabel);
        logOuter.add(logInner, BorderLayout.NORTH);

        frame.logArea.setEditable(false);
        frame.logArea.setText(frame.cheque.getChequeLog());
        logOuter.add(
            new FastScrollPane(frame.logArea),
            BorderLayout.CENTER
        );
        logOuter.setBorder(new EmptyBorder(5, 10, 10, 10));
        frame.tabs.add(
            frame.messages.getString("chequeFrame.log"),
            new FastScrollPane(logOuter)
        );

        // The change listener is added after all three tabs exist, so it does not see the tab
        // additions above.
        frame.tabs.addChangeListener(new TabChangeListener2(this));

        frame.getContentPane().add(topPanel, BorderLayout.NORTH);
        frame.getContentPane().add(frame.tabs, BorderLayout.CENTER);
        frame.pack();
        if (frame.payeeField.isEnabled())
        frame.payeeField.requestFocusInWindow();

        // A saved size is used only when both saved values are positive. Otherwise the packed
        // width gains 20 and is capped at the screen width less 20, and the height at the screen
        // height less 30. For example, 1300 packed on a 1280 screen gives 1320, which is capped to
        // 1260.
        if (frame.savedX > 0 && frame.savedY > 0) {
            frame.setSize(frame.savedX, frame.savedY);
        } else {
            int nWidth = frame.getWidth() + 20;
            int nHeight = frame.getHeight();
            if (nWidth > (Toolkit.getDefaultToolkit().getScreenSize().width - 20))
                nWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            if (nHeight > (Toolkit.getDefaultToolkit().getScreenSize().height - 30))
                nHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;

            frame.setBounds(0, 0, nWidth, nHeight);
        }
        frame.setResizable(true);
        frame.setLocation(
            frame.parentFrame.getToolkit().getScreenSize().width / 2 - frame.parentFrame.getWidth() / 2,
            frame.parentFrame.getToolkit().getScreenSize().height / 2 - frame.parentFrame.getHeight() / 2);
        // This places the frame again, centred on parentFrame, after the screen-based position set
        // just above.
        frame.setLocationRelativeTo(frame.parentFrame);
        frame.setVisible(true);
    }

}
