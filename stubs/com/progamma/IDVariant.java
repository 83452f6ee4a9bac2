// Stand-in for the web runtime's variant value (com.progamma.IDVariant): only the members this
// component calls. Type codes: 1 integer, 2 decimal, 3 date-time, 4 float, 5 text, 6 date,
// 8 date-time, 9 long text, 10 picture, 11 flag, 12 document id.
package com.progamma;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class IDVariant implements Serializable, Comparable<IDVariant> {
  public static final LocalDateTime ZERO_DATE = LocalDateTime.of(1899, 12, 30, 0, 0, 0);
  private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  private Object val;   // null, Long, Double, String, LocalDateTime or byte[]
  private int type;

  public IDVariant() { }
  public IDVariant(long v) { val = v; type = 1; }
  public IDVariant(double v) { val = v; type = 4; }
  public IDVariant(boolean v) { val = v ? -1L : 0L; type = 1; }
  public IDVariant(String v) { if (v != null) { val = v; type = 5; } }
  public IDVariant(IDVariant v) { if (v != null) { val = v.val; type = v.type; } }
  public IDVariant(long v, int type) { this(new IDVariant(v), type); if (v == 0 && type == 5) val = ""; if (v == 0 && isDate(type)) val = ZERO_DATE; }
  public IDVariant(String v, int type) { this(new IDVariant(v), type); }
  public IDVariant(IDVariant v, int type) {
    this.type = type;
    if (v == null || v.val == null) return;
    if (isNumber(type)) { Double d = v.toDouble(); val = d == null ? null : (type == 1 || type == 11 ? (Object) (long) (double) d : d); }
    else if (isDate(type)) val = v.dateValue();
    else if (type == 10) val = v.val;
    else val = v.stringValue();
  }
  public static IDVariant FromObject(Object o) {
    if (o == null) return new IDVariant();
    if (o instanceof IDVariant) return new IDVariant((IDVariant) o);
    if (o instanceof Boolean) return new IDVariant((Boolean) o);
    if (o instanceof Integer || o instanceof Long || o instanceof Short) return new IDVariant(((Number) o).longValue());
    if (o instanceof Number) { IDVariant r = new IDVariant(((Number) o).doubleValue()); r.type = 2; return r; }
    if (o instanceof java.sql.Timestamp) return FromDate(((java.sql.Timestamp) o).toLocalDateTime(), 3);
    if (o instanceof java.sql.Date) return FromDate(((java.sql.Date) o).toLocalDate().atStartOfDay(), 6);
    if (o instanceof byte[]) { IDVariant r = new IDVariant(); r.val = o; r.type = 10; return r; }
    return new IDVariant(o.toString());
  }
  public static IDVariant FromDate(LocalDateTime d, int type) { IDVariant r = new IDVariant(); r.val = d; r.type = d == null ? 0 : type; return r; }

  static boolean isNumber(int t) { return t == 1 || t == 2 || t == 4 || t == 11; }
  static boolean isDate(int t) { return t == 3 || t == 6 || t == 8; }
  public int getType() { return type; }
  public boolean isNull() { return val == null; }
  public Object getValue() { return val; }
  public void set(IDVariant v) { val = v == null ? null : v.val; type = v == null ? 0 : v.type; }

  Double toDouble() {
    if (val instanceof Long) return ((Long) val).doubleValue();
    if (val instanceof Double) return (Double) val;
    if (val instanceof String) {
      String s = ((String) val).trim();
      if (s.equalsIgnoreCase("true")) return -1.0;
      if (s.equalsIgnoreCase("false")) return 0.0;
      try { return Double.valueOf(s.replace(',', '.')); } catch (NumberFormatException e) { return null; }
    }
    return null;
  }
  public double doubleValue() { Double d = toDouble(); return d == null ? 0 : d; }
  public long longValue() { return (long) doubleValue(); }
  public int intValue() { return (int) longValue(); }
  public boolean booleanValue() { return doubleValue() != 0; }
  public LocalDateTime dateValue() {
    if (val instanceof LocalDateTime) return (LocalDateTime) val;
    if (!(val instanceof String)) return null;
    String s = ((String) val).trim().replace("#", "").replace('/', '-').replace('T', ' ');
    try {
      if (s.length() <= 10) return LocalDate.parse(s).atStartOfDay();
      if (s.length() == 16) s = s + ":00";
      return LocalDateTime.parse(s.substring(0, 19), FMT);
    } catch (Exception e) { return null; }
  }
  public String stringValue() {
    if (val == null) return "";
    if (val instanceof LocalDateTime) return ((LocalDateTime) val).format(type == 6 ? DateTimeFormatter.ISO_LOCAL_DATE : FMT);
    if (val instanceof Double) {
      double d = (Double) val;
      return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
    }
    if (val instanceof byte[]) return "[" + ((byte[]) val).length + " bytes]";
    return val.toString();
  }
  public String toString() { return stringValue(); }

  /** Null sorts before every value; numbers, dates and text compare by their kind. */
  public int compareTo(IDVariant o, boolean nullAware) {
    boolean n1 = val == null, n2 = o == null || o.val == null;
    if (n1 || n2) return n1 && n2 ? 0 : (n1 ? -1 : 1);
    if (val instanceof LocalDateTime || o.val instanceof LocalDateTime) {
      LocalDateTime a = dateValue(), b = o.dateValue();
      if (a != null && b != null) return a.compareTo(b);
    }
    Double a = toDouble(), b = o.toDouble();
    if (a != null && b != null && (isNumber(type) || isNumber(o.type))) return Double.compare(a, b);
    return stringValue().compareTo(o.stringValue());
  }
  public int compareTo(IDVariant o) { return compareTo(o, true); }
  public boolean equals(IDVariant o, boolean nullAware) { return compareTo(o, nullAware) == 0; }
  public boolean equals(Object o) { return o instanceof IDVariant && equals((IDVariant) o, true); }
  public int hashCode() { return stringValue().hashCode(); }
}
