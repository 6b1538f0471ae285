/*
 * Carries a perception receipt's header and one line's values in a single object, and packs them
 * into three arrays: the header, a line, and the cancel call. Detalle also sends the current
 * header fields serie, numero, fecha, imp_percepcion and imp_totalcobrado, so each line carries
 * whatever they hold when it is built.
 */
package syronor.ident.ventas;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** A perception (tax) receipt, and each of its lines: the invoice it applies to. */
public class IdPercepcion extends IdSistema {

    private int op;
    private int id_percepcion;
    private int id_sucursal;
    private String serie;
    private String numero;
    private String fecha;
    private String id_cliente;
    private BigDecimal imp_percepcion;
    private BigDecimal imp_totalcobrado;
    /**
     * Carried with the receipt; no array here reads it.
     */
    private TableModel modelo;

    /**
     * Line-only fields; they keep their last values between lines until set again.
     */
    private int item_id;
    private int id_comprobante;
    private int id_facturacion;
    private int id_sucursalfac;
    private BigDecimal imp_venta;
    /**
     * The percentage and amounts are BigDecimal and go as null if unset.
     */
    private BigDecimal porcent_percepcion;
    private int id_igv;

    public void setOp(int op) { this.op = op; }
    public void setId_percepcion(int id_percepcion) { this.id_percepcion = id_percepcion; }
    public void setId_sucursal(int id_sucursal) { this.id_sucursal = id_sucursal; }
    public void setSerie(String serie) { this.serie = serie; }
    public void setNumero(String numero) { this.numero = numero; }
    public void setFecha(String fecha) { this.fecha = fecha; }
    public void setId_cliente(String id_cliente) { this.id_cliente = id_cliente; }
    public void setImp_percepcion(BigDecimal imp_percepcion) { this.imp_percepcion = imp_percepcion; }
    public void setImp_totalcobrado(BigDecimal imp_totalcobrado) { this.imp_totalcobrado = imp_totalcobrado; }
    public TableModel getModelo() { return modelo; }
    public void setModelo(TableModel modelo) { this.modelo = modelo; }

    public void setItem_id(int item_id) { this.item_id = item_id; }
    public void setId_comprobante(int id_comprobante) { this.id_comprobante = id_comprobante; }
    public void setId_facturacion(int id_facturacion) { this.id_facturacion = id_facturacion; }
    public void setId_sucursalfac(int id_sucursalfac) { this.id_sucursalfac = id_sucursalfac; }
    public void setImp_venta(BigDecimal imp_venta) { this.imp_venta = imp_venta; }
    public void setPorcent_percepcion(BigDecimal porcent_percepcion) { this.porcent_percepcion = porcent_percepcion; }
    public void setId_igv(int id_igv) { this.id_igv = id_igv; }

    /** VENTAS.ISP_PERCEPCIONES */
    public Object[] CabPercepcion() {
        // Ten values ending with the IdSistema user id.
        return new Object[]{op, id_percepcion, id_sucursal, serie, numero, fecha, id_cliente, imp_percepcion,
            imp_totalcobrado, getId_usuario()};
    }

    /** VENTAS.ISP_DETPERECEPCIONES */
    public Object[] Detalle() {
        // Sixteen values; item_id comes before id_percepcion, unlike the header, where
        // id_percepcion follows op.
        return new Object[]{op, item_id, id_percepcion, id_sucursal, id_comprobante, serie, numero, fecha, imp_venta,
            porcent_percepcion, imp_percepcion, imp_totalcobrado, id_facturacion, id_sucursalfac, id_igv, getId_usuario()};
    }

    /** VENTAS.ISP__ANULAR__PERCEPCION */
    public Object[] Anular() {
        // Only id_percepcion and id_sucursal, without op or user id.
        return new Object[]{id_percepcion, id_sucursal};
    }
}
