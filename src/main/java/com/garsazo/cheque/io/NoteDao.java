package com.garsazo.cheque.io;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.InputException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.garsazo.cheque.report.AppPaths;

/**
 * A <code>NoteDao</code> class extends Data Access Object pattern,
 * allowing list, insert, update, and delete operations on database note
 * table records. It also creates email files and opens a mail client.
 *
 */

public class NoteDao {

	/**
	 * An SQL select statement.
	 */
	private String selectSql = " SELECT not_id, not_name, not_default FROM note ORDER BY not_name ASC";

	/**
	 * An SQL insert statement.
	 */
	private String insertSql = " INSERT INTO note (not_id, not_name, not_default) VALUES (?, ?, ?) ";

	/**
	 * An SQL update statement.
	 */
	private String updateSql = " UPDATE note SET not_name = ?, not_default = ? WHERE not_id = ? ";

	/**
	 * An SQL delete statement.
	 */
	private String deleteSql = " DELETE FROM note WHERE not_id = ? ";

	/**
	 * An SQL delete all statement.
	 */
	private String deleteAllSql = " DELETE FROM note";

	/**
	 * An SQL update default statement.
	 */
	private String updateDefaultSql = " UPDATE note SET not_default = ? ";

	// -------------------------------------------------------------------------
	// create email file with attachments
	// -------------------------------------------------------------------------

	/**
	 * Creates an unsent email file with attachments.
	 * @param recipients
	 * @param from
	 * @param subject
	 * @param data
	 * @param list
	 * @return the email file, or null if it could not be made.
	 */
	public static File createEmailFile(String recipients, String from, String subject, String data, List list) {
		File file;
		// Tries random names from 0 to 99999999 in the temp folder until one does not exist. The
		// file is only created later, by writeTo.
		while((file = new File(AppPaths.getPath("temp"),
				Math.round(Math.random() * 99999999)+".eml")).exists()) { }
		try {
			// The session comes from system properties and is used only to build the message.
			// Nothing is sent.
			Message msg = new MimeMessage(Session.getInstance(System.getProperties()));
            // A blank sender or recipient string leaves that header unset. A null one throws
            // NullPointerException.
            if (from.trim().length() > 0) {
              	msg.setFrom(new InternetAddress(from));
            }
            if (recipients.trim().length() > 0) {
                // parse accepts a comma-separated list. A malformed address throws
                // AddressException, a MessagingException caught below.
                msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            }
			msg.setSubject(subject);
			// Mail clients that honour X-Unsent open the file as a draft to edit, not as received
			// mail.
			msg.addHeader("X-Unsent","1");

			BodyPart bodyPart = new MimeBodyPart();
			bodyPart.setText(data);
			Multipart multipart = new MimeMultipart();
			// The text body is the first part, and the attachments follow in list order.
			multipart.addBodyPart(bodyPart);

			for(Iterator it = list.iterator(); it.hasNext();) {
				// Every element of the list must be a File, or the cast throws ClassCastException.
				File attach_file = (File) it.next();
				bodyPart = new MimeBodyPart();
				DataSource source = new FileDataSource(attach_file);
				bodyPart.setDataHandler(new DataHandler(source));
				// The attachment keeps the file's own name, without its folder path.
				bodyPart.setFileName(attach_file.getName());
				multipart.addBodyPart(bodyPart);
			}

			msg.setContent(multipart);
			try (FileOutputStream out = new FileOutputStream(file)) {
				msg.writeTo(out);
			}
          } catch (MessagingException me) {
            me.printStackTrace();
            return null;
          } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
		return file;
	}

	// -------------------------------------------------------------------------
	// open mail client
	// -------------------------------------------------------------------------

	/**
	 * Opens a client application with an email attachment.
	 * @param file_name
	 * @param emailTo
	 * @return true if a client application opened successfully.
	 */
	public static boolean openMailClient(String file_name, String emailTo) {
		boolean started = false;
		// determine which client to use
		String client;
		// An empty or "default" setting starts registry detection on Windows. On other systems the
		// client stays "default".
		if (MainFrame.mailClient.length() == 0 || MainFrame.mailClient.equals("default")) {
			client = "default";
    		if (StringUtils.isWindows()) {
				String array[] =
					com.garsazo.cheque.ui.NoteDao.runRegQuery("HKEY_LOCAL_MACHINE\\SOFTWARE\\Clients\\Mail");
					for(int cnt=0; cnt<array.length; cnt++) {
						// Thunderbird wins over Outlook when both are registered.
						if(array[cnt].contains("Thunderbird")) {
							client = "thunderbird";
				        	break;
				        }
					}
					if (!client.equalsIgnoreCase("thunderbird")) {
						for(int count=0; count<array.length; count++) {
							if (array[count].contains("Outlook")) {
								client = "outlook";
					            break;
					        }
					    }
					}
			}
		} else {
			client = MainFrame.mailClient;
		}

		// Only Windows starts a client. Every other system returns false.
		if (StringUtils.isWindows()) {
			List command = new ArrayList();

			if (client.equalsIgnoreCase("thunderbird")) {
				if (MainFrame.mailClientPath.length() <= 0) {
					String path =
						"HKEY_LOCAL_MACHINE\\SOFTWARE\\Clients\\Mail\\Mozilla Thunderbird\\shell\\open\\command";
					String array[] = com.garsazo.cheque.ui.NoteDao.runRegQuery(path);
					int index = -1;
					for (int k=0; k<array.length; k++) {
						// The first value containing ".exe" is taken, joined with the next value,
						// and split at white space into command parts.
						if (array[k].toLowerCase().indexOf(".exe")>=0) {
							index = k; break;
				        }
					}
					if (index != -1) {
						addTokens(command, array[index] + " " + array[index+1]);
				        command.add("/compose");
				        // Thunderbird takes the recipient and the attachment together in one
				        // comma-separated argument.
				        command.add("to=" + emailTo + ",attachment=" +
				            file_name);
				    }
				} else {
					command.add(MainFrame.mailClientPath);
					command.add("/compose");
					command.add("to=" + emailTo + ",attachment=" +
					  	file_name);
				}
			} else if (client.equalsIgnoreCase("outlook")) {
				if (MainFrame.mailClientPath.length() > 0) {
					command.add(MainFrame.mailClientPath);
				} else {
					// Without a configured path, outlook.exe is looked up on the system path.
					command.add("outlook.exe");
				}
				// /m sets the recipient and /a the attachment.
				command.add("/m");
				command.add(emailTo);
				command.add("/a");
				command.add(file_name);
			}

			// run
			try {
				// An empty command means no known client was chosen, so nothing runs and false is
				// returned.
				if (command.size() > 0) {
					Runtime.getRuntime().exec((String[]) command.toArray(new String[command.size()]));
					// true means the process was started, not that the mail client opened the
					// message.
					started = true;
				}
			} catch (java.io.IOException exc) {
				exc.printStackTrace();
			}
		}
		return started;
	}

	/**
	 * Splits a command line at white space and adds its parts to a list.
	 * @param command the list of command parts.
	 * @param line the command line.
	 */
	private static void addTokens(List command, String line) {
		// Splits on space, tab, newline, carriage return and form feed. Quotes get no special
		// treatment.
		StringTokenizer st = new StringTokenizer(line);
		while (st.hasMoreTokens()) {
			command.add(st.nextToken());
		}
	}

	// -------------------------------------------------------------------------
	// CRUD operations
	// -------------------------------------------------------------------------

	/**
	 * Queries the list of notes from the database notes table.
	 * @param connection the connection.
	 * @param add_empty_value true to add an empty note first.
	 * @return a list of notes.
	 */
	public ArrayList listNotes(Connection connection,
		boolean add_empty_value) throws InputException {

		ArrayList notes = new ArrayList();
		// add empty value
		if (add_empty_value) {
			// The empty note goes first, ahead of the name-sorted notes.
			Profile empty_note = new Profile();
			empty_note.setName("");
			notes.add(empty_note);
		}

		try (PreparedStatement ps = connection.prepareStatement(selectSql)) {
            ResultSet rs = ps.executeQuery();
            while(rs.next()) {
            	Profile note = new Profile();
            	note.setId(rs.getLong("not_id"));
				note.setName(rs.getString("not_name"));
				// handle default checkbox
				if (rs.getString("not_default").equalsIgnoreCase("TRUE")) {
					note.setDefault(true);
				} else {
					note.setDefault(false);
				}
				notes.add(note);
			}
        } catch(SQLException e) {
           throw new InputException(e);
		}
		return notes;
	}

	// -------------------------------------------------------------------------

	/**
	 * Inserts a new note into the database notes table.
	 * @param connection the connection.
	 * @param note
	 */
	public void insertNote(Connection connection, Profile note) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(insertSql)) {
			ps.setLong(1, note.getId());
			ps.setString(2, note.getName());
			// handle default
			if (note.isDefault()) {
				// Written as "TRUE" or "FALSE" to match what listNotes reads.
				ps.setString(3, "TRUE");
			} else {
				ps.setString(3, "FALSE");
			}
			ps.executeUpdate();
        } catch(SQLException e) {
            throw new InputException(e);
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * Updates an existing note in the database notes table.
	 * @param connection the connection.
	 * @param note
	 */
	public void updateNote(Connection connection, Profile note) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(updateSql)) {
			ps.setString(1, note.getName());
			// handle default
			if (note.isDefault()) {
				ps.setString(2, "TRUE");
			} else {
				ps.setString(2, "FALSE");
			}
			// The id is the third parameter because it sits in the WHERE clause.
			ps.setLong(3, note.getId());
			ps.executeUpdate();
        } catch(SQLException e) {
            throw new InputException(e);
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * Deletes an existing note from the database notes table.
	 * @param connection the connection.
	 * @param note
	 */
	public void deleteNote(Connection connection, Profile note) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(deleteSql)) {
			ps.setLong(1, note.getId());
			ps.executeUpdate();
        } catch(SQLException e) {
            throw new InputException(e);
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * Deletes all notes in the database notes table.
	 * @param connection the connection.
	 */
	public void deleteAllNotes(Connection connection) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(deleteAllSql)) {
			// With no WHERE clause, every note is removed.
			ps.executeUpdate();
        } catch(SQLException e) {
            throw new InputException(e);
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * Resets the default flag of all records in the database notes table.
	 * @param connection the connection.
	 */
	public void resetDefaults(Connection connection) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(updateDefaultSql)) {
			// With no WHERE clause, the default flag is cleared on every row.
			ps.setString(1, "FALSE");
			ps.executeUpdate();
        } catch(SQLException e) {
           throw new InputException(e);
		}
	}

}
