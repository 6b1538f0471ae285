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
