package welraVio;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Cambiar las cantidades del carrito del cliente de la sesión
public class Actualizar extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                HttpSession session = req.getSession(false);
                if (session == null) { resp.sendRedirect("./"); return; }
                String IdCliente = (String)session.getAttribute("Id");

                try
                {
                        //Cada parámetro es una línea del carrito: su nombre es el IdDisco y su valor la Cantidad
                        for (String IdDisco : Collections.list(req.getParameterNames()))
                        {
                                int Cantidad;
                                try { Cantidad = Integer.parseInt(req.getParameter(IdDisco)); }
                                catch(NumberFormatException e) { continue; } //Si no es un número entero, la línea queda como estaba

                                ejecutar("UPDATE Carrito SET Cantidad = ? WHERE IdCliente = ? AND IdDisco = ?", Cantidad, IdCliente, IdDisco);
                        }//for
                }//try
                catch(SQLException e) 
                { throw new ServletException(e); }

                resp.sendRedirect("Ver_Carrito");
        }//processRequest

}//class
