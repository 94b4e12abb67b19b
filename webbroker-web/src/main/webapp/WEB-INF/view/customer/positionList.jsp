<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/positionList" scope="session"/>
<h2><fmt:message key="position.list"/>: ${portfolio.name}</h2>
<table>
    <tr><th><fmt:message key="transaction.stockName"/></th><th><fmt:message key="transaction.quantity"/></th>
        <th><fmt:message key="position.averagePurchaseValue"/></th><th><fmt:message key="position.averageSaleValue"/></th>
        <th><fmt:message key="position.startDate"/></th><th><fmt:message key="position.endDate"/></th><th><fmt:message key="portfolio.state"/></th></tr>
<c:forEach var="p" items="${positions}">
    <tr><td><a href="${root}/customer/transactionList?positionId=${p.id}">${p.stock.name}</a></td><td>${p.quantity}</td>
        <td>${p.averagePurchaseValue}</td><td>${p.averageSaleValue}</td>
        <td><fmt:formatDate value="${p.startDate}" pattern="dd-MM-yyyy"/></td><td><fmt:formatDate value="${p.endDate}" pattern="dd-MM-yyyy"/></td><td>${p.state}</td></tr>
</c:forEach>
</table>
<p><a href="${root}/customer/positionAdd?portfolioId=${portfolio.id}"><fmt:message key="position.add"/></a></p>
</body>
</html>
