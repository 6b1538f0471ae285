/*
 * Saves restaurant table records through the restaurant.fn_mesas stored procedure. It also reads
 * the restaurant.v_mesa and restaurant.v_mesacomanda views as table models. All three methods
 * share one DataSet, which the constructor connects with the Conexion settings, and each method
 * closes it in its finally block.
 */
package Restaurant;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.caja.DataCaja;

public class DataMesa {

   /**
    * Built and connected once per instance, then closed at the end of every method call.
    */
   private final DataSet con;   
   Gutil format = new Gutil();
   public DataMesa() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }
   /**
    * Returns {"Ok"} after a commit when the procedure's first value is "0". Otherwise the work is
    * rolled back and it returns the procedure's own values, {"I-00"} when the procedure gave null,
    * or the SQLException message.
    */
   public Object[] GrabarMesa(EMesa IdC){
       
        boolean res = true;
        String result[] = null;              
        Object obj = null;
   

    try {         
           System.err.println("__________________________________________________________________________________");
            
            obj = con.EjecutaProcedurePostgre("restaurant.fn_mesas",IdC.Mesa());
                    if (obj != null) {
                    result = format.ConvertToArray(obj);
            } else {
                    result = new String[]{"I-00"};
            }
            // Any first value other than "0", including the "I-00" fallback, rolls back and leaves
            // those values in result for the caller.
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
     * Sends the IdSistema condition as the view's only argument and returns null after logging if
     * the query throws.
     */
    public ListTableModel v_mesa(IdSistema Id) {                              
        try {
            return con.EjecutaModelView("restaurant.v_mesa",new Object[] {Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCaja.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
        con.CerrarConexion();
        }
    return null;
    }
    
    /**
     * Same pattern as v_mesa, against the order view for tables.
     */
    public ListTableModel v_mesacomanda(IdSistema Id) {                              
        try {
            return con.EjecutaModelView("restaurant.v_mesacomanda",new Object[] {Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataCaja.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
        con.CerrarConexion();
        }
    return null;
    }
}
