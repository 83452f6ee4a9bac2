// Stand-in for the web runtime's cached row set (com.progamma.IDCachedRowSet): the rows of a
// query read into memory. It starts before its first row, so EOF() stays false until MoveNext()
// passes the last one.
package com.progamma;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class IDCachedRowSet {
  private final List<LinkedHashMap<String, IDVariant>> rows = new ArrayList<>();
  private int pos = -1;

  public IDCachedRowSet(ResultSet rs) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    while (rs.next()) {
      LinkedHashMap<String, IDVariant> row = new LinkedHashMap<>();
      for (int i = 1; i <= md.getColumnCount(); i++)
        row.put(md.getColumnLabel(i).toUpperCase(), IDVariant.FromObject(rs.getObject(i)));
      rows.add(row);
    }
    rs.close();
  }
  public boolean EOF() { return pos >= rows.size(); }
  public void MoveNext() { if (pos < rows.size()) pos++; }
  /** Column names of the current row, as PostgreSQL folded them to upper case here. */
  public List<String> ColumnNames() { return new ArrayList<>(rows.get(pos).keySet()); }
  public IDVariant Get(String name) throws SQLException {
    if (pos < 0 || EOF()) throw new SQLException("No current row");
    IDVariant v = rows.get(pos).get(name.toUpperCase());
    if (v == null) throw new SQLException("No column " + name);
    return new IDVariant(v);
  }
  public IDVariant Get(String name, int type) throws SQLException { return new IDVariant(Get(name), type); }
  public void Close() { }
}
