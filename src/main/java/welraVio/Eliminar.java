/*
 * Removes the session client's cart line for the IdDisco parameter, then redirects to Ver_Carrito
 * to show what is left. A request without a session goes back to the welcome page.
 */
package welraVio;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Quitar una línea del carrito del cliente de la sesión
public class Eliminar extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                HttpSession session = req.getSession(false);
                if (session == null) { resp.sendRedirect("./"); return; }

                // Matching both IdCliente and IdDisco limits the delete to this client's line; an
                // IdDisco not in the cart deletes nothing and still redirects.
                try
                { ejecutar("DELETE FROM Carrito WHERE IdCliente = ? AND IdDisco = ?", session.getAttribute("Id"), req.getParameter("IdDisco")); }
                catch(SQLException e) 
                { throw new ServletException(e); }

                resp.sendRedirect("Ver_Carrito");
        }//processRequest

}//class
