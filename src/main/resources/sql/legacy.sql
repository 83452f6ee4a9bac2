-- Tables of the component's legacy database.

create table if not exists SETTINGS (
    SETTINGID     varchar(50),
    SETTCALCFREQ  integer,
    SETTLASTCALC  timestamp,
    SETALLPETFME  integer,
    SETTALLOCOVE  integer,
    SETDISEMPTYP  integer,
    SETDISCODFUN  integer,
    SETTDISCODTF  integer
);

create table if not exists COVERINGTFS (
    COVERINGTFID  varchar(50),
    IDCOVERINGTF  varchar(50),
    COVEIDCOVETF  varchar(50)
);
