<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/index" scope="session"/>
<h2><fmt:message key="index.welcome"/></h2>
<p><a href="${root}/customer/portfolioList"><fmt:message key="menu.portfolios"/></a></p>
</body>
</html>
