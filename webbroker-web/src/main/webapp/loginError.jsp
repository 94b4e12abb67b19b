<%@include file="/WEB-INF/view/header.jspf"%>
<h2><fmt:message key="login.error"/></h2>
<p><a href="${root}/customer/customerDetails"><fmt:message key="login.again"/></a></p>
</body>
</html>
