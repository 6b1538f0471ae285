/*
 * Carries one table's values and packs them into the argument array for restaurant.fn_mesas.
 */
package Restaurant;

/** A table (mesa) of a salon. */
public class EMesa {

    private int op;
    private int id_mesa;
    private int id_salon;
    private String descripcion;
    private int id_estado;

    public void setOp(int op) { this.op = op; }
    public void setId_mesa(int id_mesa) { this.id_mesa = id_mesa; }
    public void setId_salon(int id_salon) { this.id_salon = id_salon; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
    public void setId_estado(int id_estado) { this.id_estado = id_estado; }

    /** restaurant.fn_mesas */
    public Object[] Mesa() {
        // The array is read by position, so this order (op, id_mesa, id_salon, descripcion,
        // id_estado) must match the function's parameters.
        return new Object[]{op, id_mesa, id_salon, descripcion, id_estado};
    }
}
