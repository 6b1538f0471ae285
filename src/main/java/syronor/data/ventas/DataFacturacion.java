package syronor.data.ventas;

/** Logger name. */
public class DataFacturacion {
}
