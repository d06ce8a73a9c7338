<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<f:view><afc:cache id="weather" duration="300" varyBy="param.x" searchKeys="weather">
<html>
<body>
<p>Page rendered at <%= System.nanoTime() %></p>
</body>
</html>
</afc:cache></f:view>
