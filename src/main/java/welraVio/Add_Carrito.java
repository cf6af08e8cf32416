package welraVio;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Añadir un disco al carrito del cliente de la sesión
public class Add_Carrito extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                HttpSession session = req.getSession(false);
                if (session == null) { resp.sendRedirect("./"); return; }
                String IdCliente = (String)session.getAttribute("Id");
                String IdDisco = req.getParameter("IdDisco");

                try
                {
                        //Una unidad más si el disco ya está en el carrito; si no, una línea nueva
                        if (ejecutar("UPDATE Carrito SET Cantidad = Cantidad + 1 WHERE IdCliente = ? AND IdDisco = ?", IdCliente, IdDisco) == 0)
                                ejecutar("INSERT INTO Carrito (IdCliente, IdDisco, Cantidad) VALUES (?, ?, 1)", IdCliente, IdDisco);
                }//try
                catch(SQLException e) 
                { throw new ServletException(e); }

                resp.sendRedirect("Ver_Carrito");
        }//processRequest

}//class
