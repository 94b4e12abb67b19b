<%@include file="/WEB-INF/view/header.jspf"%>
<h2><fmt:message key="login.title"/></h2>
<form method="post" action="${root}/j_security_check">
    <fmt:message key="login.user"/> <input name="j_username">
    <fmt:message key="login.password"/> <input type="password" name="j_password">
    <input type="submit" value="<fmt:message key="login.submit"/>">
</form>
</body>
</html>
