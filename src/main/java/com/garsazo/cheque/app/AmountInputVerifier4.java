/*
 * Validates the report's amount text field and, as a side effect of validation, writes the parsed
 * amount into the owner frame's report criteria. Swing calls shouldYieldFocus when focus tries to
 * leave the field, and the superclass version runs verify. On rejection this class selects the
 * field's text and beeps, so focus stays in the field.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts an empty input (stored as 0) or a number from 0 up to but
 * not including 1E9, storing it in the report criteria; otherwise
 * clears the field and rejects the input.
 */

final class AmountInputVerifier4 extends InputVerifier
	{

		private PayeeReportBuilder owner;
		private final JTextField textField;


		AmountInputVerifier4(PayeeReportBuilder owner, JTextField textField)
			{

				this.owner = owner;
				this.textField = textField;
			}


		public final boolean verify(JComponent input)
			{

				JTextField tf = (JTextField) input;
				String text = tf.getText();
				boolean valid = true;

				// Empty text counts as valid, so clearing the field resets the criteria amount to
				// zero instead of blocking focus.
				if (text.length() != 0)
					{

						try
							{

								double amount = Double.parseDouble(tf.getText());

								// Range check, for example 999999999.99 passes while -0.01 and
								// 1000000000 fail.
								if (amount < 0.00 || amount >= 1E09)
									{

										textField.setText("");
										valid = false;
									}

								else
										owner.reportFrame.criteria.setAmount(amount);
							}

						catch (NumberFormatException ex)
							{

								textField.setText("");
								valid = false;
							}
					}

				else
						owner.reportFrame.criteria.setAmount(0.00);

				return valid;
			}


		public final boolean shouldYieldFocus(final JComponent input, final JComponent nextComponent)
			{

				final boolean yieldFocus;

				if ((yieldFocus = super.shouldYieldFocus(input, nextComponent)))
						;

				else

					{

						textField.setSelectionStart(0);
						textField.setSelectionEnd(textField.getText().length());
						owner.reportFrame.getToolkit().beep();
					}

				return yieldFocus;
			}
	}
