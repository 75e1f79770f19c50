/*
 * Data access for the note table. Each row maps to a Profile: not_id gives the id, not_name the
 * name, and not_default the default flag, which is stored as the text TRUE or FALSE. Every method
 * takes a Connection owned by the caller, runs one prepared statement, closes it through
 * closeQuietly in finally, and wraps any SQLException in an InputException. No method here closes
 * the connection. A static helper also runs a reg query command and splits its output into tokens;
 * an OutputCollector thread drains the process output for it.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.report.Profile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteDao
{
    private String selectAllSql = " SELECT not_id, not_name, not_default FROM note ORDER BY not_name ASC";
    private String insertSql = " INSERT INTO note (not_id, not_name, not_default) VALUES (?, ?, ?) ";
    private String updateSql = " UPDATE note SET not_name = ?, not_default = ? WHERE not_id = ? ";
    private String deleteSql = " DELETE FROM note WHERE not_id = ? ";
    private String deleteAllSql = " DELETE FROM note";
    private String resetDefaultSql = " UPDATE note SET not_default = ? ";

    /**
     * Returns the tokens of the command output, or null when there is at most one token or when
     * anything fails. The output is read on a separate OutputCollector thread while waitFor
     * blocks, so the process is not left stalled on a full output pipe. join makes sure all output
     * is buffered before getOutput is called.
     */
    public static final String[] runRegQuery(String string)
    {
        try {
            Runtime runtime;
            Process process = (runtime = Runtime.getRuntime())
                .exec("reg query \"".concat(String.valueOf(string)));

            OutputCollector collector;
            collector = new OutputCollector(process.getInputStream());
            collector.start();

            process.waitFor();
            collector.join();
          String[] args = splitArguments(collector.getOutput());

          return args.length > 1 ? args : null;
        } catch (Exception e) {
        }
      return null;
    }

    private static String[] splitArguments(String expression)
    {
        List matchList = new ArrayList();
        // A token is a run with no whitespace or quote, or a span in double or single quotes, of
        // which only the inner text is kept. Example: a "b c" 'd' gives a, b c and d.
        Pattern regex = Pattern.compile("[^\\s\"']+|\"([^\"]*)\"|'([^']*)'");

        Matcher regexMatcher = regex.matcher(expression);
        while (regexMatcher.find()) {
            if (regexMatcher.group(1) != null)
                matchList.add(regexMatcher.group(1));
            else if (regexMatcher.group(2) != null)
                matchList.add(regexMatcher.group(2));
            else {
                matchList.add(regexMatcher.group());
            }
        }
        String[] result = new String[matchList.size()];
        int i = 0;
        for (Iterator it = matchList.iterator(); it.hasNext(); i++) {
            result[i] = ((String)it.next());
        }
        return result;
    }

    /**
     * With hasBlank, a Profile with an empty name is placed first, ahead of the rows sorted by
     * not_name. Any not_default other than TRUE, compared case-insensitively, counts as false.
     */
    public ArrayList loadNotes(Connection connection, boolean hasBlank)
            throws InputException
    {
        ArrayList notes = new ArrayList();
        if (hasBlank) {
            Profile note = new Profile();
            note.setName("");
            notes.add(note);
        }
        PreparedStatement pstatement = null;
        try {
            ResultSet results = (pstatement = connection.prepareStatement(selectAllSql))
                     .executeQuery();
            while (results.next()) {
                Profile note;
                note = new Profile();
                note.setId(results.getLong("not_id"));
                note.setName(results.getString("not_name"));
                if (results.getString("not_default")
                        .equalsIgnoreCase("TRUE")) {
                    note.setDefault(true);
                } else {
                    note.setDefault(false);
                }
                notes.add(note);
            }
            // This close and the second one in closeQuietly do no harm, because closing a JDBC
            // statement that is already closed has no effect.
            pstatement.close();

            return notes;

        } catch (SQLException x) {
            throw new InputException(x);
        } finally {
            closeQuietly(pstatement);
        }
    }

    /**
     * The caller supplies the id; this method does not generate one.
     */
    public void insertNote(Connection conn, Profile note)
            throws InputException
    {
        PreparedStatement pstatement = null;
        try {
          pstatement = conn.prepareStatement(insertSql);
          pstatement.setLong(1, note.getId());
          pstatement.setString(2, note.getName());
          
          if (note.isDefault()) {
              pstatement.setString(3, "TRUE");
          } else {
              pstatement.setString(3, "FALSE");
          }
          pstatement.executeUpdate();

          pstatement.close();
        } catch (SQLException x) {
            throw new InputException(x);
        } finally {
            closeQuietly(pstatement);
        }
    }

    /**
     * Rewrites the name and default flag of the row with the note's id. If no row matches, nothing
     * changes and no error is raised.
     */
    public void updateNote(Connection conn, Profile note)
            throws InputException
    {
        PreparedStatement pstatement = null;
        try {
          pstatement = conn.prepareStatement(updateSql);
          pstatement.setString(1, note.getName());
          if (note.isDefault()) {
              pstatement.setString(2, "TRUE");
          } else {
              pstatement.setString(2, "FALSE");
          }
          pstatement.setLong(3, note.getId());
          pstatement.executeUpdate();

          pstatement.close();
        } catch (SQLException x) {
            throw new InputException(x);
        } finally {
            closeQuietly(pstatement);
        }
    }

    public void deleteNote(Connection connection, Profile note)
            throws InputException
    {
        PreparedStatement pstatement = null;
        try {
          pstatement = connection.prepareStatement(deleteSql);
          pstatement.setLong(1, note.getId());
          pstatement.executeUpdate();

          pstatement.close();
        } catch (SQLException x) {
            throw new InputException(x);
        } finally {
            closeQuietly(pstatement);
        }
    }

    /**
     * Removes every note row, since the statement has no WHERE clause.
     */
    public void deleteAllNotes(Connection connection)
            throws InputException
    {
        PreparedStatement pstatement = null;
        try {
           pstatement = connection.prepareStatement(deleteAllSql);
           pstatement.executeUpdate();

          pstatement.close();
        } catch (SQLException x) {
            throw new InputException(x);
        } finally {
            closeQuietly(pstatement);
        }
    }

    /**
     * Sets not_default to FALSE on every row. Running this before insertNote or updateNote with a
     * default note leaves that note as the only default.
     */
    public void resetDefaults(Connection connection)
            throws InputException
    {
        PreparedStatement pstatement = null;
        try {
            pstatement = connection.prepareStatement(resetDefaultSql);
            pstatement.setString(1, "FALSE");

            pstatement.executeUpdate();
            pstatement.close();
        } catch (SQLException x) {
            throw new InputException(x);
        } finally {
            closeQuietly(pstatement);
        }
    }

    /**
     * Close failures are swallowed so they cannot hide the result of the try block or the
     * exception it threw.
     */
    private static void closeQuietly(PreparedStatement pstatement)
    {
        if (pstatement != null) {
            try {
                pstatement.close();
            } catch (SQLException x) {
            }
        }
    }

    /**
     * Alias of resetDefaults.
     */
    public final void clearDefault(Connection connection) throws InputException {
        resetDefaults(connection);
    }

    /**
     * Alias of updateNote.
     */
    public final void update(Connection conn, Profile note) throws InputException {
        updateNote(conn, note);
    }
}
