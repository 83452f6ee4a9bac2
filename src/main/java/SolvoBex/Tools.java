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

	public void SetMainFrm(Object mainfrm, Object imdb){
		this.MainFrm = (SolvoBex.MyWebEntryPoint)mainfrm;
		this.IMDB = (com.progamma.IMDBObj)imdb;
		super.SetMainFrm(mainfrm,imdb);
	}
	
	/**
	 * Returns the FormPersonale elements whose IDEVENTO matches an element of FormTF, in
	 * FormPersonale order. Each matched element is removed from FormTF itself, so the caller's
	 * collection shrinks and each TF element matches at most once. Returns null on error.
	 */
	public static IDCollection IntersectCollections(IDCollection FormPersonale,IDCollection FormTF,MyWebEntryPoint MainFrm,com.progamma.IMDBObj IMDB){

			StringBuffer SQL = new StringBuffer();
			int TransCount = 0;
			int ReturnStatus = 0;
			try {
				TransCount = 0;
				IDCollection v_COLL = null;
				v_COLL = FormTF;
				IDCollection v_RFP = null;
				v_RFP = new IDCollection();
				IDVariant I = new IDVariant(0,1);
				for(java.util.ListIterator L2 = FormPersonale.GetLoopCollection().listIterator();L2.hasNext();) {
				InfoPartecipante C2_FORMPERSONAL = null;
				C2_FORMPERSONAL = (InfoPartecipante)(L2.next());
				// Restarted for each outer element so it tracks the inner position.
				I = new IDVariant(0L);
					for(java.util.ListIterator L3 = v_COLL.GetLoopCollection().listIterator();L3.hasNext();) {
					RiferimentoFormazioneTF C3_COLL = null;
					C3_COLL = (RiferimentoFormazioneTF)(L3.next());
					// 1-based position of the current element in v_COLL
					I = IDL.Add(I,new IDVariant(1L));
					if (C2_FORMPERSONAL.getIDEVENTO().equals(C3_COLL.getIDEVENTO(),true)){
						v_COLL.set_AbsolutePosition(new IDVariant(I).intValue());
						v_COLL.RemoveAt();
						v_RFP.Add(C2_FORMPERSONAL,null,true,false);
						// Stops at the first match, so each personale element is added at most
						// once.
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
	 * Sorts the given collection in place and returns it. The property index is resolved on the
	 * first element; an empty collection is returned unchanged, and null is returned on error.
	 */
	public static IDCollection OrderCollectionBy(IDVariant Criterion,IDCollection coll,MyWebEntryPoint MainFrm,com.progamma.IMDBObj IMDB){

			StringBuffer SQL = new StringBuffer();
			int TransCount = 0;
			int ReturnStatus = 0;
			try {
				TransCount = 0;
				if (new IDVariant(coll.Count()).compareTo(new IDVariant(0L),true) > 0 ) {
					coll.MoveFirst();
					IDDocument v_DOC = null;
					v_DOC = coll.GetAt();
					IDVariant I = null;
					I = new IDVariant(v_DOC.GetPropertyIndex(Criterion.stringValue(),new IDVariant(-1L).booleanValue()));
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
