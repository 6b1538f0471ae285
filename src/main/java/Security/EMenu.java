/*
 * Carries a menu item's values and packs them into the argument array for SEGURIDAD.FN_INSERTMENU.
 */
package Security;

/** A menu item: a row of seguridad.item. */
public class EMenu {

    private String item;
    private String menu;
    private String descripcion;
    /**
     * menu_item and maximised default to false, item_orden to 0 and the strings to null when their
     * setter is never called.
     */
    private boolean menu_item;
    private int item_orden;
    private String fk_codmenu;
    private String evento;
    private boolean maximised;
    private String icono;

    public void setItem(String item) { this.item = item; }
    public void setMenu(String menu) { this.menu = menu; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
    public void setMenu_item(boolean menu_item) { this.menu_item = menu_item; }
    public void setItem_orden(int item_orden) { this.item_orden = item_orden; }
    public void setFk_codmenu(String fk_codmenu) { this.fk_codmenu = fk_codmenu; }
    public void setEvento(String evento) { this.evento = evento; }
    public void setMaximised(boolean maximised) { this.maximised = maximised; }
    public void setIcono(String icono) { this.icono = icono; }

    /** SEGURIDAD.FN_INSERTMENU */
    public Object[] InsertUpdate() {
        // Positional order item, menu, descripcion, menu_item, item_orden, fk_codmenu, evento,
        // maximised, icono; the booleans go boxed as Boolean and item_orden as Integer.
        return new Object[]{item, menu, descripcion, menu_item, item_orden, fk_codmenu, evento, maximised, icono};
    }
}
