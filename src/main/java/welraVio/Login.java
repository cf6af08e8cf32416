/*
 * Checks a Username and Password pair against Clientes. On a match it opens the session whose
 * Username, Nombre and Id attributes the other handlers and cabecera read, then redirects to
 * Inicio_Catalogo. Empty or wrong input shows an aviso page linking back to "./", and no session
 * is created.
 */
package welraVio;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Entrar en la tienda: crea la sesión que leen todas las páginas
public class Login extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                String Usuario = req.getParameter("Username");
                String Password = req.getParameter("Password");

                // Empty fields are rejected before any query, so "ana" with an empty password gets
                // "Escriba…" rather than "no son correctos".
                if (Usuario == null || Password == null || Usuario.isEmpty() || Password.isEmpty())
                {
                        aviso(req, resp, "Escriba su nombre de usuario y su contraseña.", "./");
                        return;
                }

                //Buscar el par usuario-contraseña entre los clientes
                try (PreparedStatement statement = connection.prepareStatement(
                        "SELECT IdCliente, Nombre FROM Clientes WHERE Username = ? AND Password = ?"))
                {
                        statement.setString(1, Usuario);
                        statement.setString(2, Password);
                        ResultSet result = statement.executeQuery();

                        // No row means the pair did not match; the same message covers a wrong
                        // user and a wrong password.
                        if (!result.next())
                        {
                                aviso(req, resp, "El nombre de usuario o la contraseña no son correctos.", "./");
                                return;
                        }

                        //Iniciar la sesión con los valores que leen las páginas
                        HttpSession session = req.getSession(true);
                        // cabecera and negadoSiNoEsAdministrador compare Username with
                        // "administrador" to choose administrator pages, and Id keys the cart and
                        // personal-data queries.
                        session.setAttribute("Username", Usuario);
                        session.setAttribute("Nombre", result.getString("Nombre"));
                        session.setAttribute("Id", result.getString("IdCliente"));
                }//try
                catch(SQLException e) 
                { throw new ServletException(e); }

                // This line is reached only on success, because both aviso branches return first.
                resp.sendRedirect("Inicio_Catalogo");
        }//processRequest

}//class
