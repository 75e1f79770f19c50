/*
 * Lets the user pick a cheque date in a chooser dialog, then writes it into the year, month and
 * day fields and into the cheque's timestamp, or clears all four when the chooser returns no date.
 * A date far from today brings up a notice, and the cheque front is redrawn after every run, even
 * when the chooser is cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.IconLoader;

final class DatePickerListener3 implements ActionListener
{
  private ChequeEditor frame;
  private final JTextField yearField;
  private final JTextField monthField;
  private final JTextField dayField;

  DatePickerListener3(ChequeEditor frame, JTextField yearField, JTextField monthField, JTextField dayField)
  {
    super();
    this.frame = frame;
    this.yearField = yearField;
    this.monthField = monthField;
    this.dayField = dayField;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
	// Let the user select a date for the cheque.
	GregorianCalendar calendar;
	Calendar instance;
	String leftMessage;
	String rightMessage;
	DateChooserDialog dateChooser;
	int choice;
	GregorianCalendar inputDate;
	long differenceInDays;
	String[] messages;

	// A timestamp of 0 marks a cheque with no date yet, so the chooser opens on today instead of
	// on the epoch.
	if (frame.cheque.getDate().getTime() == 0L)
	{
	  calendar = new GregorianCalendar();
	}
	else
	{
	  instance = Calendar.getInstance();
	  instance.setTimeInMillis(frame.cheque.getDate().getTime());
	  // Rebuilding from year, month and day alone drops the time of day, so the chooser starts at
	  // midnight of the stored date.
	  calendar = new GregorianCalendar(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE));
	}

	// The template's date format and separator are handed to the chooser as its two message
	// strings.
	leftMessage = frame.chequeTemplate.getDateFormat();
	rightMessage = frame.chequeTemplate.getDateSeparator();
	dateChooser = new DateChooserDialog(frame, calendar, leftMessage, rightMessage);
	choice = dateChooser.showAndGetResult();

	if (choice == 1)
	{
	  // The user selected a date.
	  inputDate = dateChooser.getSelectedDate();

	  if (inputDate != null)
	  {
		// Update the cheque to reflect the new date.
		yearField.setText("" + inputDate.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so January (0) is shown as 1 and December (11) as 12.
		monthField.setText("" + (inputDate.get(Calendar.MONTH) + 1));
		dayField.setText("" + inputDate.get(Calendar.DATE));
        // Adds 12 hours (43200000 ms) to the picked instant; for a date at midnight the stored
        // timestamp is noon of that day.
        frame.cheque.setDate(new Timestamp(inputDate.getTimeInMillis() + 43200000L));

        // Warn the user if the new date is more than 180 days away.
        differenceInDays = (inputDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 86400000L;
        
        // Integer division truncates toward zero, so 180.9 days counts as 180 and gives no notice,
        // while 181 days or more in either direction does.
        if (Math.abs(differenceInDays) > 180L)
        {
          messages = new String[1];
          messages[0] = frame.messages.getString("chequeFrame.faraway");
          
          MessageDialog messageDialog = new MessageDialog(frame, frame.messages, frame.messages.getString("chequeFrame.cheque"), frame.messages.getString("tip.attention"), messages, null, IconLoader.getIcon("images/info32.png"));
          messageDialog.setVisible(true);
        }
	  }
	  else
	  {
		// Clear the date.
		yearField.setText("");
		monthField.setText("");
		dayField.setText("");
        // Storing 0 brings back the no-date state tested at the top of this method.
        frame.cheque.setDate(new Timestamp(0L));
	  }
	}
	  
	// Runs for every choice, so a cancelled chooser still redraws the front.
	frame.renderFront(false);
  }
}
