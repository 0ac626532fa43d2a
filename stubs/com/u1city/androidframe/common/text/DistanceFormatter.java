package com.u1city.androidframe.common.text;

/**
 * Stand-in for the maker's text helpers: a distance in metres as text, "850m" below a kilometre,
 * else "1.2km"; "" when it is no number.
 */
public class DistanceFormatter {
    public static String format(String metres) {
        try {
            double value = Double.parseDouble(metres);
            return value < 1000 ? Math.round(value) + "m" : String.format(java.util.Locale.US, "%.1fkm", value / 1000);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
