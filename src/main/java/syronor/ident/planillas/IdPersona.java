/*
 * Carries a person's values plus one phone and one contact link at a time, and packs them into
 * four separate argument arrays, one per stored function named above each method. The phone and
 * contact fields hold a single row, so each row's values must be set before its array is built.
 */
package syronor.ident.planillas;

import javax.swing.table.TableModel;

/** A person (client, co-owner), with the rows of its phones (modelo) and contacts (contacto). */
public class IdPersona {

    private int op;
    private String nro_documento;
    private String razon_social;
    private String direccion;
    private String id_coopropietario;
    /**
     * solicitarAval goes into no array; it is only stored for the caller.
     */
    private boolean solicitarAval;
    /**
     * No array here reads modelo or contacto; they only travel with the person.
     */
    private TableModel modelo;
    private TableModel contacto;

    /**
     * The phone array uses optele as its op, apart from op, which Contacto sends.
     */
    private int optele;
    private int id_telefono;
    private int idtipotelefono;
    private String nrotelefono;
    private String codigo;
    private boolean predeterminado;
    private int iddireccion;
    /**
     * id_estado is shared: toPersonaTelefono and Contacto both send it, and setIdEstado and
     * setId_estado both write it.
     */
    private int id_estado;

    private String id_contacpersona;
    private String id_contacto;
    private String id_Colaborador;
    private int tipo_contacto;
    private String observaciones;

    public int getOp() { return op; }
    public void setOp(int op) { this.op = op; }
    public void setNro_documento(String nro_documento) { this.nro_documento = nro_documento; }
    public void setRazon_social(String razon_social) { this.razon_social = razon_social; }
    public void setDireccion(String direccion) { this.direccion = direccion; }
    public void setId_coopropietario(String id_coopropietario) { this.id_coopropietario = id_coopropietario; }
    public boolean isSolicitarAval() { return solicitarAval; }
    public void setSolicitarAval(boolean solicitarAval) { this.solicitarAval = solicitarAval; }
    public TableModel getModelo() { return modelo; }
    public void setModelo(TableModel modelo) { this.modelo = modelo; }
    public TableModel getContacto() { return contacto; }
    public void setContacto(TableModel contacto) { this.contacto = contacto; }

    public void setOptele(int optele) { this.optele = optele; }
    public void setId_telefono(int id_telefono) { this.id_telefono = id_telefono; }
    public void setIdtipotelefono(int idtipotelefono) { this.idtipotelefono = idtipotelefono; }
    public void setNrotelefono(String nrotelefono) { this.nrotelefono = nrotelefono; }
    public void setCodigo(String codigo) { this.codigo = codigo; }
    public void setPredeterminado(boolean predeterminado) { this.predeterminado = predeterminado; }
    public void setIddireccion(int iddireccion) { this.iddireccion = iddireccion; }
    public void setIdEstado(int id_estado) { this.id_estado = id_estado; }
    public void setId_estado(int id_estado) { this.id_estado = id_estado; }

    public void setId_contacpersona(String id_contacpersona) { this.id_contacpersona = id_contacpersona; }
    public void setId_contacto(String id_contacto) { this.id_contacto = id_contacto; }
    public void setId_Colaborador(String id_Colaborador) { this.id_Colaborador = id_Colaborador; }
    public void setTipo_contacto(int tipo_contacto) { this.tipo_contacto = tipo_contacto; }
    public void setObservaciones(String observaciones) { this.observaciones = observaciones; }

    /** planillas.spiu_persona */
    public Object[] toPersona() {
        // Only nro_documento and razon_social; op is not sent here.
        return new Object[]{nro_documento, razon_social};
    }

    /** ventas.spi_direccion: the person is the one with this document number. */
    public Object[] toPersonaDireccion() {
        // id_coopropietario travels with the address, not with the person.
        return new Object[]{nro_documento, direccion, id_coopropietario};
    }

    /** common.spi_telefono */
    public Object[] toPersonaTelefono() {
        // Eight values led by optele, ending with iddireccion and id_estado.
        return new Object[]{optele, id_telefono, idtipotelefono, nrotelefono, codigo, predeterminado, iddireccion, id_estado};
    }

    /** VENTAS.ISP_PERSONACONTACTO */
    public Object[] Contacto() {
        // Seven values led by op; no user id is added, as this class does not extend IdSistema.
        return new Object[]{op, id_contacpersona, id_contacto, id_Colaborador, tipo_contacto, observaciones, id_estado};
    }
}
