/*
 * Saves menu entries through the SEGURIDAD.FN_INSERTMENU procedure over a DataSet that the
 * constructor connects. GrabarMenu reads the procedure's first value as a status and commits when
 * it is "0". On any other value it rolls back, and the connection is closed in finally either way.
 */
package Security;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DMenu {

    public String  Msg = null;
    DataSet con;
    Gutil format = new Gutil();
    private String  Id_Mov;
    private String  Id_Sucmov;
    public DMenu() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
    
    /**
     * Returns {"Ok"} on commit. Otherwise it returns the procedure's values, {"I-00"} when the
     * procedure returned null, or the SQLException message after a rollback.
     */
    public Object[] GrabarMenu(EMenu M) {

        boolean res = true;
        String result[] = null;              
        Object obj = null;
   

    try {         
           System.err.println("__________________________________________________________________________________");
            
            obj = con.EjecutaProcedurePostgre("SEGURIDAD.FN_INSERTMENU",M.InsertUpdate());
                    if (obj != null) {
                    result = format.ConvertToArray(obj);
            } else {
                    result = new String[]{"I-00"};
            }
            // Anything but "0" in the first slot counts as failure and is returned unchanged to
            // the caller.
            if (result[0].equals("0")) {res = true;} else {res = false; con.rollback(); con.CerrarConexion();
            }           
            if(res){
                con.commit(); result = new String[]{"Ok"};
        }
        } catch (SQLException ex) {
            result =  new String[]{ex.getMessage()};
                con.rollback(); con.CerrarConexion();
            Logger.getLogger(DMenu.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
        con.CerrarConexion();
        }
    return result;
    }    
}
