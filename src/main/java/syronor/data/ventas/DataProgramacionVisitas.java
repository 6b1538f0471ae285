/*
 * Saves one visit-schedule entry per row of the caller's table model through a single procedure,
 * over a DataSet connection opened in the constructor. Each row is sent with fixed defaults plus
 * fields copied from the header object. The first reply whose status is not "0" triggers a
 * rollback and stops the loop; otherwise a single commit follows the loop.
 */
package syronor.data.ventas;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.ventas.IdProgramacionVisitas;

public class DataProgramacionVisitas {
    private final DataSet con;
    Gutil format = new Gutil();

    public DataProgramacionVisitas() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns the last procedure reply on success rather than an "Ok" array, the failing reply, or
     * a one-element exception message. With zero rows the loop never runs, commit is still called,
     * and null is returned.
     */
    public Object[] GrabarProgramacion(IdProgramacionVisitas Id) {
        boolean res = true;
        String[] result = null;
        String Id_facturacion = null;
        String id_sucursal = null;
        Object obj = null;

        try {

            for (int i = 0; i < Id.getModelo().getRowCount(); i++) {
                IdProgramacionVisitas IdPv = new IdProgramacionVisitas();
                // op, id_programacion, atendido, observaciones, abonado and id_estado take the
                // same values for every row; only the row columns and the header fields vary.
                IdPv.setOp(1);
                IdPv.setId_programacion(1);
                IdPv.setFecha(Id.getFechaVisita());
                IdPv.setId_diasemana(Id.getId_diasemana());
                IdPv.setAtendido(false);
                IdPv.setObservaciones("");
                // Column 4 holds a formatted amount, so QuitarFormatNumer strips the formatting
                // before BigDecimal parses it; column 5 gives the client id and column 6 the
                // address id.
                IdPv.setSaldo(new BigDecimal(format.QuitarFormatNumer(Id.getModelo().getValueAt(i, 4).toString())));
                IdPv.setAbonado(new BigDecimal("0"));
                IdPv.setId_estado(1);
                IdPv.setId_cliente(Id.getModelo().getValueAt(i, 5).toString());
                IdPv.setId_direccion(Long.valueOf(Id.getModelo().getValueAt(i, 6).toString()));
                IdPv.setId_vendedor(Id.getId_vendedor());
                IdPv.setId_sucursal(Id.getId_sucursal());
                IdPv.setId_usuario(Id.getId_usuario());

                obj = con.EjecutaProcedurePostgre("VENTAS.FN_PROGRAMACION_VISITAS", IdPv.GrabarProgramacion());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }

                if (result[0].equals("0")) {
                    res = true;

                } else {
                    // Stops at this row; the rollback reaches the rows this loop already sent.
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                    break;
                }
            }

            if (res) {
                con.commit();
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

}
