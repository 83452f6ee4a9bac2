/*
 * Maps a document name to a new document object or to its metadata, through two parallel if/else
 * chains over the same set of names. CreateDocument builds a fresh instance on each call and
 * returns null for an unknown name, while GetMetaData calls the matching class's static GetDOMD_
 * method and throws for an unknown name. The two chains have to stay in step: a name added to only
 * one of them would produce documents whose metadata cannot be looked up, or the reverse. Matching
 * uses String.equals, so names are exact and case-sensitive, and a null name fails with a
 * NullPointerException at the first comparison.
 */
package SolvoBex;

import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;
import com.progamma.doc.MDOInit;

import java.io.Serializable;

public class MyMDOInit extends MDOInit implements Serializable{

    /**
     * Passes null as the second argument, so callers without a form reference get the same name
     * lookup and the same null result for unknown names.
     */
    public static IDDocument CreateDocument(String DOName) {
        return CreateDocument(DOName, null);
    }

    /**
     * Tries each name in turn and stops at the first match, so the order of the branches only
     * affects speed, never which object is returned. Each match runs a constructor, so two calls
     * with the same name give two distinct objects. For example, "Employee" yields a new Employee,
     * while "employee" matches no branch and ends at the final return null.
     */
    public static IDDocument CreateDocument(String DOName, Object mainfrmCF) {
        // Calling equals on DOName, not on the literal, is why a null name throws here instead of
        // reaching the null return.
        if ( DOName.equals("TitoloFormativo")){
            return new TitoloFormativo();
        }
        else if ( DOName.equals("RiferimentoTFFunzione")){
            return new RiferimentoTFFunzione();
        }
        else if ( DOName.equals("RiferimentoTFTF")){
            return new RiferimentoTFTF();
        }
        else if ( DOName.equals("RiferimentoFormazioneTF")){
            return new RiferimentoFormazioneTF();
        }
        else if ( DOName.equals("Employee")){
            return new Employee();
        }
        else if ( DOName.equals("GapAnalysis")){
            return new GapAnalysis();
        }
        else if ( DOName.equals("InfoPartecipante")){
            return new InfoPartecipante();
        }
        else if ( DOName.equals("Periodo")){
            return new Periodo();
        }
        else if ( DOName.equals("Formazione")){
            return new Formazione();
        }
        else if ( DOName.equals("ModelloEvento")){
            return new ModelloEvento();
        }
        else if ( DOName.equals("PROCUSTOMERS")){
            // The upper-case name has to be matched exactly as written; "ProCustomers" would not
            // select this branch.
            return new PROCUSTOMERS();
        }
        else if ( DOName.equals("Training")){
            return new Training();
        }
        else if ( DOName.equals("CoveringTf")){
            return new CoveringTf();
        }
        else if ( DOName.equals("Configuration")){
            return new Configuration();
        }
        else if ( DOName.equals("SearchCriteria")){
            return new SearchCriteria();
        }
        else if ( DOName.equals("KeywordSearchCriteria")){
            return new KeywordSearchCriteria();
        }
        else if ( DOName.equals("ArraySearchCriteria")){
            return new ArraySearchCriteria();
        }
        else if ( DOName.equals("ObjectSearchCriteria")){
            return new ObjectSearchCriteria();
        }
        else if ( DOName.equals("DataQuery")){
            return new DataQuery();
        }
        else if ( DOName.equals("GapCommandHandler")){
            return new GapCommandHandler();
        }
        else if ( DOName.equals("CruscottoCompleto")){
            return new CruscottoCompleto();
        }
        else if ( DOName.equals("CruscottoDaColmare")){
            return new CruscottoDaColmare();
        }
        else if ( DOName.equals("PersonaleHook")){
            return new PersonaleHook();
        }
        else if ( DOName.equals("FormazioneHook")){
            return new FormazioneHook();
        }
        else if ( DOName.equals("TFHook")){
            return new TFHook();
        }
        else if ( DOName.equals("FunzioniHook")){
            return new FunzioniHook();
        }
        else if ( DOName.equals("CruscottoPersonale")){
            return new CruscottoPersonale();
        }
        else if ( DOName.equals("CruscottoFunzione")){
            return new CruscottoFunzione();
        }
        else if ( DOName.equals("CruscottoTF")){
            return new CruscottoTF();
        }
        else if ( DOName.equals("ModifyMarkAsOK")){
            return new ModifyMarkAsOK();
        }
        else if ( DOName.equals("DeleteMarkAsOK")){
            return new DeleteMarkAsOK();
        }
        else if ( DOName.equals("SituationFixQappData")){
            return new SituationFixQappData();
        }
        else if ( DOName.equals("SituationFixStyle")){
            return new SituationFixStyle();
        }
        else if ( DOName.equals("SettingChecker")){
            return new SettingChecker();
        }
      	// Reached for any name not listed above, so callers must check for null; this differs from
      	// GetMetaData, which throws for the same input.
      	return null;
    }

     /**
      * Delegates to the static GetDOMD_ method of the class whose name matches, and needs no
      * instance. Exceptions thrown by those methods propagate unchanged, because of the throws
      * clause.
      */
     public static DOMDObj GetMetaData(String DOName) throws Exception{
        // Holds the same names in the same order as CreateDocument; keep both lists identical when
        // adding or removing a document type.
        if ( DOName.equals("TitoloFormativo")){
            return TitoloFormativo.GetDOMD_TitoloFormativo();
        }
        else if ( DOName.equals("RiferimentoTFFunzione")){
            return RiferimentoTFFunzione.GetDOMD_RiferimentoTFFunzione();
        }
        else if ( DOName.equals("RiferimentoTFTF")){
            return RiferimentoTFTF.GetDOMD_RiferimentoTFTF();
        }
        else if ( DOName.equals("RiferimentoFormazioneTF")){
            return RiferimentoFormazioneTF.GetDOMD_RiferimentoFormazioneTF();
        }
        else if ( DOName.equals("Employee")){
            return Employee.GetDOMD_Employee();
        }
        else if ( DOName.equals("GapAnalysis")){
            return GapAnalysis.GetDOMD_GapAnalysis();
        }
        else if ( DOName.equals("InfoPartecipante")){
            return InfoPartecipante.GetDOMD_InfoPartecipante();
        }
        else if ( DOName.equals("Periodo")){
            return Periodo.GetDOMD_Periodo();
        }
        else if ( DOName.equals("Formazione")){
            return Formazione.GetDOMD_Formazione();
        }
        else if ( DOName.equals("ModelloEvento")){
            return ModelloEvento.GetDOMD_ModelloEvento();
        }
        else if ( DOName.equals("PROCUSTOMERS")){
            return PROCUSTOMERS.GetDOMD_PROCUSTOMERS();
        }
        else if ( DOName.equals("Training")){
            return Training.GetDOMD_Training();
        }
        else if ( DOName.equals("CoveringTf")){
            return CoveringTf.GetDOMD_CoveringTf();
        }
        else if ( DOName.equals("Configuration")){
            return Configuration.GetDOMD_Configuration();
        }
        else if ( DOName.equals("SearchCriteria")){
            return SearchCriteria.GetDOMD_SearchCriteria();
        }
        else if ( DOName.equals("KeywordSearchCriteria")){
            return KeywordSearchCriteria.GetDOMD_KeywordSearchCriteria();
        }
        else if ( DOName.equals("ArraySearchCriteria")){
            return ArraySearchCriteria.GetDOMD_ArraySearchCriteria();
        }
        else if ( DOName.equals("ObjectSearchCriteria")){
            return ObjectSearchCriteria.GetDOMD_ObjectSearchCriteria();
        }
        else if ( DOName.equals("DataQuery")){
            return DataQuery.GetDOMD_DataQuery();
        }
        else if ( DOName.equals("GapCommandHandler")){
            return GapCommandHandler.GetDOMD_GapCommandHandler();
        }
        else if ( DOName.equals("CruscottoCompleto")){
            return CruscottoCompleto.GetDOMD_CruscottoCompleto();
        }
        else if ( DOName.equals("CruscottoDaColmare")){
            return CruscottoDaColmare.GetDOMD_CruscottoDaColmare();
        }
        else if ( DOName.equals("PersonaleHook")){
            return PersonaleHook.GetDOMD_PersonaleHook();
        }
        else if ( DOName.equals("FormazioneHook")){
            return FormazioneHook.GetDOMD_FormazioneHook();
        }
        else if ( DOName.equals("TFHook")){
            return TFHook.GetDOMD_TFHook();
        }
        else if ( DOName.equals("FunzioniHook")){
            return FunzioniHook.GetDOMD_FunzioniHook();
        }
        else if ( DOName.equals("CruscottoPersonale")){
            return CruscottoPersonale.GetDOMD_CruscottoPersonale();
        }
        else if ( DOName.equals("CruscottoFunzione")){
            return CruscottoFunzione.GetDOMD_CruscottoFunzione();
        }
        else if ( DOName.equals("CruscottoTF")){
            return CruscottoTF.GetDOMD_CruscottoTF();
        }
        else if ( DOName.equals("ModifyMarkAsOK")){
            return ModifyMarkAsOK.GetDOMD_ModifyMarkAsOK();
        }
        else if ( DOName.equals("DeleteMarkAsOK")){
            return DeleteMarkAsOK.GetDOMD_DeleteMarkAsOK();
        }
        else if ( DOName.equals("SituationFixQappData")){
            return SituationFixQappData.GetDOMD_SituationFixQappData();
        }
        else if ( DOName.equals("SituationFixStyle")){
            return SituationFixStyle.GetDOMD_SituationFixStyle();
        }
        else if ( DOName.equals("SettingChecker")){
            return SettingChecker.GetDOMD_SettingChecker();
        }
        else {
            // Puts the requested name inside the message in brackets, so an unknown "Foo" produces
            // "ERR -100006: [Foo] Classe Sconosciuta" and the caller can see which name failed.
            throw new Exception("ERR -100006: ["+DOName+"] Classe Sconosciuta");
        }
    }
}
