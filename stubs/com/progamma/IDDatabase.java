// Stand-in for the web runtime's database object: one database reached over JDBC at a URL
// given by a setting. DBO() opens the connection when needed, GetDB() gives it as it is.
package com.progamma;

import java.io.Serializable;
import java.sql.DriverManager;
import java.sql.SQLException;

public class IDDatabase implements Serializable {
  private final String url, user, password;
  private transient IDConnection conn;

  public IDDatabase(String url, String user, String password) { this.url = url; this.user = user; this.password = password; }

  public IDConnection DBO() {
    try {
      if (conn == null) conn = new IDConnection(DriverManager.getConnection(url, user, password));
    } catch (SQLException e) { throw new RuntimeException(e); }
    return conn;
  }
  public IDConnection GetDB() { return conn; }
}
