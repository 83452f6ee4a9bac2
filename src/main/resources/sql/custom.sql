-- Tables owned by the training-gap component.

create table if not exists QGAP_CONFIGURATION (
    ID                            varchar(20) primary key,
    CALCULATION_FREQUENCY         integer,
    LAST_CALCULATION              timestamp,
    ALLOW_PER_TF_METHOD           integer,
    ALLOW_COVERING                integer,
    DISPLAY_EMPLOYEE_TYPE         integer,
    DISPLAY_COD_FUNZIONE          integer,
    DISPLAY_COD_TF                integer,
    ADVANCE_NOTIFICATION_MONTHS   integer,
    DEFAULT_CALCULATION_METHOD    varchar(50),
    IDTipoCespiteTF               integer,
    IDClasseFormazione            integer,
    IDCespitePadreTF              integer,
    IDReferenteTF                 integer,
    IDResponsabileTF              integer,
    CDOreMinime                   integer,
    CDOreMinimeFloat              integer,
    CDRicorrenza                  integer,
    CDEntroNGg                    integer,
    CDTipologia                   integer,
    CDMethod                      integer,
    RifTFIniziale                 integer,
    RifTitoloFunzione             integer,
    RifAddestramentoTitolo        integer,
    RifAddestramentoPersonale     integer,
    IDCdataRefOrepresenza         integer,
    IDCdataRefRisultatoFormazione integer,
    IDCdataRefAllievo             integer
);

create table if not exists QGAP_RESULTS (
    GAPRESULTID   varchar(50) primary key,
    GAPRESEXPDAT  timestamp,
    GAPRESLASDAT  timestamp,
    GAPRESNEXDAT  timestamp,
    GAPRESULSTAT  integer,
    GAPRESULHOUR  numeric(12,2),
    GAPRESPROHOU  numeric(12,2),
    GAPRESMISHOU  numeric(12,2),
    GAPRESULIDTF  integer,
    GAPRESUIDEMP  integer,
    GAPRESULNOTE  varchar(500),
    GAPRESUIDFUN  integer
);

create table if not exists QGAP_PERIODS (
    PERIODID      varchar(50) primary key,
    PERIGAPRESID  varchar(50),
    PERIODSEQUEN  integer,
    PERIODSTATUS  integer,
    PERISTARDATE  timestamp,
    PERIOENDDATE  timestamp,
    PERIODHOURS   numeric(12,2)
);

create table if not exists QGAP_COVERING_TFS (
    ID              varchar(50) primary key,
    ID_COVERING_TF  varchar(50),
    ID_COVERED_TF   varchar(50)
);

-- One forced-OK record: title, employee, date.
create table if not exists QGAP_SITUATION_FIX (
    ID              varchar(50) primary key,
    ID_TF           integer,
    ID_EMPLOYEE     integer,
    FORCED_OK_DATE  timestamp
);
