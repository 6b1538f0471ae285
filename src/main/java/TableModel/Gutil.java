package TableModel;

import java.sql.Array;
import java.sql.SQLException;

/**
 * Helpers for values returned by stored functions and for formatted number text.
 */
public class Gutil {

    /** The text[] that a stored function returns. */
    public String[] ConvertToArray(Object obj) throws SQLException {
        return (String[]) ((Array) obj).getArray();
    }

    /** "1,250.50" gives "1250.50". */
    public String QuitarFormatNumer(String text) {
        return text.replace(",", "");
    }
}
