/*
 * Shows the session client's own record as an editable form. When the form comes back with a name,
 * it first writes the fields to Clientes and then re-reads the row, so the page shows what was
 * just stored. A request without a session is redirected to the welcome page. A saved name also
 * replaces the session's "Nombre", which cabecera prints in the header of this and later pages.
 * Stored values pass through html before they go into VALUE attributes, so quotes and angle
 * brackets stay text.
 */
package welraVio;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Ver y cambiar los datos del cliente de la sesión (el nombre de usuario no cambia)
public class Actualizar_Datos extends Servlet_Tienda 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                HttpSession session = req.getSession(false);
                // getSession(false) sends a visitor without a session back to "./" instead of
                // creating an empty session; the Id that Login stored keys both queries below.
                if (session == null) { resp.sendRedirect("./"); return; }
                String IdCliente = (String)session.getAttribute("Id");

                //El formulario enviado trae el nombre: guardar los datos
                String Nombre = req.getParameter("nombre");

                // The statement is prepared before the update but executed after it;
                // try-with-resources closes it on every path, including when a SQLException is
                // rethrown as ServletException.
                try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM Clientes WHERE IdCliente = ?"))
                {
                        // A null name means a plain visit, such as the header link; an empty name
                        // still counts as a submission and is saved.
                        if (Nombre != null)
                        {
                                // Values bind to the placeholders in order, with IdCliente last
                                // for the WHERE; Username is not in the SET list, so it never
                                // changes.
                                ejecutar("UPDATE Clientes SET Nombre = ?, Apellido1 = ?, Apellido2 = ?, Tipo_Tarjeta = ?, Num_Tarjeta = ?, Password = ? WHERE IdCliente = ?",
                                         Nombre, req.getParameter("apellido1"), req.getParameter("apellido2"),
                                         req.getParameter("tipo"), req.getParameter("tarjeta"), req.getParameter("password"), IdCliente);
                                // Updating the session before cabecera runs makes the header of
                                // this same response show the new name.
                                session.setAttribute("Nombre", Nombre);
                        }

                        statement.setString(1, IdCliente);
                        ResultSet result = statement.executeQuery();
                        // The return value of next() is not checked, because the row is expected:
                        // Login took this Id from Clientes.
                        result.next();

                        resp.setContentType("text/html");
                        PrintWriter toClient = resp.getWriter();

                        toClient.println("<html>"); 
                        toClient.println("<title></title>");
                        toClient.println("<body>"); 
                        cabecera(toClient, session);

                        toClient.println("<p align=\"center\"><font size=\"6\"><b>MIS DATOS</b></font></p>");
                        if (Nombre != null) toClient.println("<p align=\"center\"><b>Sus datos han sido guardados.</b></p>");

                        toClient.println("<FORM method=\"POST\" action=\"Actualizar_Datos\">");
                        toClient.println("<P ALIGN=\"center\"><TABLE BORDER=0>");
                        toClient.println("<TR><TD><B>Nombre:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"nombre\" VALUE=\"" + html(result.getString("Nombre")) + "\"></TD></TR>");
                        toClient.println("<TR><TD><B>Primer apellido:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"apellido1\" VALUE=\"" + html(result.getString("Apellido1")) + "\"></TD></TR>");
                        toClient.println("<TR><TD><B>Segundo apellido:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"apellido2\" VALUE=\"" + html(result.getString("Apellido2")) + "\"></TD></TR>");

                        //Tipo_Tarjeta 1 es VISA y cualquier otro MasterCard, como en Ver_Clientes
                        boolean visa = result.getInt("Tipo_Tarjeta") == 1;
                        // Exactly one option is marked SELECTED: Tipo_Tarjeta 1 preselects VISA,
                        // and 2 or any other value preselects MasterCard, so saving unchanged
                        // stores 1 or 2.
                        toClient.println("<TR><TD><B>Tipo de Tarjeta:</B></TD><TD><SELECT NAME=\"tipo\">");
                        toClient.println("<OPTION VALUE=\"1\"" + (visa ? " SELECTED" : "") + ">VISA");
                        toClient.println("<OPTION VALUE=\"2\"" + (visa ? "" : " SELECTED") + ">MasterCard</SELECT></TD></TR>");

                        toClient.println("<TR><TD><B>Número de Tarjeta:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"tarjeta\" VALUE=\"" + html(result.getString("Num_Tarjeta")) + "\"></TD></TR>");
                        // The stored password is put in the field, so saving without editing it
                        // keeps the same value.
                        toClient.println("<TR><TD><B>Contraseña:</B></TD><TD><INPUT TYPE=\"password\" NAME=\"password\" VALUE=\"" + html(result.getString("Password")) + "\"></TD></TR>");
                        toClient.println("</TABLE></P>");
                        toClient.println("<P ALIGN=\"center\"><INPUT TYPE=\"submit\" value=\"Guardar\"></P>");
                        toClient.println("</FORM>");

                        toClient.println("</body>");
                        toClient.println("</html>");

                        toClient.close();
                }//try
                catch(SQLException e) 
                { throw new ServletException(e); }
        }//processRequest

}//class
