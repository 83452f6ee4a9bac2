// Stand-in for the host application's class QappCore.MyMDOInit.
package QappCore;

import com.progamma.doc.DOMDObj;
import com.progamma.doc.MDOInit;
import java.io.Serializable;

/** The metadata of the host documents that components extend or use, by document name. */
public class MyMDOInit extends MDOInit implements Serializable {
  /** Names match exactly; an unknown name throws. */
  public static DOMDObj GetMetaData(String DOName) throws Exception {
    if (DOName.equals("QappCommand"))
      return QappCommand.GetDOMD_QappCommand();
    else if (DOName.equals("Riferimento"))
      return Riferimento.GetDOMD_Riferimento();
    else if (DOName.equals("Funzione"))
      return Funzione.GetDOMD_Funzione();
    else if (DOName.equals("TipoPersonale"))
      return TipoPersonale.GetDOMD_TipoPersonale();
    else
      throw new Exception("ERR -100006: [" + DOName + "] Classe Sconosciuta");
  }
}
