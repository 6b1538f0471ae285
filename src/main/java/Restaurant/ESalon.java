/*
 * Carries one salon's values and packs them into the argument array for restaurant.fn_salon.
 */
package Restaurant;

/** A salon of a branch (sucursal). */
public class ESalon {

    private int op;
    private int id_salon;
    private String descripcion;
    private int id_sucursal;

    public void setOp(int op) { this.op = op; }
    public void setId_salon(int id_salon) { this.id_salon = id_salon; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
    public void setId_sucursal(int id_sucursal) { this.id_sucursal = id_sucursal; }

    /** restaurant.fn_salon */
    public Object[] Salon() {
        // Positional: op, id_salon, descripcion, id_sucursal, in the function's parameter order.
        return new Object[]{op, id_salon, descripcion, id_sucursal};
    }
}
