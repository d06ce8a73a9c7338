<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<f:view>
<html>
<body>
<p>Page rendered at <%= System.nanoTime() %></p>
<afc:cache id="news" duration="30" varyBy="param.x">
  <p>Fragment rendered at <%= System.nanoTime() %></p>
</afc:cache>
</body>
</html>
</f:view>
