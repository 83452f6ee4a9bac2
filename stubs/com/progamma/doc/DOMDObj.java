// Stand-in for the web runtime's document metadata (com.progamma.doc.DOMDObj). A class that
// extends another keeps the base's metadata in BaseMD; property indexes run across both.
package com.progamma.doc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DOMDObj implements Serializable {
  public String ObjTag, ObjGUID, UIName, DBCode, DBSchema, SequenceCode, FormName = "";
  public int Services, BaseProps, BaseOtherProps, BaseColls, DBType, DocIDIdx;
  public DOMDObj BaseMD;
  private DOMDProp[] props = new DOMDProp[0], otherProps = new DOMDProp[0];
  private DOMDColl[] colls = new DOMDColl[0];
  public final List<String[]> Queries = new ArrayList<>();

  public void AddQuery(String guid, String name, String sql, String message, int type) { Queries.add(new String[] {name, sql, message}); }
  public void SetNumProp(int n) { props = new DOMDProp[n]; }
  public void SetNumOtherProp(int n) { otherProps = new DOMDProp[n]; }
  public void SetNumColl(int n) { colls = new DOMDColl[n]; }
  public void SetProp(int i, DOMDProp p) { props[i - 1] = p; }
  public void SetOtherProp(int i, DOMDProp p) { otherProps[i - 1] = p; }
  public void SetColl(int i, DOMDColl c) { colls[i - 1] = c; }
  public int GetNumColl() { return colls.length; }

  /** The property with this index, looked up here and then in the base metadata. */
  public DOMDProp GetProp(int idx) {
    for (DOMDProp p : AllProps()) if (p.Index == idx) return p;
    return null;
  }
  /** The properties of the base metadata first, then this class's own. */
  public List<DOMDProp> AllProps() {
    List<DOMDProp> all = BaseMD != null ? BaseMD.AllProps() : new ArrayList<>();
    for (DOMDProp p : props) if (p != null) all.add(p);
    return all;
  }
  /** The table of this class, or of the nearest base class that has one. */
  public String TableCode() { return DBCode != null ? DBCode : (BaseMD != null ? BaseMD.TableCode() : null); }
}
