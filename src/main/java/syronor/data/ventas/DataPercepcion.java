/*
 * Saves, cancels and lists perception records over one DataSet connection that the constructor
 * opens. Grabar sends the header, takes the new perception id and branch from the reply, and then
 * sends one detail call per row of the caller's table model. It commits only when every reply's
 * first entry is "0" and rolls back at the first one that is not. AnularPercepcion uses the same
 * reply check for a single call, and the three view methods pass the caller's condition string to
 * a named view. Each public method closes the connection in its finally block.
 */
package syronor.data.ventas;

import TableModel.Gutil;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.ventas.IdPercepcion;

public class DataPercepcion {
    /**
     * Opened once in the constructor and shared by every method; each public method closes it when
     * it ends.
     */
    private final DataSet con;
    Gutil format = new Gutil();
    /**
     * Set from the header reply in Grabar and then reused for every detail row and for the
     * returned array; as a field it keeps the last saved id after the call ends.
     */
    private String Id_Percepcion;

    /**
     * Credentials come from the static Conexion settings, and the connection opened here is the
     * one all the methods below use.
     */
    public DataPercepcion() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns {"Ok", perception id, branch id} once the header and all detail rows succeed, the
     * failing reply otherwise, or a one-element array holding the message when an SQLException is
     * thrown.
     */
    public Object[] Grabar(IdPercepcion Id) {
        boolean res = true;
        String[] result = null;
        String Id_facturacion = null;
        String id_sucursal = null;
        Object obj = null;

        try {
            // Id.CabPercepcion() supplies the header parameters, and Gutil turns the reply into a
            // String array whose first entry is checked as the status.
            obj = con.EjecutaProcedurePostgre("VENTAS.ISP_PERCEPCIONES", Id.CabPercepcion());

            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                // A null reply becomes a one-element array whose first entry is not "0", so it
                // follows the failure branch below.
                result = new String[]{"I-00"};
            }

            // Status "0" means success, and entries 1 and 2 then hold the new perception id and
            // its branch, which every detail row must reference.
            if (result[0].equals("0")) {
                Id_Percepcion = result[1];
                id_sucursal = result[2];
                if (Id.getModelo().getRowCount() > 0) {
                    // Each row becomes one detail call, and the column positions are fixed: 13 op,
                    // 12 item_id, 11 id_comprobante, 1 serie, 2 numero, 3 fecha, 4 to 7 the four
                    // amounts, 8 and 9 the facturacion id and its branch, and 10 the igv id.
                    for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                        IdPercepcion IdPer = new IdPercepcion();
                        // Integer.parseInt and new BigDecimal throw on blank or non-numeric cells;
                        // only SQLException is caught below, so that exception leaves the method
                        // while finally still closes the connection.
                        IdPer.setOp(Integer.parseInt(Id.getModelo().getValueAt(i, 13).toString()));
                        IdPer.setItem_id(Integer.parseInt(Id.getModelo().getValueAt(i, 12).toString()));
                        IdPer.setId_percepcion(Integer.parseInt(Id_Percepcion));
                        IdPer.setId_sucursal(Integer.parseInt(id_sucursal));
                        IdPer.setId_comprobante(Integer.parseInt(Id.getModelo().getValueAt(i, 11).toString()));
                        IdPer.setSerie(Id.getModelo().getValueAt(i, 1).toString());
                        IdPer.setNumero(Id.getModelo().getValueAt(i, 2).toString());
                        IdPer.setId_facturacion(Integer.parseInt(Id.getModelo().getValueAt(i, 8).toString()));
                        IdPer.setId_sucursalfac(Integer.parseInt(Id.getModelo().getValueAt(i, 9).toString()));
                        IdPer.setFecha(Id.getModelo().getValueAt(i, 3).toString());
                        IdPer.setImp_venta(new BigDecimal(Id.getModelo().getValueAt(i, 4).toString()));
                        IdPer.setPorcent_percepcion(new BigDecimal(Id.getModelo().getValueAt(i, 5).toString()));
                        IdPer.setImp_percepcion(new BigDecimal(Id.getModelo().getValueAt(i, 6).toString()));
                        IdPer.setImp_totalcobrado(new BigDecimal(Id.getModelo().getValueAt(i, 7).toString()));
                        IdPer.setId_usuario(Id.getId_usuario());
                        IdPer.setId_igv(Integer.parseInt(Id.getModelo().getValueAt(i, 10).toString()));

                        obj = con.EjecutaProcedurePostgre("VENTAS.ISP_DETPERECEPCIONES", IdPer.Detalle());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }

                        // The first failing row triggers a rollback and stops the loop, and result
                        // then holds that row's reply for the caller.
                        if (result[0].equals("0")) {
                            res = true;
                        } else {
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                            break;
                        }
                    }
                }
            } else {
                res = false;
                con.rollback();
                con.CerrarConexion();
            }

            // res is still true when the model has no rows, so a header with no details is
            // committed.
            if (res) {
                con.commit();
                result = new String[]{"Ok", Id_Percepcion, id_sucursal};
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
     * Sends the Id.Anular() parameters in one procedure call and returns {"Ok"} after the commit,
     * or else the procedure's reply or the exception message.
     */
    public Object[] AnularPercepcion(IdPercepcion Id) {
        boolean res = true;
        String[] result = null;
        Object obj = null;
        try {
            obj = con.EjecutaProcedurePostgre("VENTAS.ISP__ANULAR__PERCEPCION", Id.Anular());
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
                result = new String[]{"Ok"};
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
     * Returns the model for view ventas.V__PERCEPCIONES filtered by Id.getCondicion(), or null
     * after logging an SQLException.
     */
    public ListTableModel V__PERCEPCIONES(IdPercepcion Id) {
        try {
            return con.EjecutaModelView("ventas.V__PERCEPCIONES", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

    /**
     * Same pattern as V__PERCEPCIONES, but for the detail view.
     */
    public ListTableModel v__detpercepcion(IdPercepcion Id) {
        try {
            return con.EjecutaModelView("ventas.v__detpercepcion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }

    /**
     * Returns the raw ResultSet from ListarData rather than a table model, or null when an
     * SQLException is thrown.
     */
    public ResultSet v__imp___percepcion(IdPercepcion Id) {
        try {
            return con.ListarData("ventas.v__imp___percepcion", new Object[]{Id.getCondicion()});
        } catch (SQLException ex) {
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            con.CerrarConexion();
        }
        return null;
    }
}
