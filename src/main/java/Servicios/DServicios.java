/*
 * Records a service order as a header row, an audit entry and one detail row per line of the
 * order's table model, all through servicios and common procedures. It also generates sheet
 * numbers and lists services and their details. Each write chains procedure calls on the shared
 * DataSet and checks that each first value is "0". It commits once at the end or rolls back at the
 * first failure. The constructor connects the DataSet, and every method closes it in finally.
 */
package Servicios;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import syronor.data.compras.DataCompra;

public class DServicios {    
        public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();

    public DServicios()
    {
        this.con = new DataSet();
        this.con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        this.con.Conectarse();
    }

    /**
     * Returns {"Ok"} when the header, the audit and every detail call return "0". Otherwise it
     * returns the failing call's values, {"I-00"} for a null reply, or the exception message.
     */
    public Object[] Grabar(EServicios Id)
    {
        boolean res = true;
		String[] result = null;
                long id_servicio = 0;
                int id_sucursal;
		Object obj = null;

        try {
            // Begin runs before any procedure call, and the single commit or rollback below then
            // applies to all the calls that follow it.
            this.con.Begin();
		
            obj = this.con.EjecutaProcedurePostgre("servicios.isp_grabar_servicios", Id.toGrabarservicio());

        	if (obj != null)
        		result = this.format.ConvertToArray(obj);
        	else
        		result = new String[] { "I-00" };

            // The header reply carries the new service id in result[1] and the branch id in
            // result[2]. For example, {"0","125","3"} gives id_servicio 125 and id_sucursal 3, and
            // every detail row reuses both values.
            if (result[0].equals("0"))
            {
                Id.setCadena_sql(this.con.getCadenaSql());
                Id.setCodigo(result[1]);
                id_servicio =  Long.valueOf(result[1]);
                id_sucursal =  Integer.valueOf(result[2]);
                
                
                obj = this.con.EjecutaProcedurePostgre("common.spi_auditoria", Id.toAuditoria());
	        	if (obj != null)
	        		result = this.format.ConvertToArray(obj);
	        	else
	        		result = new String[] { "I-00" };
	        	// Detail rows are written only after the audit succeeds. Until then, only the
	        	// header and the audit entry exist in the open transaction.
	        	if (result[0].equals("0"))
                {
                       
                    // The loop runs once per model row. With zero rows it is skipped and res stays
                    // true, so the header and audit alone are committed.
                    for (int i=0; i < Id.getModelo().getRowCount();i++ ){
                       EServicios Es  = new EServicios();
                       // Every cell is read through toString. A null cell throws a
                       // NullPointerException, which is caught below with a rollback. Non-numeric
                       // text in a numeric column throws a NumberFormatException, which neither
                       // catch handles.
                       Es.setOp(Integer.valueOf(Id.getModelo().getValueAt(i, 27).toString()));
                       Es.setId_servicio(id_servicio);
                       Es.setId_sucursal(id_sucursal);
                       Es.setItem(Integer.valueOf(Id.getModelo().getValueAt(i, 10).toString()));
                       Es.setId_detservicio(Long.valueOf(Id.getModelo().getValueAt(i, 30).toString()));
                       Es.setCantidad(new BigDecimal(Id.getModelo().getValueAt(i, 5).toString()));
                       Es.setPrecio(new BigDecimal(Id.getModelo().getValueAt(i, 7).toString()));
                       Es.setImp_igv(new BigDecimal(Id.getModelo().getValueAt(i, 8).toString()));
                       Es.setPorcent_igv(new BigDecimal(Id.getModelo().getValueAt(i, 11).toString()));
                       // The discount is always sent as 0.00 whatever the row holds.
                       Es.setImp_dscto(new BigDecimal("0.00"));
                       Es.setValor_venta(new BigDecimal(Id.getModelo().getValueAt(i, 15).toString()));
                       Es.setImp_total(new BigDecimal(Id.getModelo().getValueAt(i, 9).toString()));                        
                       Es.setId_estado(Integer.valueOf(Id.getModelo().getValueAt(i, 14).toString()));
                       Es.setId_producto(Id.getModelo().getValueAt(i, 1).toString());
                       Es.setId_unidadventa(Integer.valueOf(Id.getModelo().getValueAt(i, 20).toString()));
                       Es.setId_listaprecios(Integer.valueOf(Id.getModelo().getValueAt(i, 22).toString()));
                       Es.setImp_bruto(new BigDecimal(Id.getModelo().getValueAt(i, 16).toString()));
                       Es.setId_almacen(Integer.valueOf(Id.getModelo().getValueAt(i, 2).toString()));
                       // Boolean.valueOf gives true only for the text "true" in any letter case.
                       // Any other value, such as "1", becomes false.
                       Es.setRepuesto(Boolean.valueOf(Id.getModelo().getValueAt(i, 23).toString()));
                       Es.setAccesorio(Boolean.valueOf(Id.getModelo().getValueAt(i, 24).toString()));
                       Es.setLubricante(Boolean.valueOf(Id.getModelo().getValueAt(i, 25).toString()));
                       Es.setServicio(Boolean.valueOf(Id.getModelo().getValueAt(i, 26).toString()));
                       Es.setListaPrecio(Integer.valueOf(Id.getModelo().getValueAt(i, 6).toString()));
                       Es.setObservaciones("   ");
                       Es.setDescripcion_linea(Id.getModelo().getValueAt(i, 3).toString());                       
                       Es.setId_usuario(Id.getId_usuario());
                       obj = this.con.EjecutaProcedurePostgre("servicios.ISP_DETSERVICIOS", Es.Detalle());
                       if (obj != null)
	        		result = this.format.ConvertToArray(obj);
	        	else
	        		result = new String[] { "I-00" };
                        
                       // The first row that fails stops the loop and rolls back everything. result
                       // keeps that row's procedure values as the return value.
                       if(!result[0].equals("0")){
                           res=false;
                           con.rollback(); con.CerrarConexion();
                           break;
                       }else{
                           res=true;
                       }
                    }                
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
                // A header failure skips the audit and the details, and the header's values are
                // returned.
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
                JOptionPane.showMessageDialog(null, ex.getCause(), "Aviso", JOptionPane.ERROR_MESSAGE);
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
     * Asks servicios.isp_gen_nro_ficha for a sheet number. When the first value is "0" it commits
     * and returns only the second value, for example {"0","57"} becomes {"57"}. Otherwise it rolls
     * back and returns the procedure values, "I-00" or the exception message.
     */
    public Object[] Ficha(EServicios Id)
    {
        boolean res = true;
		String[] result = null;
                long id_servicio = 0;
		Object obj = null;

        try {
            this.con.Begin();
		
            obj = this.con.EjecutaProcedurePostgre("servicios.isp_gen_nro_ficha", Id.Ficha());

        	if (obj != null)
        		result = this.format.ConvertToArray(obj);
        	else
        		result = new String[] { "I-00" };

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
            
            if (res)
            {
                this.con.commit();
                result = new String[] { result[1] };
            }
        } catch (SQLException ex) {
			result = new String[] { ex.getMessage() };
	    	this.con.rollback(); this.con.CerrarConexion();
                JOptionPane.showMessageDialog(null, ex.getCause(), "Aviso", JOptionPane.ERROR_MESSAGE);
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
     * Loads the SERVICIOS.v_servicios header list with Id's condition; returns null after logging
     * a failure.
     */
    public ListTableModel v_servicios(EServicios Id) {
    	
        try {
        	return this.con.EjecutaModelView("SERVICIOS.v_servicios",new Object[] {Id.getCondicion() });
        	
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
         } finally {
             this.con.CerrarConexion();
         }
        return null;
    }
    
    /**
     * Loads the detail lines from SERVICIOS.v_detservicio using the condition held in Id; returns
     * null on SQLException.
     */
    public ListTableModel v_detservicio(EServicios Id) {
    	
        try {
        	return this.con.EjecutaModelView("SERVICIOS.v_detservicio",new Object[] {Id.getCondicion() });
           
        } catch (SQLException ex) {
            Logger.getLogger(DataCompra.class.getName()).log(Level.SEVERE, null, ex);
         } finally {
             this.con.CerrarConexion();
         }
        return null;
    }    
}
