/*
 * Records and cancels consumption-voucher receipts and lists them, each with one database call
 * over the DataSet connection opened in the constructor. Grabar and Anular handle the reply the
 * same way: status "0" leads to a commit and an "Ok" array, and any other status leads to a
 * rollback and returns the reply as it came.
 */
package syronor.data.ventas;

import TableModel.Gutil;
import TableModel.ListTableModel;

import Ventas.EReciboValeConsumo;

import database.Conexion;
import database.DataSet;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sistema.IdSistema;

public class DataReciboValeConsumo {

    public String Msg = null;
    DataSet con;
    Gutil format = new Gutil();
    private Integer Id_credito;
    private Integer Id_sucursal_credito;
    private String Id_Movimiento;
    private String Id_cuota;
    private String Id_Sucmov;
    private String Id_Cuota;
    private boolean AMERRE_CUOTA;
    private String Id_Movcaja;
    private String Id_Sucursalcaja;

    public DataReciboValeConsumo() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Sends the Id.Add() parameters to the recording procedure; a null reply is mapped to a
     * one-element array, so the status check below sees a code other than "0".
     */
    public Object[] Grabar(EReciboValeConsumo Id) {
        boolean res = true;
        String[] result = null;
        String Id_facturacion = null;
        String id_sucursal = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("VENTAS.FN_RBOVALESCONSUMO", Id.Add());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            // Only the first entry is read, and on success the whole reply is replaced, so any
            // further entries from the procedure do not reach the caller.
            if (result[0].equals("0")) {
                res = true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Movimiento, id_sucursal};
            }
        } catch (SQLException ex) {
            // On an SQLException the caller gets only the message, after a rollback.
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Cancels by passing only the receipt's getId_consumovale() value; success and failure take
     * the same path as Grabar, and success returns the same array shape.
     */
    public Object[] Anular(EReciboValeConsumo Id) {
        boolean res = true;
        String[] result = null;
        String Id_facturacion = null;
        String id_sucursal = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("VENTAS.FN_ANULARRBOVALESCONSUMO", new Object[]{Id.getId_consumovale()});
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equals("0")) {
                res = true;
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Movimiento, id_sucursal};

            }
        } catch (SQLException ex) {
            result = new String[]{ex.getMessage()};
            con.rollback();
            con.CerrarConexion();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }

    /**
     * Only Id.getCondicion() is used, passed as the single view parameter; returns null after
     * logging an SQLException.
     */
    public ListTableModel v_recibo_vales_consumo(IdSistema Id) {
        try {
            return con.EjecutaModelView("VENTAS.v_recibo_vales_consumo", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
}
