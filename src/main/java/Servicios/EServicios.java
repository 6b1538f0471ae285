/*
 * Carries a service order's header and the values of one detail line in a single object, and packs
 * them into argument arrays: toGrabarservicio for the header, Detalle for a line, Ficha for the
 * card-number call. Header and line share op, id_servicio, id_sucursal, id_estado, observaciones
 * and imp_total, so a line is sent with whatever those header fields hold at the moment Detalle is
 * called.
 */
package Servicios;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

import sistema.IdSistema;

/** A service order: its header, and each of its lines (detail rows). */
public class EServicios extends IdSistema {

    private int op;
    private long id_servicio;
    private int id_sucursal;
    private String fecha;
    private String id_cliente;
    private String placa;
    private int id_tiposervicio;
    private int id_estacion;
    private int nro_ficha;
    private int id_estado;
    private String observaciones;
    private BigDecimal imp_total;
    /**
     * Held for the caller alongside the order; no array here reads it.
     */
    private TableModel modelo;

    /**
     * Fields from here down fill only the Detalle array; they keep their last set values, so
     * reusing one instance for several lines carries a value over to the next line unless it is
     * set again.
     */
    private long id_detservicio;
    private int item;
    private String id_producto;
    private String descripcion_linea;
    private int id_almacen;
    private int id_unidadventa;
    /**
     * id_listaprecios and listaPrecio are separate values and both are sent in Detalle.
     */
    private int id_listaprecios;
    private int listaPrecio;
    /**
     * BigDecimal fields are null until set, and Detalle then passes null in their slot.
     */
    private BigDecimal cantidad;
    private BigDecimal precio;
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal porcent_igv;
    private BigDecimal imp_igv;
    private BigDecimal valor_venta;
    /**
     * The four flags go as separate Booleans, false by default, so none, one or several can be
     * true.
     */
    private boolean repuesto;
    private boolean accesorio;
    private boolean lubricante;
    private boolean servicio;

    public void setOp(int op) { this.op = op; }
    public void setId_servicio(long id_servicio) { this.id_servicio = id_servicio; }
    public void setId_sucursal(int id_sucursal) { this.id_sucursal = id_sucursal; }
    public void setFecha(String fecha) { this.fecha = fecha; }
    public void setId_cliente(String id_cliente) { this.id_cliente = id_cliente; }
    public void setPlaca(String placa) { this.placa = placa; }
    public void setId_tiposervicio(int id_tiposervicio) { this.id_tiposervicio = id_tiposervicio; }
    public void setId_estacion(int id_estacion) { this.id_estacion = id_estacion; }
    public void setNro_ficha(int nro_ficha) { this.nro_ficha = nro_ficha; }
    public void setId_estado(int id_estado) { this.id_estado = id_estado; }
    public void setObservaciones(String observaciones) { this.observaciones = observaciones; }
    public void setImp_total(BigDecimal imp_total) { this.imp_total = imp_total; }
    public TableModel getModelo() { return modelo; }
    public void setModelo(TableModel modelo) { this.modelo = modelo; }

    public void setId_detservicio(long id_detservicio) { this.id_detservicio = id_detservicio; }
    public void setItem(int item) { this.item = item; }
    public void setId_producto(String id_producto) { this.id_producto = id_producto; }
    public void setDescripcion_linea(String descripcion_linea) { this.descripcion_linea = descripcion_linea; }
    public void setId_almacen(int id_almacen) { this.id_almacen = id_almacen; }
    public void setId_unidadventa(int id_unidadventa) { this.id_unidadventa = id_unidadventa; }
    public void setId_listaprecios(int id_listaprecios) { this.id_listaprecios = id_listaprecios; }
    public void setListaPrecio(int listaPrecio) { this.listaPrecio = listaPrecio; }
    public void setCantidad(BigDecimal cantidad) { this.cantidad = cantidad; }
    public void setPrecio(BigDecimal precio) { this.precio = precio; }
    public void setImp_bruto(BigDecimal imp_bruto) { this.imp_bruto = imp_bruto; }
    public void setImp_dscto(BigDecimal imp_dscto) { this.imp_dscto = imp_dscto; }
    public void setPorcent_igv(BigDecimal porcent_igv) { this.porcent_igv = porcent_igv; }
    public void setImp_igv(BigDecimal imp_igv) { this.imp_igv = imp_igv; }
    public void setValor_venta(BigDecimal valor_venta) { this.valor_venta = valor_venta; }
    public void setRepuesto(boolean repuesto) { this.repuesto = repuesto; }
    public void setAccesorio(boolean accesorio) { this.accesorio = accesorio; }
    public void setLubricante(boolean lubricante) { this.lubricante = lubricante; }
    public void setServicio(boolean servicio) { this.servicio = servicio; }

    /** servicios.isp_grabar_servicios */
    public Object[] toGrabarservicio() {
        // Thirteen values in the procedure's parameter order, ending with the user id from
        // IdSistema.
        return new Object[]{op, id_servicio, id_sucursal, fecha, id_cliente, placa, id_tiposervicio, id_estacion,
            nro_ficha, id_estado, observaciones, imp_total, getId_usuario()};
    }

    /** servicios.ISP_DETSERVICIOS */
    public Object[] Detalle() {
        // Twenty-six values; id_servicio sits third, after op and id_detservicio, and imp_total,
        // id_estado and observaciones come from the header fields.
        return new Object[]{op, id_detservicio, id_servicio, id_sucursal, item, id_producto, descripcion_linea,
            id_almacen, id_unidadventa, id_listaprecios, listaPrecio, cantidad, precio, imp_bruto, imp_dscto,
            porcent_igv, imp_igv, valor_venta, imp_total, repuesto, accesorio, lubricante, servicio, id_estado,
            observaciones, getId_usuario()};
    }

    /** servicios.isp_gen_nro_ficha */
    public Object[] Ficha() {
        // Only id_sucursal is sent.
        return new Object[]{id_sucursal};
    }
}
