/*
 * Reads the SERVICIOS.V_TIPO_SERVICIO view of service types. It can return a ListTableModel built
 * from a purchase identifier's condition, or a raw ResultSet built from an IdSistema condition.
 * Both methods use the DataSet that the constructor connects, and each closes it in finally.
 */
package Servicios;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.compras.DataCompra;
import syronor.ident.compras.IdCompra;

public class DTipoServicios {
    public String  Msg = null;
    DataSet con;
    Gutil format = new Gutil();
    
    public DTipoServicios()
    {
        this.con = new DataSet();
        this.con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        this.con.Conectarse();
    }    
    /**
     * Passes the IdCompra condition as the view's only argument; returns null after logging when
     * the query throws.
     */
    public ListTableModel v_tipo_servicio(IdCompra Id) {
    	
        try {
        	return this.con.EjecutaModelView("SERVICIOS.V_TIPO_SERVICIO",new Object[] {Id.getCondicion() });
        
            
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
         } finally {
             this.con.CerrarConexion();
         }
        return null;
    }
    
    /**
     * Same view as v_tipo_servicio, returned as an unconverted ResultSet, or null after a logged
     * SQLException.
     */
    public ResultSet v_tipo_servicio_R(IdSistema Id) {
        try {
        	return this.con.ListarData("SERVICIOS.V_TIPO_SERVICIO",new Object[] {Id.getCondicion() });
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
         } finally {
             this.con.CerrarConexion();
         }
        return null;
    }
    
}
