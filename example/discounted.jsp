<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<%-- Fragments that the cache refuses: each is rendered on every request, and the log tells why --%>
<f:view>
<html>
<body>
<afc:cache id="link" duration="300">
  <p>Link fragment rendered at <%= System.nanoTime() %></p>
  <h:commandLink id="go" value="A command link with no enclosing form"/>
</afc:cache>
<afc:cache id="outer" duration="300">
  <p>Outer fragment rendered at <%= System.nanoTime() %></p>
  <afc:cache id="inner" duration="300">
    <p>Inner fragment rendered at <%= System.nanoTime() %></p>
  </afc:cache>
</afc:cache>
<afc:cache id="conditional" duration="300">
  <h:outputText value="Conditional fragment rendered at " rendered="#{param.show != 'no'}"/><%= System.nanoTime() %>
</afc:cache>
<%-- without a session cookie the link carries the session id in its URL: not stored --%>
<afc:cache id="session" duration="300">
  <p>Session fragment rendered at <%= System.nanoTime() %></p>
  <h:outputLink value="discounted.jsp"><h:outputText value="this page"/></h:outputLink>
</afc:cache>
</body>
</html>
</f:view>
