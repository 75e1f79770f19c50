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
 * Builds the cheque frame content and tabs during construction.
 *
 */
final class FrameInitializer implements Runnable {
    /** Cheque frame being initialized. */
    ChequeFrame frame;

    /**
     * Captures the cheque frame whose UI components are constructed by this task.
     *
     * @param ownerRef owning cheque frame
     */
    FrameInitializer(ChequeFrame ownerRef) {
        frame = ownerRef;
    }

    /**
     * Builds the UI for the cheque frame and shows the window.
     */
    @Override
    public void run() {
        frame.setIconImages(StringUtils.getIconImages());
        // Leaves closing to the window listener added next, so that listener decides whether the
        // window goes away.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(frame.windowListener);

        // An account with an empty title falls back to its name for the window title.
        String trackT = frame.account.getTitle();
        if (trackT.length() == 0) {
            trackT = frame.account.getName();
        }
        frame.setTitle(trackT);

        // The dispatcher must exist before the menu bar and toolbar are built, because both
        // receive it.
        frame.menuData = new ChequeActionDispatcher(frame, frame, frame.saveWindowSize);
        JMenuBar menubar = (new MenuBarBuilder2(frame)).createMenuBar(frame.saveWindowSize, frame.menuData);
        frame.setJMenuBar(menubar);

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));

        JPanel toolBarOuter = new JPanel(new FlowLayout(FlowLayout.LEADING));
        toolBarOuter.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, StringUtils.decodeColor("#999999")));

        // Builds one gradient strip per colour code, eight in all, only when the colour bar is
        // enabled. updateTabPanels runs in either case.
        if (StringUtils.isMac()) {
            for (int q = 0; q < 8; q++) {
                frame.tabPanels[q] = new GradientPanel(
                    StringUtils.decodeColor(MainFrame.colorCodes[q])
                );
                topPanel.add(frame.tabPanels[q]);
            }
        }
        frame.updateTabPanels();

        toolBarOuter.add(
            new ToolBarBuilder(frame).createToolBar(frame.saveWindowSize, frame.menuData)
        );
        topPanel.add(toolBarOuter);

        JPanel formOuter = new JPanel(new BorderLayout());
        formOuter.add(frame.formPanel, BorderLayout.NORTH);

        JPanel backOuter = new JPanel(new BorderLayout());
        backOuter.add(frame.backPanel, BorderLayout.NORTH);

        // Tab order matters: index 0 is the details form and index 1 the backside.
        // TabChangeListener relies on these indexes for focus.
        frame.tabs.add(
            frame.saveWindowSize.getString("chequeFrame.details"),
            new FastScrollPane(LockableLayer.wrapPanel(formOuter))
        );
        frame.tabs.add(
            frame.saveWindowSize.getString("chequeFrame.backside"),
            new FastScrollPane(LockableLayer.wrapPanel(backOuter))
        );

        JPanel logOuter = new JPanel(new BorderLayout());
        JPanel logInner = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel logLabel = new JLabel(frame.saveWindowSize.getString("chequeFrame.logText"));
        logInner.add(logLabel);
        logOuter.add(logInner, BorderLayout.NORTH);

        // The log tab is read-only and is filled once, with the cheque's log at build time.
        frame.historyArea.setEditable(false);
        frame.historyArea.setText(frame.cheque.getLog());
        logOuter.add(
            new FastScrollPane(frame.historyArea),
            BorderLayout.CENTER
        );
        logOuter.setBorder(new EmptyBorder(5, 10, 10, 10));
        frame.tabs.add(
            frame.saveWindowSize.getString("chequeFrame.log"),
            new FastScrollPane(logOuter)
        );

        frame.tabs.addChangeListener(new TabChangeListener(this));

        frame.getContentPane().add(topPanel, BorderLayout.NORTH);
        frame.getContentPane().add(frame.tabs, BorderLayout.CENTER);
        // Packing first gives the preferred size that the sizing below widens or clamps.
        frame.pack();
        // Focus goes to the payee field only when that field is editable.
        if (frame.payeeField.isEnabled())
        frame.payeeField.requestFocusInWindow();

        // A saved size takes priority. Otherwise the packed size, widened by 20 px, is kept within
        // the screen; e.g. on a 1280×800 screen it is at most 1260×770.
        if (frame.savedWidth > 0 && frame.savedHeight > 0) {
            frame.setSize(frame.savedWidth, frame.savedHeight);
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
            frame.owner.getToolkit().getScreenSize().width / 2 - frame.owner.getWidth() / 2,
            frame.owner.getToolkit().getScreenSize().height / 2 - frame.owner.getHeight() / 2);
        frame.setLocationRelativeTo(frame.owner);
        frame.setVisible(true);
    }

}
