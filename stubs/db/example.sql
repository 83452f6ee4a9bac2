-- Example data for the host database (qgap_host), matching src/main/webapp/Settings.json.
-- Re-runnable: deletes its own rows first. Dates are relative to today.
begin;

delete from REFDATA_FLOAT_VALUES where ID_EVA_REFERENCES between 1 and 23;
delete from REFDATA_COMBO_VALUES where ID_EVA_REFERENCES between 1 and 23;
delete from EVA_REFERENCES       where ID_EVA_REFERENCES between 1 and 23;
delete from EVA_TESTATA_EVENTO   where ID_EVENTO between 501 and 506;
delete from CESPITI_CDATA_VALUES where ID_CESPITE between 1001 and 1004;
delete from CESPITI              where ID_CESPITE between 1001 and 1004;
delete from MSQ_PERS_FUNZIONI    where ID_DIPENDENTE between 1 and 3;
delete from MSQ_PERSONALE        where ID_DIPENDENTE between 1 and 3;
delete from MSQ_FUNZIONI         where ID_FUNZIONE between 1 and 2;
delete from MSQ_TIPI_ANAGRAFICA  where ID_TIPO_ANAGRAFICA between 1 and 2;

insert into MSQ_TIPI_ANAGRAFICA values (1, 'Dipendente'), (2, 'Collaboratore esterno');
insert into MSQ_FUNZIONI values (1, 'OPE', 'Operatore di linea'), (2, 'MAN', 'Manutentore');
insert into MSQ_PERSONALE values
  (1, 'Rossi',   'Mario', null, 1, current_date - interval '400 days'),
  (2, 'Bianchi', 'Laura', null, 1, current_date - interval '45 days'),
  (3, 'Verdi',   'Paolo', null, 2, current_date - interval '900 days');
insert into MSQ_PERS_FUNZIONI values (1, 1), (2, 1), (2, 2), (3, 2);

-- Titles: 1001 type 0, 1002 type 1 (update of 1001), 1003 type 2, 1004 type 3 (replaces 1001).
insert into CESPITI values
  (1001, 20, 21, 'SIC-BASE', 'Formazione generale sicurezza', 1),
  (1002, 20, 21, 'SIC-AGG',  'Aggiornamento sicurezza',       2),
  (1003, 20, 21, 'MAN-IMP',  'Manutenzione impianti',         3),
  (1004, 20, 21, 'ANT-INC',  'Antincendio rischio medio',     4);
-- 101 min hours, 102 recurrence (months), 103 within N days of hiring, 104 type, 105 method
insert into CESPITI_CDATA_VALUES values
  (1001, 101, '8'),  (1001, 103, '60'), (1001, 104, '0'), (1001, 105, '0 - da data Formazione Iniziale'),
  (1002, 101, '4'),  (1002, 102, '12'), (1002, 104, '1'), (1002, 105, '1 - da data Ultimo Aggiornamento'),
  (1003, 101, '16'), (1003, 103, '90'), (1003, 104, '2'),
  (1004, 101, '6'),  (1004, 102, '24'), (1004, 104, '3');

insert into EVA_TESTATA_EVENTO values
  (501, 'EV-001', current_date - interval '380 days', 'Formazione generale sicurezza', 10),
  (502, 'EV-002', current_date - interval '20 days',  'Aggiornamento sicurezza',       10),
  (503, 'EV-003', current_date - interval '30 days',  'Formazione generale sicurezza', 10),
  (504, 'EV-004', current_date - interval '700 days', 'Antincendio rischio medio',     10),
  (505, 'EV-005', current_date + interval '15 days',  'Manutenzione impianti',         10),
  (506, 'EV-006', current_date + interval '40 days',  'Aggiornamento sicurezza',       10);

insert into EVA_REFERENCES values
  -- 31: title -> its initial title
  ( 1, 31, 1002, 1001, null, 'N'),
  ( 2, 31, 1004, 1001, null, 'N'),
  -- 32: title -> function requiring it
  ( 3, 32, 1001, 1, null, 'N'),
  ( 4, 32, 1002, 1, null, 'N'),
  ( 5, 32, 1001, 2, null, 'N'),
  ( 6, 32, 1003, 2, null, 'N'),
  ( 7, 32, 1004, 2, null, 'N'),
  -- 33: event -> title
  ( 8, 33, 501, 1001, null, 'N'),
  ( 9, 33, 502, 1002, null, 'N'),
  (10, 33, 503, 1001, null, 'N'),
  (11, 33, 504, 1004, null, 'N'),
  (12, 33, 505, 1003, null, 'N'),
  (13, 33, 506, 1002, null, 'N'),
  -- 34: event -> employee (participation)
  (14, 34, 501, 1, null, 'N'),
  (15, 34, 501, 3, null, 'N'),
  (16, 34, 502, 1, null, 'N'),
  (17, 34, 502, 3, null, 'N'),
  (18, 34, 503, 2, null, 'N'),
  (19, 34, 503, 3, null, 'N'),
  (20, 34, 504, 3, null, 'N'),
  (21, 34, 505, 2, null, 'N'),
  (22, 34, 506, 2, null, 'N'),
  (23, 34, 506, 1, null, 'N');

-- 201 hours attended (planned hours for future events)
insert into REFDATA_FLOAT_VALUES values
  (201, 14, 14, 8), (201, 15, 15, 8), (201, 16, 16, 4), (201, 17, 17, 2), (201, 18, 18, 8),
  (201, 19, 19, 8), (201, 20, 20, 6), (201, 21, 21, 16), (201, 22, 22, 4), (201, 23, 23, 4);
-- 202 result (no row when not yet held), 203 person type
insert into REFDATA_COMBO_VALUES values
  (202, 14, 14, 'Positivo'), (202, 15, 15, 'Positivo'), (202, 16, 16, 'Positivo'),
  (202, 17, 17, 'Negativo'), (202, 18, 18, 'Positivo'), (202, 19, 19, 'Positivo'),
  (202, 20, 20, 'Positivo'),
  (203, 14, 14, 'Allievo'), (203, 15, 15, 'Allievo'), (203, 16, 16, 'Allievo'),
  (203, 17, 17, 'Allievo'), (203, 18, 18, 'Allievo'), (203, 19, 19, 'Docente'),
  (203, 20, 20, 'Allievo'), (203, 21, 21, 'Allievo'), (203, 22, 22, 'Allievo'),
  (203, 23, 23, 'Docente');

insert into SW9_SEQUENCES (SEQ_NAME, LAST_ID)
  select 'EVAN_ID_EVA_REFERENCES', coalesce(max(ID_EVA_REFERENCES), 0) from EVA_REFERENCES
  on conflict (SEQ_NAME) do update set LAST_ID = excluded.LAST_ID;

commit;
