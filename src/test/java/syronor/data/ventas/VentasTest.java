/*
 * Tests the sales data classes in branch 4: perceptions saved with their invoice lines, listed,
 * printed and voided; visit schedules; and consumption voucher receipts saved, listed and voided.
 * Saves and voids return an array whose first element is the status, and errors such as an unknown
 * id come back as that status text rather than as an exception. Each test uses its own number or
 * seller so rows left in the shared database do not collide.
 */
package syronor.data.ventas;

import static database.Esquema.condicion;
import static database.Esquema.valor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import Ventas.EReciboValeConsumo;

import database.Esquema;

import java.math.BigDecimal;
import java.sql.ResultSet;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.ventas.IdPercepcion;
import syronor.ident.ventas.IdProgramacionVisitas;

class VentasTest {

    @BeforeAll
    static void esquema() throws Exception {
        Esquema.cargar();
    }

    /**
     * Saves a perception header with fixed branch, series, client, amounts and user plus the given
     * 14-cell lines, returning Grabar's array unchecked.
     */
    private static Object[] grabarPercepcion(String numero, Object[]... lineas) {
        IdPercepcion p = new IdPercepcion();
        p.setOp(1);
        p.setId_sucursal(4);
        p.setSerie("P001");
        p.setNumero(numero);
        p.setFecha("2026-12-11");
        p.setId_cliente("20100000001");
        p.setImp_percepcion(new BigDecimal("4.00"));
        p.setImp_totalcobrado(new BigDecimal("204.00"));
        p.setId_usuario(3);
        DefaultTableModel modelo = new DefaultTableModel(0, 14);
        for (Object[] l : lineas) {
            modelo.addRow(l);
        }
        p.setModelo(modelo);
        return new DataPercepcion().Grabar(p);
    }

    /**
     * Builds a 14-cell invoice line for a perception; the item id goes in cell 12 and the
     * operation in cell 13, with amounts given as text.
     */
    private static Object[] factura(int op, int item, String numero) {
        return new Object[]{"FACTURA", "F001", numero, "2026-12-01", "100.00", "2", "2.00", "102.00", 55, 4, 1, 1, item, op};
    }

    /**
     * Builds the lookup object for the listing, print and void calls; the id is parsed from its
     * text, so the caller may pass any object whose text is an integer.
     */
    private static IdPercepcion percepcion(String condicion, Object id) {
        IdPercepcion p = new IdPercepcion();
        p.setCondicion(condicion);
        p.setId_percepcion(Integer.parseInt(id.toString()));
        p.setId_sucursal(4);
        return p;
    }

    @Test
    void percepcionGrabadaListadaImpresaYAnulada() throws Exception {
        Object[] r = grabarPercepcion("1", factura(1, 0, "101"), factura(1, 0, "102"));
        assertEquals("Ok", r[0]);
        // The second element is the new perception id used below, and the third is expected to be
        // "4".
        assertEquals("4", r[2]);
        String donde = "where id_percepcion = " + r[1];
        // Column 10 of the listing holds the status text.
        assertEquals("EMITIDO", new DataPercepcion().V__PERCEPCIONES(percepcion(donde, r[1])).getValueAt(0, 10));
        ListTableModel lineas = new DataPercepcion().v__detpercepcion(percepcion(donde + " order by numero", r[1]));
        assertEquals(2, lineas.getRowCount());
        assertEquals("102", lineas.getValueAt(1, lineas.findColumn("numero")));
        // Ordered by item_id, the first printable row carries the series and the first invoice
        // number, and a second row must follow.
        ResultSet impresa = new DataPercepcion().v__imp___percepcion(percepcion(donde + " order by item_id", r[1]));
        assertTrue(impresa.next());
        assertEquals("P001", impresa.getString("serie"));
        assertEquals("101", impresa.getString("numero_comprobante"));
        assertTrue(impresa.next());

        // Voiding needs only the id; an unknown id answers with a message instead of failing.
        assertEquals("Ok", new DataPercepcion().AnularPercepcion(percepcion("", r[1]))[0]);
        assertEquals("ANULADO", new DataPercepcion().V__PERCEPCIONES(percepcion(donde, r[1])).getValueAt(0, 10));
        assertEquals("No existe la percepcion 9999", new DataPercepcion().AnularPercepcion(percepcion("", 9999))[0]);
    }

    @Test
    void lineaRechazadaDeshaceLaPercepcion() throws Exception {
        // The second line tries to change item 9999, which does not exist, so neither the header
        // nor the valid first line may be stored.
        Object[] r = grabarPercepcion("2", factura(1, 0, "201"), factura(2, 9999, "202"));
        assertTrue(r[0].toString().startsWith("No existe la linea 9999"), r[0].toString());
        assertEquals("0", valor("select count(*) from ventas.percepcion where numero = '2'"));
        assertEquals("0", valor("select count(*) from ventas.detpercepcion where numero = '201'"));
    }

    @Test
    void programacionDeVisitas() throws Exception {
        IdProgramacionVisitas v = new IdProgramacionVisitas();
        v.setFecha("2026-12-14");
        v.setId_diasemana(1);
        v.setId_vendedor(9);
        v.setId_sucursal(4);
        v.setId_usuario(3);
        DefaultTableModel modelo = new DefaultTableModel(0, 7);
        // Only cells 4 to 6 are filled: the balance as text with a thousands separator, the client
        // and the address id; the stored balance 1250.50 shows the separator is dropped.
        modelo.addRow(new Object[]{null, null, null, null, "1,250.50", "20100000001", 11});
        modelo.addRow(new Object[]{null, null, null, null, "300.00", "20100000002", 12});
        v.setModelo(modelo);
        assertEquals("0", new DataProgramacionVisitas().GrabarProgramacion(v)[0]);
        // Each stored row joins that row's client, address and balance with the header's date and
        // weekday.
        assertEquals("20100000001 11 1250.50 2026-12-14 1,20100000002 12 300.00 2026-12-14 1",
                valor("select string_agg(concat_ws(' ', id_cliente, id_direccion, saldo, fecha, id_diasemana), ',')"
                        + " from ventas.programacion_visitas where id_vendedor = 9"));
    }

    @Test
    void reciboDeValesGrabadoListadoYAnulado() {
        EReciboValeConsumo e = new EReciboValeConsumo();
        e.setOp(1);
        e.setId_sucursal(4);
        e.setFecha("2026-12-11");
        e.setId_cliente("20100000001");
        e.setNumero("V-001");
        e.setImporte(new BigDecimal("150.00"));
        e.setId_usuario(3);
        assertEquals("Ok", new DataReciboValeConsumo().Grabar(e)[0]);
        ListTableModel recibos = new DataReciboValeConsumo().v_recibo_vales_consumo(condicion("where numero = 'V-001'"));
        assertEquals(1, recibos.getRowCount());
        assertEquals("EMITIDO", recibos.getValueAt(0, recibos.findColumn("estado")));
        // The listing returns the id as a Long, which Anular then reads from the entity.
        e.setId_consumovale((Long) recibos.getValueAt(0, recibos.findColumn("id_consumovale")));
        assertEquals("Ok", new DataReciboValeConsumo().Anular(e)[0]);
        recibos = new DataReciboValeConsumo().v_recibo_vales_consumo(condicion("where numero = 'V-001'"));
        assertEquals("ANULADO", recibos.getValueAt(0, recibos.findColumn("estado")));
        e.setId_consumovale(999999);
        // An unknown receipt id answers with a one-element array holding only the message.
        assertArrayEquals(new Object[]{"No existe el recibo 999999"}, new DataReciboValeConsumo().Anular(e));
    }
}
