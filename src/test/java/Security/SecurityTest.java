/*
 * Checks menu saving and per-user menu queries against a loaded schema. Before all tests, items 01
 * to 03 are saved and user 5 is given items 01 and 03, so each test starts from three items, two
 * of them assigned.
 */
package Security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.Esquema;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SecurityTest {

    @BeforeAll
    static void menus() throws Exception {
        Esquema.cargar();
        for (String item : new String[]{"01", "02", "03"}) {
            assertEquals("Ok", grabar(item, "Menu " + item));
        }
        // User 5's assignments: the rows that the later checks expect to come back with rol true.
        Esquema.ejecuta("insert into seguridad.usuario_item values (5, '01'), (5, '03')");
    }

    private static Object grabar(String item, String descripcion) {
        EMenu m = new EMenu();
        m.setItem(item);
        m.setMenu("Ventas");
        m.setDescripcion(descripcion);
        m.setMenu_item(true);
        m.setItem_orden(1);
        m.setFk_codmenu("00");
        m.setEvento("ventas" + item);
        return new DMenu().GrabarMenu(m)[0];
    }

    @Test
    void grabarOtraVezActualiza() throws Exception {
        // Saving 02 again keeps one row and replaces its description.
        assertEquals("Ok", grabar("02", "Cobranzas"));
        assertEquals("1", Esquema.valor("select count(*) from seguridad.item where item = '02'"));
        assertEquals("Cobranzas", Esquema.valor("select descripcion from seguridad.item where item = '02'"));
    }

    @Test
    void menusPorUsuario() throws Exception {
        // User 0 has no assignments, so all three items come back with rol false.
        ResultSet todos = new DataMenuManager().GetMenuByUsuario(0);
        int n = 0;
        while (todos.next()) {
            assertFalse(todos.getBoolean("rol"));
            n++;
        }
        assertEquals(3, n);

        ResultSet rs = new DataMenuManager().GetMenuByUsuario(5);
        StringBuilder roles = new StringBuilder();
        while (rs.next()) {
            assertEquals(5, rs.getInt("id_usuario"));
            roles.append(rs.getString("item")).append(rs.getBoolean("rol")).append(' ');
        }
        // Items come back in code order, each with rol true only where user 5 has it.
        assertEquals("01true 02false 03true ", roles.toString());
    }

    @Test
    void menusPorRoles() throws Exception {
        // With 1 the call returns a single count row, here 2 assigned items; with 2 it lists those
        // items by id_menu.
        ResultSet cuenta = new DataMenuManager().GetMenuByRoles("5", 1);
        assertTrue(cuenta.next());
        assertEquals(2, cuenta.getInt(1));
        ResultSet lista = new DataMenuManager().GetMenuByRoles("5", 2);
        assertTrue(lista.next());
        assertEquals("01", lista.getString("id_menu"));
        assertTrue(lista.next());
        assertEquals("03", lista.getString("id_menu"));
        assertFalse(lista.next());
    }
}
