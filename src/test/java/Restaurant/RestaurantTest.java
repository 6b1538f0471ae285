/*
 * Checks the restaurant data classes against a loaded schema: a salon is created then renamed, two
 * tables are added under it and read through three views, and a table with no salon is refused
 * without leaving a row.
 */
package Restaurant;

import static database.Esquema.condicion;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;

import database.Esquema;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RestaurantTest {

    @BeforeAll
    static void esquema() throws Exception {
        Esquema.cargar();
    }

    private static Object grabarSalon(int op, int id, String descripcion) {
        ESalon s = new ESalon();
        s.setOp(op);
        s.setId_salon(id);
        s.setDescripcion(descripcion);
        // Every salon here uses branch 7 and the checks filter on it, so they expect this test to
        // be the only one writing salons there.
        s.setId_sucursal(7);
        return new DataSalon().GrabarSalon(s)[0];
    }

    private static Object grabarMesa(int salon, String descripcion) {
        EMesa m = new EMesa();
        m.setOp(1);
        m.setId_salon(salon);
        m.setDescripcion(descripcion);
        m.setId_estado(1);
        return new DataMesa().GrabarMesa(m)[0];
    }

    @Test
    void salonConDosMesas() throws Exception {
        // op 1 with id 0 creates the salon; op 2 with the id read back renames that same row,
        // which the single-row checks that follow confirm.
        assertEquals("Ok", grabarSalon(1, 0, "Salon"));
        ResultSet salon = new DataSalon().v_salon_r(condicion("where id_sucursal = 7"));
        assertTrue(salon.next());
        int id = salon.getInt("id_salon");
        // Exactly one salon must exist for branch 7 after the first save.
        assertFalse(salon.next());
        assertEquals("Ok", grabarSalon(2, id, "Terraza"));
        ListTableModel salones = new DataSalon().v_salon(condicion("where id_sucursal = 7"));
        assertEquals(1, salones.getRowCount());
        assertEquals("Terraza", salones.getValueAt(0, salones.findColumn("descripcion")));

        assertEquals("Ok", grabarMesa(id, "Mesa 1"));
        assertEquals("Ok", grabarMesa(id, "Mesa 2"));
        // Ordered by mesa, so row 1 is Mesa 2, and its salon column already shows the new name.
        ListTableModel mesas = new DataMesa().v_mesa(condicion("where id_salon = " + id + " order by mesa"));
        assertEquals(2, mesas.getRowCount());
        assertEquals("Mesa 2", mesas.getValueAt(1, mesas.findColumn("mesa")));
        assertEquals("Terraza", mesas.getValueAt(1, mesas.findColumn("salon")));
        ListTableModel comanda = new DataMesa().v_mesacomanda(condicion("where id_sucursal = 7"));
        assertEquals(2, comanda.getRowCount());
        // Both tables show in the branch's comanda view with the id_estado 1 set in grabarMesa.
        assertEquals(1, comanda.getValueAt(0, comanda.findColumn("id_estado")));
    }

    @Test
    void mesaRechazadaNoDejaNada() throws Exception {
        // Salon -1 does not exist: the save returns the foreign-key message as its result instead
        // of throwing, and the count shows no row was left.
        Object mensaje = grabarMesa(-1, "Sin salon");
        assertTrue(mensaje.toString().contains("mesa_id_salon_fkey"), mensaje.toString());
        assertEquals("0", Esquema.valor("select count(*) from restaurant.mesa where descripcion = 'Sin salon'"));
    }
}
