/*
 * Saves restaurant salon records through the restaurant.fn_salon procedure and reads the
 * restaurant.v_salon view. The view comes back either as a raw ResultSet or as a ListTableModel.
 * One DataSet connects in the constructor and is shared by every method. Each method closes it in
 * finally, and GrabarSalon turns the procedure's status code into a commit or a rollback.
 */
package Restaurant;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.caja.DataCaja;

public class DataSalon {

   private final DataSet con;   
   Gutil format = new Gutil();
   public DataSalon() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
   /**
    * Gives {"Ok"} after a commit only when the first returned value is "0". Otherwise it rolls
    * back and passes on the procedure's values, {"I-00"} for a null reply, or the exception
    * message.
    */
   public Object[] GrabarSalon(ESalon IdC){
       
        boolean res = true;
        String result[] = null;              
        Object obj = null;
    try {         
           System.err.println("__________________________________________________________________________________");
            
            obj = con.EjecutaProcedurePostgre("restaurant.fn_salon",IdC.Salon());
                    if (obj != null) {
                    result = format.ConvertToArray(obj);
            } else {
                    result = new String[]{"I-00"};
            }
            // A non-zero code such as "I-00" rolls back, and result still holds those values when
            // it is returned.
            if (result[0].equals("0")) {res = true;} else {res = false; con.rollback(); con.CerrarConexion();
            }           
            if(res){
                con.commit(); result = new String[]{"Ok"};
        }
        } catch (SQLException ex) {
            result =  new String[]{ex.getMessage()};
                con.rollback(); con.CerrarConexion();
            Logger.getLogger(DataCaja.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
        con.CerrarConexion();
        }
    return result;
    }
    /**
     * Reads the same view as v_salon but hands back the raw ResultSet, or null after logging an
     * SQLException.
     */
    public ResultSet v_salon_r(IdSistema Id) {                              
        try {
            return con.ListarData("restaurant.v_salon",new Object[] {Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCaja.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
        con.CerrarConexion();
        }
    return null;
    }
    
    /**
     * Loads restaurant.v_salon with the IdSistema condition as its single argument; returns null
     * on failure.
     */
    public ListTableModel v_salon(IdSistema Id) {                              
        try {
            return con.EjecutaModelView("restaurant.v_salon",new Object[] {Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCaja.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
        con.CerrarConexion();
        }
    return null;
    }
}
