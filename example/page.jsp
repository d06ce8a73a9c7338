<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<f:view><afc:cache duration="60" varyBy="param.x">
<%
  response.setHeader("X-Rendered-At", String.valueOf(System.nanoTime()));
  if (request.getParameter("status") != null)
    response.setStatus(Integer.parseInt(request.getParameter("status")));
%>
<html>
<body>
<p>Page rendered at <%= System.nanoTime() %></p>
</body>
</html>
</afc:cache></f:view>
