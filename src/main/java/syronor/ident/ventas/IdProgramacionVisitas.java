/*
 * Carries one visit of a salesman's schedule and packs it, with the IdSistema user id, into the
 * argument array for VENTAS.FN_PROGRAMACION_VISITAS.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** A salesman's schedule of visits: one visit to each client of its rows. */
public class IdProgramacionVisitas extends IdSistema {

    private int op;
    private long id_programacion;
    private String fecha;
    private int id_diasemana;
    private String id_cliente;
    private long id_direccion;
    private int id_vendedor;
    private int id_sucursal;
    /**
     * saldo and abonado are null until set; atendido defaults to false.
     */
    private BigDecimal saldo;
    private BigDecimal abonado;
    private boolean atendido;
    private String observaciones;
    private int id_estado;
    /**
     * GrabarProgramacion never reads it; the array holds only the single visit in the fields.
     */
    private TableModel modelo;

    public void setOp(int op) { this.op = op; }
    public void setId_programacion(long id_programacion) { this.id_programacion = id_programacion; }
    /**
     * Returns fecha; this getter's name differs from its setter's.
     */
    public String getFechaVisita() { return fecha; }
    public void setFecha(String fecha) { this.fecha = fecha; }
    /**
     * Among the visit values, getters exist only for the day, salesman and branch.
     */
    public int getId_diasemana() { return id_diasemana; }
    public void setId_diasemana(int id_diasemana) { this.id_diasemana = id_diasemana; }
    public void setId_cliente(String id_cliente) { this.id_cliente = id_cliente; }
    public void setId_direccion(long id_direccion) { this.id_direccion = id_direccion; }
    public int getId_vendedor() { return id_vendedor; }
    public void setId_vendedor(int id_vendedor) { this.id_vendedor = id_vendedor; }
    public int getId_sucursal() { return id_sucursal; }
    public void setId_sucursal(int id_sucursal) { this.id_sucursal = id_sucursal; }
    public void setSaldo(BigDecimal saldo) { this.saldo = saldo; }
    public void setAbonado(BigDecimal abonado) { this.abonado = abonado; }
    public void setAtendido(boolean atendido) { this.atendido = atendido; }
    public void setObservaciones(String observaciones) { this.observaciones = observaciones; }
    public void setId_estado(int id_estado) { this.id_estado = id_estado; }
    public TableModel getModelo() { return modelo; }
    public void setModelo(TableModel modelo) { this.modelo = modelo; }

    /** VENTAS.FN_PROGRAMACION_VISITAS */
    public Object[] GrabarProgramacion() {
        // Fourteen values: op, id_programacion, fecha, id_diasemana, id_cliente, id_direccion,
        // id_vendedor, id_sucursal, saldo, abonado, atendido, observaciones, id_estado, user id.
        return new Object[]{op, id_programacion, fecha, id_diasemana, id_cliente, id_direccion, id_vendedor,
            id_sucursal, saldo, abonado, atendido, observaciones, id_estado, getId_usuario()};
    }
}
