/*
 * Records a credit applicant as a chain of procedure calls on one DataSet connection. The chain
 * runs through the client person, the client's address, phones and contact people, then an
 * optional co-owner with address and phones, then an optional guarantor linked back to the client.
 * Ids returned by earlier calls feed later ones, so the order is fixed: the person id is needed by
 * phones and contacts, and the address id by every phone. A shared res flag gates each later
 * stage, the first reply whose status is not "0" triggers a rollback and skips the rest, and a
 * single commit runs only if res is still true at the end.
 */
package syronor.data.ventas;

import TableModel.Gutil;

import database.Conexion;
import database.DataSet;

import java.util.logging.Level;
import java.util.logging.Logger;

import syronor.ident.mantenimiento.IdContacto;
import syronor.ident.planillas.IdPersona;
import syronor.ident.ventas.ESolicitudCredito;

public class DataSolicitudCredito {

    private final DataSet con;
    Gutil format = new Gutil();

    public DataSolicitudCredito() {
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
    }

    /**
     * Returns the last procedure reply, whether it succeeded or failed, or a one-element message
     * array when any exception is thrown; no "Ok" array is substituted. Id is read only for
     * isCooPropietario().
     */
    public Object[] GrabarSolicitud(ESolicitudCredito Id, IdPersona IdCli, IdPersona IdCoop, IdContacto IdGar) {
        boolean res = true;
        String[] result = null;
        Object obj = null;

        String codPersona = null;
        String codDireccion = null;
        String doc_persona = null;
        String razon_social = null;
        String Id_cliente = null;
        String Id_CoopPropietario = null;
        String Id_Garante = null;

        try {
            // A "0" reply carries the client's person id, document and business name in entries 1
            // to 3.
            obj = con.EjecutaProcedurePostgre("planillas.spiu_persona", IdCli.toPersona());
            if (obj != null) {
                result = format.ConvertToArray(obj);
            } else {
                result = new String[]{"I-00"};
            }
            if (result[0].equals("0")) {
                Id_cliente = result[1];
                // codPersona holds the client id for the phone and contact rows; Id_cliente holds
                // it for the co-owner and guarantor links.
                codPersona = Id_cliente;
                doc_persona = result[2];
                razon_social = result[3];
                //******************************************************AGREGAR DIRECCION DEL CLIENTE
                obj = con.EjecutaProcedurePostgre("ventas.spi_direccion", IdCli.toPersonaDireccion());
                if (obj != null) {
                    result = format.ConvertToArray(obj);
                } else {
                    result = new String[]{"I-00"};
                }

                // Entry 1 is the address id that every phone row needs, so a failed address also
                // skips phones, contacts, co-owner and guarantor.
                if (result[0].equals("0")) {
                    codDireccion = result[1];
                    //******************************************************AGREGAR LOS TELEFONOS DEL CLIENTE
                    if (IdCli.getModelo().getRowCount() > 0) {
                        // Phone columns are 0 optele, 1 id_telefono, 2 tipo, 4 number, 5
                        // predeterminado and 6 estado; column 3 is not read.
                        for (int i = 0; i < IdCli.getModelo().getRowCount(); i++) {
                            IdPersona IdP = new IdPersona();
                            IdP.setOptele(Integer.parseInt(IdCli.getModelo().getValueAt(i, 0).toString()));
                            IdP.setId_telefono(Integer.parseInt(IdCli.getModelo().getValueAt(i, 1).toString()));
                            IdP.setIdtipotelefono(Integer.parseInt(IdCli.getModelo().getValueAt(i, 2).toString()));
                            IdP.setNrotelefono(IdCli.getModelo().getValueAt(i, 4).toString());
                            IdP.setCodigo(codPersona);
                            // Boolean.parseBoolean returns false for anything other than "true",
                            // ignoring case, so an odd cell here does not throw, unlike the
                            // integer cells.
                            IdP.setPredeterminado(Boolean.parseBoolean(IdCli.getModelo().getValueAt(i, 5).toString()));
                            IdP.setIddireccion(Integer.parseInt(codDireccion));
                            IdP.setIdEstado(Integer.parseInt(IdCli.getModelo().getValueAt(i, 6).toString()));
                            obj = con.EjecutaProcedurePostgre("common.spi_telefono", IdP.toPersonaTelefono());

                            if (obj != null) {
                                result = format.ConvertToArray(obj);
                            } else {
                                result = new String[]{"I-00"};
                            }
                            if (result[0].equals("0")) {
                                res = true;

                            } else {
                                // The first failing phone ends the loop with res false, which also
                                // blocks the contact stage below.
                                res = false;
                                con.rollback();
                                con.CerrarConexion();
                                break;
                            }
                        }
                    } else {
                        // Having no phone rows counts as success, so the contact stage still runs.
                        res = true;
                    }
                    //******************************************************AGREGAR PERSONA DE CONTACTO DEL CLIENTE
                    if (res) {
                        if (IdCli.getContacto().getRowCount() > 0) {
                            // Contact columns are 7 op, 8 id_contacpersona and 0 id_contacto; each
                            // contact is tied to the client with tipo_contacto 1 and estado 1.
                            for (int i = 0; i < IdCli.getContacto().getRowCount(); i++) {
                                IdPersona IdPer = new IdPersona();
                                IdPer.setOp(Integer.valueOf(IdCli.getContacto().getValueAt(i, 7).toString()));
                                IdPer.setId_contacpersona(IdCli.getContacto().getValueAt(i, 8).toString());
                                IdPer.setId_contacto(IdCli.getContacto().getValueAt(i, 0).toString());
                                IdPer.setId_Colaborador(codPersona);
                                IdPer.setTipo_contacto(1);
                                IdPer.setObservaciones("");
                                IdPer.setId_estado(1);
                                obj = con.EjecutaProcedurePostgre("VENTAS.ISP_PERSONACONTACTO", IdPer.Contacto());

                                if (obj != null) {
                                    result = format.ConvertToArray(obj);
                                } else {
                                    result = new String[]{"I-00"};
                                }
                                if (result[0].equals("0")) {
                                    res = true;

                                } else {
                                    // The first failing contact stops the loop, and res false then
                                    // skips the co-owner and guarantor stages.
                                    res = false;
                                    con.rollback();
                                    con.CerrarConexion();
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    // The status is also printed to stderr, and result keeps the failing reply for
                    // the caller.
                    System.err.println("Reg [0]" + result[0]);
                    res = false;
                    con.rollback();
                    con.CerrarConexion();
                }
                //******************************************************GRABAR DATOS DEL COPROPIETARIO
                if (res && Id.isCooPropietario()) {
                    obj = con.EjecutaProcedurePostgre("planillas.spiu_persona", IdCoop.toPersona());
                    if (obj != null) {
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }
                    if (result[0].equals("0")) {
                        // Entries 2 and 3 overwrite doc_persona and razon_social from the client
                        // reply, while the co-owner's own id is kept for its phones.
                        Id_CoopPropietario = result[1];
                        doc_persona = result[2];
                        razon_social = result[3];
                        // Set before toPersonaDireccion() builds the co-owner's address parameters
                        // below.
                        IdCoop.setId_coopropietario(Id_cliente);
                        //******************************************************AGREGAR DIRECCION DEL COPROPIETARIO
                        obj = con.EjecutaProcedurePostgre("ventas.spi_direccion", IdCoop.toPersonaDireccion());
                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }

                        if (result[0].equals("0")) {
                            // codDireccion is reused and now holds the co-owner's address id for
                            // the phone rows below.
                            codDireccion = result[1];
                            //******************************************************AGREGAR LOS TELEFONOS DEL COPROPIETARIO
                            if (IdCoop.getModelo().getRowCount() > 0) {
                                // Uses the same column layout as the client's phones, but tied to
                                // the co-owner id and address; with no rows res stays true.
                                for (int i = 0; i < IdCoop.getModelo().getRowCount(); i++) {
                                    IdPersona IdP = new IdPersona();
                                    IdP.setOptele(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 0).toString()));
                                    IdP.setId_telefono(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 1).toString()));
                                    IdP.setIdtipotelefono(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 2).toString()));
                                    IdP.setNrotelefono(IdCoop.getModelo().getValueAt(i, 4).toString());
                                    IdP.setCodigo(Id_CoopPropietario);
                                    IdP.setPredeterminado(Boolean.parseBoolean(IdCoop.getModelo().getValueAt(i, 5).toString()));
                                    IdP.setIddireccion(Integer.parseInt(codDireccion));
                                    IdP.setIdEstado(Integer.parseInt(IdCoop.getModelo().getValueAt(i, 6).toString()));
                                    obj = con.EjecutaProcedurePostgre("common.spi_telefono", IdP.toPersonaTelefono());

                                    if (obj != null) {
                                        result = format.ConvertToArray(obj);
                                    } else {
                                        result = new String[]{"I-00"};
                                    }
                                    if (result[0].equals("0")) {
                                        res = true;

                                    } else {
                                        res = false;
                                        con.rollback();
                                        con.CerrarConexion();
                                        break;
                                    }
                                }
                            }

                        } else {
                            System.err.println("Reg [0]" + result[0]);
                            res = false;
                            con.rollback();
                            con.CerrarConexion();
                        }
                    } else {
                        // Reached when saving the co-owner person fails; res false then also skips
                        // the guarantor stage.
                        System.err.println("Reg [0]" + result[0]);
                        res = false;
                        con.rollback();
                        con.CerrarConexion();
                    }
                }

                // The guarantor stage depends on IdCli.isSolicitarAval() and runs after the
                // co-owner stage, so a co-owner failure skips it too.
                if (res && IdCli.isSolicitarAval()) {
                    // Saves the guarantor contact first; its id in entry 1 then becomes the
                    // id_contacto of a link row that ties the guarantor to the client using
                    // IdCli's op.
                    obj = con.EjecutaProcedurePostgre("VENTAS.ISP_CONTACTO", IdGar.Grabar());
                    if (obj != null) {
                        result = format.ConvertToArray(obj);
                    } else {
                        result = new String[]{"I-00"};
                    }
                    if (result[0].equals("0")) {
                        res = true;
                        Id_Garante = result[1];
                        IdPersona IdPer = new IdPersona();
                        IdPer.setOp(IdCli.getOp());
                        IdPer.setId_contacpersona(IdGar.getId_contacpersona());
                        IdPer.setId_contacto(Id_Garante);
                        IdPer.setId_Colaborador(Id_cliente);
                        IdPer.setTipo_contacto(1);
                        IdPer.setObservaciones("");
                        IdPer.setId_estado(1);
                        obj = con.EjecutaProcedurePostgre("VENTAS.ISP_PERSONACONTACTO", IdPer.Contacto());

                        if (obj != null) {
                            result = format.ConvertToArray(obj);
                        } else {
                            result = new String[]{"I-00"};
                        }
                        if (result[0].equals("0")) {
                            res = true;

                        } else {
                            // Only one link row is written, so no loop needs breaking; res false
                            // skips the commit below.
                            res = false;
                            con.rollback();
                            con.CerrarConexion();

                        }
                    } else {
                        System.err.println("Reg [0]" + result[0]);
                        res = false;
                        con.rollback();
                        con.CerrarConexion();
                    }
                }
            } else {
                System.err.println("Reg [0]" + result[0]);
                res = false;
                con.rollback();
                con.CerrarConexion();
            }
            // Every failing stage has already called rollback, so commit runs only after the whole
            // chain reported "0".
            if (res) {
                con.commit();
            }
        } catch (Exception e) {
            result = new String[]{e.getMessage()};
            con.rollback();
            Logger.getLogger(DataFacturacion.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            con.CerrarConexion();
        }
        return result;
    }
}
