// Stand-in for the web runtime's form (com.progamma.is.WebForm): a form is created by class name
// in the entry point's package and shown; the host reads what it shows.
package com.progamma.is;

import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;

public class WebForm implements java.io.Serializable {
  public WebEntryPoint MainFrm;
  public IMDBObj IMDB;
  public boolean Visible;

  public static WebForm NewInstance(WebEntryPoint mainfrm, IMDBObj imdb, String className, int openAs, IDDocument doc) {
    try {
      String tn = Glb.ClassWithPackage(mainfrm.getClass()) ? mainfrm.getClass().getPackage().getName() + "." : "";
      WebForm f = (WebForm) Class.forName(tn + className).getDeclaredConstructor().newInstance();
      f.MainFrm = mainfrm;
      f.IMDB = imdb;
      f.Show(openAs);
      return f;
    } catch (Exception e) { return null; }
  }
  public void Show(int openAs) { Visible = true; }
}
