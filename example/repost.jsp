<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<%-- Posting the form back to this page is a re-POST: the first fragment misses the cache --%>
<f:view>
<html>
<body>
<h:form id="form">
  <afc:cache id="missOnRePost" duration="300">
    <p>Re-POST miss fragment rendered at <%= System.nanoTime() %></p>
  </afc:cache>
  <afc:cache id="keptOnRePost" duration="300" cacheMissOnRePost="false">
    <p>Re-POST kept fragment rendered at <%= System.nanoTime() %></p>
  </afc:cache>
  <h:commandButton id="post" value="Post again"/>
</h:form>
</body>
</html>
</f:view>
