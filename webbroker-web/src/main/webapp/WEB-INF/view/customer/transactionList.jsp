<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/transactionList" scope="session"/>
<h2><fmt:message key="transaction.list"/>: ${stock.name}</h2>
<table>
    <tr><th><fmt:message key="transaction.type"/></th><th><fmt:message key="transaction.quantity"/></th>
        <th><fmt:message key="transaction.priceLimit"/></th><th><fmt:message key="transaction.dateLimit"/></th>
        <th><fmt:message key="transaction.price"/></th><th><fmt:message key="transaction.orderTime"/></th><th><fmt:message key="portfolio.state"/></th></tr>
<c:forEach var="t" items="${transactions}">
    <tr><td>${t.type}</td><td>${t.quantity}</td><td>${t.priceLimit}</td><td><fmt:formatDate value="${t.dateLimit}" pattern="dd-MM-yyyy"/></td>
        <td>${t.price}</td><td><fmt:formatDate value="${t.orderTime}" pattern="dd-MM-yyyy HH:mm"/></td><td>${t.state}</td></tr>
</c:forEach>
</table>
<p><a href="${root}/customer/transactionAdd"><fmt:message key="transaction.add"/></a> |
   <a href="${root}/customer/positionList?portfolioId=${position.portfolio.id}"><fmt:message key="portfolio.positions"/></a></p>
</body>
</html>
