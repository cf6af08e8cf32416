/*
 * Shows the administrator form for adding a disc to the catalogue: an optional header, then a GET
 * form that sends interprete, titulo, anno, precio and archivo to Add_Disco. This page stores
 * nothing itself; the data is only handled when the form is submitted. Unlike the catalogue start
 * page, a session whose Username is not "administrador" gets no header at all, yet the form is
 * printed in every case.
 */
package welraVio;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Registro_Disco extends HttpServlet 
{

    //Path donde están almacenadas las imagenes
    //(Modificarlo en caso necesario o añadir variable al contexto de redeespliegue
    String imagespath="./img/";
    
    /**
     * getSession(false) creates no session; without one, only the title and the form are written.
     */
    protected void processRequest(HttpServletRequest req, 
                                  HttpServletResponse resp)
             throws ServletException, IOException 
    {
        //Recuperar nuestra sesion
        HttpSession session = req.getSession(false);
        
        //Stream de escritura para con el navegador web
        resp.setContentType("text/html");
        PrintWriter toClient = resp.getWriter();

        toClient.println("<html>");
        toClient.println("<title></title>");
        toClient.println("<body>");

        //La cabecera de administrador sólo se mostrará si tenemos una sesion iniciada (existe sesión)      
        if (session != null) 
        {
            String Usuario = (String)session.getAttribute("Username");

            // Only the exact string "administrador" produces the header; no other branch exists.
            if(Usuario.equals("administrador"))
            {
                    toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                    toClient.println("<A HREF=\"Registro_Disco\"><IMG BORDER=0 SRC=\""+imagespath+"Add_Disco.jpg\"></A>");
                    toClient.println("<A HREF=\"Ver_Clientes\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");    
                toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");
                    toClient.println("<HR>");    
            }//if
        }//if session         
    
        toClient.println("<p align=\"center\"><font size=\"6\"><b>AÑADIR DISCO AL CATÁLOGO</b></font></p>");

        // With GET, each field travels in the query string under its NAME, and those names are the
        // parameters Add_Disco receives.
        toClient.println("<FORM method=\"GET\" action=\"Add_Disco\">");

        toClient.println("<p>&nbsp;</p>");
        toClient.println("<P ALIGN=\"center\"><TABLE BORDER=0>");

        toClient.println("<TR><TD><B>Interprete:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"interprete\"></TD></TR>");
        toClient.println("<TR><TD><B>Titulo:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"titulo\"></TD></TR>");
        // MAXLENGTH=4 is applied by the browser, so typing "19999" stops at "1999".
        toClient.println("<TR><TD><B>Año:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"anno\" SIZE=4 MAXLENGTH=4></TD></TR>");

        // The price is free text; &#8364; renders the euro sign after the box.
        toClient.println("<TR><TD><B>Precio:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"precio\" SIZE=5>  &#8364;</TD></TR>");
        // A plain text box, so only a file name is sent, never the file itself.
        toClient.println("<TR><TD><B>Archivo caratula:</B></TD><TD><INPUT TYPE=\"text\" NAME=\"archivo\"></TD></TR>");
        toClient.println("</TABLE></P>");

        toClient.println("<P ALIGN=\"center\"><INPUT TYPE=\"submit\" value=\"Enviar\">");
        // Reset clears the fields in the browser without sending any request.
        toClient.println("<INPUT TYPE=\"reset\" value=\"Borrar\"></P>");

        toClient.println("</FORM>");

        toClient.println("</body>");
        toClient.println("</html>");
        
        //Cerrar el Stream de escritura
        toClient.close();
        
        
    }//processRequest

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
    {
        // GET and POST produce the same page.
        processRequest(request, response);
    }//doGet

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
    {
        processRequest(request, response);
    }//doPost

    public String getServletInfo() 
    {
        return "Short description";
    }

}//class
