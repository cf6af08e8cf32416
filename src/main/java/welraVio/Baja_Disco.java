package welraVio;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//Dar de baja un disco del catálogo (sus líneas de carrito se borran con él)
public class Baja_Disco extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                if (negadoSiNoEsAdministrador(req, resp)) return;

                try
                { ejecutar("DELETE FROM Discos WHERE IdDisco = ?", req.getParameter("IdDisco")); }
                catch(SQLException e) 
                { throw new ServletException(e); }

                resp.sendRedirect("Ver_Catalogo?opcion=completo");
        }//processRequest

}//class
