package Servicios;

import sistema.IdSistema;

/** The condition of the workshop's stations (estaciones). */
public class EEstacion extends IdSistema {
}
