-- The syronor database: loadable again and again (it drops and re-creates its schemas).
-- Write functions return text[]: '0' on success, then what the caller reads; a refusal returns its message.
drop schema if exists restaurant, seguridad, servicios, ventas, common, planillas cascade;
create schema restaurant;
create schema seguridad;
create schema servicios;
create schema ventas;
create schema common;
create schema planillas;

-- common: the audit of saved records

create table common.auditoria (id_auditoria serial primary key, id_usuario integer, codigo varchar,
    cadena_sql text, fecha timestamp default now());

create function common.spi_auditoria(p_usuario integer, p_codigo varchar, p_sql varchar) returns text[] language sql as $$
    insert into common.auditoria (id_usuario, codigo, cadena_sql) values (p_usuario, p_codigo, p_sql);
    select array['0'];
$$;

-- restaurant: salons of a branch, and their tables

create table restaurant.salon (id_salon serial primary key, descripcion varchar not null, id_sucursal integer not null);
create table restaurant.mesa (id_mesa serial primary key, id_salon integer not null references restaurant.salon,
    descripcion varchar not null, id_estado integer);

create function restaurant.fn_salon(p_op integer, p_id integer, p_descripcion varchar, p_sucursal integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into restaurant.salon values (default, p_descripcion, p_sucursal) returning id_salon into p_id;
    else
        update restaurant.salon set (descripcion, id_sucursal) = (p_descripcion, p_sucursal) where id_salon = p_id;
    end if;
    return array['0', p_id::text];
end $$;

create function restaurant.fn_mesas(p_op integer, p_id integer, p_salon integer, p_descripcion varchar, p_estado integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into restaurant.mesa values (default, p_salon, p_descripcion, p_estado) returning id_mesa into p_id;
    else
        update restaurant.mesa set (id_salon, descripcion, id_estado) = (p_salon, p_descripcion, p_estado) where id_mesa = p_id;
    end if;
    return array['0', p_id::text];
end $$;

create view restaurant.v_salon as select * from restaurant.salon;
create view restaurant.v_mesa as
    select m.id_mesa, m.descripcion as mesa, s.id_salon, s.descripcion as salon, s.id_sucursal
    from restaurant.mesa m join restaurant.salon s using (id_salon);
create view restaurant.v_mesacomanda as
    select v.*, m.id_estado from restaurant.v_mesa v join restaurant.mesa m using (id_mesa);

-- seguridad: menu items, and the items granted to each user

create table seguridad.item (item varchar primary key, menu varchar, descripcion varchar, menu_item boolean,
    item_orden integer, fk_codmenu varchar, evento varchar, maximised boolean, icono varchar);
create table seguridad.usuario_item (id_usuario integer, item varchar references seguridad.item,
    primary key (id_usuario, item));

create function seguridad.fn_insertmenu(p_item varchar, p_menu varchar, p_descripcion varchar, p_menu_item boolean,
    p_item_orden integer, p_fk_codmenu varchar, p_evento varchar, p_maximised boolean, p_icono varchar)
returns text[] language sql as $$
    insert into seguridad.item values (p_item, p_menu, p_descripcion, p_menu_item, p_item_orden, p_fk_codmenu,
        p_evento, p_maximised, p_icono)
    on conflict (item) do update set (menu, descripcion, menu_item, item_orden, fk_codmenu, evento, maximised, icono)
        = (p_menu, p_descripcion, p_menu_item, p_item_orden, p_fk_codmenu, p_evento, p_maximised, p_icono);
    select array['0'];
$$;

create view seguridad.lista_menus as
    select i.*, exists (select 1 from seguridad.usuario_item g where g.id_usuario = u.id_usuario and g.item = i.item)
        as rol, u.id_usuario
    from seguridad.item i cross join (select distinct id_usuario from seguridad.usuario_item) u;
create view seguridad.v_menus as
    select g.id_usuario, g.item as id_menu, i.menu, i.descripcion, i.menu_item, i.item_orden, i.fk_codmenu, i.evento,
        i.maximised, i.icono
    from seguridad.usuario_item g join seguridad.item i using (item);

-- servicios: the workshop's catalogues, appointments, service orders with their lines, fichas

create table servicios.estacion (id_estacion serial primary key, descripcion varchar, id_sucursal integer);
create table servicios.estado_servicio (id_estado serial primary key, descripcion varchar);
create table servicios.tipo_servicio (id_tiposervicio serial primary key, descripcion varchar);
create table servicios.cita (id_cita bigserial primary key, id_sucursal integer, fecha timestamp, id_cliente varchar,
    placa varchar, observaciones varchar, id_usuario integer);
create table servicios.servicio (id_servicio bigserial primary key, id_sucursal integer, fecha date,
    id_cliente varchar, placa varchar, id_tiposervicio integer, id_estacion integer, nro_ficha integer,
    id_estado integer, observaciones varchar, imp_total numeric, id_usuario integer);
create table servicios.detservicio (id_detservicio bigserial primary key,
    id_servicio bigint not null references servicios.servicio, id_sucursal integer, item integer, id_producto varchar,
    descripcion_linea varchar, id_almacen integer, id_unidadventa integer, id_listaprecios integer,
    lista_precio integer, cantidad numeric, precio numeric, imp_bruto numeric, imp_dscto numeric,
    porcent_igv numeric, imp_igv numeric, valor_venta numeric, imp_total numeric, repuesto boolean,
    accesorio boolean, lubricante boolean, servicio boolean, id_estado integer, observaciones varchar,
    id_usuario integer);
create table servicios.ficha (id_sucursal integer primary key, nro_ficha integer not null);

create function servicios.isp_grabar_citas(p_op integer, p_id bigint, p_sucursal integer, p_fecha varchar,
    p_cliente varchar, p_placa varchar, p_observaciones varchar, p_usuario integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into servicios.cita values (default, p_sucursal, p_fecha::timestamp, p_cliente, p_placa,
            p_observaciones, p_usuario) returning id_cita into p_id;
    else
        update servicios.cita set (id_sucursal, fecha, id_cliente, placa, observaciones, id_usuario)
            = (p_sucursal, p_fecha::timestamp, p_cliente, p_placa, p_observaciones, p_usuario) where id_cita = p_id;
    end if;
    return array['0', p_id::text];
end $$;

create function servicios.isp_grabar_servicios(p_op integer, p_id bigint, p_sucursal integer, p_fecha varchar,
    p_cliente varchar, p_placa varchar, p_tipo integer, p_estacion integer, p_ficha integer, p_estado integer,
    p_observaciones varchar, p_total numeric, p_usuario integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into servicios.servicio values (default, p_sucursal, p_fecha::date, p_cliente, p_placa, p_tipo,
            p_estacion, p_ficha, p_estado, p_observaciones, p_total, p_usuario) returning id_servicio into p_id;
    else
        update servicios.servicio set (id_sucursal, fecha, id_cliente, placa, id_tiposervicio, id_estacion, nro_ficha,
            id_estado, observaciones, imp_total, id_usuario) = (p_sucursal, p_fecha::date, p_cliente, p_placa, p_tipo,
            p_estacion, p_ficha, p_estado, p_observaciones, p_total, p_usuario) where id_servicio = p_id;
    end if;
    return array['0', p_id::text, p_sucursal::text];
end $$;

create function servicios.isp_detservicios(p_op integer, p_id bigint, p_servicio bigint, p_sucursal integer,
    p_item integer, p_producto varchar, p_descripcion varchar, p_almacen integer, p_unidadventa integer,
    p_listaprecios integer, p_lista_precio integer, p_cantidad numeric, p_precio numeric, p_bruto numeric,
    p_dscto numeric, p_porcent_igv numeric, p_igv numeric, p_valor_venta numeric, p_total numeric,
    p_repuesto boolean, p_accesorio boolean, p_lubricante boolean, p_es_servicio boolean, p_estado integer,
    p_observaciones varchar, p_usuario integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into servicios.detservicio values (default, p_servicio, p_sucursal, p_item, p_producto, p_descripcion,
            p_almacen, p_unidadventa, p_listaprecios, p_lista_precio, p_cantidad, p_precio, p_bruto, p_dscto,
            p_porcent_igv, p_igv, p_valor_venta, p_total, p_repuesto, p_accesorio, p_lubricante, p_es_servicio,
            p_estado, p_observaciones, p_usuario) returning id_detservicio into p_id;
    else
        update servicios.detservicio set (item, id_producto, descripcion_linea, id_almacen, id_unidadventa,
            id_listaprecios, lista_precio, cantidad, precio, imp_bruto, imp_dscto, porcent_igv, imp_igv, valor_venta,
            imp_total, repuesto, accesorio, lubricante, servicio, id_estado, observaciones, id_usuario)
            = (p_item, p_producto, p_descripcion, p_almacen, p_unidadventa, p_listaprecios, p_lista_precio,
            p_cantidad, p_precio, p_bruto, p_dscto, p_porcent_igv, p_igv, p_valor_venta, p_total, p_repuesto,
            p_accesorio, p_lubricante, p_es_servicio, p_estado, p_observaciones, p_usuario)
            where id_detservicio = p_id and id_servicio = p_servicio;
        if not found then
            return array['No existe la linea ' || p_id || ' del servicio ' || p_servicio];
        end if;
    end if;
    return array['0', p_id::text];
end $$;

create function servicios.isp_gen_nro_ficha(p_sucursal integer) returns text[] language sql as $$
    insert into servicios.ficha values (p_sucursal, 1)
    on conflict (id_sucursal) do update set nro_ficha = servicios.ficha.nro_ficha + 1
    returning array['0', nro_ficha::text];
$$;

create view servicios.v_estacion_sucursal as select * from servicios.estacion;
create view servicios.v_estado_servicio as select * from servicios.estado_servicio;
create view servicios.v_tipo_servicio as select * from servicios.tipo_servicio;
create view servicios.v_listar_citas as select * from servicios.cita;
create view servicios.v_servicios as
    select s.*, t.descripcion as tipo_servicio, e.descripcion as estacion, x.descripcion as estado
    from servicios.servicio s left join servicios.tipo_servicio t using (id_tiposervicio)
        left join servicios.estacion e using (id_estacion) left join servicios.estado_servicio x using (id_estado);
create view servicios.v_detservicio as select * from servicios.detservicio;

-- ventas: perception receipts with their lines, visit schedules, consumption-voucher receipts

create table ventas.percepcion (id_percepcion serial primary key, id_sucursal integer, serie varchar, numero varchar,
    fecha date, id_cliente varchar, imp_percepcion numeric, imp_totalcobrado numeric, id_usuario integer,
    anulado boolean not null default false);
create table ventas.detpercepcion (item_id serial primary key,
    id_percepcion integer not null references ventas.percepcion, id_sucursal integer, id_comprobante integer,
    serie varchar, numero varchar, fecha date, imp_venta numeric, porcent_percepcion numeric, imp_percepcion numeric,
    imp_totalcobrado numeric, id_facturacion integer, id_sucursalfac integer, id_igv integer, id_usuario integer);
create table ventas.programacion_visitas (id_programacion bigserial primary key, fecha date, id_diasemana integer,
    id_cliente varchar, id_direccion bigint, id_vendedor integer, id_sucursal integer, saldo numeric,
    abonado numeric, atendido boolean, observaciones varchar, id_estado integer, id_usuario integer);
create table ventas.recibo_vales_consumo (id_consumovale bigserial primary key, id_sucursal integer, fecha date,
    id_cliente varchar, numero varchar, importe numeric, observaciones varchar, id_usuario integer,
    anulado boolean not null default false);

create function ventas.isp_percepciones(p_op integer, p_id integer, p_sucursal integer, p_serie varchar,
    p_numero varchar, p_fecha varchar, p_cliente varchar, p_percepcion numeric, p_cobrado numeric, p_usuario integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into ventas.percepcion values (default, p_sucursal, p_serie, p_numero, p_fecha::date, p_cliente,
            p_percepcion, p_cobrado, p_usuario) returning id_percepcion into p_id;
    else
        update ventas.percepcion set (serie, numero, fecha, id_cliente, imp_percepcion, imp_totalcobrado, id_usuario)
            = (p_serie, p_numero, p_fecha::date, p_cliente, p_percepcion, p_cobrado, p_usuario)
            where id_percepcion = p_id and id_sucursal = p_sucursal;
    end if;
    return array['0', p_id::text, p_sucursal::text];
end $$;

create function ventas.isp_detperecepciones(p_op integer, p_item integer, p_percepcion integer, p_sucursal integer,
    p_comprobante integer, p_serie varchar, p_numero varchar, p_fecha varchar, p_venta numeric, p_porcent numeric,
    p_importe numeric, p_cobrado numeric, p_facturacion integer, p_sucursalfac integer, p_igv integer,
    p_usuario integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into ventas.detpercepcion values (default, p_percepcion, p_sucursal, p_comprobante, p_serie, p_numero,
            p_fecha::date, p_venta, p_porcent, p_importe, p_cobrado, p_facturacion, p_sucursalfac, p_igv, p_usuario)
            returning item_id into p_item;
    else
        update ventas.detpercepcion set (id_comprobante, serie, numero, fecha, imp_venta, porcent_percepcion,
            imp_percepcion, imp_totalcobrado, id_facturacion, id_sucursalfac, id_igv, id_usuario)
            = (p_comprobante, p_serie, p_numero, p_fecha::date, p_venta, p_porcent, p_importe, p_cobrado,
            p_facturacion, p_sucursalfac, p_igv, p_usuario) where item_id = p_item and id_percepcion = p_percepcion;
        if not found then
            return array['No existe la linea ' || p_item || ' de la percepcion ' || p_percepcion];
        end if;
    end if;
    return array['0', p_item::text];
end $$;

create function ventas.isp__anular__percepcion(p_id integer, p_sucursal integer) returns text[] language plpgsql as $$
begin
    update ventas.percepcion set anulado = true where id_percepcion = p_id and id_sucursal = p_sucursal;
    if not found then
        return array['No existe la percepcion ' || p_id];
    end if;
    return array['0'];
end $$;

create function ventas.fn_programacion_visitas(p_op integer, p_id bigint, p_fecha varchar, p_diasemana integer,
    p_cliente varchar, p_direccion bigint, p_vendedor integer, p_sucursal integer, p_saldo numeric,
    p_abonado numeric, p_atendido boolean, p_observaciones varchar, p_estado integer, p_usuario integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into ventas.programacion_visitas values (default, p_fecha::date, p_diasemana, p_cliente, p_direccion,
            p_vendedor, p_sucursal, p_saldo, p_abonado, p_atendido, p_observaciones, p_estado, p_usuario)
            returning id_programacion into p_id;
    else
        update ventas.programacion_visitas set (fecha, id_diasemana, id_cliente, id_direccion, id_vendedor,
            id_sucursal, saldo, abonado, atendido, observaciones, id_estado, id_usuario)
            = (p_fecha::date, p_diasemana, p_cliente, p_direccion, p_vendedor, p_sucursal, p_saldo, p_abonado,
            p_atendido, p_observaciones, p_estado, p_usuario) where id_programacion = p_id;
    end if;
    return array['0', p_id::text];
end $$;

create function ventas.fn_rbovalesconsumo(p_op integer, p_id bigint, p_sucursal integer, p_fecha varchar,
    p_cliente varchar, p_numero varchar, p_importe numeric, p_observaciones varchar, p_usuario integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into ventas.recibo_vales_consumo values (default, p_sucursal, p_fecha::date, p_cliente, p_numero,
            p_importe, p_observaciones, p_usuario) returning id_consumovale into p_id;
    else
        update ventas.recibo_vales_consumo set (id_sucursal, fecha, id_cliente, numero, importe, observaciones,
            id_usuario) = (p_sucursal, p_fecha::date, p_cliente, p_numero, p_importe, p_observaciones, p_usuario)
            where id_consumovale = p_id;
    end if;
    return array['0', p_id::text, p_sucursal::text];
end $$;

create function ventas.fn_anularrbovalesconsumo(p_id bigint) returns text[] language plpgsql as $$
begin
    update ventas.recibo_vales_consumo set anulado = true where id_consumovale = p_id;
    if not found then
        return array['No existe el recibo ' || p_id];
    end if;
    return array['0'];
end $$;

create view ventas.v__percepciones as
    select p.*, case when p.anulado then 'ANULADO' else 'EMITIDO' end as estado from ventas.percepcion p;
create view ventas.v__detpercepcion as select * from ventas.detpercepcion;
create view ventas.v__imp___percepcion as
    select p.id_percepcion, p.id_sucursal, p.serie, p.numero, p.fecha, p.id_cliente,
        p.imp_percepcion as total_percepcion, p.imp_totalcobrado as total_cobrado, p.anulado, d.item_id,
        d.id_comprobante, d.serie as serie_comprobante, d.numero as numero_comprobante,
        d.fecha as fecha_comprobante, d.imp_venta, d.porcent_percepcion, d.imp_percepcion, d.imp_totalcobrado
    from ventas.percepcion p join ventas.detpercepcion d using (id_percepcion);
create view ventas.v_recibo_vales_consumo as
    select r.*, case when r.anulado then 'ANULADO' else 'EMITIDO' end as estado from ventas.recibo_vales_consumo r;

-- planillas, ventas, common: persons (clients, co-owners) with their addresses, phones and contacts

create table planillas.persona (id_persona serial primary key, nro_documento varchar not null unique,
    razon_social varchar);
create table ventas.direccion (id_direccion serial primary key, id_persona integer not null references planillas.persona,
    direccion varchar, id_coopropietario integer);
create table common.telefono (id_telefono serial primary key, id_tipotelefono integer, nrotelefono varchar,
    id_persona integer, predeterminado boolean, id_direccion integer, id_estado integer);
create table ventas.contacto (id_contacto serial primary key, nro_documento varchar, nombre varchar, telefono varchar);
create table ventas.persona_contacto (id_contacpersona serial primary key, id_persona integer, id_contacto integer,
    tipo_contacto integer, observaciones varchar, id_estado integer);

create function planillas.spiu_persona(p_documento varchar, p_razon_social varchar) returns text[] language sql as $$
    insert into planillas.persona values (default, p_documento, p_razon_social)
    on conflict (nro_documento) do update set razon_social = excluded.razon_social
    returning array['0', id_persona::text, nro_documento, razon_social];
$$;

create function ventas.spi_direccion(p_documento varchar, p_direccion varchar, p_coopropietario varchar)
returns text[] language sql as $$
    insert into ventas.direccion (id_persona, direccion, id_coopropietario)
    select id_persona, p_direccion, p_coopropietario::integer from planillas.persona where nro_documento = p_documento
    returning array['0', id_direccion::text];
$$;

create function common.spi_telefono(p_op integer, p_id integer, p_tipo integer, p_numero varchar, p_persona varchar,
    p_predeterminado boolean, p_direccion integer, p_estado integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into common.telefono values (default, p_tipo, p_numero, p_persona::integer, p_predeterminado,
            p_direccion, p_estado) returning id_telefono into p_id;
    else
        update common.telefono set (id_tipotelefono, nrotelefono, id_persona, predeterminado, id_direccion, id_estado)
            = (p_tipo, p_numero, p_persona::integer, p_predeterminado, p_direccion, p_estado) where id_telefono = p_id;
    end if;
    return array['0', p_id::text];
end $$;

create function ventas.isp_personacontacto(p_op integer, p_id varchar, p_contacto varchar, p_persona varchar,
    p_tipo integer, p_observaciones varchar, p_estado integer)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into ventas.persona_contacto values (default, p_persona::integer, p_contacto::integer, p_tipo,
            p_observaciones, p_estado) returning id_contacpersona into p_id;
    else
        update ventas.persona_contacto set (id_persona, id_contacto, tipo_contacto, observaciones, id_estado)
            = (p_persona::integer, p_contacto::integer, p_tipo, p_observaciones, p_estado)
            where id_contacpersona = p_id::integer;
    end if;
    return array['0', p_id];
end $$;

create function ventas.isp_contacto(p_op integer, p_id integer, p_documento varchar, p_nombre varchar,
    p_telefono varchar)
returns text[] language plpgsql as $$
begin
    if p_op = 1 then
        insert into ventas.contacto values (default, p_documento, p_nombre, p_telefono) returning id_contacto into p_id;
    else
        update ventas.contacto set (nro_documento, nombre, telefono) = (p_documento, p_nombre, p_telefono)
            where id_contacto = p_id;
    end if;
    return array['0', p_id::text];
end $$;
