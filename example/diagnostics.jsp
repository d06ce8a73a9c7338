<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<f:view>
<html>
<body>
<p>Page rendered at <%= System.nanoTime() %></p>
<afc:cache id="plain" duration="30" varyBy="param.x">
  <p>Fragment in the configured colours, rendered at <%= System.nanoTime() %></p>
</afc:cache>
<afc:cache id="styled" duration="30" varyBy="param.x"
           cacheHitStyle="border: 2px solid green" cacheMissStyle="border: 2px solid red">
  <p>Fragment in the tag's styles, rendered at <%= System.nanoTime() %></p>
</afc:cache>
</body>
</html>
</f:view>
