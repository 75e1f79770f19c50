/*
 * Dispatches clipboard menu commands by their action command string, compared case-insensitively.
 * The text commands act on the system clipboard and on whatever the window reports as its most
 * recent focus owner, cast to a text component. The table commands hand the window's popup table
 * to TableClipboardHandler. Unrecognised commands do nothing.
 */
package com.garsazo.cheque.app;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

import com.garsazo.cheque.ui.TableClipboardHandler;

/* Handles the text and table clipboard commands of the payment voucher frame. */

final class ClipboardActionListener implements ActionListener
	{

		private PaymentVoucherFrame window;


		ClipboardActionListener(PaymentVoucherFrame window)
			{

				this.window = window;
			}


		public final void actionPerformed(ActionEvent ae)
			{

				final Clipboard clipboard = window.getToolkit().getSystemClipboard();
				final String actionCommand;

				if ((actionCommand = ae.getActionCommand()).equalsIgnoreCase("COPY")) {
						final StringSelection selection = new StringSelection(((JTextComponent) window.getMostRecentFocusOwner()).getSelectedText());
						// The StringSelection is both the contents and the clipboard owner, so
						// this listener gets no callback when another application takes over the
						// clipboard.
						clipboard.setContents(selection, selection);
					}

				else if (actionCommand.equalsIgnoreCase("PASTE"))
					{

						final Transferable transferable;
						// Paste only goes ahead when the clipboard holds contents that can be read
						// as a plain string.
						final boolean canPaste = ((transferable = clipboard.getContents(this)) != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor));

						if (canPaste)
							{

								try
									{

										final String text = (String) (transferable.getTransferData(DataFlavor.stringFlavor));

										if (transferable.getTransferData(DataFlavor.stringFlavor) == null)
												;

										else
											{

												// Splices the pasted text over the current
												// selection: with text "abcdef", selection 2 to 4
												// and pasted "XY", the result is "abXYef". With no
												// selection the start equals the end, so the text is
												// inserted at the caret.
												final String previousText = ((JTextComponent) window.getMostRecentFocusOwner()).getText();
												((JTextComponent) window.getMostRecentFocusOwner()).setText(previousText.substring(0, ((JTextComponent) window.getMostRecentFocusOwner()).getSelectionStart()) + text + previousText.substring(((JTextComponent) window.getMostRecentFocusOwner()).getSelectionEnd()));
											}
									}

								catch (Exception ex)
									{

										// Errors reading the transfer data, such as an unsupported
										// flavor or an I/O failure, are printed and the field is
										// left unchanged.
										ex.printStackTrace();
									}
							}
					}

				else if (actionCommand.equalsIgnoreCase("CUT"))
					{

						final StringSelection selection = new StringSelection(((JTextComponent) window.getMostRecentFocusOwner()).getSelectedText());
						clipboard.setContents(selection, selection);
						// Cut copies the selection first, then rebuilds the text from what lies
						// before the selection start and after its end.
						final String previousText = ((JTextComponent) window.getMostRecentFocusOwner()).getText();
						((JTextComponent) window.getMostRecentFocusOwner()).setText(previousText.substring(0, ((JTextComponent) window.getMostRecentFocusOwner()).getSelectionStart()) + previousText.substring(((JTextComponent) window.getMostRecentFocusOwner()).getSelectionEnd()));
					}

				else if (actionCommand.equalsIgnoreCase("SELECT_ALL"))
					{

						((JTextComponent) window.getMostRecentFocusOwner()).selectAll();
					}

				else if (actionCommand.equalsIgnoreCase("COPY_TABLE"))
					{

						TableClipboardHandler.copySelectedRow(window.popupTable);
					}

				else if (actionCommand.equalsIgnoreCase("PASTE_TABLE"))
					{

						TableClipboardHandler.pasteFromClipboard(window.popupTable);
					}
			}
	}
