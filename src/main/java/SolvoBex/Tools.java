/*
 * Static helpers for document collections: one keeps the participants whose event id appears in a
 * second collection and removes the matched entries from that collection, and one sorts a
 * collection by a named property. Both report exceptions through the frame's error object and
 * return null on failure.
 */
package SolvoBex;

import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IDObject;

public class Tools extends IDObject {
		private MyWebEntryPoint MainFrm;
		private IMDBObj IMDB;
		public static void ImdbInit(IMDBObj IMDB) {
			// At launch time default can be specified
		};
	
	public Tools(){

	}  
	 
	public Tools(Object w, Object imdb){
	   	SetMainFrm(w,imdb);
    }  

	/**
	 * Stores the frame and database cast to their concrete types before passing them on to the
	 * base.
	 */
	public void SetMainFrm(Object mainfrm, Object imdb){
		this.MainFrm = (SolvoBex.MyWebEntryPoint)mainfrm;
		this.IMDB = (com.progamma.IMDBObj)imdb;
		super.SetMainFrm(mainfrm,imdb);
	}
	
	/**
	 * For each participant, scans FormTF for the first reference with an equal event id, removes
	 * that reference by its 1-based position and adds the participant to the result. For example,
	 * participants with events 5 and 7 against references 7 and 5 return both participants and
	 * leave FormTF empty. Because matches are removed, each reference pairs with at most one
	 * participant.
	 */
	public static IDCollection IntersectCollections(IDCollection FormPersonale,IDCollection FormTF,MyWebEntryPoint MainFrm,com.progamma.IMDBObj IMDB){

			try {
				IDCollection v_RFP = new IDCollection();
				IDVariant I = new IDVariant(0,1);
				for(java.util.ListIterator itPersonale = FormPersonale.GetLoopCollection().listIterator();itPersonale.hasNext();) {
				InfoPartecipante v_PARTECIPANTE = (InfoPartecipante)(itPersonale.next());
				// Reset for every participant because FormTF is scanned again from its start.
				I = new IDVariant(0L);
					for(java.util.ListIterator itTF = FormTF.GetLoopCollection().listIterator();itTF.hasNext();) {
					RiferimentoFormazioneTF v_RIFERIMENTO = (RiferimentoFormazioneTF)(itTF.next());
					// 1-based position of the current element in FormTF
					I = IDL.Add(I,new IDVariant(1L));
					if (v_PARTECIPANTE.getIDEVENTO().equals(v_RIFERIMENTO.getIDEVENTO(),true)){
						FormTF.set_AbsolutePosition(I.intValue());
						FormTF.RemoveAt();
						v_RFP.Add(v_PARTECIPANTE,null,true,false);
						break;
					}
				}
			}
					return v_RFP;
			} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("Tools","IntersectCollections",_e);
			return null;
			}
	}

	/**
	 * Takes the property index for the criterion name from the first document and sorts by that
	 * index. An empty collection is returned unchanged.
	 */
	public static IDCollection OrderCollectionBy(IDVariant Criterion,IDCollection coll,MyWebEntryPoint MainFrm,com.progamma.IMDBObj IMDB){

			try {
				if (coll.Count() > 0 ) {
					coll.MoveFirst();
					IDDocument v_DOC = coll.GetAt();
					IDVariant I = new IDVariant(v_DOC.GetPropertyIndex(Criterion.stringValue(),true));
					coll.SortBy(I.intValue());
					coll.EnableSort();
				}
					return coll;
			} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("Tools","OrderCollectionBy",_e);
			return null;
			}
	}
}
