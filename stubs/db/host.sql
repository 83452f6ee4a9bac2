-- Stand-in schema of the host application's database:
-- only the columns this component reads and writes.

-- Training events.
create table if not exists EVA_TESTATA_EVENTO (
    ID_EVENTO     integer primary key,
    NRO_EVENTO    varchar(50),
    DATA_EVENTO   timestamp,
    DESCR_TITOLO  varchar(200),
    ID_CLASSE     integer
);

-- Typed links between events, titles, functions and employees.
create table if not exists EVA_REFERENCES (
    ID_EVA_REFERENCES       integer primary key,
    ID_EVA_REFERENCE_TYPES  integer,
    ID_EVENTO               integer,
    ID_FOR_ALL              integer,
    ID_CONTATTO             integer,
    IS_MODELLO              char(1)
);

create table if not exists REFDATA_FLOAT_VALUES (
    ID_EVA_REF_CDATA   integer,
    ID_EVA_REFERENCES  integer,
    ID_MODULE_REC_ID   integer,
    VALUE              numeric(12,2)
);

create table if not exists REFDATA_COMBO_VALUES (
    ID_EVA_REF_CDATA   integer,
    ID_EVA_REFERENCES  integer,
    ID_MODULE_REC_ID   integer,
    VALUE              varchar(200)
);

create table if not exists SW9_SEQUENCES (
    SEQ_NAME  varchar(100) primary key,
    LAST_ID   integer
);
insert into SW9_SEQUENCES (SEQ_NAME, LAST_ID) values ('EVAN_ID_EVA_REFERENCES', 0)
    on conflict do nothing;

create table if not exists MSQ_PERS_FUNZIONI (
    ID_DIPENDENTE  integer,
    ID_FUNZIONE    integer
);

-- Employees.
create table if not exists MSQ_PERSONALE (
    ID_DIPENDENTE       integer primary key,
    COGNOME             varchar(100),
    NOME                varchar(100),
    FOTO                bytea,
    ID_TIPO_ANAGRAFICA  integer,
    DATA_ASSUNZIONE     timestamp
);

-- Functions (job roles).
create table if not exists MSQ_FUNZIONI (
    ID_FUNZIONE     integer primary key,
    COD_FUNZIONE    varchar(50),
    DESCR_FUNZIONE  varchar(200)
);

-- Staff types.
create table if not exists MSQ_TIPI_ANAGRAFICA (
    ID_TIPO_ANAGRAFICA     integer primary key,
    DESCR_TIPO_ANAGRAFICA  varchar(100)
);

-- Training titles are assets of a given type.
create table if not exists CESPITI (
    ID_CESPITE        integer primary key,
    ID_TIPO_CESPITE   integer,
    ID_CESPITE_PADRE  integer,
    CODICE            varchar(50),
    DESCRIZIONE       varchar(500),
    ORDINA_SPECIALE   integer
);

-- A title's custom data.
create table if not exists CESPITI_CDATA_VALUES (
    ID_CESPITE  integer,
    ID_CDATA    integer,
    VALUE       varchar(200)
);
