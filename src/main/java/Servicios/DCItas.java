/*
 * Saves appointment records and lists them through stored procedures and a view in the servicios
 * schema. Grabar runs the save procedure first and then a common.spi_auditoria call that is built
 * from the saved code. A single commit follows only when both return "0", and a failure in either
 * step rolls back. The shared DataSet is connected in the constructor and closed by each method in
 * finally.
 */
package Servicios;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import syronor.data.compras.DataCompra;

public class DCItas
{    
    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DCItas()
    {
        this.con = new DataSet();
        this.con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        this.con.Conectarse();
    }

    /**
     * Returns {"Ok"} after commit. Otherwise it returns the failing step's values, {"I-00"} for a
     * null reply, or the SQLException message.
     */
    public Object[] Grabar(ECitas Id)
    {
        boolean res = true;
		String[] result = null;
		Object obj = null;
       
        try {
            
            obj = this.con.EjecutaProcedurePostgre("servicios.isp_grabar_citas", Id.Grabar());

        	if (obj != null)
        		result = this.format.ConvertToArray(obj);
        	else
        		result = new String[] { "I-00" };

            // result[1] is the code that the save procedure returned. It is stored on Id with the
            // connection's getCadenaSql value, so that toAuditoria can build the audit arguments
            // from them.
            if (result[0].equals("0"))
            {
                Id.setCadena_sql(this.con.getCadenaSql());
                Id.setCodigo(result[1]);
                
                obj = this.con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
	        	if (obj != null)
	        		result = this.format.ConvertToArray(obj);
	        	else
	        		result = new String[] { "I-00" };

	        	// The audit step's own status decides the outcome, so an audit failure rolls back
	        	// the already executed save as well.
	        	if (result[0].equals("0"))
                {
                    res = true;
                }
                else
                {
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    this.con.rollback();
                    this.con.CerrarConexion();
                }
            }
            else
            {
                System.err.println("Reg [0]" + result[0]);
                res = false;
                this.con.rollback();
                this.con.CerrarConexion();
            }    
            
            if (res)
            {
                this.con.commit();
                result = new String[] { "Ok" };
            }

		} catch (SQLException ex) {
			result = new String[] { ex.getMessage() };
	    	this.con.rollback(); this.con.CerrarConexion();
			Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NullPointerException ex) {
			this.con.rollback(); this.con.CerrarConexion();

    		JOptionPane.showMessageDialog(null, ex.getCause(), "Aviso", JOptionPane.ERROR_MESSAGE);
        	Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
    	}finally{
    		this.con.CerrarConexion();
    	}        
        return result;
    }
    
    /**
     * Loads SERVICIOS.v_listar_citas with the condition from Id; returns null after logging on
     * SQLException.
     */
    public ListTableModel v_listar_citas(ECitas Id) {
    	
        try {
        	return this.con.EjecutaModelView("SERVICIOS.v_listar_citas",new Object[] {Id.getCondicion() });        	
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
         } finally {
             this.con.CerrarConexion();
         }
        return null;
    }       
}
