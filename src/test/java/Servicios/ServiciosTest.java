/*
 * Exercises the servicios data classes against the test database: appointments, services with
 * their lines, per-branch ficha numbers and the station, state and service-type catalogs. Each
 * test saves through a data class and reads the record back through its listing method with a raw
 * SQL condition. Stored rows and audit entries are then checked with direct queries through
 * Esquema.valor. The catalog rows inserted before all tests are what the later lookups expect, and
 * each test uses its own plate or branch so no test reads another's data.
 */
package Servicios;

import static database.Esquema.condicion;
import static database.Esquema.valor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.Esquema;

import java.sql.ResultSet;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syronor.ident.compras.IdCompra;

class ServiciosTest {

    @BeforeAll
    static void llenarCatalogos() throws Exception {
        Esquema.cargar();
        // Several inserts go in one string and one execute call; the stations land in branches 1
        // and 2, which the lookups below depend on.
        Esquema.ejecuta("insert into servicios.estacion (descripcion, id_sucursal) values ('Rampa 1', 1), ('Rampa 2', 2);"
                + "insert into servicios.estado_servicio (descripcion) values ('Abierto'), ('Cerrado');"
                + "insert into servicios.tipo_servicio (descripcion) values ('Mantenimiento'), ('Lavado');");
    }

    @Test
    void citaConAuditoria() throws Exception {
        ECitas c = new ECitas();
        c.setOp(1);
        c.setId_sucursal(1);
        c.setFecha("2026-12-14 09:30");
        c.setId_cliente("20100000001");
        c.setPlaca("CIT-001");
        c.setId_usuario(3);
        // Grabar answers with an array whose first element is the status text, "Ok" on success.
        assertEquals("Ok", new DCItas().Grabar(c)[0]);
        // The condition is a raw SQL fragment that the listing appends to its query, so the plate
        // must be quoted.
        c.setCondicion("where placa = 'CIT-001'");
        ListTableModel citas = new DCItas().v_listar_citas(c);
        assertEquals(1, citas.getRowCount());
        Object id = citas.getValueAt(0, citas.findColumn("id_cita"));
        // The audit row is found by the new id and by its saved SQL text: doubled quotes escape
        // the quote inside the LIKE literal, and the trailing % leaves the remaining arguments
        // free; valor returns text, so the user id compares as "3".
        assertEquals("3", valor("select id_usuario from common.auditoria where codigo = '" + id + "'"
                + " and cadena_sql like 'select servicios.isp_grabar_citas(1, 0, 1, ''2026-12-14 09:30''%'"));
    }

    /**
     * Builds one 31-cell service line to fit the model in grabarServicio; cells not set stay null,
     * the operation goes in cell 27 and the line id in cell 30.
     */
    private static Object[] linea(int op, long id_detservicio, String producto) {
        Object[] fila = new Object[31];
        fila[1] = producto;
        fila[2] = 1;
        fila[3] = "Linea " + producto;
        fila[5] = "2";
        fila[6] = 1;
        fila[7] = "50.00";
        fila[8] = "18.00";
        fila[9] = "118.00";
        fila[10] = 1;
        fila[11] = "18";
        fila[14] = 1;
        fila[15] = "100.00";
        fila[16] = "100.00";
        fila[20] = 1;
        fila[22] = 1;
        fila[23] = true;
        fila[24] = false;
        fila[25] = false;
        fila[26] = false;
        fila[27] = op;
        fila[30] = id_detservicio;
        return fila;
    }

    /**
     * Saves a header with fixed branch, type, station, state and user plus the given lines, and
     * returns Grabar's array unchecked so each caller asserts its own outcome; station 1 is the
     * one expected as "Rampa 1".
     */
    private static Object[] grabarServicio(String placa, Object[]... lineas) {
        EServicios s = new EServicios();
        s.setOp(1);
        s.setId_sucursal(1);
        s.setFecha("2026-12-11");
        s.setId_cliente("20100000001");
        s.setPlaca(placa);
        s.setId_tiposervicio(1);
        s.setId_estacion(1);
        s.setId_estado(1);
        s.setId_usuario(3);
        DefaultTableModel modelo = new DefaultTableModel(0, 31);
        for (Object[] l : lineas) {
            modelo.addRow(l);
        }
        s.setModelo(modelo);
        return new DServicios().Grabar(s);
    }

    @Test
    void servicioConDosLineas() throws Exception {
        assertEquals("Ok", grabarServicio("SRV-001", linea(1, 0, "P1"), linea(1, 0, "P2"))[0]);
        EServicios s = new EServicios();
        s.setCondicion("where placa = 'SRV-001'");
        ListTableModel servicios = new DServicios().v_servicios(s);
        assertEquals(1, servicios.getRowCount());
        assertEquals("Rampa 1", servicios.getValueAt(0, servicios.findColumn("estacion")));
        Object id = servicios.getValueAt(0, servicios.findColumn("id_servicio"));
        // The order by inside the condition puts P2 in the second row.
        s.setCondicion("where id_servicio = " + id + " order by id_producto");
        ListTableModel lineas = new DServicios().v_detservicio(s);
        assertEquals(2, lineas.getRowCount());
        assertEquals("P2", lineas.getValueAt(1, lineas.findColumn("id_producto")));
        assertEquals(Boolean.TRUE, lineas.getValueAt(1, lineas.findColumn("repuesto")));
        // One audit row for the saved service, although it has two lines.
        assertEquals("1", valor("select count(*) from common.auditoria where codigo = '" + id + "'"
                + " and cadena_sql like 'select servicios.isp_grabar_servicios(%'"));
    }

    @Test
    void lineaRechazadaDeshaceElServicio() throws Exception {
        Object[] r = grabarServicio("SRV-002", linea(1, 0, "R1"), linea(2, 999, "R2"));
        assertTrue(r[0].toString().startsWith("No existe la linea 999"), r[0].toString());
        // None of the header, the valid first line or the audit entry may remain, so the whole
        // save must be undone when any line fails.
        assertEquals("0", valor("select count(*) from servicios.servicio where placa = 'SRV-002'"));
        assertEquals("0", valor("select count(*) from servicios.detservicio where id_producto = 'R1'"));
        assertEquals("0", valor("select count(*) from common.auditoria where cadena_sql like '%SRV-002%'"));
    }

    private static Object ficha(int sucursal) {
        EServicios s = new EServicios();
        s.setId_sucursal(sucursal);
        return new DServicios().Ficha(s)[0];
    }

    @Test
    void fichasPorSucursal() {
        // Branches 31 and 32 appear in no other test, so the counter is seen to start at 1, rise
        // with each call and run separately for each branch.
        assertEquals("1", ficha(31));
        assertEquals("2", ficha(31));
        assertEquals("1", ficha(32));
    }

    @Test
    void catalogosConCondicion() throws Exception {
        EEstacion e = new EEstacion();
        e.setCondicion("where id_sucursal = 2");
        ResultSet estaciones = new DEstacion().V_ESTACION_SUCURSAL(e);
        assertTrue(estaciones.next());
        assertEquals("Rampa 2", estaciones.getString("descripcion"));
        assertFalse(estaciones.next());

        // condicion wraps the fragment in an IdSistema for methods that take only a condition.
        ResultSet estados = new DEstadoServicio().V_ESTADO_SERVICIO(condicion("where descripcion = 'Cerrado'"));
        assertTrue(estados.next());
        assertEquals(2, estados.getInt("id_estado"));

        // v_tipo_servicio takes its condition from an IdCompra and returns a table model whose
        // column 1 holds the description.
        IdCompra tipo = new IdCompra();
        tipo.setCondicion("where id_tiposervicio = 2");
        assertEquals("Lavado", new DTipoServicios().v_tipo_servicio(tipo).getValueAt(0, 1));
        // The _R variant returns a ResultSet instead; the condition here only orders the rows.
        ResultSet tipos = new DTipoServicios().v_tipo_servicio_R(condicion("order by id_tiposervicio"));
        assertTrue(tipos.next());
        assertEquals("Mantenimiento", tipos.getString("descripcion"));
    }
}
