/*
 * Walks a salon and its tables through the restaurant data classes: saves a salon, reads its id
 * back, saves two tables under that id, then prints the rows listed for that salon.
 */
import Restaurant.DataMesa;
import Restaurant.DataSalon;
import Restaurant.EMesa;
import Restaurant.ESalon;

import TableModel.ListTableModel;

import java.sql.ResultSet;

import sistema.IdSistema;

/** Saves a salon and two tables through DataSalon and DataMesa, then prints what restaurant.v_mesa lists. */
public class Ejemplo {

    public static void main(String[] args) throws Exception {
        ESalon salon = new ESalon();
        salon.setOp(1);
        salon.setDescripcion("Terraza");
        salon.setId_sucursal(1);
        System.out.println("Salon: " + new DataSalon().GrabarSalon(salon)[0]);

        IdSistema ultimo = new IdSistema();
        // The id is not taken from the save result; it is read back as the Terraza row with the
        // highest id_salon, so earlier Terraza rows are passed over.
        ultimo.setCondicion("where descripcion = 'Terraza' order by id_salon desc limit 1");
        ResultSet rs = new DataSalon().v_salon_r(ultimo);
        rs.next();
        int id_salon = rs.getInt("id_salon");

        for (String descripcion : new String[]{"Mesa 1", "Mesa 2"}) {
            EMesa mesa = new EMesa();
            mesa.setOp(1);
            mesa.setId_salon(id_salon);
            mesa.setDescripcion(descripcion);
            mesa.setId_estado(1);
            System.out.println(descripcion + ": " + new DataMesa().GrabarMesa(mesa)[0]);
        }

        IdSistema delSalon = new IdSistema();
        // id_salon is pasted into the condition text as a plain number.
        delSalon.setCondicion("where id_salon = " + id_salon + " order by id_mesa");
        ListTableModel mesas = new DataMesa().v_mesa(delSalon);
        for (int i = 0; i < mesas.getRowCount(); i++) {
            System.out.println(mesas.getValueAt(i, 0) + "  " + mesas.getValueAt(i, 1) + "  " + mesas.getValueAt(i, 3));
        }
    }
}
