<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<f:view>
<html>
<body>
<p>Page rendered at <%= System.nanoTime() %></p>
<afc:cache id="news" duration="300" varyBy="param.x" searchKeys="news">
  <p>News rendered at <%= System.nanoTime() %></p>
</afc:cache>
<afc:cache id="sports" duration="300" varyBy="param.x" searchKeys="sports">
  <p>Sports rendered at <%= System.nanoTime() %></p>
</afc:cache>
</body>
</html>
</f:view>
