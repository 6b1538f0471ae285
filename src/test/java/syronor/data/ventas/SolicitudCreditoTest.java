/*
 * Tests DataSolicitudCredito.GrabarSolicitud, which saves a client with phones and contacts and,
 * when asked, a co-owner and a guarantor, answering "0" as its first element on success. Each test
 * builds its people with the persona helper and fills their models. It then calls the save once or
 * twice and reads the stored rows back through Esquema.valor.
 */
package syronor.data.ventas;

import static database.Esquema.valor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import database.Esquema;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import syronor.ident.mantenimiento.IdContacto;
import syronor.ident.planillas.IdPersona;
import syronor.ident.ventas.ESolicitudCredito;

/** A save that is never committed keeps its rows locked: the time limit turns that wait into a failure. */
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SolicitudCreditoTest {

    @BeforeAll
    static void esquema() throws Exception {
        Esquema.cargar();
    }

    /**
     * Builds a person with op 1, an address derived from the name, and empty phone (7 columns) and
     * contact (9 columns) models for the caller to fill.
     */
    private static IdPersona persona(String documento, String nombre) {
        IdPersona p = new IdPersona();
        p.setOp(1);
        p.setNro_documento(documento);
        p.setRazon_social(nombre);
        p.setDireccion("Av. " + nombre);
        p.setModelo(new DefaultTableModel(0, 7));
        p.setContacto(new DefaultTableModel(0, 9));
        return p;
    }

    @Test
    void clienteConCopropietarioYAval() throws Exception {
        // A contact is inserted first; its returned id goes in the first cell of the client's
        // contact row, so the save is expected to link that existing contact.
        String contacto = valor("insert into ventas.contacto (nombre) values ('Contacto') returning id_contacto");
        IdPersona cliente = persona("10000001", "Juan Perez");
        ((DefaultTableModel) cliente.getModelo()).addRow(new Object[]{1, 0, 1, "Movil", "999111222", true, 1});
        ((DefaultTableModel) cliente.getModelo()).addRow(new Object[]{1, 0, 2, "Fijo", "014445555", false, 1});
        ((DefaultTableModel) cliente.getContacto()).addRow(new Object[]{contacto, null, null, null, null, null, null, 1, "0"});
        cliente.setSolicitarAval(true);
        ESolicitudCredito solicitud = new ESolicitudCredito();
        // The flags ask for a co-owner and a guarantor, which are passed to the save below.
        solicitud.setCooPropietario(true);
        IdContacto aval = new IdContacto();
        aval.setOp(1);
        aval.setNombre("Luis Aval");
        aval.setId_contacpersona("0");
        IdPersona coop = persona("10000002", "Ana Perez");
        ((DefaultTableModel) coop.getModelo()).addRow(new Object[]{1, 0, 1, "Movil", "988777666", true, 1});

        Object[] r = new DataSolicitudCredito().GrabarSolicitud(solicitud, cliente, coop, aval);
        assertEquals("0", r[0]);
        String idCliente = valor("select id_persona from planillas.persona where nro_documento = '10000001'");
        String idCoop = valor("select id_persona from planillas.persona where nro_documento = '10000002'");
        assertEquals("Av. Juan Perez", valor("select direccion from ventas.direccion where id_persona = " + idCliente));
        // The co-owner's address row points back to the client through id_coopropietario.
        assertEquals(idCliente, valor("select id_coopropietario from ventas.direccion where id_persona = " + idCoop));
        // Phones are aggregated in sorted order so the check does not depend on the order they
        // were saved in.
        assertEquals("014445555,999111222", valor("select string_agg(nrotelefono, ',' order by nrotelefono)"
                + " from common.telefono where id_persona = " + idCliente));
        assertEquals("988777666", valor("select string_agg(nrotelefono, ',') from common.telefono where id_persona = " + idCoop));
        String garante = valor("select id_contacto from ventas.contacto where nombre = 'Luis Aval'");
        // Ordered by link id, the pre-existing contact comes before the guarantor created during
        // the save.
        assertEquals(contacto + "," + garante, valor("select string_agg(id_contacto::text, ',' order by id_contacpersona)"
                + " from ventas.persona_contacto where id_persona = " + idCliente));
    }

    @Test
    void telefonoMalFormadoNoDaExito() throws Exception {
        // The phone row carries an empty string in its second cell where the other tests put 0.
        IdPersona cliente = persona("10000005", "Eva Soto");
        ((DefaultTableModel) cliente.getModelo()).addRow(new Object[]{1, "", 1, "Movil", "999000111", true, 1});
        Object[] r = new DataSolicitudCredito().GrabarSolicitud(new ESolicitudCredito(), cliente, null, null);
        // Any answer but "0" is a failure, and the client row must not be kept.
        assertNotEquals("0", r[0]);
        assertEquals("0", valor("select count(*) from planillas.persona where nro_documento = '10000005'"));
    }

    @Test
    void clienteExistenteSeActualiza() throws Exception {
        IdPersona cliente = persona("10000009", "Rosa Diaz");
        // Saving the same document twice must update the one person rather than add a second.
        assertEquals("0", new DataSolicitudCredito().GrabarSolicitud(new ESolicitudCredito(), cliente, null, null)[0]);
        cliente.setRazon_social("Rosa Diaz Vega");
        assertEquals("0", new DataSolicitudCredito().GrabarSolicitud(new ESolicitudCredito(), cliente, null, null)[0]);
        // Count and name are joined into one text so a single query checks both.
        assertEquals("1 Rosa Diaz Vega", valor("select count(*) || ' ' || max(razon_social) from planillas.persona"
                + " where nro_documento = '10000009'"));
    }
}
