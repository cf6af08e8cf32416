/*
 * Shows one Discos row, chosen by the id parameter, as a table with its cover image. It needs no
 * session: cabecera prints the header only when a session exists. An id with no matching row gets
 * an aviso page linking to Inicio_Catalogo instead.
 */
package welraVio;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//Ficha de un disco del catálogo, con su carátula
public class Datos_Disco extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                //Formato del precio, como en Ver_Carrito
                DecimalFormat myFormatter = new DecimalFormat("###.00");

                try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM Discos WHERE IdDisco = ?"))
                {
                        statement.setString(1, req.getParameter("id"));
                        ResultSet result = statement.executeQuery();

                        // A false next() means no row matched, as with id=99, and the aviso page
                        // is written instead of the table.
                        if (!result.next())
                        {
                                aviso(req, resp, "No existe ese disco en el catálogo.", "Inicio_Catalogo");
                                return;
                        }

                        resp.setContentType("text/html");
                        PrintWriter toClient = resp.getWriter();

                        toClient.println("<html>"); 
                        toClient.println("<title>" + result.getString("Titulo") + "</title>");
                        toClient.println("<body>"); 
                        // getSession(false) means that viewing a disc never creates a session.
                        cabecera(toClient, req.getSession(false));

                        toClient.println("<p align=\"center\"><font size=\"6\"><b>DATOS DEL DISCO</b></font></p>");
                        // The stored file name is appended to imagespath, so "luz.jpg" becomes
                        // "./img/luz.jpg".
                        toClient.println("<P ALIGN=\"center\"><IMG SRC=\"" + imagespath + result.getString("Caratula") + "\"></P>");
                        toClient.println("<P ALIGN=\"center\"><TABLE BORDER=1>");
                        toClient.println("<TR><TD><B>Intérprete:</B></TD><TD>" + result.getString("Interprete") + "</TD></TR>");
                        toClient.println("<TR><TD><B>Título:</B></TD><TD>" + result.getString("Titulo") + "</TD></TR>");
                        toClient.println("<TR><TD><B>Año:</B></TD><TD>" + result.getString("Anno") + "</TD></TR>");
                        toClient.println("<TR><TD><B>Minutos:</B></TD><TD>" + result.getString("Minutos") + "</TD></TR>");
                        toClient.println("<TR><TD><B>Precio:</B></TD><TD>" + myFormatter.format(result.getFloat("Precio")) + " &#8364;</TD></TR>");
                        toClient.println("</TABLE></P>");

                        toClient.println("</body>");
                        toClient.println("</html>");

                        // Closing the writer ends the page; the statement is closed afterwards by
                        // the try block.
                        toClient.close();
                }//try
                catch(SQLException e) 
                { throw new ServletException(e); }
        }//processRequest

}//class
