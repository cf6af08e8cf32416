/*
 * Checks the new-disc form and inserts one row into Discos, then redirects to the full catalogue,
 * where the new disc shows. Only the administrador session may use it. Each failed check shows an
 * aviso page linking back to Registro_Disco and returns before any database work.
 */
package welraVio;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//Añadir al catálogo el disco del formulario de Registro_Disco
public class Add_Disco extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                // A true result means a 403 has already been sent, so nothing more may be written.
                if (negadoSiNoEsAdministrador(req, resp)) return;

                String Interprete = req.getParameter("interprete");
                String Titulo = req.getParameter("titulo");
                int Anno;
                BigDecimal Precio;

                // The null checks come before isEmpty so a missing parameter does not throw; for
                // example, titulo= fails here.
                if (Interprete == null || Titulo == null || Interprete.isEmpty() || Titulo.isEmpty())
                {
                        aviso(req, resp, "Escriba el intérprete y el título del disco.", "Registro_Disco");
                        return;
                }
                try
                {
                        // NullPointerException is caught as well, so a missing precio (new
                        // BigDecimal(null)) also gets the message; for example, anno=dos fails
                        // here.
                        Anno = Integer.parseInt(req.getParameter("anno"));
                        Precio = new BigDecimal(req.getParameter("precio"));
                }
                catch(NumberFormatException | NullPointerException e)
                {
                        aviso(req, resp, "El año y el precio deben ser números.", "Registro_Disco");
                        return;
                }

                //El formulario no trae los minutos: quedan vacíos
                try
                {
                        // Caratula stores the archivo parameter as given; Datos_Disco later
                        // prefixes it with imagespath.
                        ejecutar("INSERT INTO Discos (Interprete, Titulo, Anno, Precio, Caratula) VALUES (?, ?, ?, ?, ?)",
                                 Interprete, Titulo, Anno, Precio, req.getParameter("archivo"));
                }
                catch(SQLException e) 
                { throw new ServletException(e); }

                resp.sendRedirect("Ver_Catalogo?opcion=completo");
        }//processRequest

}//class
