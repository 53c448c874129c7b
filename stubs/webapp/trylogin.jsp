<%-- Stand-in for the login pages, which are not part of this code. Served by jetty:run only (never in the war):
     puts each request parameter on the session as an attribute, as a login would, e.g.
     /trylogin.jsp?TELANTNAME=&login=admin&MYSQL_USER_TIMEZONE=%2B00:00&USER_TIMEZONE=UTC&LOGGEDUSERID=1 --%>
<% for (String name : java.util.Collections.list(request.getParameterNames())) session.setAttribute(name, request.getParameter(name)); %>
