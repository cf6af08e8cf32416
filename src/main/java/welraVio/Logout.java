package welraVio;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Salir de la tienda: termina la sesión y vuelve a la página de bienvenida
public class Logout extends HttpServlet 
{
        protected void processRequest(HttpServletRequest req, 
                                                HttpServletResponse resp)
                            throws ServletException, IOException 
        { 
                HttpSession session = req.getSession(false);
                if (session != null) session.invalidate();

                resp.sendRedirect("./");
        }//processRequest

        //Llamar al proceso generico (GET)
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
        { processRequest(request, response); }//doGet    

        //Llamar al proceso generico (POST)
        protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException 
        { processRequest(request, response); }//doPost

}//class
