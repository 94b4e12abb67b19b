<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/transactionAdd" scope="session"/>
<h2><fmt:message key="transaction.add"/></h2>
<form method="post" action="${root}/customer/transactionAdd">
<input type="hidden" name="stockexchangeName" value="${stockexchange.name}">
<input type="hidden" name="stockName" value="${stock.name}">
<table>
    <tr><th><fmt:message key="transaction.stockexchangeName"/></th><td>${stockexchange.name} <t:error key="${stockexchangeNameError}"/></td></tr>
    <tr><th><fmt:message key="transaction.stockName"/></th><td>${stock.name} <t:error key="${stockNameError}"/></td></tr>
<%@include file="/WEB-INF/view/orderFields.jspf"%>
</table>
<input type="submit" value="<fmt:message key="form.save"/>">
</form>
</body>
</html>
