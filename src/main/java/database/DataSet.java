/*
 * Owns one JDBC connection per instance: setDatos stores the settings, Conectarse opens the
 * connection with auto-commit off, and later calls run stored functions or view queries on it
 * until commit, rollback or CerrarConexion. Begin, commit, queries and function calls made without
 * a connection throw an SQLException carrying the saved status text.
 */
package database;

import TableModel.ListTableModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class DataSet {

    private String usuario, pasword, url, driver;
    private Connection con;
    private String status = "Sin conexión";
    private String cadenaSql;

    public void setDatos(String usuario, String pasword, String url, String driver) {
        this.usuario = usuario;
        this.pasword = pasword;
        this.url = url;
        this.driver = driver;
    }

    public void Conectarse() {
        try {
            Class.forName(driver);
            con = DriverManager.getConnection(url, usuario, pasword);
            // With auto-commit off, every stored-function call stays uncommitted until commit() is
            // called.
            con.setAutoCommit(false);
            status = "Conectado";
        } catch (Exception ex) {
            // A failed connect leaves con null, which isConectado and conexion() both test.
            con = null;
            status = ex.toString();
        }
    }

    protected boolean isConectado() {
        return con != null;
    }

    protected String getStatus() {
        return status;
    }

    private Connection conexion() throws SQLException {
        if (con == null) {
            throw new SQLException(status);
        }
        return con;
    }

    public void Begin() throws SQLException {
        conexion().setAutoCommit(false);
    }

    public Object EjecutaProcedurePostgre(String name, Object[] params) throws SQLException {
        // cadenaSql is a readable copy of the call, not what runs: strings are quoted with any '
        // doubled, other values printed as they are, so {1, "Mesa 1"} for fn_mesas gives select
        // fn_mesas(1, 'Mesa 1').
        cadenaSql = "select " + name + "(" + Arrays.stream(params)
                .map(p -> p instanceof String ? "'" + ((String) p).replace("'", "''") + "'" : String.valueOf(p))
                .collect(Collectors.joining(", ")) + ")";
        // The executed statement binds each value through a ? placeholder instead.
        try (PreparedStatement ps = conexion().prepareStatement(
                "select " + name + "(" + String.join(", ", Collections.nCopies(params.length, "?")) + ")")) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // Returns the first column of the first row, or null when no row comes back.
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    public String getCadenaSql() {
        return cadenaSql;
    }

    protected ResultSet Consulta(String sql) throws SQLException {
        try (Statement st = conexion().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // Copies the rows into a CachedRowSet so they can still be read after the statement
            // and result set close.
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(rs);
            return crs;
        }
    }

    public ResultSet ListarData(String view, Object[] condition) throws SQLException {
        // condition[0] is appended after the view name as raw SQL, such as a where or order by
        // clause.
        return Consulta("select * from " + view + " " + condition[0]);
    }

    public ListTableModel EjecutaModelView(String view, Object[] condition) throws SQLException {
        ResultSet rs = ListarData(view, condition);
        int columns = rs.getMetaData().getColumnCount();
        ListTableModel model = new ListTableModel();
        for (int c = 1; c <= columns; c++) {
            // Column labels become the model's header names, so callers can look columns up with
            // findColumn.
            model.addColumn(rs.getMetaData().getColumnLabel(c));
        }
        while (rs.next()) {
            Object[] row = new Object[columns];
            for (int c = 1; c <= columns; c++) {
                // JDBC columns count from 1, model slots from 0.
                row[c - 1] = rs.getObject(c);
            }
            model.addRow(row);
        }
        return model;
    }

    public void commit() throws SQLException {
        conexion().commit();
    }

    public void rollback() {
        try {
            if (con != null && !con.isClosed()) {
                con.rollback();
            }
        } catch (SQLException ex) {
            status = ex.getMessage();
        }
    }

    public void CerrarConexion() {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException ex) {
            status = ex.getMessage();
        }
    }
}
