/*
 * Holds the connection settings, each read from a system property when the class loads, with a
 * local PostgreSQL default; being non-final, they can be reassigned.
 */
package database;

public class Conexion {

    public static String USUARIO = System.getProperty("syronor.usuario", "syronor");
    public static String PASWORD = System.getProperty("syronor.pasword", "syronor");
    public static String URL = System.getProperty("syronor.url", "jdbc:postgresql://localhost:5432/syronor");
    public static String DRIVER = System.getProperty("syronor.driver", "org.postgresql.Driver");
}
