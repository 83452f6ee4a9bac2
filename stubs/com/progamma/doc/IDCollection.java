// Stand-in for the web runtime's document collection (com.progamma.doc.IDCollection): a list of
// documents with a 1-based current position.
package com.progamma.doc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IDCollection implements Serializable {
  private final List<IDDocument> items = new ArrayList<>();
  private int pos = 0;   // 1-based, 0 when there is no current element
  private int sortProp = 0;
  private Object mainFrm, imdb;

  public void set_MainFrm(Object m) { mainFrm = m; }
  public void set_imdb(Object i) { imdb = i; }
  public int Count() { return items.size(); }
  public void Add(IDDocument d) { Add(d, null, true, false); }
  public void Add(IDDocument d, Object key, boolean last, boolean select) { items.add(d); }
  /** A snapshot, so the collection can change while it is looped over. */
  public List<IDDocument> GetLoopCollection() { return new ArrayList<>(items); }
  public void set_AbsolutePosition(int p) { pos = p; }
  public void MoveFirst() { pos = items.isEmpty() ? 0 : 1; }
  public void MoveLast() { pos = items.size(); }
  public IDDocument GetAt() { return items.get(pos - 1); }
  public void RemoveAt() { items.remove(pos - 1); if (pos > items.size()) pos = items.size(); }
  public void Clear() { items.clear(); pos = 0; }
  public void ClearSort() { sortProp = 0; }
  public void SortBy(int propIdx) { sortProp = propIdx; }
  /** Sorts by the property given to SortBy, nulls first. */
  public void EnableSort() {
    if (sortProp > 0) items.sort((a, b) -> a.GetPropDirect(sortProp).compareTo(b.GetPropDirect(sortProp), true));
  }
}
