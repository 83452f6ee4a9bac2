package SolvoBex;

import com.progamma.IMDBObj;
import com.progamma.is.Glb;
import com.progamma.is.ImdbInit;
import com.progamma.is.WebEntryPoint;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Inizializzazioni database
 */
public final class MyImdbInit extends ImdbInit implements Serializable {

    /**
     * Indica l'offset al quale sono stati aggiunti i dati sul DB (per aggiungere, non per copiare)
     * -1 se l'offset non e` ancora stato impostato
     */
    static public int IMDB_OFFSET = -1;

    /**
     * This constructor builds the local database: it sizes it, defines the three tables, then lets
     * every static class register on the same IMDB. It finishes by clearing modified flags.
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public MyImdbInit(WebEntryPoint MainFrm) {
        super(MainFrm);
        // The size is 12 plus the offset reported by MainFrm, so the tables defined below fit
        // after that offset.
        IMDB.set_DBSize(12 + MainFrm.IMDBOffset());

        // The tables are defined before the static classes receive IMDB, so those classes find
        // them already described.
        this.Init_TBL_GAPANALYSIS();
        this.Init_TBL_PERIODS();
        this.Init_TBL_SEARCH();
//'Inizializza anche le classi statiche
        TitoloFormativo.ImdbInit(IMDB);
        RiferimentoTFFunzione.ImdbInit(IMDB);
        RiferimentoTFTF.ImdbInit(IMDB);
        RiferimentoFormazioneTF.ImdbInit(IMDB);
        Employee.ImdbInit(IMDB);
        GapAnalysis.ImdbInit(IMDB);
        InfoPartecipante.ImdbInit(IMDB);
        Periodo.ImdbInit(IMDB);
        Tools.ImdbInit(IMDB);
        Formazione.ImdbInit(IMDB);
        ModelloEvento.ImdbInit(IMDB);
        PROCUSTOMERS.ImdbInit(IMDB);
        Training.ImdbInit(IMDB);
        CoveringTf.ImdbInit(IMDB);
        Configuration.ImdbInit(IMDB);
        SearchCriteria.ImdbInit(IMDB);
        KeywordSearchCriteria.ImdbInit(IMDB);
        ArraySearchCriteria.ImdbInit(IMDB);
        ObjectSearchCriteria.ImdbInit(IMDB);
        DataQuery.ImdbInit(IMDB);
        GapCommandHandler.ImdbInit(IMDB);
        FormazioneForm.ImdbInit(IMDB);
        GapAnalysisForm.ImdbInit(IMDB);
        FixSituation.ImdbInit(IMDB);
        Cruscotto.ImdbInit(IMDB);
        CruscottoCompleto.ImdbInit(IMDB);
        CruscottoDaColmare.ImdbInit(IMDB);
        PersonaleHook.ImdbInit(IMDB);
        FormazioneHook.ImdbInit(IMDB);
        TFHook.ImdbInit(IMDB);
        FunzioniHook.ImdbInit(IMDB);
        CruscottoPersonale.ImdbInit(IMDB);
        CruscottoFunzione.ImdbInit(IMDB);
        CruscottoTF.ImdbInit(IMDB);
        ModifyMarkAsOK.ImdbInit(IMDB);
        DeleteMarkAsOK.ImdbInit(IMDB);
        SituationFixQappData.ImdbInit(IMDB);
        SituationFixStyle.ImdbInit(IMDB);
        SettingChecker.ImdbInit(IMDB);
        // TMP_RECORDSET is one of the constants ShiftStaticConst moves along with the TBL_ and
        // QRY_ indices.
        IMDB.set_TblNumField(IMDBDef1.TMP_RECORDSET, 21);
        IMDB.set_Version(1367778170);
        // This is called last so that the definitions written above are not reported as
        // modifications.
        IMDB.ResetAllModified(-1);
    }

    @Override
    public void AppendTo(Object Dst) {
        // Dst may be an ImdbInit from the is, svc or ws packages, and each exposes its own IMDB.
        // If more than one check matched, the last one would win.
        IMDBObj dstIMDB = null;
        if (Dst instanceof ImdbInit) {
            dstIMDB = ((ImdbInit) Dst).IMDB;
        }
        if (Dst instanceof com.progamma.svc.ImdbInit) {
            dstIMDB = ((com.progamma.svc.ImdbInit) Dst).IMDB;
        }
        if (Dst instanceof com.progamma.ws.ImdbInit) {
            dstIMDB = ((com.progamma.ws.ImdbInit) Dst).IMDB;
        }
        // The local tables are copied into the destination at this program's IMDBOffset.
        dstIMDB.AppendTables(IMDB, this.MainFrm.IMDBOffset());

        // The static constants are shifted only the first time any instance is appended, by the
        // same IMDBOffset the tables were copied at. A second append must not move them again, or
        // every table and query index would carry the offset twice.
        if (IMDB_OFFSET == -1) {
            IMDB_OFFSET = this.MainFrm.IMDBOffset();
            //Sposto tutte le costanti di offset
            ShiftStaticConst(this.MainFrm, IMDB_OFFSET);
        }

        //Aggiorno
        IMDB = dstIMDB;
    }

    /**
     * Aggiunge l'offset dato alle costanti statiche di tabelle e query (PQRY_, QRY_, TBL_, TMP_RECORDSET)
     * definite nelle classi IMDBDef1, IMDBDef2, ...
     */
    static public void ShiftStaticConst(WebEntryPoint MainFrm, int Offset) {
        // The -1 sentinel of IMDB_OFFSET means no offset is known yet, so the call does nothing.
        // Each call adds Offset once more to every matching constant, so callers must pair each
        // shift with the offset it belongs to.
        if (IMDB_OFFSET != -1) {
            // The prefix is the package of MainFrm's class when it has one. Otherwise it is empty,
            // and the IMDBDef classes are looked up by bare name.
            String tn = (Glb.ClassWithPackage(MainFrm.getClass()) ? MainFrm.getClass().getPackage().getName() + "." : "");
            // The classes IMDBDef1, IMDBDef2 and so on are probed in sequence. The first missing
            // number ends the scan, so the numbering must have no gaps.
            for (int i = 1; i < 1000; i++) {
                try {
                    Field[] props = Class.forName(tn + "IMDBDef" + i).getFields();
                    for (int j = 0; j < props.length; j++) {
                        Field field = props[j];
                        String f = field.getName();
                        // Only table, query and TMP_RECORDSET indices are moved. Field indices
                        // such as FLD_ stay relative to their table and are left unchanged.
                        if (f.startsWith("PQRY_") || f.startsWith("QRY_") || f.startsWith("TBL_") || f.equals("TMP_RECORDSET")) {
                            // The null receiver works only for static int fields. A field that is
                            // not static or not int throws, and the remaining fields of that class
                            // are skipped.
                            field.setInt(null, field.getInt(null) + Offset);
                        }
                    }
                } catch (ClassNotFoundException ex) {
                    // A missing class ends the loop instead of counting as an error.
                    break;
                } catch (Exception ex) {
                    // Any other failure is printed, and the scan moves on to the next IMDBDef
                    // class.
                    ex.printStackTrace(System.err);
                }
            }
        }
    }

    private void readObject(ObjectInputStream in) throws Exception {
        in.defaultReadObject();//Legge tutte le variabili
        // The constants still carry the offset this JVM added before. Shifting once by the negated
        // IMDB_OFFSET undoes it: with offset 40 a constant of 43 goes back to 3. Without this
        // step the received offset would be added on top of the old one.
        if (IMDB_OFFSET != -1) {
            //Tolgo prima l'offset aggiunto in precedenza
            ShiftStaticConst(MainFrm, -IMDB_OFFSET);
        }
        //Ricevo l'offset utilizzato per il database
        IMDB_OFFSET = in.readInt();
        // FilledTo is restored together with the offset so that a later AppendTo computes its
        // start position from the sender's value.
        IMDBObj.FilledTo = in.readInt();
        // This call is needed because the constants were just reset to their unshifted values.
        // MainFrm here is the field restored by defaultReadObject, so it must come after that
        // call.
        ShiftStaticConst(MainFrm, IMDB_OFFSET);
    }

    /**
     * The two ints written after the default fields must keep this order (offset, then FilledTo),
     * because readObject reads them back in the same sequence.
     */
    private void writeObject(ObjectOutputStream out) throws Exception {
        out.defaultWriteObject();//Manda tutte le variabili
        //Invia l'offset utilizzato per il database
        out.writeInt(IMDB_OFFSET);
        out.writeInt(IMDBObj.FilledTo);
    }

    /**
     * The count of 17 must equal the number of fields defined below. Adding or removing a field
     * means changing both.
     */
    private void Init_TBL_GAPANALYSIS() {
//'Imposta il numero dei campi per la tabella GAPANALYSIS
//'---------------------------------------------------------
        IMDB.set_TblNumField(IMDBDef1.TBL_GAPANALYSIS, 17);
//'---------------------------------------------------------
//'Identifica il file con cui e` associato il database
//'---------------------------------------------------------
        IMDB.set_TblCode(IMDBDef1.TBL_GAPANALYSIS, "TBL_GAPANALYSIS");
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATUIDTIT
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDTIT, "GAPDATUIDTIT");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDTIT, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATCODTIT
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATCODTIT, "GAPDATCODTIT");
//'Tipo : 5
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATCODTIT, (short) 5, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATUIDDIP
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDDIP, "GAPDATUIDDIP");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUIDDIP, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATUMNOMI
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMNOMI, "GAPDATUMNOMI");
//'Tipo : 5
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMNOMI, (short) 5, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATUMSTAT
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSTAT, "GAPDATUMSTAT");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSTAT, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATDATLAS
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDATLAS, "GAPDATDATLAS");
//'Tipo : 6
//'Lung.: 10
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDATLAS, (short) 6, (short) 10, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATUMSCAD
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSCAD, "GAPDATUMSCAD");
//'Tipo : 6
//'Lung.: 10
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMSCAD, (short) 6, (short) 10, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATOREFAT
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREFAT, "GAPDATOREFAT");
//'Tipo : 2
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREFAT, (short) 2, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATOREPRO
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREPRO, "GAPDATOREPRO");
//'Tipo : 2
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREPRO, (short) 2, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATOREMAN
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREMAN, "GAPDATOREMAN");
//'Tipo : 2
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATOREMAN, (short) 2, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATDESTIT
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDESTIT, "GAPDATDESTIT");
//'Tipo : 5
//'Lung.: 100
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDESTIT, (short) 5, (short) 100, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATDATNEX
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDATNEX, "GAPDATDATNEX");
//'Tipo : 6
//'Lung.: 10
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDATNEX, (short) 6, (short) 10, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATUPROID
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUPROID, "GAPDATUPROID");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUPROID, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATIDTIAG
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATIDTIAG, "GAPDATIDTIAG");
//'Tipo : 1
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATIDTIAG, (short) 1, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATTIPTIT
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATTIPTIT, "GAPDATTIPTIT");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATTIPTIT, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATUMLAVO
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMLAVO, "GAPDATUMLAVO");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATUMLAVO, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo GAPDATDETIAG
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDETIAG, "GAPDATDETIAG");
//'Tipo : 9
//'Lung.: 500
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_GAPANALYSIS, IMDBDef1.FLD_GAPANALYSIS_GAPDATDETIAG, (short) 9, (short) 500, (short) 0);
    }

    /**
     * The count of 7 must match the seven field definitions that follow.
     */
    private void Init_TBL_PERIODS() {
//'Imposta il numero dei campi per la tabella PERIODS
//'---------------------------------------------------------
        IMDB.set_TblNumField(IMDBDef1.TBL_PERIODS, 7);
//'---------------------------------------------------------
//'Identifica il file con cui e` associato il database
//'---------------------------------------------------------
        IMDB.set_TblCode(IMDBDef1.TBL_PERIODS, "TBL_PERIODS");
//'---------------------------------------------------------
//'Imposta le proprieta` del campo PERIOIDTITOL
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIOIDTITOL, "PERIOIDTITOL");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIOIDTITOL, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo PERIOIDDIPEN
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIOIDDIPEN, "PERIOIDDIPEN");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIOIDDIPEN, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo PERIODSEQUEN
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODSEQUEN, "PERIODSEQUEN");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODSEQUEN, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo PERIODSTATUS
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODSTATUS, "PERIODSTATUS");
//'Tipo : 1
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODSTATUS, (short) 1, (short) 9, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo PERIINITDATE
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIINITDATE, "PERIINITDATE");
//'Tipo : 6
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIINITDATE, (short) 6, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo PERIFINADATE
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIFINADATE, "PERIFINADATE");
//'Tipo : 6
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIFINADATE, (short) 6, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo PERIODHOURS
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODHOURS, "PERIODHOURS");
//'Tipo : 2
//'Lung.: 9
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_PERIODS, IMDBDef1.FLD_PERIODS_PERIODHOURS, (short) 2, (short) 9, (short) 0);
    }

    /**
     * The count of 4 must match the four field definitions that follow.
     */
    private void Init_TBL_SEARCH() {
//'Imposta il numero dei campi per la tabella SEARCH
//'---------------------------------------------------------
        IMDB.set_TblNumField(IMDBDef1.TBL_SEARCH, 4);
//'---------------------------------------------------------
//'Identifica il file con cui e` associato il database
//'---------------------------------------------------------
        IMDB.set_TblCode(IMDBDef1.TBL_SEARCH, "TBL_SEARCH");
//'---------------------------------------------------------
//'Imposta le proprieta` del campo SEARCHTITOLO
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHTITOLO, "SEARCHTITOLO");
//'Tipo : 5
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHTITOLO, (short) 5, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo SEARCHDIPEND
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHDIPEND, "SEARCHDIPEND");
//'Tipo : 5
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHDIPEND, (short) 5, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo SEARCHTIPOLO
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHTIPOLO, "SEARCHTIPOLO");
//'Tipo : 9
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHTIPOLO, (short) 9, (short) 50, (short) 0);
//'---------------------------------------------------------
//'Imposta le proprieta` del campo SEARCHFUNZIO
//'---------------------------------------------------------
        IMDB.set_FldCode(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHFUNZIO, "SEARCHFUNZIO");
//'Tipo : 5
//'Lung.: 50
//'Dec.: 0
//'---------------------------------------------------------
        IMDB.SetFldParams(IMDBDef1.TBL_SEARCH, IMDBDef1.FLD_SEARCH_SEARCHFUNZIO, (short) 5, (short) 50, (short) 0);
        // A record is added only after all four fields are defined, so the SEARCH table holds a
        // row from construction on.
        IMDB.TblAddNew(IMDBDef1.TBL_SEARCH, 0);
    }
}
