<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/portfolioDetails" scope="session"/>
<h2><fmt:message key="portfolio.title"/></h2>
<form method="post" action="${root}/customer/portfolioDetails">
<table>
    <tr><th><fmt:message key="portfolio.name"/></th><td><input name="name" value="${portfolio.name}"> <t:error key="${nameError}"/></td></tr>
    <tr><th><fmt:message key="portfolio.longName"/></th><td><input name="longName" value="${portfolio.longName}"> <t:error key="${longNameError}"/></td></tr>
    <tr><th><fmt:message key="portfolio.state"/></th><td>${portfolio.state}</td></tr>
    <tr><th><fmt:message key="portfolio.purchaseValue"/></th><td>${portfolio.purchaseValue}</td></tr>
    <tr><th><fmt:message key="portfolio.actualValue"/></th><td>${portfolio.actualValue}</td></tr>
    <tr><th><fmt:message key="portfolio.cashBalance"/></th><td>${portfolio.cashBalance}</td></tr>
</table>
<input type="submit" value="<fmt:message key="form.save"/>">
</form>
</body>
</html>
