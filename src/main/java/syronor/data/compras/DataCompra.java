package syronor.data.compras;

/** Logger name. */
public class DataCompra {
}
