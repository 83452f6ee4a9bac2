// Stand-in for the web runtime's database connection (com.progamma.IDConnection), over JDBC.
// OpenRS and Execute take the given SQL as it is, or SQL with ? marks and its values as parameters.
package com.progamma;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class IDConnection {
  private final Connection conn;

  public IDConnection(Connection conn) { this.conn = conn; }

  public IDCachedRowSet OpenRS(CharSequence SQL, Object... params) throws SQLException {
    try (PreparedStatement ps = prepare(SQL, params)) { return new IDCachedRowSet(ps.executeQuery()); }
  }
  public int Execute(CharSequence SQL, Object... params) throws SQLException {
    try (PreparedStatement ps = prepare(SQL, params)) { return ps.executeUpdate(); }
  }
  private PreparedStatement prepare(CharSequence SQL, Object[] params) throws SQLException {
    PreparedStatement ps = conn.prepareStatement(SQL.toString());
    for (int i = 0; i < params.length; i++) {
      Object p = params[i];
      if (p instanceof IDVariant) {
        IDVariant v = (IDVariant) p;
        if (v.isNull()) ps.setNull(i + 1, Types.NULL);
        else if (v.getValue() instanceof java.time.LocalDateTime) ps.setTimestamp(i + 1, Timestamp.valueOf(v.dateValue()));
        else if (v.getValue() instanceof Double) ps.setBigDecimal(i + 1, java.math.BigDecimal.valueOf(v.doubleValue()));
        else ps.setObject(i + 1, v.getValue());
      } else ps.setObject(i + 1, p);
    }
    return ps;
  }
}
