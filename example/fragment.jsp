<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<f:view locale="#{afcViewBean.locale}">
<html>
<body>
<p>Page rendered at <%= System.nanoTime() %> for locale <h:outputText value="#{view.locale}"/></p>
<afc:cache id="news" duration="30" varyBy="param.x">
  <p>Fragment rendered at <%= System.nanoTime() %></p>
</afc:cache>
<afc:cache id="greeting" duration="30" varyBy="afcViewBean.locale">
  <p>Greeting for <h:outputText value="#{afcViewBean.locale}"/> rendered at <%= System.nanoTime() %></p>
</afc:cache>
<afc:cache id="clock" duration="1">
  <p>One-second fragment rendered at <%= System.nanoTime() %></p>
</afc:cache>
</body>
</html>
</f:view>
