// Stand-in for the web runtime's function library (com.progamma.IDL): only the functions this
// component calls, working on IDVariant values.
package com.progamma;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class IDL {
  /** Numbers add, text joins, a date plus a number adds days; a null side counts as nothing. */
  public static IDVariant Add(IDVariant a, IDVariant b) {
    if (IsNull(a)) return new IDVariant(b);
    if (IsNull(b)) return new IDVariant(a);
    if (IDVariant.isDate(a.getType()) && IDVariant.isNumber(b.getType()))
      return DateAdd(new IDVariant("d"), b, a);
    if (IDVariant.isNumber(a.getType()) && IDVariant.isNumber(b.getType()))
      return number(a.doubleValue() + b.doubleValue(), a, b);
    return new IDVariant(a.stringValue() + b.stringValue());
  }
  public static IDVariant Sub(IDVariant a, IDVariant b) {
    return number(NullValue(a, new IDVariant(0L)).doubleValue() - NullValue(b, new IDVariant(0L)).doubleValue(), a, b);
  }
  public static IDVariant Neg(IDVariant a) { return IsNull(a) ? new IDVariant() : number(-a.doubleValue(), a, a); }
  private static IDVariant number(double d, IDVariant a, IDVariant b) {
    boolean whole = (a == null || a.getType() == 1 || a.getType() == 11 || a.isNull()) && (b == null || b.getType() == 1 || b.getType() == 11 || b.isNull());
    return whole ? new IDVariant((long) d) : new IDVariant(new IDVariant(d), 2);
  }
  /** Interval "n" minutes, "d" days, "m" months, "yyyy" years; a null date or count gives null. */
  public static IDVariant DateAdd(IDVariant interval, IDVariant count, IDVariant date) {
    if (IsNull(count) || IsNull(date) || date.dateValue() == null) return new IDVariant();
    LocalDateTime d = date.dateValue();
    long n = count.longValue();
    String i = interval.stringValue().toLowerCase();
    d = i.equals("m") ? d.plusMonths(n) : i.equals("yyyy") ? d.plusYears(n) : i.equals("n") ? d.plusMinutes(n) : d.plusDays(n);
    return IDVariant.FromDate(d, IDVariant.isDate(date.getType()) ? date.getType() : 3);
  }
  public static IDVariant Today() { return IDVariant.FromDate(LocalDate.now().atStartOfDay(), 6); }
  public static IDVariant Year(IDVariant d) {
    return IsNull(d) || d.dateValue() == null ? new IDVariant() : new IDVariant((long) d.dateValue().getYear());
  }
  public static boolean IsNull(IDVariant v) { return v == null || v.isNull(); }
  public static IDVariant NullValue(IDVariant v, IDVariant def) { return IsNull(v) ? def : v; }
  public static IDVariant ToInteger(IDVariant v) { return new IDVariant(v, 1); }
  public static IDVariant ToString(IDVariant v) { return IsNull(v) ? new IDVariant() : new IDVariant(v.stringValue()); }
  public static IDVariant Upper(IDVariant v) { return IsNull(v) ? new IDVariant() : new IDVariant(v.stringValue().toUpperCase()); }
  public static IDVariant Left(IDVariant v, IDVariant n) {
    String s = v.stringValue();
    return new IDVariant(s.substring(0, Math.min(s.length(), n.intValue())));
  }
  public static IDVariant Right(IDVariant v, IDVariant n) {
    String s = v.stringValue();
    return new IDVariant(s.substring(Math.max(0, s.length() - n.intValue())));
  }
  public static IDVariant Length(IDVariant v) { return new IDVariant((long) v.stringValue().length()); }

  /** An object becomes an IDMap, an array an IDArray, anything else an IDVariant. */
  public static Object JSON_Parse(String text) { return fromJson(new org.json.JSONTokener(text).nextValue()); }
  static Object fromJson(Object o) {
    if (o instanceof JSONObject) {
      IDMap m = new IDMap();
      for (String k : ((JSONObject) o).keySet()) m.set_Object(new IDVariant(k), fromJson(((JSONObject) o).get(k)));
      return m;
    }
    if (o instanceof JSONArray) {
      IDArray a = new IDArray();
      for (Object e : (JSONArray) o) a.Add(fromJson(e));
      return a;
    }
    return o == JSONObject.NULL ? new IDVariant() : IDVariant.FromObject(o);
  }

  /** A value as an SQL literal: type 0 text, 1 integer, 2 or 4 number, 3 date-time; null is NULL. */
  public static String CSql(IDVariant v, int type, IDConnection db) {
    if (IsNull(v)) return "NULL";
    switch (type) {
      case 1: return Long.toString(v.longValue());
      case 2: case 4: return new IDVariant(v, 2).stringValue();
      case 3: case 6:
        LocalDateTime d = v.dateValue();
        return d == null ? "NULL" : "'" + d.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "'";
      default: return "'" + v.stringValue().replace("'", "''") + "'";
    }
  }
}
