/*
 * Carries a voucher receipt's values and packs them, with the IdSistema user id, into the argument
 * array for VENTAS.FN_RBOVALESCONSUMO.
 */
package Ventas;

import java.math.BigDecimal;

import sistema.IdSistema;

/** A consumption-voucher (vale de consumo) receipt. */
public class EReciboValeConsumo extends IdSistema {

    private int op;
    private long id_consumovale;
    private int id_sucursal;
    private String fecha;
    private String id_cliente;
    private String numero;
    /**
     * The amount is a BigDecimal and goes as null if never set.
     */
    private BigDecimal importe;
    private String observaciones;

    public void setOp(int op) { this.op = op; }
    /**
     * The only getter; every other value leaves this class only through Add.
     */
    public long getId_consumovale() { return id_consumovale; }
    public void setId_consumovale(long id_consumovale) { this.id_consumovale = id_consumovale; }
    public void setId_sucursal(int id_sucursal) { this.id_sucursal = id_sucursal; }
    public void setFecha(String fecha) { this.fecha = fecha; }
    public void setId_cliente(String id_cliente) { this.id_cliente = id_cliente; }
    public void setNumero(String numero) { this.numero = numero; }
    public void setImporte(BigDecimal importe) { this.importe = importe; }
    public void setObservaciones(String observaciones) { this.observaciones = observaciones; }

    /** VENTAS.FN_RBOVALESCONSUMO */
    public Object[] Add() {
        // Nine values in the function's order: op, id_consumovale, id_sucursal, fecha, id_cliente,
        // numero, importe, observaciones, user id.
        return new Object[]{op, id_consumovale, id_sucursal, fecha, id_cliente, numero, importe, observaciones,
            getId_usuario()};
    }
}
