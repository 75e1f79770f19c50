/*
 * Adapts a list of User objects to a Swing table with five String columns: name, login, amount,
 * role and status, with titles taken from the Messages bundle. Column -1 hands back the whole User
 * for a row. Any row outside the list, or any column not handled, yields an empty string. On each
 * call the amount column reads the SUBUNIT_0 setting from the database to build its decimal
 * pattern.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class UserTableModel extends AbstractTableModel {
    private ColumnSpec[] columns = null;
    /**
     * Expected to hold only User objects, since getValueAt casts each element it reads.
     */
    private ArrayList users;
    private Messages bundle;

    public UserTableModel(Messages bundle, ArrayList users) {
        this.users = users;
        this.bundle = bundle;
        UserTableModel model;
        (model = this).columns = new ColumnSpec[5];
        model.columns[0] = new ColumnSpec(model.bundle.getText("userFrame.name"), 100, 2);
        model.columns[1] = new ColumnSpec(model.bundle.getText("userFrame.login"), 10, 4);
        model.columns[2] = new ColumnSpec(model.bundle.getText("userFrame.amount"), 10, 4);
        model.columns[3] = new ColumnSpec(model.bundle.getText("userFrame.role"), 100, 2);
        model.columns[4] = new ColumnSpec(model.bundle.getText("userFrame.status"), 100, 2);
    }

    public final int getRowCount() {
        return this.users.size();
    }

    public final int getColumnCount() {
        return this.columns.length;
    }

    public final String getColumnName(int column) {
        return this.columns[column].getTitle();
    }

    public final Class getColumnClass(int column) {
        switch (column) {
            case 0 -> {
                return String.class;
            }
            case 1 -> {
                return String.class;
            }
            case 2 -> {
                return String.class;
            }
            case 3 -> {
                return String.class;
            }
            case 4 -> {
                return String.class;
            }
            default -> {
                return String.class;
            }
        }
    }

    /**
     * Rows are bounds-checked before the cast, and unknown columns fall through to the empty
     * string.
     */
    public final Object getValueAt(int row, int column) {
        if (row >= 0 && row < this.users.size()) {
            User user = (User) this.users.get(row);
            switch (column) {
                case -1 -> {
                    return user;
                }

                case 0 -> {
                    return user.getName();
                }
                case 1 -> {
                    return user.getLogin();
                }
                case 2 -> {
                    if (!user.isAmountLimit()) {
                        return this.bundle.getText("userFrame.unlimit");
                    } else {
                        // An empty stored SUBUNIT_0 falls back to "0.00", and a load error is
                        // printed and also keeps that default.
                        String decimals = "0.00";

                        try (Connection connection = ConnectionManager.getConnection()) {
                            AppSettings settings;
                            settings = new AppSettings();
                            settings.setKey("SUBUNIT_0");
                            settings.load(connection);
                            if (settings.getValue().length() == 0) {
                                decimals = "0.00";
                            } else {
                                decimals = settings.getValue();
                            }
                            connection.close();
                        } catch (InputException e) {
                            e.printStackTrace();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        DecimalFormat format;
                        // The pattern is "#,###,##" followed by the decimals text. With the
                        // default it becomes "#,###,##0.00", whose last group has three digits, so
                        // 1234.5 formats as "1,234.50".
                        return (format = new DecimalFormat("#,###,##".concat(String.valueOf(decimals)))).format(user.getAmount());
                    }
                }
                case 3 -> {
                    // Roles are found by substring and appended in a fixed order, so the output is
                    // always ADMIN, USER, VIEWER order whatever the stored order; for example,
                    // "VIEWER,ADMIN" shows "ADMIN, VIEWER".
                    String roles = "";
                    if (user.getRole().indexOf("ADMIN") >= 0) {
                        roles = String.valueOf(roles) + "ADMIN";
                    }

                    if (user.getRole().indexOf("USER") >= 0) {
                        if (roles.length() > 0) {
                            roles = String.valueOf(roles) + ", ";
                        }

                        roles = String.valueOf(roles) + "USER";
                    }

                    if (user.getRole().indexOf("VIEWER") >= 0) {
                        if (roles.length() > 0) {
                            roles = String.valueOf(roles) + ", ";
                        }

                        roles = String.valueOf(roles) + "VIEWER";
                    }

                    return roles;
                }
                case 4 -> {
                    return user.getStatus();
                }
            }
        }

        return "";
    }

    /**
     * Replaces the backing list without firing a table event.
     */
    public final void setUsers(ArrayList users) {
        this.users = users;
    }
}
