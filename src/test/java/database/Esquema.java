/*
 * Gives the tests database access beside the code under test; each ejecuta or valor call opens and
 * closes its own connection, so only the cargado flag is shared between calls.
 */
package database;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import sistema.IdSistema;

/** Loads syronor.sql once per run; runs the tests' own SQL on the database that Conexion names. */
public class Esquema {

    /**
     * Set only after the script has run without an exception, so a failed load is tried again on
     * the next call.
     */
    private static boolean cargado;

    public static synchronized void cargar() throws Exception {
        if (!cargado) {
            ejecuta(new String(Esquema.class.getResourceAsStream("/syronor.sql").readAllBytes(), StandardCharsets.UTF_8));
            cargado = true;
        }
    }

    public static void ejecuta(String sql) throws SQLException {
        try (Connection c = DriverManager.getConnection(Conexion.URL, Conexion.USUARIO, Conexion.PASWORD);
             Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }

    /** The first column of the first row, as text. */
    public static String valor(String sql) throws SQLException {
        try (Connection c = DriverManager.getConnection(Conexion.URL, Conexion.USUARIO, Conexion.PASWORD);
             Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Packs a where or order-by fragment into an IdSistema for data methods that take only a
     * condition.
     */
    public static IdSistema condicion(String condicion) {
        IdSistema id = new IdSistema();
        id.setCondicion(condicion);
        return id;
    }
}
