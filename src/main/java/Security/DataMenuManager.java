/*
 * Reads menu rows for a user from the seguridad schema by building SQL text and running it on a
 * DataAccess DataSet. Both methods first check the connection status and return null when it is
 * down or when the query throws. Failures are reported on the console instead of being thrown.
 */
package Security;

import DataAccess.DataSet;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DataMenuManager {

    DataSet sourceData = new DataSet();

    /**
     * Returns the user's rows from seguridad.lista_menus, ordered by item, fk_codmenu and
     * item_orden. User 0 instead receives every row of seguridad.item.
     */
    public ResultSet GetMenuByUsuario(int usuario) throws SQLException {
        ResultSet rs = null;

        try {
            if(sourceData.GetStatusConnection()){
            String s = "select * from seguridad.lista_menus where id_usuario='" + usuario +"' order by item asc,fk_codmenu,item_orden asc";
            // For user 0, columns are aliased to match the per-user list, with rol forced to false
            // and id_usuario to 0. This lets callers read both result shapes the same way.
            if(usuario==0){
                s = "SELECT item.item,\n" +
            "    item.menu,\n"+
            "    item.descripcion,\n"+
            "    item.menu_item,\n"+
            "    item.item_orden,\n"+
            "    item.fk_codmenu,\n"+
            "    item.evento,\n"+
            "    item.maximised,\n"+
            "    item.icono,\n"+
            "    cast(0 as boolean) AS rol,\n"+
            "    0 as id_usuario\n"+
            "   FROM seguridad.item";
            }
            rs = sourceData.ExecuteQuery(s);            
            System.err.println(s);
            
            }else{
                System.out.println("Error en GetMenuByUsuario: " + sourceData.GetStringStatusConnection());
            }

        } catch (SQLException e) {
            System.err.println("Menu." + e.getMessage());
        }
        return rs;
    }
    
    
    
    /**
     * op 1 returns a single count of the user's rows in seguridad.v_menus, and op 2 returns the
     * rows themselves ordered by id_menu. Any other op leaves rs null.
     */
    public ResultSet GetMenuByRoles(String usuario, int op) {

       ResultSet rs = null;
       // escape single quotes so the value stays inside the SQL literal
       String usuarioSql = usuario == null ? null : usuario.replace("'", "''");

        try {

            if(sourceData.GetStatusConnection()){
                if(op == 1){
                    String s = "select count(*) from seguridad.v_menus where id_usuario='" + usuarioSql +"' ";
                    rs = sourceData.ExecuteQuery(s);
                }
                if(op == 2){
                    String s = "select * from seguridad.v_menus where id_usuario='" + usuarioSql +"' order by id_menu";
                    rs = sourceData.ExecuteQuery(s);
            }        
            }else{
                System.out.println("Error en GetMenuByUsuario: " + sourceData.GetStringStatusConnection());
            }
        } catch (SQLException e) {
            System.err.println("Menu." + e.getMessage());
        }
        return rs;        
    }
    
}
