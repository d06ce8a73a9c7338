<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://xmlns.oracle.com/adf/faces/afc" prefix="afc" %>
<f:view><afc:cache duration="60">
<html>
<body>
<p>Page rendered at <%= System.nanoTime() %></p>
<p>Hello <afc:personalize value="%{cookie.user}" defaultValue="guest"/></p>
<p>Language: <afc:personalize value="%{param.lang}" defaultValue="none"/></p>
<p>Agent: <afc:personalize value="%{header.User-Agent}" defaultValue="unknown"/></p>
</body>
</html>
</afc:cache></f:view>
