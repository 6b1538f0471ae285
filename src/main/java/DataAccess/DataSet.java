/*
 * Opens the connection in the constructor from the Conexion settings, and exposes the parent's
 * status and query methods under other names.
 */
package DataAccess;

import database.Conexion;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The connection of database.DataSet, opened from Conexion when it is made. */
public class DataSet extends database.DataSet {

    public DataSet() {
        setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        // A failed connect throws nothing; GetStatusConnection then returns false.
        Conectarse();
    }

    public boolean GetStatusConnection() {
        return isConectado();
    }

    public String GetStringStatusConnection() {
        return getStatus();
    }

    public ResultSet ExecuteQuery(String sql) throws SQLException {
        return Consulta(sql);
    }
}
