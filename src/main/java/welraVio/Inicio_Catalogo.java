/*
 * Builds the catalogue start page as HTML: a header that appears only when a session exists, then
 * two GET forms aimed at Ver_Catalogo, one asking for the whole catalogue and one for a text
 * search by interpreter or title. doGet and doPost both hand off to processRequest, so either
 * method yields the same page. The header depends on the session's Username: "administrador" gets
 * links to add a disc and list clients, any other user gets cart and personal-data links, and both
 * get a logout link.
 */
package welraVio;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Inicio_Catalogo extends HttpServlet 
{

    //Path donde están almacenadas las imagenes
    //(Modificarlo en caso necesario o añadir variable al contexto de redeespliegue
    String imagespath="./img/";
    
    /**
     * getSession(false) never creates a session, so an anonymous visitor sees only the title and
     * the two forms.
     */
    protected void processRequest(HttpServletRequest req, 
                                  HttpServletResponse resp)
             throws ServletException, IOException 
    {
        //Recuperar nuestra sesion
        HttpSession session = req.getSession(false);
        
        //Stream de escritura para con el navegador web
        resp.setContentType("text/html");
        // The content type is set before the writer is fetched and before any output is written.
        PrintWriter toClient = resp.getWriter();

        toClient.println("<html>");
        toClient.println("<title></title>");
        toClient.println("<body>");

        //La cabecera de usuario sólo se mostrará si tenemos una sesion iniciada (existe sesión)      
        if (session != null) 
        {
            String Usuario = (String)session.getAttribute("Username");

            // Exact, case-sensitive match, so "Administrador" falls into the client branch.
            if(Usuario.equals("administrador"))
            {
                    // The H2 opened here is closed after the logout link, so the name and the link
                    // images share one centred heading.
                    toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                    toClient.println("<A HREF=\"Registro_Disco\"><IMG BORDER=0 SRC=\""+imagespath+"Add_Disco.jpg\"></A>");
                    toClient.println("<A HREF=\"Ver_Clientes\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");    
                toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");
                    toClient.println("<HR>");    
            }//if
            else
            {
                    toClient.println("<H2 align=\"center\">" + session.getAttribute("Nombre"));
                    // The session's Id travels as IdCliente, for example Id 7 gives
                    // Ver_Carrito?IdCliente=7.
                    toClient.println("<A HREF=\"Ver_Carrito?IdCliente=" + session.getAttribute("Id") + "\"><IMG BORDER=0 SRC=\""+imagespath+"Carrito.jpg\"></A>");
                    toClient.println("<A HREF=\"Actualizar_Datos\"><IMG BORDER=0 SRC=\""+imagespath+"Clientes.jpg\"></A>");
                toClient.println("<A HREF=\"Logout\"><IMG BORDER=0 SRC=\"" + imagespath + "Salir.jpg\"></A></H2>");
                    toClient.println("<HR>");    
            }//else
        }//if session         

        toClient.println("<p align=\"center\"><font size=\"6\"><b>CATÁLOGO</b></font></p>");

        toClient.println("<FORM method=\"GET\" action=\"Ver_Catalogo\">");
        // Ver_Catalogo treats any opcion other than "busqueda" as a request for every disc,
        // ordered by Interprete.
        toClient.println("<INPUT TYPE=\"hidden\" NAME=\"opcion\" VALUE=\"completo\">");     
        toClient.println("<P><ALIGN=\"left\"><INPUT TYPE=\"submit\" value=\"Mostrar todo el catálogo\"></P>");
        toClient.println("</FORM>");      

        toClient.println("<FORM method=\"GET\" action=\"Ver_Catalogo\">");
        // For "busqueda", Ver_Catalogo wraps cadena in % wildcards for a LIKE on the chosen
        // column, so "beat" matches any value containing "beat".
        toClient.println("<INPUT TYPE=\"hidden\" NAME=\"opcion\" VALUE=\"busqueda\">");
        toClient.println("<P><input type=\"text\" name=\"cadena\" size=\"20\"> en  ");
        toClient.println("<SELECT NAME=\"campo\">");
        // The option values must stay exactly "interprete" or "titulo", the strings Ver_Catalogo
        // compares against.
        toClient.println("<OPTION VALUE=\"interprete\"> Intérprete");
        toClient.println("<OPTION VALUE=\"titulo\"> Título");
        toClient.println("<ALIGN=\"left\"><INPUT TYPE=\"submit\" value=\"Mostrar seleccionados\">");
        toClient.println("</SELECT></P>");
        toClient.println("</FORM>");      

        toClient.println("</body>");
        toClient.println("</html>");
        
        // Closing the writer ends the response body.
        toClient.close();        
        
    }//processRequest

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
    {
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
