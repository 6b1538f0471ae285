/*
 * Carries an appointment's values and packs them into the argument array for
 * servicios.isp_grabar_citas, adding the user id inherited from IdSistema.
 */
package Servicios;

import sistema.IdSistema;

/** A workshop appointment (cita). */
public class ECitas extends IdSistema {

    private int op;
    private long id_cita;
    private int id_sucursal;
    /**
     * The date travels as text, in whatever format the caller sets.
     */
    private String fecha;
    private String id_cliente;
    private String placa;
    private String observaciones;

    public void setOp(int op) { this.op = op; }
    public void setId_cita(long id_cita) { this.id_cita = id_cita; }
    public void setId_sucursal(int id_sucursal) { this.id_sucursal = id_sucursal; }
    public void setFecha(String fecha) { this.fecha = fecha; }
    public void setId_cliente(String id_cliente) { this.id_cliente = id_cliente; }
    public void setPlaca(String placa) { this.placa = placa; }
    public void setObservaciones(String observaciones) { this.observaciones = observaciones; }

    /** servicios.isp_grabar_citas */
    public Object[] Grabar() {
        // getId_usuario() goes last; it is 0 unless setId_usuario was called.
        return new Object[]{op, id_cita, id_sucursal, fecha, id_cliente, placa, observaciones, getId_usuario()};
    }
}
