/*
 * Opens the report window for a document type code and id, or brings forward the one already open.
 * The constructor does all the work. It matches the type code ignoring case and looks the id up in
 * the shared MainFrame.openAccountNames map. It then either builds the matching frame, starts its
 * display and registers it, or restores the registered frame and brings it to the front. The
 * launcher frame itself is never shown, and an unknown type code leaves both the map and the
 * screen unchanged.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.Messages;
import java.awt.Frame;
import javax.swing.JFrame;

public final class DocumentLauncher extends JFrame
  {
    private JFrame owner;
    private Messages bundle;
    
    /**
     * documentType must not be null, because equalsIgnoreCase is called on it directly. The map
     * key is only the id as decimal text, so id 1507 becomes "1507" in every branch whatever the
     * type.
     */
    public DocumentLauncher(JFrame owner, Messages bundle, long id, String documentType)
      {
        this.owner = owner;
        this.bundle = bundle;
        String type = documentType;
        long docID = id;
        final DocumentLauncher instance = this;
        
        if (type.equalsIgnoreCase("acr"))
           {
             // A new frame is created only when no window is registered under this id; otherwise
             // the existing one is reused.
             if (!MainFrame.openAccountNames.containsKey(String.valueOf(docID)))
               {
                 ReportFrame3 acctRpt = new ReportFrame3(instance.owner, instance.bundle, docID);
                 acctRpt.showWindow();
                 // The frame is registered right after its display call, so a later launch with
                 // the same id finds it and raises it instead of opening a second window.
                 MainFrame.openAccountNames.put(String.valueOf(docID), acctRpt);
                 return;
               }
             else
               {
                 // The stored value is cast to JFrame. setState(NORMAL) restores it if it was
                 // minimized, and toFront plus repaint bring it in front of other windows.
                 JFrame frame = (JFrame)MainFrame.openAccountNames.get(String.valueOf(docID));
                 frame.setState(Frame.NORMAL);
                 frame.toFront();
                 frame.repaint();
                 return;
               }
           }
        else if (type.equalsIgnoreCase("pyr"))
          {
            if (!MainFrame.openAccountNames.containsKey(String.valueOf(docID)))
              {
                ReportFrame pr = new ReportFrame(instance.owner, instance.bundle, docID);
                pr.showLater();
                MainFrame.openAccountNames.put(String.valueOf(docID), pr);
                return;
              }
            else
              {
                JFrame frame = (JFrame)MainFrame.openAccountNames.get(String.valueOf(docID));
                frame.setState(Frame.NORMAL);
                frame.toFront();
                frame.repaint();
                return;
              }
          }
        else if (type.equalsIgnoreCase("csr"))
          {
            if (!MainFrame.openAccountNames.containsKey(String.valueOf(docID)))
              {
                ReportFrame5 cr = new ReportFrame5(instance.owner, instance.bundle, docID);
                cr.showLater();
                MainFrame.openAccountNames.put(String.valueOf(docID), cr);
                return;
              }
            else
              {
                JFrame frame = (JFrame)MainFrame.openAccountNames.get(String.valueOf(docID));
                frame.setState(Frame.NORMAL);
                frame.toFront();
                frame.repaint();
                return;
              }
          }
        else if (type.equalsIgnoreCase("crr"))
          {
            if (!MainFrame.openAccountNames.containsKey(String.valueOf(docID)))
              {
                ReportFrame4 cr = new ReportFrame4(instance.owner, instance.bundle, docID);
                cr.showLater();
                MainFrame.openAccountNames.put(String.valueOf(docID), cr);
                return;
              }
            else
              {
                JFrame frame = (JFrame)MainFrame.openAccountNames.get(String.valueOf(docID));
                frame.setState(Frame.NORMAL);
                frame.toFront();
                frame.repaint();
                return;
              }
          }
        else if (type.equalsIgnoreCase("mns"))
          {
            if (!MainFrame.openAccountNames.containsKey(String.valueOf(docID)))
              {
                // This branch starts its window with scheduleInit instead of a show call;
                // registration still follows at once.
                MonthlyStatementFrame ms = new MonthlyStatementFrame(instance.owner, instance.bundle, docID);
                ms.scheduleInit();
                MainFrame.openAccountNames.put(String.valueOf(docID), ms);
                return;
              }
            else
              {
                JFrame frame = (JFrame)MainFrame.openAccountNames.get(String.valueOf(docID));
                frame.setState(Frame.NORMAL);
                frame.toFront();
                frame.repaint();
                return;
              }
          }
        else if (type.equalsIgnoreCase("pvr"))
          {
            if (!MainFrame.openAccountNames.containsKey(String.valueOf(docID)))
              {
                // Same open-or-raise pattern, with the window started through scheduleShow.
                ReportFrame2 pv = new ReportFrame2(instance.owner, instance.bundle, docID);
                pv.scheduleShow();
                MainFrame.openAccountNames.put(String.valueOf(docID), pv);
                return;
              }
            else
              {
                JFrame frame = (JFrame)MainFrame.openAccountNames.get(String.valueOf(docID));
                frame.setState(Frame.NORMAL);
                frame.toFront();
                frame.repaint();
                return;
              }
          }
      }
  }
