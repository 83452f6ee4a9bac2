// Stand-in for the web runtime's document (com.progamma.doc.IDDocument): properties by 1-based
// index in aVars, described by the class's metadata, loaded from and saved to the table the
// metadata names through GetDBObj(true), with the events the classes override.
package com.progamma.doc;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.is.WebForm;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class IDDocument extends IDObject {
  public IDVariant[] aVars;
  private IDVariant[] original;
  private boolean inserted, deleted;
  /** Property errors and warnings of the last validation, by property index, for the host. */
  public final LinkedHashMap<Integer, String> PropErrors = new LinkedHashMap<>(), PropWarnings = new LinkedHashMap<>();

  public Object GetMainFrm() { return ObjMainFrm; }
  public Object GetIMDB() { return ObjIMDB; }
  public IDDocHelper GetDocHelper() { return null; }
  public void RefreshUI() { }
  public LinkedList GetModifiedList() { return null; }
  public HashMap GetSchemaCache() { return null; }
  public IDConnection GetDBObj(boolean Open) { return null; }
  public DOMDObj GetMD() { return null; }
  public DOMDObj GetMD(String ClassName) { return null; }
  public IDDocument CreateDocument(String ClassName) { return null; }
  public void InitDefaults() { }
  public void Init() throws Exception { InitDefaults(); MDOInit.Init(this); }
  public void SetPropByIndex(int Idx, IDVariant NewValue) { ChangePropDirect(Idx, NewValue, false); }
  public Object GetOtherPropByIndex(int Idx) { return null; }
  public void SetOtherPropByIndex(int Idx, Object NewValue) { }
  public IDCollection GetCollByIndex(int Idx) { return null; }
  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) { }
  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) { }
  public void InternalValidate(int Reason, IDVariant bError) { MDOInit.InternalValidate(this, Reason, bError); }
  public String GetDBExpr(int PropIdx) { return ""; }
  public WebForm Show(int OpenAs) { return null; }

  // Events, overridden by the classes
  public void OnInit() { }
  public void OnShow(IDVariant FormName) { }
  public void OnSQLQuery(IDVariant SQL, IDVariant Part, IDVariant AddWhere) { }
  public void OnValidate(IDVariant Reason, IDVariant Error, IDVariant Skip) { }
  public void OnEndTrans() { }
  public void BeforeLoad(IDVariant Skip) { }
  public void AfterLoad(IDVariant AlreadyLoaded, IDArray LoadedCollections) { }
  public void BeforeSave(IDVariant Skip, IDVariant Cancel, IDVariant Phase) { }
  public void AfterSave(IDVariant Cancel) { }
  public void OnGetNamedPropertyDefinition(IDVariant PropertyName, DOMDProp PropertyDefinition) { }
  public void OnGetNamedPropertyValue(IDVariant PropertyName, IDVariant PropertyValue) { }

  public IDVariant GetPropDirect(int i) {
    if (aVars[i - 1] == null) aVars[i - 1] = new IDVariant();
    return aVars[i - 1];
  }
  public void ChangePropDirect(int i, IDVariant v, boolean fromDB) { aVars[i - 1] = new IDVariant(v); }
  public boolean WasModified(int i) { return original == null || !GetPropDirect(i).equals(original[i - 1] == null ? new IDVariant() : original[i - 1], true); }
  public void SetOriginal() {
    original = new IDVariant[aVars.length];
    for (int i = 0; i < aVars.length; i++) original[i] = new IDVariant(aVars[i]);
  }
  public boolean Inserted() { return inserted; }
  public void set_Inserted(boolean v) { inserted = v; }
  public boolean Deleted() { return deleted; }
  public void set_Deleted(boolean v) { deleted = v; }
  public void SetPropError(int i, String text) { SetPropError(i, text, 2); }
  /** Level 3 is a warning, any other an error. */
  public void SetPropError(int i, String text, int level) { (level == 3 ? PropWarnings : PropErrors).put(i, text); }

  /** The index of the property whose ObjTag or Name is the given one, ignoring case; -1 if none. */
  public int GetPropertyIndex(String name, boolean any) {
    for (DOMDProp p : GetMD().AllProps())
      if (name.equalsIgnoreCase(p.ObjTag) || name.equalsIgnoreCase(p.Name)) return p.Index;
    return -1;
  }
  public IDVariant GetNamedPropertyValue(String name) {
    DOMDProp def = new DOMDProp();
    def.ObjTag = name;
    OnGetNamedPropertyDefinition(new IDVariant(name), def);
    IDVariant v = new IDVariant();
    OnGetNamedPropertyValue(new IDVariant(name), v);
    return def.DataType > 0 && !v.isNull() ? new IDVariant(v, def.DataType) : v;
  }

  /** The host's end of an edit: OnEndTrans, then validation with reason 1. */
  public void EndTransaction() {
    OnEndTrans();
    Validate(1);
    SetOriginal();
  }
  /** Runs the validation for the reason and tells whether it found an error. */
  public boolean Validate(int Reason) {
    PropErrors.clear();
    PropWarnings.clear();
    IDVariant err = new IDVariant(0L);
    InternalValidate(Reason, err);
    return err.booleanValue();
  }

  private List<DOMDProp> dbProps() {
    List<DOMDProp> l = new ArrayList<>();
    for (DOMDProp p : GetMD().AllProps()) if (p.DBCode != null) l.add(p);
    return l;
  }
  private void fromRow(IDCachedRowSet rs, boolean byDBCode) throws Exception {
    List<String> cols = rs.ColumnNames();
    for (DOMDProp p : GetMD().AllProps())
      for (String c : cols)
        if (byDBCode ? c.equalsIgnoreCase(p.DBCode) : (c.equalsIgnoreCase(p.ObjTag) || c.equalsIgnoreCase(p.Name)))
          aVars[p.Index - 1] = p.DataType > 0 && p.DataType != 13 ? rs.Get(c, p.DataType) : rs.Get(c);
  }
  private void loaded() {
    inserted = false;
    AfterLoad(new IDVariant(0L), null);
    SetOriginal();
  }

  public void LoadFromDB() throws Exception { LoadFromDB(0); }
  /** Reads the row whose primary key columns hold this document's key properties. */
  public void LoadFromDB(int Levels) throws Exception {
    IDVariant skip = new IDVariant(0L);
    BeforeLoad(skip);
    StringBuilder sql = new StringBuilder("select * from " + GetMD().TableCode() + " where 1=1");
    List<Object> keys = new ArrayList<>();
    for (DOMDProp p : dbProps())
      if (p.PK) { sql.append(" and " + p.DBCode + " = ?"); keys.add(new IDVariant(GetPropDirect(p.Index), p.DataType)); }
    IDCachedRowSet rs = GetDBObj(true).OpenRS(sql, keys.toArray());
    rs.MoveNext();
    if (rs.EOF()) throw new Exception("No row in " + GetMD().TableCode() + " for " + keys);
    fromRow(rs, true);
    loaded();
  }
  /** From the current row to the end, one new document of this class per row, added to coll. */
  public void LoadCollectionRS(IDCollection coll, IDCachedRowSet rs, int Levels) throws Exception {
    while (!rs.EOF()) {
      IDDocument d = getClass().getDeclaredConstructor().newInstance();
      d.SetMainFrm(GetMainFrm(), GetIMDB());
      d.fromRow(rs, false);
      d.loaded();
      coll.Add(d);
      rs.MoveNext();
    }
  }

  /** Validates (reason 0) and refuses on error; otherwise inserts or updates the row. */
  public void SaveToDB() throws Exception {
    if (Validate(0)) throw new Exception("Validation failed: " + PropErrors.values());
    IDVariant skip = new IDVariant(0L), cancel = new IDVariant(0L);
    BeforeSave(skip, cancel, new IDVariant(1L));
    if (cancel.booleanValue()) return;
    List<DOMDProp> props = dbProps();
    List<Object> values = new ArrayList<>(), keys = new ArrayList<>();
    StringBuilder cols = new StringBuilder(), sets = new StringBuilder(), where = new StringBuilder(" where 1=1");
    for (DOMDProp p : props) {
      if (p.DataType == 12 && "DO_ID".equals(p.Concept) && GetPropDirect(p.Index).isNull())
        aVars[p.Index - 1] = new IDVariant(UUID.randomUUID().toString());
      values.add(new IDVariant(GetPropDirect(p.Index), p.DataType));
      cols.append(cols.length() > 0 ? ", " : "").append(p.DBCode);
      sets.append(sets.length() > 0 ? ", " : "").append(p.DBCode).append(" = ?");
      if (p.PK) { where.append(" and " + p.DBCode + " = ?"); keys.add(new IDVariant(GetPropDirect(p.Index), p.DataType)); }
    }
    String table = GetMD().TableCode();
    if (inserted)
      GetDBObj(true).Execute("insert into " + table + " (" + cols + ") values (" + "?, ".repeat(values.size() - 1) + "?)", values.toArray());
    else {
      values.addAll(keys);
      GetDBObj(true).Execute("update " + table + " set " + sets + where, values.toArray());
    }
    AfterSave(cancel);
    inserted = false;
    SetOriginal();
  }
}
