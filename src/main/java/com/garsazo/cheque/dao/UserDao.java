/*
 * Maps rows of the users table to and from User objects over a caller-supplied connection.
 * Passwords pass through SequenceGenerator with one fixed key: they are encrypted before being
 * bound in findByLogin, insert and both updates, and decrypted when rows are read, so User objects
 * carry the decrypted form. The usr_amount_limit flag is stored as the text from Boolean.toString
 * and read back ignoring case. Audit columns take the session user's id from
 * MainLauncher.sessionStore, except in updateAsSelf. isCurrent lets a caller check that a row has
 * not changed since it was loaded by matching its update timestamp.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class UserDao {

    private String checkUpdateSql = " SELECT usr_id FROM users WHERE usr_id = ? and usr_update_date = ? ";

    private String selectByIdSql = " SELECT usr_id, usr_login, usr_password, usr_name, usr_amount, "
            + "usr_amount_limit, usr_role, usr_status, usr_create_id, usr_create_date, usr_update_id, usr_update_date "
            + "FROM users WHERE usr_id = ? ";

    private String selectByLoginSql = " SELECT usr_id, usr_login, usr_password, usr_name, usr_amount, "
            + "usr_role, usr_status, usr_create_id, usr_create_date, usr_update_id, usr_update_date "
            + "FROM users WHERE usr_login = ? and usr_password = ? and usr_status = ? ";

    private String duplicateLoginSql = " SELECT usr_login FROM users WHERE usr_login = ? and usr_id != ? ";

    private String selectAllSql = " SELECT usr_id, usr_login, usr_password, usr_name, usr_amount, usr_amount_limit, usr_role, "
            + "usr_status, usr_create_id, usr_create_date, usr_update_id, usr_update_date FROM users ORDER BY usr_name ASC ";

    private String insertSql = " INSERT INTO users (usr_id, usr_login, usr_password, usr_name, usr_amount, "
            + "usr_amount_limit, usr_role, usr_status, usr_create_id, usr_create_date, usr_update_id, usr_update_date) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

    private String updateSql = " UPDATE users SET usr_login = ?, usr_password = ?, usr_name = ?, usr_amount = ?, "
            + "usr_amount_limit = ?, usr_role = ?, usr_status = ?, usr_update_id = ?, usr_update_date = ? WHERE usr_id = ? ";

    private String deleteSql = " DELETE FROM users WHERE usr_id = ? ";

    public UserDao() {}

    /**
     * Returns true only while a row with this id still carries exactly the given update timestamp.
     * Both update methods set usr_update_date to the current time, so after any update, or after a
     * delete, this returns false for the old timestamp.
     */
    public final boolean isCurrent(Connection dbConn, long id, Timestamp ts)
        throws InputException
    {
        boolean res = false;
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(checkUpdateSql);
            ps.setLong(1, id);
            ps.setTimestamp(2, ts);
            // The result set is not closed separately; under JDBC, closing the statement also
            // closes its result set.
            ResultSet rs = ps.executeQuery();
            if (rs.next())
                res = true;
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
        return res;
    }

    /**
     * The query leaves out the row with the given id, so a user edited without changing the login
     * does not clash with itself. For a new user, pass an id that no row holds so that every
     * existing login counts.
     */
    public final boolean isLoginTaken(Connection dbConn, String login, long id)
        throws InputException
    {
        boolean result = false;
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(duplicateLoginSql);
            ps.setString(1, login);
            ps.setLong(2, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
                result = true;
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
        return result;
    }

    /**
     * Uses the id already set on user as the key and overwrites the other fields from the row.
     * When no row matches, user is left unchanged.
     */
    public final void loadById(Connection dbConn, User user)
        throws InputException
    {
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(selectByIdSql);
            ps.setLong(1, user.getId());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                user.setId(rs.getLong("usr_id"));
                user.setLogin(rs.getString("usr_login"));
                // Uses the same key as encrypt in the write methods. Changing it in only one place
                // would leave stored passwords unreadable here.
                user.setPassword(SequenceGenerator.decrypt(rs.getString("usr_password"), 534210L));
                user.setName(rs.getString("usr_name"));
                user.setAmount(rs.getDouble("usr_amount"));
                // Only text equal to true, in any case, gives true; any other text gives false.
                if (rs.getString("usr_amount_limit").equalsIgnoreCase("true"))
                    user.setAmountLimit(true);
                else
                    user.setAmountLimit(false);
                user.setRole(rs.getString("usr_role"));
                user.setStatus(rs.getString("usr_status"));
                user.setCreatedById(rs.getLong("usr_create_id"));
                user.setCreatedAt(rs.getTimestamp("usr_create_date"));
                user.setUpdatedById(rs.getLong("usr_update_id"));
                user.setUpdatedAt(rs.getTimestamp("usr_update_date"));
            }
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Matches on login, encrypted password and status OK, so users with any other status are not
     * found. The comparison is on the encrypted text, so it matches only when encrypt gives the
     * same output for the same password and key as when the row was stored. Returns null when
     * nothing matches.
     */
    public final User findByLogin(Connection dbConn, String username, String password)
        throws InputException
    {
        User user = null;
        PreparedStatement ps = null;
        // The query has no usr_amount_limit column, so a User built here keeps the User default
        // for that flag.
        try {
            ps = dbConn.prepareStatement(selectByLoginSql);
            ps.setString(1, username);
            String encryptedPassword = SequenceGenerator.encrypt(password, 534210L);
            ps.setString(2, encryptedPassword);
            ps.setString(3, "OK");
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                user = new User();
                user.setId(rs.getLong("usr_id"));
                user.setLogin(rs.getString("usr_login"));
                user.setPassword(SequenceGenerator.decrypt(rs.getString("usr_password"), 534210L));
                user.setName(rs.getString("usr_name"));
                user.setAmount(rs.getDouble("usr_amount"));
                user.setRole(rs.getString("usr_role"));
                user.setStatus(rs.getString("usr_status"));
                user.setCreatedById(rs.getLong("usr_create_id"));
                user.setCreatedAt(rs.getTimestamp("usr_create_date"));
                user.setUpdatedById(rs.getLong("usr_update_id"));
                user.setUpdatedAt(rs.getTimestamp("usr_update_date"));
            }
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
        return user;
    }

    /**
     * Builds one User per row, in name order from the query. An empty table gives an empty list,
     * not null. The raw list holds only User objects.
     */
    public final ArrayList listAll(Connection dbConn) throws InputException {
        ArrayList list = new ArrayList();
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(selectAllSql);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                User user = new User();
                user.setId(rs.getLong("usr_id"));
                user.setLogin(rs.getString("usr_login"));
                user.setPassword(SequenceGenerator.decrypt(rs.getString("usr_password"), 534210L));
                user.setName(rs.getString("usr_name"));
                user.setAmount(rs.getDouble("usr_amount"));
                if (rs.getString("usr_amount_limit").equalsIgnoreCase("true"))
                    user.setAmountLimit(true);
                else
                    user.setAmountLimit(false);
                user.setRole(rs.getString("usr_role"));
                user.setStatus(rs.getString("usr_status"));
                user.setCreatedById(rs.getLong("usr_create_id"));
                user.setCreatedAt(rs.getTimestamp("usr_create_date"));
                user.setUpdatedById(rs.getLong("usr_update_id"));
                user.setUpdatedAt(rs.getTimestamp("usr_update_date"));
                list.add(user);
            }
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
        return list;
    }

    /**
     * The id must already be set on user, because it is bound as usr_id. The creator and the
     * updater are both the session user, and both dates come from the clock.
     */
    public final void insert(Connection dbConn, User user) throws InputException {
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(insertSql);
            ps.setLong(1, user.getId());
            ps.setString(2, user.getLogin());
            String encryptedPassword = SequenceGenerator.encrypt(user.getPassword(), 534210L);
            ps.setString(3, encryptedPassword);
            ps.setString(4, user.getName());
            ps.setDouble(5, user.getAmount());
            ps.setString(6, Boolean.toString(user.isAmountLimit()));
            ps.setString(7, user.getRole());
            ps.setString(8, user.getStatus());
            ps.setLong(9, MainLauncher.sessionStore.getId());
            ps.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
            ps.setLong(11, MainLauncher.sessionStore.getId());
            // This is a second clock read, so the create and update dates can differ slightly.
            ps.setTimestamp(12, new Timestamp(System.currentTimeMillis()));
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Rewrites every column except the creation fields, keyed by user's id, and records the
     * session user as updater. The new timestamp makes isCurrent return false for anyone holding
     * the old one.
     */
    public final void updateByOperator(Connection dbConn, User user) throws InputException {
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(updateSql);
            ps.setString(1, user.getLogin());
            String encryptedPassword = SequenceGenerator.encrypt(user.getPassword(), 534210L);
            ps.setString(2, encryptedPassword);
            ps.setString(3, user.getName());
            ps.setDouble(4, user.getAmount());
            ps.setString(5, Boolean.toString(user.isAmountLimit()));
            ps.setString(6, user.getRole());
            ps.setString(7, user.getStatus());
            ps.setLong(8, MainLauncher.sessionStore.getId());
            ps.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
            ps.setLong(10, user.getId());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Binds the same columns as updateByOperator, except that usr_update_id is the edited user's
     * own id rather than the session user's. This method therefore does not read
     * MainLauncher.sessionStore.
     */
    public final void updateAsSelf(Connection dbConn, User user) throws InputException {
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(updateSql);
            ps.setString(1, user.getLogin());
            String encryptedPassword = SequenceGenerator.encrypt(user.getPassword(), 534210L);
            ps.setString(2, encryptedPassword);
            ps.setString(3, user.getName());
            ps.setDouble(4, user.getAmount());
            ps.setString(5, Boolean.toString(user.isAmountLimit()));
            ps.setString(6, user.getRole());
            ps.setString(7, user.getStatus());
            ps.setLong(8, user.getId());
            ps.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
            ps.setLong(10, user.getId());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Deletes by id only. When no row has that id, nothing happens and no error is raised.
     */
    public final void delete(Connection dbConn, User user) throws InputException {
        PreparedStatement ps = null;
        try {
            ps = dbConn.prepareStatement(deleteSql);
            ps.setLong(1, user.getId());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Called from every finally block as the fallback close after the in-try close or a failure.
     * It drops close errors so they cannot replace an InputException already being thrown.
     */
    private static void closeStatement(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException ignored) {
            }
        }
    }
}
