package syronor.ident.compras;

import sistema.IdSistema;

/** The condition of a purchases' catalogue view. */
public class IdCompra extends IdSistema {
}
