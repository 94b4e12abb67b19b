<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/positionAdd" scope="session"/>
<h2><fmt:message key="position.add"/>: ${portfolio.name}</h2>
<form method="post" action="${root}/customer/positionAdd">
<table>
    <tr><th><fmt:message key="transaction.stockexchangeName"/></th><td>
        <select name="stockexchangeName" onchange="this.form.stockName.value = ''; this.form.submit()">
            <option value=""></option>
        <c:forEach var="e" items="${stockExchangesArray}">
            <option ${e == param.stockexchangeName ? 'selected' : ''}>${e}</option>
        </c:forEach>
        </select> <t:error key="${stockexchangeNameError}"/></td></tr>
    <tr><th><fmt:message key="transaction.stockName"/></th><td>
        <select name="stockName">
            <option value=""></option>
        <c:forEach var="s" items="${stocksArray}">
            <option ${s == param.stockName ? 'selected' : ''}>${s}</option>
        </c:forEach>
        </select> <t:error key="${stockNameError}"/></td></tr>
<%@include file="/WEB-INF/view/orderFields.jspf"%>
</table>
<input type="submit" value="<fmt:message key="form.save"/>">
</form>
</body>
</html>
