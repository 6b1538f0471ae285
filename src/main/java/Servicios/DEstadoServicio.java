/*
 * Reads the service states from the SERVICIOS.V_ESTADO_SERVICIO view as a raw ResultSet. It uses a
 * DataSet that is connected in the constructor and closed in the method's finally block.
 */
package Servicios;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

import syronor.data.compras.DataCompra;

public class DEstadoServicio {
    
     public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DEstadoServicio()
    {
        this.con = new DataSet();
        this.con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        this.con.Conectarse();
    }    
    /**
     * Sends the IdSistema condition as the only view argument and returns null after logging an
     * SQLException.
     */
    public ResultSet V_ESTADO_SERVICIO(IdSistema Id) {
    	
        try {
        	return this.con.ListarData("SERVICIOS.V_ESTADO_SERVICIO",new Object[] {Id.getCondicion() });
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
         } finally {
             this.con.CerrarConexion();
         }
        return null;
    }    
}
