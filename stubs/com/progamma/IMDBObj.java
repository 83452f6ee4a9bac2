// Stand-in for the web runtime's in-memory database (com.progamma.IMDBObj): numbered tables of
// numbered fields, each table a list of rows. Row 0 is the current row, the one last added.
package com.progamma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMDBObj implements Serializable {
  /** Highest table slot any in-memory database of the process has filled. */
  public static int FilledTo = 0;

  public static class Table implements Serializable {
    public String Code;
    public String[] FldCodes = new String[0];
    public short[][] FldParams = new short[0][];
    public List<IDVariant[]> Rows = new ArrayList<>();
    public int Current = -1;
  }

  private Table[] tables = new Table[0];
  private int version;

  public int DBSize() { return tables.length; }
  public void set_DBSize(int size) {
    Table[] t = new Table[size];
    System.arraycopy(tables, 0, t, 0, Math.min(size, tables.length));
    tables = t;
  }
  public void set_Version(int v) { version = v; }
  public Table GetTable(int tbl) { return tables[tbl]; }

  public void set_TblNumField(int tbl, int n) {
    if (tables[tbl] == null) tables[tbl] = new Table();
    Table t = tables[tbl];
    String[] codes = new String[n + 1];
    System.arraycopy(t.FldCodes, 0, codes, 0, Math.min(codes.length, t.FldCodes.length));
    t.FldCodes = codes;
    t.FldParams = new short[n + 1][];
  }
  public void set_TblCode(int tbl, String code) { tables[tbl].Code = code; }
  public void set_FldCode(int tbl, int fld, String code) { tables[tbl].FldCodes[fld] = code; }
  public void SetFldParams(int tbl, int fld, short type, short len, short dec) { tables[tbl].FldParams[fld] = new short[] {type, len, dec}; }

  /** Adds an empty row after the others and makes it the current row. */
  public void TblAddNew(int tbl, int row) {
    Table t = tables[tbl];
    t.Rows.add(new IDVariant[t.FldCodes.length]);
    t.Current = t.Rows.size() - 1;
  }
  public int TblNumRows(int tbl) { return tables[tbl].Rows.size(); }
  public void TblTruncate(int tbl) { tables[tbl].Rows.clear(); tables[tbl].Current = -1; }
  /** Row 0 is the current row; row n from 1 is the n-th row. */
  public void set_Value(int tbl, int fld, int row, IDVariant v) {
    Table t = tables[tbl];
    t.Rows.get(row == 0 ? t.Current : row - 1)[fld] = new IDVariant(v);
  }
  public IDVariant Value(int tbl, int fld, int row) {
    Table t = tables[tbl];
    IDVariant v = t.Rows.get(row == 0 ? t.Current : row - 1)[fld];
    return v == null ? new IDVariant() : v;
  }
  public void ResetAllModified(int tbl) { }

  /**
   * Copies the defined tables of Src, in their order, into the slots after offset: the first goes
   * to slot offset + 1, whether Src holds it at slot 1 or already at slot offset + 1.
   */
  public void AppendTables(IMDBObj Src, int offset) {
    int slot = offset;
    for (Table t : Src.tables)
      if (t != null) slot++;
    set_DBSize(Math.max(tables.length, slot + 1));
    slot = offset;
    for (Table t : Src.tables)
      if (t != null) tables[++slot] = t;
    FilledTo = Math.max(FilledTo, tables.length);
  }
}
