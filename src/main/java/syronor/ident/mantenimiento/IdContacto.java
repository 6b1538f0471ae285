/*
 * Carries a contact's values and packs them into the argument array for VENTAS.ISP_CONTACTO.
 */
package syronor.ident.mantenimiento;

/** A contact, such as a credit application's guarantor. */
public class IdContacto {

    private int op;
    private int id_contacto;
    private String nro_documento;
    private String nombre;
    private String telefono;
    /**
     * id_contacpersona is never sent by Grabar; it is only stored and read back through its getter
     * and setter.
     */
    private String id_contacpersona;

    public void setOp(int op) { this.op = op; }
    public void setId_contacto(int id_contacto) { this.id_contacto = id_contacto; }
    public void setNro_documento(String nro_documento) { this.nro_documento = nro_documento; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public void setTelefono(String telefono) { this.telefono = telefono; }
    public String getId_contacpersona() { return id_contacpersona; }
    public void setId_contacpersona(String id_contacpersona) { this.id_contacpersona = id_contacpersona; }

    /** VENTAS.ISP_CONTACTO */
    public Object[] Grabar() {
        // Five values: op, id_contacto, nro_documento, nombre, telefono.
        return new Object[]{op, id_contacto, nro_documento, nombre, telefono};
    }
}
