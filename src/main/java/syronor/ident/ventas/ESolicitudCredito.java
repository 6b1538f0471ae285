/*
 * Holds one flag, whether the credit application has a co-owner; false until set.
 */
package syronor.ident.ventas;

/** A credit application. */
public class ESolicitudCredito {

    private boolean cooPropietario;

    public boolean isCooPropietario() { return cooPropietario; }
    public void setCooPropietario(boolean cooPropietario) { this.cooPropietario = cooPropietario; }
}
