/*
 * Sustituto (stand-in) del puente JDBC-ODBC, que Java dejó de traer con la versión 8.
 * No es ODBC: acepta jdbc:odbc:NOMBRE y entrega la conexión a la URL JDBC que da
 * la propiedad del sistema odbc.NOMBRE (por ejemplo, una BBDD H2).
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
    static final String PREFIJO = "jdbc:odbc:";

    //Registrarse al cargar la clase (Class.forName)
    static
    {
        try { DriverManager.registerDriver(new JdbcOdbcDriver()); }
        catch (SQLException e) { throw new ExceptionInInitializerError(e); }
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url)) return null;
        String ajuste = "odbc." + url.substring(PREFIJO.length());
        String destino = System.getProperty(ajuste);
        if (destino == null)
            throw new SQLException("Falta la propiedad del sistema " + ajuste + " con la URL JDBC del origen de datos");
        return DriverManager.getConnection(destino, info);
    }

    public boolean acceptsURL(String url) { return url != null && url.startsWith(PREFIJO); }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }

    public int getMajorVersion() { return 1; }

    public int getMinorVersion() { return 0; }

    public boolean jdbcCompliant() { return false; }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
