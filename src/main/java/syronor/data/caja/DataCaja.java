package syronor.data.caja;

/** Logger name. */
public class DataCaja {
}
