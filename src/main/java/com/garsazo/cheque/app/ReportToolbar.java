/*
 * Builds the toolbar for a report window, choosing buttons by the report kind given to the
 * constructor. The pav kind gets save, preview, print, PDF export, address printing, mail and
 * previous/next buttons, then returns early. Every other kind gets save, preview and print, plus a
 * quick-export button whose tip reflects MainFrame's quick-export settings. It also gets password
 * and regenerate buttons when LockLayerFactory reports unlocked, and a right-aligned help button
 * for seven known kinds. Each button is created with the shared actList, so one listener serves
 * the whole toolbar; buildToolBar is the public entry that hands messages and actList to the
 * inherited createToolBar.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.Box;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

public final class ReportToolbar extends ToolBarBase{
	 @Override
	 protected final void populateToolBar(Messages messages, ActionListener actList) {
		 // Swing Elements
		 ToolButton2 button = null;

		 // Matched case-insensitively, so "PAV" also takes this branch.
		 if (reportKind.equalsIgnoreCase("pav")) {
			 toolBar.setFloatable(true);
			 toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

			 button = createButton(IconLoader.loadIcon("images/save32.png"), context.getString2("tip2.save"), "SAVE", messages.getString2("button.save"), actList);
			 // The save button is always added; only its visibility follows the lock state, and
			 // that state is checked once, when the toolbar is built.
			 if (LockLayerFactory.isUnlocked()){
				 button.setVisible(true);
			 }else{
				 button.setVisible(false);
			 }
			 toolBar.add(button);
			 toolBar.addSeparator();

			 button = createButton(IconLoader.loadIcon("images/preview32.png"), context.getString2("tip2.preview"), "PREVIEW", messages.getString2("tip.previewInPDF"), actList);
			 toolBar.add(button);

			 button = createButton(IconLoader.loadIcon("images/print32.png"), context.getString2("tip2.print"), "PRINT", messages.getString2("button.print"), actList);
			 toolBar.add(button);

			 button = createButton(IconLoader.loadIcon("images/pavexport32.png"), context.getString2("tip2.export"), "PAV_PDF", messages.getString2("tip.exportPDF"), actList);
			 toolBar.add(button);

			 button = createButton(IconLoader.loadIcon("images/printAddress32.png"), context.getString2("tip.printAddress"), "PRINT_ADDRESS", messages.getString2("tip.printAddress"), actList);
			 toolBar.add(button);

			 button = createButton(IconLoader.loadIcon("images/mail32.png"), context.getString2("tip.mail"), "MAIL", messages.getString2("button.mail"), actList);
			 toolBar.add(button);

			 toolBar.addSeparator();
			 button = createButton(IconLoader.loadIcon("images/prev32.png"), context.getString2("button.prev"), "PREV", messages.getString2("tip.backPV"), actList);
			 toolBar.add(button);

			 button = createButton(IconLoader.loadIcon("images/next32.png"), context.getString2("button.next"), "NEXT", messages.getString2("tip.nextPV"), actList);
			 toolBar.add(button);

			 // Returning here skips the strut added at the end, so pav toolbars have none.
			 return;
		 }else{
			 toolBar.setFloatable(true);
			 toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

			 button = createButton(IconLoader.loadIcon("images/save32.png"), context.getString2("tip2.save"), "SAVE", messages.getString2("button.save"), actList);
			 if (LockLayerFactory.isUnlocked()){
				 button.setVisible(true);
			 }else{
				 button.setVisible(false);
			 }
			 toolBar.add(button);
			 toolBar.addSeparator();

			 button = createButton(IconLoader.loadIcon("images/preview32.png"), context.getString2("tip2.preview"), "PREVIEW", messages.getString2("tip.previewInPDF"), actList);
			 toolBar.add(button);

			 button = createButton(IconLoader.loadIcon("images/print32.png"), context.getString2("tip2.print"), "PRINT", messages.getString2("button.print"), actList);
			 toolBar.add(button);

			 // The quick-export settings are read from MainFrame's static fields when the toolbar
			 // is built, so later changes do not update this tip.
			 String folder = MainFrame.quickExportFolder;
			 String outputType = MainFrame.quickExportType;
			 String overwriteFlag = MainFrame.quickExportOverwrite;

			 String tip = "";
			 // If any of the three quick-export values is blank, the tip falls back to the generic
			 // quick-export text. Each value must be non-null, since trim() is called on all
			 // three.
			 if (outputType.trim().length() == 0 || overwriteFlag.trim().length() == 0 || folder.trim().length() == 0){
				 tip = messages.getString2("quickExportFrame.quickExport");
			 }else{
				 // Only PDF, XLS and HTML, in any case, produce a specific tip; any other type,
				 // e.g. CSV, leaves tip as the empty string, so the button gets no folder hint.
				 if (outputType.equalsIgnoreCase("PDF")){
					 tip = messages.getString2("reportFrame.quickExportPdfTips") + " " + folder.trim();

				 }else if (outputType.equalsIgnoreCase("XLS")){
					 tip = messages.getString2("reportFrame.quickExportXlsTips") + " " + folder.trim();

				 }else if (outputType.equalsIgnoreCase("HTML")){
					 tip = messages.getString2("reportFrame.quickExportHtmlTips") + " " + folder.trim();
				 }
			 }
			 button = createButton(IconLoader.loadIcon("images/export32.png"), context.getString2("quickExportFrame.quickExport"), "QUICK_EXPORT", tip, actList);

			 toolBar.add(button);


			 // Password and regenerate buttons are added only when unlocked, whereas save is added
			 // either way and only hidden.
			 if (LockLayerFactory.isUnlocked()){

				 toolBar.addSeparator();
				 button = createButton(IconLoader.loadIcon("images/password32.png"), context.getString2("tip2.password"), "PASSWORD", messages.getString2("button.password"), actList);
				 toolBar.add(button);

				 toolBar.addSeparator();
				 button = createButton(IconLoader.loadIcon("images/refresh32.png"), context.getString2("button.regenerate"), "REGENERATE", messages.getString2("reportFrame.genTips"), actList);
				 toolBar.add(button);

			 }

			 // Each recognised kind (acr, pyr, pdc, csr, crr, mns, pvr) pushes a help button to
			 // the right edge with horizontal glue and passes createHelpButton three page
			 // addresses; any other kind gets no help button.
			 if (reportKind.equalsIgnoreCase("acr")){
				 toolBar.add(Box.createHorizontalGlue());
				 toolBar.add(NoteHelper.createHelpButton(messages, "https://www.vendor.example/chequesystem/support/kb/account-report/","https://www.vendor.example/chequesystem/support/chi/%e5%b8%b3%e6%88%b6%e5%a0%b1%e5%91%8a/","https://www.vendor.example/chequesystem/support/s_chi/%e5%b8%90%e6%88%b7%e6%8a%a5%e5%91%8a/",true));

			 }else if (reportKind.equalsIgnoreCase("pyr")){
				 toolBar.add(Box.createHorizontalGlue());
				 toolBar.add(NoteHelper.createHelpButton(messages, "https://www.vendor.example/chequesystem/support/kb/payee-report/","https://www.vendor.example/chequesystem/support/chi/%e6%94%b6%e6%ac%be%e4%ba%ba%e5%a0%b1%e5%91%8a/","https://www.vendor.example/chequesystem/support/s_chi/%e6%94%b6%e6%ac%be%e4%ba%ba%e6%8a%a5%e5%91%8a/",true));

			 }else if (reportKind.equalsIgnoreCase("pdc")){
				 toolBar.add(Box.createHorizontalGlue());
				 toolBar.add(NoteHelper.createHelpButton(messages, "https://www.vendor.example/chequesystem/support/kb/post-dated-cheque-report/","https://www.vendor.example/chequesystem/support/chi/%e6%9c%9f%e7%a5%a8%e5%a0%b1%e5%91%8a/","https://www.vendor.example/chequesystem/support/s_chi/%e6%9c%9f%e7%a5%a8%e6%8a%a5%e5%91%8a/",true));

			 }
			 else if (reportKind.equalsIgnoreCase("csr")){
				 toolBar.add(Box.createHorizontalGlue());
				 toolBar.add(NoteHelper.createHelpButton(messages, "https://www.vendor.example/chequesystem/support/kb/cheque-status-report/","https://www.vendor.example/chequesystem/support/chi/%e6%94%af%e7%a5%a8%e7%8b%80%e6%85%8b%e5%a0%b1%e5%91%8a/","https://www.vendor.example/chequesystem/support/s_chi/%e6%94%af%e7%a5%a8%e7%8a%b6%e6%80%81%e6%8a%a5%e5%91%8a/",true));

			 }else if (reportKind.equalsIgnoreCase("crr")){
				 toolBar.add(Box.createHorizontalGlue());
				 toolBar.add(NoteHelper.createHelpButton(messages, "https://www.vendor.example/chequesystem/support/kb/cheque-register/","https://www.vendor.example/chequesystem/support/chi/%e6%94%af%e7%a5%a8%e7%99%bb%e8%a8%98%e7%b0%bf/","https://www.vendor.example/chequesystem/support/s_chi/%e6%94%af%e7%a5%a8%e7%99%bb%e8%ae%b0%e7%b0%bf/",true));

			 }else if (reportKind.equalsIgnoreCase("mns")){
				 toolBar.add(Box.createHorizontalGlue());
				 toolBar.add(NoteHelper.createHelpButton(messages, "https://www.vendor.example/chequesystem/support/kb/monthly-statement/","https://www.vendor.example/chequesystem/support/chi/%e6%9c%88%e7%b5%90%e5%96%ae/","https://www.vendor.example/chequesystem/support/s_chi/%e6%9c%88%e7%bb%93%e5%8d%95/",true));

			 }else if (reportKind.equalsIgnoreCase("pvr")){
				 toolBar.add(Box.createHorizontalGlue());
				 toolBar.add(NoteHelper.createHelpButton(messages, "https://www.vendor.example/chequesystem/support/kb/payment-voucher-report/","https://www.vendor.example/chequesystem/support/chi/%e4%bb%98%e6%ac%be%e5%96%ae%e5%a0%b1%e5%91%8a/","https://www.vendor.example/chequesystem/support/s_chi/%e4%bb%98%e6%ac%be%e5%8d%95%e6%8a%a5%e5%91%8a/",true));

			 }

		 }

		 // Small margin after the last item; only non-pav kinds reach it.
		 toolBar.add(Box.createHorizontalStrut(5));
	 }

	 /**
	  * Replaced by the constructor value; a null argument would make populateToolBar fail at its
	  * first equalsIgnoreCase call.
	  */
	 private String reportKind = "";

	 public ReportToolbar(String reportKind) {
		 this.reportKind = reportKind;
	 }

	 /**
	  * Public entry point; returns the toolbar produced by the inherited createToolBar for these
	  * messages and this listener.
	  */
	 public final javax.swing.JToolBar buildToolBar(Messages messages, ActionListener actList) {
		 return createToolBar(messages, actList);
	 }
}
