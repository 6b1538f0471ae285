package sistema;

/** The condition of a view's rows, and the user and audit of a saved record. */
public class IdSistema {

    /**
     * Empty by default, so a view listed with it returns every row.
     */
    private String condicion = "";
    private int id_usuario;
    private String codigo;
    private String cadena_sql;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public int getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(int id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCadena_sql(String cadena_sql) {
        this.cadena_sql = cadena_sql;
    }

    /** common.spi_auditoria: who, which record, the SQL text. */
    public Object[] toAuditoria() {
        // codigo and cadena_sql are null until set.
        return new Object[]{id_usuario, codigo, cadena_sql};
    }
}
